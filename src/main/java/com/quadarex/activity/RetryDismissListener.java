/*
 * Click handler for the retry dialog's cancel button, which ends the player and closes the
 * activity instead of retrying.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class RetryDismissListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    RetryDismissListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the retry ends the player.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The player is released before finish so that no stream keeps running.
        activity.exitPlayer();
        activity.finish();
    }
}
