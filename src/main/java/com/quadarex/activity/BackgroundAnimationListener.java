/*
 * Animation listener for the background change, which hands control back to the activity's UI
 * handler when the outgoing picture's animation ends.
 */
package com.quadarex.activity;

import android.view.animation.Animation;

final class BackgroundAnimationListener implements Animation.AnimationListener {
    final VideoPlayerActivity activity;

    BackgroundAnimationListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Once the outgoing background has left, message 37 loads the next picture into it.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.uiHandler.sendEmptyMessage(37);
    }

    /**
     * Repeats need no handling; only the end of the animation matters.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Nothing has to happen when the animation starts.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
