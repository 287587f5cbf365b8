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
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0) {
            switch (i) {
            case 19: // '\023'
                controller.typeWheel.scrollItems(-controller.itemHeight);
                break;
            case 20: // '\024'
                controller.typeWheel.scrollItems(controller.itemHeight);
                break;
            case 22: // '\026'
            case 23: // '\027'
            case 66: // 'B'
                controller.openCurrentPanel();
                break;
            case 21: // '\025'
            case 4: // '\004'
                controller.hidePanel(false);
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
