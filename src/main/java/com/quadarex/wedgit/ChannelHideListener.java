/*
 * Animation listener whose end callback restores the type wheel after the channel wheel's exit
 * animation. It reads and changes MediaControllerTV's views directly, so it must run on the UI
 * thread after typeWheel has been laid out. The start and repeat callbacks do nothing.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import kantv.radio.R;

/**
 * The channel list's counterpart of LayoutAnimationListener: once the channel wheel has slid out,
 * it is gone, the type rows spread back from the selected one and that row takes the focus.
 */
final class ChannelHideListener implements android.view.animation.Animation.AnimationListener {

    ChannelHideListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = controller.typeWheel.getSelectedIndex();
        // Covers rows from three above to three below the selected one; getChildAt returns null
        // past either end, and those slots are skipped.
        for (int i1 = -3; i1 < 4; i1++) {
            View obj = controller.typeWheel.getChildAt(i + i1);
            if (obj == null)
                continue;
            // Each row gets a starting offset of -itemHeight * i1, so the row two below starts 2 *
            // itemHeight higher and slides down over 200 ms. Only the selected row starts at full
            // alpha; the others start at 0.
            obj.startAnimation(AnimationFactory.createFadeSlideAnimation(0.0F, 0.0F, -controller.itemHeight * i1, 0.0F,
                    i1 == 0 ? 1.0F : 0.0F, 1.0F, 200, new AccelerateInterpolator()));
        }
        controller.menuText.setText(R.string.classify);
        // The focus goes to the selected row only after the slide animations have started.
        controller.typeWheel.getChildAt(i).requestFocus();
        controller.channelWheel.clearAnimation();
        controller.channelWheel.setVisibility(View.GONE);
        controller.typeImage.clearAnimation();
        controller.arrow1.clearAnimation();
        controller.typeImage.setVisibility(View.GONE);
        controller.arrow1.setVisibility(View.GONE);
        // Closed without a choice: Up and Down step through the playing group again.
        controller.setChannelPosition(controller.groupIndex, controller.channelIndex);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    final MediaControllerTV controller;
}
