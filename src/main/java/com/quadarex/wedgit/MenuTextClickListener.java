/*
 * Click listener that closes the open panel through MediaControllerTV.hidePanel.
 */
package com.quadarex.wedgit;

import android.view.View;

/**
 * A click on the "classify" title closes the channel list and opens the menu after it.
 */
final class MenuTextClickListener implements android.view.View.OnClickListener {

    MenuTextClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onClick(View view) {
        // true here, whereas the Left and Back keys in FocusKeyListener pass false.
        controller.hidePanel(true);
    }

    final MediaControllerTV controller;
}
