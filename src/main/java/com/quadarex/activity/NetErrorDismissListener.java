/*
 * Click handler for the network error dialog's dismiss button, which only closes it; the activity
 * is accepted but not kept.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class NetErrorDismissListener implements DialogInterface.OnClickListener {

    NetErrorDismissListener(VideoPlayerActivity activity) {
    }

    /**
     * Only closes the network dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
