/*
 * Worker thread that downloads the station list so the network work stays off the UI thread; the
 * results reach the activity through its UI handler.
 */
package com.quadarex.activity;

import com.quadarex.task.RadioListDownloader;

final class DataLoadThread extends Thread {
    final VideoPlayerActivity activity;

    DataLoadThread(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Downloads the station list in this thread; the downloader reports through messages 1 and 46.
     */
    @Override
    public final void run() {
        // run() is called directly, so the download runs inside this thread and doesn't start a
        // further one.
        new RadioListDownloader("http://zb.radio-portal.example/zbinterfacestation.php", activity, activity.uiHandler).run();
    }
}
