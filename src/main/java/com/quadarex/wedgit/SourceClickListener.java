/*
 * Handles keys on the controller's first menu level. Each key down becomes a scroll of
 * menuTypeWheel, opening the row's entry through scrollMenuTo, or hideMenuType.
 */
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
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key ups return false, so they pass on to other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // scrollItems also moves the focus to the new row, and one itemHeight is one row.
                controller.menuTypeWheel.scrollItems(-controller.itemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                controller.menuTypeWheel.scrollItems(controller.itemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The row view's tag holds its entry index, which scrollMenuTo receives. A view
                // without an Integer tag would throw at this cast.
                controller.scrollMenuTo(((Integer) view.getTag()).intValue());
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BACK:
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
