/*
 * Click handler for the exit dialog's cancel button, which leaves the activity untouched and keeps
 * playback running.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class BackCancelListener implements DialogInterface.OnClickListener {

    BackCancelListener(VideoPlayerActivity activity) {
    }

    /**
     * Closes the exit dialog; playback goes on.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
