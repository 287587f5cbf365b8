package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Program-menu keys. 19/20 scroll one large item, left or back hides the menu, and center or enter
 * runs the function. Every key down is consumed.
 */
final class FunctionKeyListener implements android.view.View.OnKeyListener {

    FunctionKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0) {
            switch (i) {
            case 19: // '\023'
                controller.menuProgramWheel.scrollItems(-controller.largeItemHeight);
                break;
            case 20: // '\024'
                controller.menuProgramWheel.scrollItems(controller.largeItemHeight);
                break;
            case 21: // '\025'
            case 4: // '\004'
                controller.hideMenuProgram();
                break;
            case 23: // '\027'
            case 66: // 'B'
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
