/*
 * Click handler for the retry dialog's retry button, which starts the device set-up again through
 * the activity.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    RetryListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the retry dialog and runs the set-up again, which shows it anew while offline.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deviceSetup(11);
    }
}
