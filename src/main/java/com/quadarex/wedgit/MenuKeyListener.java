package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling for the channel menu. Only key down is acted on, and then every key is
 * consumed; key up returns false.
 */
final class MenuKeyListener implements android.view.View.OnKeyListener {

    MenuKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Up and down scroll the channel wheel by one large item. Left or back hides
            // it, and center or enter selects the focused view.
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
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                controller.selectSource(view);
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
