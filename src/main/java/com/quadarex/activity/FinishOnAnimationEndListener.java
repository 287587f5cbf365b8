/*
 * Finishes the player activity when the exit animation ends, reaching it through the click
 * listener that created this object. Start and repeat events are ignored.
 */
package com.quadarex.activity;

import android.view.animation.Animation;

final class FinishOnAnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{

    FinishOnAnimationEndListener(ExitDialogClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public final void onAnimationEnd(Animation animation)
    {
        clickListener.activity.finish();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final ExitDialogClickListener clickListener;
}
