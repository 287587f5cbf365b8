/*
 * Worker thread that reports the playing station to a server with a single GET request.
 */
package com.quadarex.net;

import com.quadarex.activity.VideoPlayerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Reports the station being played: GET url?mac=<device hash>&name=<channel name>. The answer is
 * read and dropped.
 */
public final class StationReportThread extends Thread {

    /**
     * Built once, in full, so run only has to send it.
     */
    private final String reportUrl;

    public StationReportThread(String url, VideoPlayerActivity activity) {
        // Built on the caller's thread, so the report names the station chosen at that moment.
        reportUrl = url + "?mac=" + activity.macAddressMD5
                + "&name=" + URLEncoder.encode(activity.currentChannelName, StandardCharsets.UTF_8);
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                // Reading the answer to the end lets the request finish before the connection is
                // released.
                while (in.read(buffer) != -1) {
                    // dropped
                }
            } finally {
                // Runs even if reading fails, so the connection is always let go.
                connection.disconnect();
            }
        } catch (IOException e) {
            // A failed report is only logged; nothing retries it.
            e.printStackTrace();
        }
    }
}
