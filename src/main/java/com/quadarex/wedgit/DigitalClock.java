/*
 * TextView that keeps its own Calendar and a pattern string. A ClockTicker run on the view's
 * Handler updates the text, and a ClockSettingsObserver watches the 12/24 hour setting. Attaching
 * registers the observer and starts the ticker; detaching sets stopped, drops queued ticks and
 * unregisters the observer. Attach and detach must therefore come in pairs.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Shows the time as hours and minutes, ticking from attach to detach, in the 12 or 24 hour form
 * the system setting asks for.
 */
public class DigitalClock extends TextView {

    /**
     * Cleared on attach and set on detach; the ticker can read it.
     */
    boolean stopped = false;
    Calendar calendar;
    String format;
    Handler handler;
    ClockTicker ticker;
    private ClockSettingsObserver settingsObserver;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        handler = new Handler();
        ticker = new ClockTicker(this);
        updateTime();
    }

    /** Takes the pattern of the current 12/24 hour setting; the next tick shows it. */
    void updateTime() {
        // HH gives hours 00 to 23 and hh gives 01 to 12.
        format = android.text.format.DateFormat.is24HourFormat(getContext()) ? "HH:mm:ss" : "hh:mm:ss";
    }

    @Override
    protected void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        settingsObserver = new ClockSettingsObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, settingsObserver);
        // The first tick runs at once, on the attaching thread, instead of being posted.
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        // Removes any tick still queued on handler.
        handler.removeCallbacks(ticker);
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }
}
