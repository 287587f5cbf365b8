/*
 * Updates the digital clock's displayed time whenever the observed content changes.
 */
package com.quadarex.wedgit;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockSettingsObserver extends ContentObserver {
    final DigitalClock clock;

    public ClockSettingsObserver(DigitalClock digitalclock) {
        // new Handler() binds to the constructing thread's Looper, so the observer must be created
        // on a thread that has one.
        super(new Handler());
        clock = digitalclock;
    }

    public final void onChange(boolean paramBoolean) {
        clock.updateTime();
    }
}
