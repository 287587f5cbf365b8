/*
 * When its animation ends, removes both the menu type wheel and the whole menu layout from view.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

final class HideBarAnimationListener implements android.view.animation.Animation.AnimationListener {

    HideBarAnimationListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Detaches any animation still set on the wheel before hiding it, so that animation no
        // longer drives how the wheel is drawn.
        controller.menuTypeWheel.clearAnimation();
        controller.menuTypeWheel.setVisibility(View.GONE);
        controller.menuLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final MediaControllerTV controller;
}
