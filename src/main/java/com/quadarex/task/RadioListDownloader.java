/*
 * Runs on its own thread, so the network and file work stays off the UI thread, and reports to the
 * Handler only through messages. run prepares the directory and has download stream the GET body
 * into the temporary file. It then renames that file and posts the success messages only once the
 * rename has worked, so the handler never hears of a list that is not in place.
 */
package com.quadarex.task;

import android.os.Handler;

import com.quadarex.activity.VideoPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the station list into files/qipotv/7potv1.xml and renames it to 7potv.xml once
 * complete, so a broken download never replaces the saved list. Success sends 1 (load and play)
 * and 46 with arg2 0 (the restart prompt); failure sends 46 with arg2 -1 (download again) 10 s
 * later.
 */
public final class RadioListDownloader extends Thread {

    private final String url;

    private final VideoPlayerActivity activity;

    private final Handler handler;

    public RadioListDownloader(String url, VideoPlayerActivity activity, Handler handler) {
        this.url = url;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        File dir = new File(activity.getFilesDir(), "qipotv");
        File tempFile = new File(dir, "7potv1.xml");
        try {
            // mkdirs returns false when the directory already exists, so its result is ignored; a
            // real failure surfaces as an IOException when the file is opened.
            dir.mkdirs();
            download(url, tempFile);
            // renameTo reports failure by returning false rather than throwing, so it is turned
            // into an IOException to reach the same retry path.
            if (!tempFile.renameTo(new File(dir, "7potv.xml"))) {
                throw new IOException("cannot rename " + tempFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Every failure ends here, whether in connecting, reading, writing or renaming; arg1
            // is 0 and the return skips the success messages.
            handler.sendMessageDelayed(handler.obtainMessage(46, 0, -1), 10000L);
            return;
        }
        // Sent in this order, with the load message queued first.
        handler.sendEmptyMessage(1);
        handler.sendMessage(handler.obtainMessage(46, 0, 0));
    }

    /**
     * Saves the body of a GET of url into target. An error status throws.
     */
    static void download(String url, File target) throws IOException {
        // openConnection only prepares the request; the connection is made at getInputStream on
        // the next line.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both streams are closed before the finally block disconnects; a failure part-way leaves
        // a partial temporary file, which the caller never renames.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream and may fill fewer than 4096 bytes, so only
            // len bytes are written on each pass.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            connection.disconnect();
        }
    }
}
