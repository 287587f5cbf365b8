/*
 * Broadcast receiver that opens the player in a new task on the restart broadcast, or on boot when
 * the "boot" preference is true.
 */
package com.quadarex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the player on the restart broadcast the settings dialog sends, and after boot when the
 * menu's "boot" option is on.
 */
public class StartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The restart action always starts the player. Boot starts it only when "boot" is true,
        // and a missing value counts as false.
        if ("kantv.radio.restart".equals(action)
                || (Intent.ACTION_BOOT_COMPLETED.equals(action)
                && context.getSharedPreferences("kantvradio", Context.MODE_PRIVATE).getBoolean("boot", false))) {
            Intent start = new Intent(context, VideoPlayerActivity.class);
            // A receiver's context is not an activity, so a new task is needed to start one from
            // it.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
