/*
 * Click listener that holds the controller but does nothing when clicked, so a click on its view
 * has no effect.
 */
package com.quadarex.wedgit;

import android.view.View;

final class NoOpClickListener implements android.view.View.OnClickListener {

    NoOpClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onClick(View view) {
    }

    final MediaControllerTV controller;
}
