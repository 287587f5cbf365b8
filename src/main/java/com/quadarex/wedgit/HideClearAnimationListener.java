/*
 * When its animation ends, hides the type wheel and the TV list layout, then shows the menu if
 * finishAfter was true. This is the same sequence as HideAnimationListener, with the type wheel
 * hidden as well.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

final class HideClearAnimationListener implements android.view.animation.Animation.AnimationListener {

    HideClearAnimationListener(MediaControllerTV mediacontrollertv, boolean flag) {
        controller = mediacontrollertv;
        finishAfter = flag;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The wheel's animation is cleared before the wheel is set to GONE.
        controller.typeWheel.clearAnimation();
        controller.typeWheel.setVisibility(View.GONE);
        controller.tvListLayout.setVisibility(View.GONE);
        if (finishAfter)
            controller.showMenu();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    private final boolean finishAfter;
    final MediaControllerTV controller;
}
