/*
 * Click handler for the network error dialog's retry button, which asks the UI handler to play the
 * current stream again.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class NetErrorRetryListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    NetErrorRetryListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the network dialog; message 16 plays the current stream again.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first so it is gone before playback restarts.
        activity.uiHandler.sendEmptyMessage(16);
    }
}
