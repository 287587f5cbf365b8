/*
 * When its animation ends, shows the title bar and the focus image, then moves focus to the
 * channel wheel child at the wheel's selected index, so that item receives the following key
 * events.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

final class FocusShowAnimationListener implements android.view.animation.Animation.AnimationListener {

    FocusShowAnimationListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controller.titleBar.setVisibility(View.VISIBLE);
        controller.focusImage.setVisibility(View.VISIBLE);
        View view = controller.channelWheel.getChildAt(controller.channelWheel.getSelectedIndex());
        view.requestFocus();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final MediaControllerTV controller;
}
