/*
 * Key listener that turns a center or enter key down into MediaControllerTV.openCurrentPanel.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Center or enter opens the next level of the panel showing.
 */
final class BootClickListener implements android.view.View.OnKeyListener {

    BootClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            controller.openCurrentPanel();
            // Returning true stops the key there; key ups and all other keys return false so the
            // default handling still runs.
            return true;
        }
        return false;
    }

    final MediaControllerTV controller;
}
