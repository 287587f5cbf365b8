/*
 * When its animation ends, hides the TV list layout. If finishAfter was set at construction, it
 * then opens the menu, so the menu appears only once the list is gone.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements android.view.animation.Animation.AnimationListener {

    HideAnimationListener(MediaControllerTV mediacontrollertv, boolean flag) {
        controller = mediacontrollertv;
        finishAfter = flag;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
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

    /**
     * Fixed for each instance; it decides whether the menu is shown after the list is hidden.
     */
    private final boolean finishAfter;
    final MediaControllerTV controller;
}
