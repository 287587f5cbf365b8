package com.quadarex.wedgit;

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
        controller.menuProgramWheel.setVisibility(8);
        controller.menuArrow2.setVisibility(8);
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
