/*
 * Key handling for program menu rows whose choice goes to selectBootOption. Up and down scroll the
 * program wheel by one large item, left or back hide the program menu, and center or enter pass
 * the focused view on.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

final class PanelKeyListener implements android.view.View.OnKeyListener {

    PanelKeyListener(MediaControllerTV mediacontrollertv) {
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
                controller.selectBootOption(view);
                break;
            }
            // Every key down returns true, even for keys that are not listed, while key up returns
            // false.
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
