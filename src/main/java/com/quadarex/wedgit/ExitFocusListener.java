/*
 * Slides the dialog's hover image from the cancel position over to the exit button on focus
 * changes.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class ExitFocusListener implements View.OnFocusChangeListener {
    final BackDialog dialog;

    ExitFocusListener(BackDialog backdialog) {
        dialog = backdialog;
    }

    /**
     * paramBoolean is ignored, so this also runs when the exit button loses focus. It moves the
     * image from 0 to hoverOffset over 200 ms, and fill-after holds it at the end position.
     */
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                0.0F, dialog.hoverOffset, 0.0F, 0.0F);
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(200L);
        dialog.hoverView.startAnimation(localTranslateAnimation);
    }
}
