package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys of the channel rows. Up/down move the selection, center or enter play the row's channel,
 * left or back close the channel wheel. Every key down is consumed.
 */
final class ListKeyListener implements android.view.View.OnKeyListener {

    ListKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0) {
            switch (i) {
            case 19: // '\023'
                controller.channelWheel.scrollItems(-controller.itemHeight);
                break;
            case 20: // '\024'
                controller.channelWheel.scrollItems(controller.itemHeight);
                break;
            case 23: // '\027'
            case 66: // 'B'
                controller.selectChannel(view);
                break;
            case 21: // '\025'
            case 4: // '\004'
                controller.hideChannelList();
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
