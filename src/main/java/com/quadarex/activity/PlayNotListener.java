/*
 * Click handler for the "can't play" notice, which takes no action beyond closing it; the activity
 * is accepted but not kept.
 */
package com.quadarex.activity;

import android.content.DialogInterface;

final class PlayNotListener implements DialogInterface.OnClickListener {

    PlayNotListener(VideoPlayerActivity activity) {
    }

    /**
     * Only closes the notice.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
