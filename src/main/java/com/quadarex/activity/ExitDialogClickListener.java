/*
 * Closes the exit dialog and shrinks the activity's content view, leaving the activity's finish to
 * a listener that runs when the animation ends.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

import com.quadarex.util.ShrinkToStripAnimation;

final class ExitDialogClickListener implements DialogInterface.OnClickListener
{

    ExitDialogClickListener(VideoPlayerActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        ShrinkToStripAnimation animation = new ShrinkToStripAnimation();
        // The listener reads the activity field to call finish, so the activity stays open until
        // the animation ends.
        animation.setAnimationListener(new FinishOnAnimationEndListener(this));
        activity.findViewById(android.R.id.content).startAnimation(animation);
    }

    final VideoPlayerActivity activity;
}
