/*
 * When its animation ends, lays the menu back out around the selected menu type. The focus image
 * is repositioned and the type items near the selection animate into place. Focus then goes to the
 * selected item, the channel wheel, type image and first arrow are hidden, and the title bar is
 * narrowed.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.quadarex.util.AliliveApplication;

final class LayoutAnimationListener implements android.view.animation.Animation.AnimationListener {

    LayoutAnimationListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = controller.menuTypeWheel.getSelectedIndex();
        // sizes are scaled from a 1920-pixel-wide layout
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)controller.menuFocusImage.getLayoutParams();
        // The factor 0 makes the margin 0 at any finite screen width.
        layoutparams.leftMargin = (int)(AliliveApplication.screenWidth / 1920.0F * 0.0F);
        controller.menuFocusImage.setLayoutParams(layoutparams);

        // Covers the selected item and three items on each side; children missing near the ends of
        // the wheel come back null and are skipped. The selected item gets 1.0 as its fifth
        // argument and the others get 0.0. Each third argument is -itemHeight times the item's
        // distance from the selection, and every item uses 200 and an accelerating interpolator.
        for(int i1 = -3; i1 <4 ;i1++){
            View obj = controller.menuTypeWheel.getChildAt(i + i1);
            if (obj == null)
                continue;
            Animation animation1;
            if (i1 == 0)
                animation1 = AnimationFactory.createFadeSlideAnimation(0.0F, 0.0F, -controller.itemHeight * i1, 0.0F, 1.0F, 1.0F, 200, new AccelerateInterpolator());
            else
                animation1 = AnimationFactory.createFadeSlideAnimation(0.0F, 0.0F, -controller.itemHeight * i1, 0.0F, 0.0F, 1.0F, 200, new AccelerateInterpolator());
            obj.startAnimation(animation1);
        }

        controller.menuTypeWheel.getChildAt(i).requestFocus();
        controller.menuChannelWheel.clearAnimation();
        controller.menuChannelWheel.setVisibility(View.GONE);
        // Animations are cleared before their views are set to GONE.
        controller.menuTypeImage.clearAnimation();
        controller.menuArrow1.clearAnimation();
        controller.menuTypeImage.setVisibility(View.GONE);
        controller.menuArrow1.setVisibility(View.GONE);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)controller.menuTitleBar.getLayoutParams();
        // Example: a 1280-pixel-wide screen gives 1280 / 1920 * 430 = 286.67, which is truncated
        // to 286.
        layoutparams1.width = (int)(AliliveApplication.screenWidth / 1920.0F * 430F);
        controller.menuTitleBar.setLayoutParams(layoutparams1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final MediaControllerTV controller;
}
