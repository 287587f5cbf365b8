/*
 * Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (com.charonchui.vitamio:vitamio:4.2.2, which the
 * registry refused; its ARM decoders could not run on the JVM anyway). It decodes nothing: it opens
 * the stream with java.net.URL (so the JVM's http proxy applies), reads its first bytes and reports
 * prepared or error on the main looper. Only the members the player service calls are here.
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    // The stream being opened; null after reset or release, which drops a late callback.
    private volatile URL source;

    public MediaPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Stored but never called here. Vitamio's player calls it when playback reaches the end of the
     * stream.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Stored but never called here. Vitamio's player reports buffering and similar events through
     * it.
     */
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /** Only http, https and file URIs can be opened. */
    public void setDataSource(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme) && !"file".equals(scheme)) {
            throw new IOException("cannot open " + uri);
        }
        source = new URL(uri.toString());
    }

    /** Opens the stream on a thread; onPrepared when its first bytes arrive, else onError(1, 0). */
    public void prepareAsync() {
        final URL url = source;
        if (url == null) {
            throw new IllegalStateException("no data source");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean opened = false;
                try {
                    URLConnection connection = url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        opened = in.read(new byte[4096]) > 0;
                    }
                } catch (IOException e) {
                }
                final boolean prepared = opened;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source != url) {
                            return;
                        }
                        if (prepared) {
                            if (preparedListener != null) {
                                preparedListener.onPrepared(MediaPlayer.this);
                            }
                        } else if (errorListener != null) {
                            errorListener.onError(MediaPlayer.this, 1, 0);
                        }
                    }
                });
            }
        }).start();
    }

    /** There is no decoder: nothing plays out. */
    public void start() {
    }

    public void reset() {
        source = null;
    }

    public void release() {
        source = null;
    }
}
