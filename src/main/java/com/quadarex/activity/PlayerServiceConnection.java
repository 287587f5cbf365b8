/*
 * Service connection for the player service: it keeps the bound service on the activity and wires
 * the player callbacks to the activity's listeners.
 */
package com.quadarex.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quadarex.service.LocalBinder;

final class PlayerServiceConnection implements ServiceConnection {
    final VideoPlayerActivity activity;

    PlayerServiceConnection(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the bound service and hands it the listeners that report back to the activity.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        activity.playerService = ((LocalBinder) binder).getService();
        // The listeners are set on every connect, so a service that binds again also reports to
        // this activity.
        activity.playerService.setPreparedListener(new PlaybackPreparedListener(activity));
        activity.playerService.setErrorListener(new PlaybackErrorListener(activity));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // After a disconnect the field is null, so code that uses the service must check it first.
        activity.playerService = null;
    }
}
