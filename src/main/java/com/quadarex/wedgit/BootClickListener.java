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
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if (keyevent.getAction() == 0 && (i == 23 || i == 66)) {
            controller.openCurrentPanel();
            return true;
        }
        return false;
    }

    final MediaControllerTV controller;
}
