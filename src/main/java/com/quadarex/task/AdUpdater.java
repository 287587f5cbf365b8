/*
 * Worker thread that downloads a list of picture URLs, saves each picture in the ad folder and
 * then tells the UI handler, even after a failure, so the activity can pick up whatever was saved.
 */
package com.quadarex.task;

import android.net.Uri;
import android.os.Handler;

import com.quadarex.activity.VideoPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the list of background pictures (one URL a line) and saves each picture into
 * files/ad under the last segment of its path, then sends 57 so the new files are used.
 */
public final class AdUpdater extends Thread {

    private final String url;

    private final VideoPlayerActivity activity;

    private final Handler handler;

    public AdUpdater(String url, VideoPlayerActivity activity, Handler handler) {
        this.url = url;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        File dir = new File(activity.getFilesDir(), "ad");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            // The folder is made only after the list opened, so a failed request leaves no empty
            // folder behind.
            dir.mkdirs();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed, and blank ones are skipped.
                line = line.trim();
                if (line.length() != 0) {
                    // The file name is the last path segment, so a line ending in "/bg/one.jpg" is
                    // saved as ad/one.jpg. An IOException from a download skips the remaining
                    // lines.
                    RadioListDownloader.download(line, new File(dir, Uri.parse(line).getLastPathSegment()));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Sent outside the try, so the handler hears back after a success or a failure alike.
        handler.sendEmptyMessage(57);
    }
}
