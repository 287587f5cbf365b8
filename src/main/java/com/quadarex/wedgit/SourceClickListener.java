package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys of the menu's first level. Up/down move the selection, right, center or enter open the
 * row's entry, left or back close the menu. Every key down is consumed.
 */
final class SourceClickListener implements android.view.View.OnKeyListener {

    SourceClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0) {
            switch (i) {
            case 19: // '\023'
                controller.menuTypeWheel.scrollItems(-controller.itemHeight);
                break;
            case 20: // '\024'
                controller.menuTypeWheel.scrollItems(controller.itemHeight);
                break;
            case 22: // '\026'
            case 23: // '\027'
            case 66: // 'B'
                controller.scrollMenuTo(((Integer) view.getTag()).intValue());
                break;
            case 21: // '\025'
            case 4: // '\004'
                controller.hideMenuType();
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
