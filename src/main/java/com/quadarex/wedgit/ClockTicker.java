/*
 * Redraws the digital clock once per second, showing the first five characters of its formatted
 * time, and re-posts itself each run.
 */
package com.quadarex.wedgit;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class ClockTicker implements Runnable {
    final DigitalClock clock;

    ClockTicker(DigitalClock digitalclock) {
        clock = digitalclock;
    }

    public final void run() {
        // Returning without re-posting ends the tick chain once the clock is stopped.
        if (clock.stopped)
            return;

        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        String str = DateFormat.format(clock.format, clock.calendar)
                .toString();

        if (str.length() >= 5) {
            clock.setText(str.substring(0, 5));
        }

        clock.invalidate();
        // Schedule the next tick at the start of the next second
        long l1 = SystemClock.uptimeMillis();
        // Rounds up to the next whole second of uptime. For example, 12345 becomes 13000, and
        // exactly 13000 becomes 14000.
        long l2 = l1 + (1000L - l1 % 1000L);

        clock.handler.postAtTime(clock.ticker, l2);
    }
}
