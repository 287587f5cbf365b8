package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Program-menu keys, with center or enter selecting the panel item. Every key down is consumed,
 * and key up returns false.
 */
final class PanelKeyListener implements android.view.View.OnKeyListener {

    PanelKeyListener(MediaControllerTV mediacontrollertv) {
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
                controller.selectBootOption(view);
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
