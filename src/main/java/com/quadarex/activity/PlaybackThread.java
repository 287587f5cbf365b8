/*
 * Worker thread that reads or changes the favourite state of the playing channel off the UI thread
 * and reports back to the UI handler with a message.
 */
package com.quadarex.activity;

import android.os.Message;

import com.quadarex.model.Channel;

final class PlaybackThread extends Thread {
    final VideoPlayerActivity activity;
    /** 0 asks for the collect mark, 1 collects, 2 drops the collected channel. */
    private final int action;

    /**
     * The one-argument form is action 0, which only asks for the state.
     */
    PlaybackThread(VideoPlayerActivity activity) {
        this(activity, 0);
    }

    PlaybackThread(VideoPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    /**
     * Reads the favourite state of the playing channel off the UI thread. Action 0 sends it as
     * message 22 (arg1 1 or 0). Actions 1 and 2 send message 65, which toggles it, only when the
     * state differs from the one asked for.
     */
    @Override
    public final void run() {
        // program is read once, so the message carries the channel that was checked even if
        // playback moves on meanwhile.
        Channel channel = activity.program;
        boolean favorite = activity.dbHelper.isFavorite(channel.id);
        if (action == 0) {
            Message message = activity.uiHandler.obtainMessage(22);
            message.arg1 = favorite ? 1 : 0;
            activity.uiHandler.sendMessage(message);
        } else if ((action == 1 && !favorite) || (action == 2 && favorite)) {
            Message message = activity.uiHandler.obtainMessage(65);
            message.obj = channel;
            activity.uiHandler.sendMessage(message);
        }
    }
}
