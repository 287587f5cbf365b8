/*
 * Key listener for the type wheel that turns D-pad keys into calls on MediaControllerTV: it
 * scrolls typeWheel one row per press, or opens or closes panels.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys of the type wheel's rows. Up/down move the selection, right, center or enter open the
 * selected group, left or back close the list. Every key down is consumed.
 */
final class FocusKeyListener implements android.view.View.OnKeyListener {

    FocusKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Scrolling by one itemHeight moves the selection one row; a negative amount moves
                // up.
                controller.typeWheel.scrollItems(-controller.itemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                controller.typeWheel.scrollItems(controller.itemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                controller.openCurrentPanel();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BACK:
                // false means no menu opens afterwards, whereas MenuTextClickListener passes true.
                controller.hidePanel(false);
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
