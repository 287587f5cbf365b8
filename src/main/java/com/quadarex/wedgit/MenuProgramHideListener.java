/*
 * Animation listener that finishes closing the third menu level once its exit animation ends. Only
 * the end callback acts, and it changes MediaControllerTV's views, so it runs on the UI thread.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the third menu level has slid out, it and its arrow are gone and the focus returns to the
 * selected second-level row.
 */
final class MenuProgramHideListener implements android.view.animation.Animation.AnimationListener {

    MenuProgramHideListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controller.menuProgramWheel.clearAnimation();
        controller.menuProgramWheel.setVisibility(View.GONE);
        controller.menuArrow2.setVisibility(View.GONE);
        // The second level is refreshed only after the third level and its arrow are gone.
        controller.menuChannelWheel.refresh();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final MediaControllerTV controller;
}
