/*
 * Worker thread that sends the device hash to the server and saves two values from the answer into
 * the app's shared preferences.
 */
package com.quadarex.activity;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class ServerRegisterThread extends Thread {
    final VideoPlayerActivity activity;

    ServerRegisterThread(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Registers the device hash. The answer is key=value lines; username and probability are
     * stored for onCreate to read on the next start.
     */
    @Override
    public final void run() {
        try {
            // The hash is added to the query as it is, without encoding.
            URL url = new URL("http://api.example/zbinterfaceuser.php?mac=" + activity.macAddressMD5);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            String line;
            while ((line = reader.readLine()) != null) {
                int split = line.indexOf('=');
                // split > 0 skips lines without '=' and lines with an empty key. For example,
                // "username = bob" stores "bob" under "username", while "=x" is ignored.
                if (split > 0) {
                    String key = line.substring(0, split).trim();
                    if (key.equals("username") || key.equals("probability")) {
                        editor.putString(key, line.substring(split + 1).trim());
                    }
                }
            }
            reader.close();
            // Values are committed only after the whole answer has been read; an IOException
            // before this point drops all of them.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
