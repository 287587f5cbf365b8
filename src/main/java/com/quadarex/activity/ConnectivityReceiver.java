/*
 * Broadcast receiver for connectivity changes, which forwards each one to the activity's UI
 * handler; the handler decides whether the network is up.
 */
package com.quadarex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final VideoPlayerActivity activity;

    ConnectivityReceiver(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 15 checks the network itself, so every connectivity change is passed on.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not read at all, so a drop and a reconnect lead to the same message.
        activity.uiHandler.sendEmptyMessage(15);
    }
}
