/*
 * Player error listener that first marks the error on the activity, then either tries the next
 * source of the channel or hands recovery over to the UI handler.
 */
package com.quadarex.activity;

import android.os.Message;

import io.vov.vitamio.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerActivity activity;

    PlaybackErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * With smart switch on and a source left after the current one, message 11 plays the next
     * source. Otherwise message 500 replays later, or shows the network dialog when offline.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        VideoPlayerActivity.setPlayerHasError(activity);
        // For example, with currentChannel 2 and channelCount 3, message 11 goes out with arg1 3.
        // With currentChannel equal to channelCount, message 500 is sent.
        if (activity.smartswitch && activity.currentChannel < activity.channelCount) {
            Message message = activity.uiHandler.obtainMessage(11);
            message.arg1 = activity.currentChannel + 1;
            activity.uiHandler.sendMessage(message);
        } else {
            activity.uiHandler.sendEmptyMessage(500);
        }
        // Returning true marks the error as handled by this listener.
        return true;
    }
}
