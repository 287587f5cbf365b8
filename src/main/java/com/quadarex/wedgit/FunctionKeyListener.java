package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Program-menu keys. Up/down scroll one large item, left or back hides the menu, and center or enter
 * runs the function. Every key down is consumed.
 */
final class FunctionKeyListener implements android.view.View.OnKeyListener {

    FunctionKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                controller.menuProgramWheel.scrollItems(-controller.largeItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                controller.menuProgramWheel.scrollItems(controller.largeItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BACK:
                controller.hideMenuProgram();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                MediaControllerTV.warmUp();
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
