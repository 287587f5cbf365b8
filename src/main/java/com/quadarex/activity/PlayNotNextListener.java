/*
 * Click handler for a playback failure notice, which lets the UI handler move on to the next
 * channel.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class PlayNotNextListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    PlayNotNextListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the notice; message 36 plays the next channel.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The switch happens on the UI thread, in the handler, instead of in this click handler.
        activity.uiHandler.sendEmptyMessage(36);
    }
}
