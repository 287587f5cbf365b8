package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Same keys as MenuKeyListener, but center or enter selects a sub item. Every key down is consumed
 * and key up returns false.
 */
final class SubMenuKeyListener implements android.view.View.OnKeyListener {

    SubMenuKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0) {
            // 19/20 scroll the channel wheel by one large item, and 21 or back hides the channel
            // menu.
            switch (i) {
            case 19: // '\023'
                controller.menuChannelWheel.scrollItems(-controller.largeItemHeight);
                break;
            case 20: // '\024'
                controller.menuChannelWheel.scrollItems(controller.largeItemHeight);
                break;
            case 21: // '\025'
            case 4: // '\004'
                controller.hideMenuChannel();
                break;
            case 23: // '\027'
            case 66: // 'B'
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
