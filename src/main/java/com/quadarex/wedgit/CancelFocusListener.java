/*
 * Slides the dialog's hover image back over the cancel button when focus changes on that button.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class CancelFocusListener implements View.OnFocusChangeListener {
    final BackDialog dialog;

    CancelFocusListener(BackDialog backdialog) {
        dialog = backdialog;
    }

    /**
     * paramBoolean is ignored, so after the first change this runs on both gaining and losing
     * focus. It moves the image from hoverOffset back to 0 over 200 ms, and fill-after keeps it
     * there once the animation ends.
     */
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        // Skip the animation on the first focus change
        if (dialog.focusMoved) {
            TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                    dialog.hoverOffset, 0.0F, 0.0F, 0.0F);
            localTranslateAnimation.setFillAfter(true);
            localTranslateAnimation.setDuration(200L);
            dialog.hoverView.startAnimation(localTranslateAnimation);
        }
        dialog.focusMoved = true;
    }
}
