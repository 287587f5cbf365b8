/*
 * When its animation ends, makes the menu title bar and the menu focus image visible; these are
 * the menu layout's counterparts of what ShowAnimationListener shows.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

final class ShowBarAnimationListener implements android.view.animation.Animation.AnimationListener {

    ShowBarAnimationListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controller.menuTitleBar.setVisibility(View.VISIBLE);
        controller.menuFocusImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final MediaControllerTV controller;
}
