/*
 * Background thread that waits for the network to come back while the activity has a resume
 * pending, and reports it once through the UI handler.
 */
package com.quadarex.activity;

final class NetworkCheckThread extends Thread {
    final VideoPlayerActivity activity;

    NetworkCheckThread(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Polls every 3 s while a resume is pending. Once the network is back, message 15 closes the
     * network dialog and replays, and the thread ends.
     */
    @Override
    public final void run() {
        // The loop ends without sending anything when the resume is no longer pending or the
        // activity has been destroyed, so a closed screen gets no message.
        while (activity.needResume && !activity.destroyed) {
            if (activity.networkUtil.isNetworkConnected()) {
                activity.uiHandler.sendEmptyMessage(15);
                return;
            }
            try {
                // Waiting 3 s between checks keeps the polling light; an interrupt ends the thread
                // at once.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
