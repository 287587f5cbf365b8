/*
 * Startup step that chooses between loading the saved station list and downloading a new one,
 * depending on whether the file exists and on the day.
 */
package com.quadarex.activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DeviceSetupRunnable implements Runnable {
    final VideoPlayerActivity activity;

    DeviceSetupRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * A station list already fetched today is loaded at once (message 1); otherwise it is
     * downloaded first.
     */
    @Override
    public final void run() {
        // Today's date split into three strings (year, month, day), which isNewDay compares with
        // the stored day.
        String[] date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
        // The saved file is used only when it exists and today is not a new day; if either check
        // fails, the list is downloaded again.
        if (new File(activity.filesDirPath + "/qipotv/7potv.xml").exists() && !activity.isNewDay(date)) {
            activity.uiHandler.sendEmptyMessage(1);
        } else {
            activity.startDataLoad();
        }
    }
}
