/*
 * Key listener for the channel menu wheel, in which center or enter pass the focused view to
 * selectSwitchOption. Only key down is acted on: every key down is consumed and key up returns
 * false.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

final class SubMenuKeyListener implements android.view.View.OnKeyListener {

    SubMenuKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Up and down scroll the channel wheel by one large item, and left or back hides the
            // channel menu.
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                controller.menuChannelWheel.scrollItems(-controller.largeItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                controller.menuChannelWheel.scrollItems(controller.largeItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BACK:
                controller.hideMenuChannel();
                break;
            // Center and enter confirm the focused view through selectSwitchOption without
            // scrolling or hiding anything.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                controller.selectSwitchOption(view);
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
