/*
 * When its animation ends, makes the title bar and the focus image visible. Unlike
 * FocusShowAnimationListener, it leaves focus where it is.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements android.view.animation.Animation.AnimationListener {

    ShowAnimationListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controller.titleBar.setVisibility(View.VISIBLE);
        controller.focusImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final MediaControllerTV controller;
}
