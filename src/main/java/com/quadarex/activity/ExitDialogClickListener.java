package com.quadarex.activity;

import android.content.DialogInterface;

import com.quadarex.util.ShrinkToStripAnimation;

final class ExitDialogClickListener implements DialogInterface.OnClickListener
{

    ExitDialogClickListener(VideoPlayerActivity videoplayeractivity)
    {
        activity = videoplayeractivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        ShrinkToStripAnimation shrinktostripanimation = new ShrinkToStripAnimation();
        // The listener finishes the activity when this animation ends, rather than this handler
        // finishing it directly.
        shrinktostripanimation.setAnimationListener(new FinishOnAnimationEndListener(this));
        activity.findViewById(android.R.id.content).startAnimation(shrinktostripanimation);
    }

    final VideoPlayerActivity activity;
}
