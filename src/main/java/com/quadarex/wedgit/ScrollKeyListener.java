/*
 * Key listener for the program menu wheel that only scrolls: up and down move the wheel by one
 * large item.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

final class ScrollKeyListener implements android.view.View.OnKeyListener {

    ScrollKeyListener(MediaControllerTV mediacontrollertv) {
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
            }
            // All other key downs, back and left included, are consumed without any action, so
            // they cannot close the menu from here. Key up returns false.
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
