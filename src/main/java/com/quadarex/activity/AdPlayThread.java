/*
 * Background thread that shows the ad toast, waits for the activity's isActive flag to clear, then
 * hides the toast again.
 */
package com.quadarex.activity;

import android.view.View;

import kantv.radio.R;

final class AdPlayThread extends Thread {
    final VideoPlayerActivity activity;

    AdPlayThread(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the ad toast while isActive holds (message 33 clears it 10 s after a play), then hides
     * it again.
     */
    @Override
    public final void run() {
        View adToast = activity.findViewById(R.id.ad_toast);
        // Views may only be changed on the UI thread, so both visibility changes are posted there;
        // this thread only reads the flag.
        activity.runOnUiThread(new ViewVisibilityRunnable(adToast, View.VISIBLE));
        while (activity.isActive) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, but the toast is still hidden below.
                break;
            }
        }
        activity.runOnUiThread(new ViewVisibilityRunnable(adToast, View.GONE));
    }
}
