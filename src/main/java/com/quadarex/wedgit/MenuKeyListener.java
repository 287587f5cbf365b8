package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling for the channel menu. Only key down (action 0) is acted on, and then every key is
 * consumed; key up returns false.
 */
final class MenuKeyListener implements android.view.View.OnKeyListener {

    MenuKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0) {
            // Up and down (19/20) scroll the channel wheel by one large item. Left or back hides
            // it, and center or enter selects the focused view.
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
