/*
 * Drives the player for tests under Robolectric. server() lazily starts one StationServer per JVM
 * and routes http through it as a proxy. create hands the real VideoPlayerService's binder to
 * bindService before building the activity. step, steps, waitFor and press advance the main looper
 * in 10 ms slices while sleeping, so the service's own threads make progress between slices. key
 * sends events to the window on top and imitates focus movement; the static server and the paused
 * Choreographer persist across calls.
 */
package com.quadarex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.quadarex.service.VideoPlayerService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stationserver.StationServer;

/**
 * Runs the player as its host would, for the launcher and the tests: the station server on a free
 * loopback port behind the JVM's http proxy, the real service bound, the real activity, keys as
 * from a remote, and the main looper stepped with the clock.
 */
public final class PlayerHarness {

    /**
     * Created on the first server() call and never stopped here.
     */
    private static HttpServer server;

    /** Starts the station server once and points the http proxy at it. */
    public static HttpServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = StationServer.start(0);
        }
        // Set on every call, not only the first, so properties another caller changed are
        // restored.
        proxyTo(server.getAddress().getPort());
        return server;
    }

    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Builds the activity with the real service behind bindService, without waiting. */
    public static VideoPlayerActivity create() throws IOException {
        return create(null);
    }

    /** The same, launched with the given intent (null: the launcher's). */
    public static VideoPlayerActivity create(Intent launch) throws IOException {
        server();
        // Robolectric starts no bound service by itself: the real service's binder is handed over.
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayerService service = Robolectric.buildService(VideoPlayerService.class).create().get();
        // Any bindService for this intent now connects to this service instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VideoPlayerService.class),
                new ComponentName(app, VideoPlayerService.class), service.onBind(null));
        // Frames only as the clock advances: the loading view's endless rotation would otherwise
        // draw frames without end inside one idle call.
        ShadowChoreographer.setPaused(true);
        // A TV has no touch screen: keys move the focus.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(VideoPlayerActivity.class, launch).setup().get();
    }

    /** Builds the activity and waits until the first station plays. */
    public static VideoPlayerActivity start() throws IOException {
        // The result of waitFor is ignored: on timeout the activity is returned anyway, and the
        // caller's assertions then fail.
        VideoPlayerActivity activity = create();
        // backPressedFlag is set when the player reports the first stream prepared.
        waitFor(() -> activity.backPressedFlag && activity.currentUrl.length() > 0
                && activity.loadingView.getVisibility() != View.VISIBLE, 1500);
        return activity;
    }

    /** Ends the activity as the exit button does, unless that already ran. */
    public static void stop(VideoPlayerActivity activity) {
        // exitPlayer sets destroyed, so calling stop again is skipped.
        if (!activity.destroyed) {
            activity.exitPlayer();
        }
    }

    /** Runs the main looper 10 ms on and gives the player's threads 10 ms. */
    public static void step() {
        // Each step advances looper time and real time by 10 ms each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void steps(int count) {
        for (int i = 0; i < count; i++) {
            step();
        }
    }

    /** Steps until the condition holds or the steps run out; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, int maxSteps) {
        // The condition is checked before every step; with maxSteps 0 the current value is
        // returned. 200 steps mean 2 s of looper time.
        for (int i = 0; i < maxSteps && !condition.getAsBoolean(); i++) {
            step();
        }
        return condition.getAsBoolean();
    }

    /** Presses and releases a key, then lets the player answer for 1 s. */
    public static void press(VideoPlayerActivity activity, int code) {
        key(activity, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        key(activity, new KeyEvent(KeyEvent.ACTION_UP, code));
        // 100 steps: 1 s of looper time and at least 1 s of real time.
        steps(100);
    }

    /** The dialog showing on top, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * A key goes to the window on top (a dialog when one shows), as from a remote; an arrow key
     * that no view handles moves the focus, as the window's ViewRootImpl does on a device.
     */
    static void key(VideoPlayerActivity activity, KeyEvent event) {
        Dialog dialog = dialog();
        View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        int code = event.getKeyCode();
        // Arrow keys map to focus directions; any other key gets 0 and is only dispatched.
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        // Focus moves only on key down, when no view consumed the event and some view holds focus.
        if (!root.dispatchKeyEvent(event) && event.getAction() == KeyEvent.ACTION_DOWN && direction != 0
                && root.findFocus() != null) {
            View next = root.findFocus().focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // Runs what the event posted before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
