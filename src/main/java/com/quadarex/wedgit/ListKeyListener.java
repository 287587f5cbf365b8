/*
 * Key listener for the channel wheel's rows that turns D-pad keys into calls on MediaControllerTV:
 * it scrolls channelWheel one row per press, plays the row or closes the wheel.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys of the channel rows. Up/down move the selection, center or enter play the row's channel,
 * left or back close the channel wheel. Every key down is consumed.
 */
final class ListKeyListener implements android.view.View.OnKeyListener {

    ListKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Scrolling by one itemHeight moves the selection one row; a negative amount moves
                // up.
                controller.channelWheel.scrollItems(-controller.itemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                controller.channelWheel.scrollItems(controller.itemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The focused row view is passed on, so selectChannel can read which channel it
                // holds.
                controller.selectChannel(view);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BACK:
                // Unlike the type wheel's Left, this closes only the channel wheel and leaves the
                // type list open.
                controller.hideChannelList();
                break;
            }
            // Every key down returns true, including keys not listed here.
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
