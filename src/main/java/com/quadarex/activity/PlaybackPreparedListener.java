/*
 * Player prepared listener that marks the activity as ready for key input and asks the UI handler
 * to drop the loading view once a stream is ready.
 */
package com.quadarex.activity;

import io.vov.vitamio.MediaPlayer;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    PlaybackPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * From the first prepared stream on, keys pass dispatchKeyEvent. Message 501 hides the loading
     * view.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The flag is set before the message is sent, so keys already pass through by the time the
        // loading view goes.
        VideoPlayerActivity.setBackPressedFlag(activity);
        activity.uiHandler.sendEmptyMessage(501);
    }
}
