/*
 * Click handler for the exit dialog's confirm button, which shuts the player down and closes the
 * activity.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class BackExitListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    BackExitListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the exit dialog, releases the player and finishes the activity.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The player is released before finish so that nothing keeps playing while the activity
        // goes away.
        activity.exitPlayer();
        activity.finish();
    }
}
