/*
 * Exercises the player screen end to end under Robolectric. Each test builds the real activity and
 * its bound service through PlayerHarness, then drives it with remote-control keys or handler
 * messages. It steps the main looper and real time together so the player's threads can fetch
 * streams from the loopback station server. serve overrides single paths and records them, so
 * tearDown can remove them and then exit any activity still alive. Network state is flipped on the
 * shadow ConnectivityManager, and assertions read the activity's fields, views, dialogs and
 * toasts.
 */
package com.quadarex.activity;

import static com.quadarex.activity.PlayerHarness.dialog;
import static com.quadarex.activity.PlayerHarness.press;
import static com.quadarex.activity.PlayerHarness.step;
import static com.quadarex.activity.PlayerHarness.steps;
import static com.quadarex.activity.PlayerHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarex.db.RadioDbHelper;
import com.quadarex.model.Channel;
import com.quadarex.wedgit.BackDialog;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kantv.radio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the player screen, each driven through the real activity and service. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Prefix of every stream URL the activity plays; a station's currentUrl is this plus a file
     * name, e.g. the first station ends in classic.mp3.
     */
    private static final String LIVE = "http://cdn.radio-portal.example/live/";

    private final Application app = RuntimeEnvironment.getApplication();
    private VideoPlayerActivity activity;
    /**
     * Paths added to the shared server by serve, in order; a test that removes one early also
     * takes it out of this list, as the network test does with served.remove(0).
     */
    private final List<String> served = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // The server is static and outlives the test, so removing the overrides restores the
        // station server's own answers for later tests.
        for (String path : served) {
            PlayerHarness.server().removeContext(path);
        }
        // activity is null when a test fails before assigning it; stop itself skips exitPlayer
        // once destroyed is set.
        if (activity != null) {
            PlayerHarness.stop(activity);
        }
    }

    @Test
    public void firstStationPlaysAndLoadingHidesOncePrepared() throws Exception {
        // The first stream answers only when let: until then it is not prepared.
        CountDownLatch answer = new CountDownLatch(1);
        // The handler blocks on the latch for up to 5 s, so the stream stays unprepared while the
        // test steps the looper.
        serve("/live/classic.mp3", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[] {'I', 'D', '3', 4});
            exchange.close();
        });
        // Launched with extras (as by another app): the loading view then shows until the stream
        // is prepared.
        activity = PlayerHarness.create(new Intent(app, VideoPlayerActivity.class).putExtra("isalibaba", false));

        // create does not wait, so up to 500 steps are allowed for the loading view to appear.
        assertTrue(waitFor(() -> activity.loadingView.getVisibility() == View.VISIBLE, 500));
        assertEquals(LIVE + "classic.mp3", activity.currentUrl);
        // 20 steps, 200 ms of looper time, show the view stays up while the server holds back its
        // answer.
        steps(20);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        answer.countDown();
        // Releasing the latch lets the response through; the player then reports the stream
        // prepared, which sets backPressedFlag and hides the loading view.
        assertTrue(waitFor(() -> activity.loadingView.getVisibility() == View.GONE, 200));
        assertTrue(activity.backPressedFlag);
        assertEquals("经典音乐台", text(R.id.infor_name));
    }

    @Test
    public void upAndDownChangeStationReversedWhenUpdownIsOff() throws Exception {
        // Default mapping: up moves to the next station, pop_a of station 102, and down returns to
        // classic.
        activity = PlayerHarness.start();
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(LIVE + "pop_a.mp3", activity.currentUrl);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(LIVE + "classic.mp3", activity.currentUrl);

        // The menu's up/down option stores the preference and sends 64.
        activity.sharedPreferences.edit().putBoolean("updown", false).commit();
        // Storing the preference alone changes nothing; message 64 makes the activity read it, and
        // step lets the handler run before the next key.
        activity.uiHandler.sendEmptyMessage(64);
        step();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // With updown false the directions swap: down now reaches pop_a and up returns to classic.
        assertEquals(LIVE + "pop_a.mp3", activity.currentUrl);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(LIVE + "classic.mp3", activity.currentUrl);
    }

    @Test
    public void backShowsExitDialogWhoseCancelKeepsPlayingAndExitFinishes() throws Exception {
        activity = PlayerHarness.start();
        press(activity, KeyEvent.KEYCODE_BACK);
        // dialog() returns only a showing dialog, so this also proves the exit dialog is up.
        assertTrue(dialog() instanceof BackDialog);
        click(R.id.back_linear_canael);
        assertNull(dialog());
        assertFalse(activity.isFinishing() || activity.destroyed);
        // Keys still change the station after cancelling, so the dialog left the player running.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(LIVE + "pop_a.mp3", activity.currentUrl);

        press(activity, KeyEvent.KEYCODE_BACK);
        click(R.id.back_linear_exit);
        assertNull(dialog());
        assertTrue(activity.isFinishing());
        // exitPlayer ran: it marks the activity destroyed and saves the station for the next start.
        assertTrue(activity.destroyed);
        // exitPlayer saved the station reached by the last up key.
        assertEquals("流行音乐台", activity.sharedPreferences.getString("name", ""));
    }

    @Test
    public void noNetworkAtStartShowsToastAndRetryDialog() throws Exception {
        // Every NetworkInfo is marked disconnected before create, so the set-up in onCreate sees
        // no network.
        network(false);
        activity = PlayerHarness.create();
        assertEquals(app.getString(R.string.net_error2), ShadowToast.getTextOfLatestToast());
        Dialog retry = dialog();
        assertEquals(app.getString(R.string.net_error), text(retry, R.id.confirm_message));

        // Retry runs the set-up again: still offline, it shows the toast and a new dialog.
        click(R.id.confirm_ok);
        // One toast from the first set-up and one from the retry.
        assertEquals(2, ShadowToast.shownToastCount());
        // Retry builds a fresh dialog instead of showing the old one again.
        assertNotSame(retry, dialog());
        click(R.id.confirm_cancel);
        assertNull(dialog());
        assertTrue(activity.isFinishing() && activity.destroyed);
    }

    @Test
    public void failedStreamSwitchesSourceOrReplaysAndWaitsForTheNetwork() throws Exception {
        // pop_a.mp3, the first of station 102's two sources, fails until the context is removed.
        AtomicInteger tries = new AtomicInteger();
        // Every request for pop_a is counted and answered 404 with no body, so each attempt at
        // this source fails.
        serve("/live/pop_a.mp3", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        activity = PlayerHarness.start();
        smartSwitch(true);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // With smart switch on, the failure moves playback to the station's second source, and
        // currentChannel becomes 2.
        assertTrue(waitFor(() -> activity.currentUrl.equals(LIVE + "pop_b.mp3"), 200));
        assertEquals(2, activity.currentChannel);

        // Smart switch off: the failed source is replayed 10 s later.
        smartSwitch(false);
        // Down then up re-enters station 102, which starts again at its first, failing source.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(LIVE + "pop_a.mp3", activity.currentUrl);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        // Attempts so far; the replay must not come before 10 s.
        int failed = tries.get();
        // 8.5 s of looper time pass with no new request. waitFor then advances up to 200 × 10 ms
        // more and sees the retry near the 10 s mark.
        later(8500);
        assertEquals(failed, tries.get());
        assertTrue(waitFor(() -> tries.get() > failed, 200));

        // Offline, the next failure shows the network dialog until the connectivity broadcast.
        network(false);
        // The next delayed retry fails while offline, which brings up the network dialog instead
        // of another replay.
        later(10000);
        assertTrue(waitFor(() -> dialog() != null, 100));
        assertEquals(app.getString(R.string.net_error), text(dialog(), R.id.confirm_message));
        // served.remove(0) drops the pop_a override from both the list and the server, so the next
        // try reaches the station server's own file.
        PlayerHarness.server().removeContext(served.remove(0));
        network(true);
        // The broadcast reaches the receiver through a thread of the host, hence a few steps.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> dialog() == null, 50));
        assertTrue(waitFor(() -> activity.loadingView.getVisibility() == View.GONE, 200));
        // The player recovered on the source it had been retrying.
        assertEquals(LIVE + "pop_a.mp3", activity.currentUrl);

        // A destroyed service releases its player: the source still opening reports no failure.
        CountDownLatch answer = new CountDownLatch(1);
        // A second override for the same path, held by a latch, keeps the request open while the
        // service is destroyed; released, it answers 404.
        serve("/live/pop_a.mp3", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        smartSwitch(true);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Called directly on the service while pop_a is still opening.
        activity.playerService.onDestroy();
        answer.countDown();
        // The 404 arrives during these 100 steps, yet the URL stays pop_a: no switch to pop_b
        // happened although smart switch is on.
        steps(100);
        assertEquals(LIVE + "pop_a.mp3", activity.currentUrl);
    }

    @Test
    public void backgroundPicturesSwapEveryTwentySeconds() throws Exception {
        // Measured before start, since the swap timer starts during creation and start already
        // consumes clock time.
        long created = SystemClock.uptimeMillis();
        activity = PlayerHarness.start();
        View first = activity.bgView2;
        View second = activity.bgView1;
        // Advances to 10 ms before the 20 s mark counted from creation.
        later(created + 19990 - SystemClock.uptimeMillis());
        assertSame(first, activity.currentBgView);
        assertEquals(View.GONE, second.getVisibility());
        // Two steps, 20 ms, cross the mark.
        steps(2);
        assertSame(second, activity.currentBgView);
        assertEquals(View.VISIBLE, second.getVisibility());
        // The outgoing picture, once its animation ends (37), is hidden and gets the next picture.
        assertTrue(waitFor(() -> first.getVisibility() == View.GONE, 200));
        // Another 20 s brings the first view back as the current picture.
        later(20000);
        assertSame(first, activity.currentBgView);
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void collectOnAndOffStoresOrDropsThePlayingStation() throws Exception {
        // Station 101 is stored as a favourite before start, so the menu shows it marked.
        Channel classic = new Channel();
        classic.id = "101";
        RadioDbHelper.getInstance(app).addFavorite(classic);
        activity = PlayerHarness.start();
        // 22, sent after the start, marks the stored favourite in the menu's collect options.
        press(activity, KeyEvent.KEYCODE_MENU);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("开启", marked());

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down then centre picks the second option, which removes the favourite.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.dbHelper.isFavorite("101"));
        assertEquals("取消收藏成功", toast());
        assertEquals("关闭", marked());

        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Up then centre picks the first option, which stores the favourite again.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.dbHelper.isFavorite("101"));
        assertEquals("添加收藏成功", toast());
        assertEquals("开启", marked());
        assertSame(activity.program, activity.tvPrograms.get(100).get(0));
    }

    @Test
    public void restartBroadcastAndBootWithBootOnStartThePlayer() {
        // idle lets the receiver run; the restart broadcast starts the player whatever the boot
        // preference says.
        app.sendBroadcast(new Intent("kantv.radio.restart"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With "boot" unset, boot completion starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        app.getSharedPreferences("kantvradio", Context.MODE_PRIVATE).edit().putBoolean("boot", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // Faults in the rules the jobs rest on.

    @Test
    public void restartRestoresTheSavedStationFromTheDaysListOrFallsBack() throws Exception {
        activity = PlayerHarness.start();
        // Four ups from the first station reach news.mp3.
        for (int i = 0; i < 4; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(LIVE + "news.mp3", activity.currentUrl);
        PlayerHarness.stop(activity);
        // The stored station list; a known modification time shows whether a later start rewrites
        // it.
        File list = new File(app.getFilesDir(), "qipotv/7potv.xml");
        assertTrue(list.setLastModified(1000));

        // The same day the stored list is loaded without a download, and the saved station plays.
        activity = PlayerHarness.start();
        assertEquals(LIVE + "news.mp3", activity.currentUrl);
        // An unchanged modification time means no download happened.
        assertEquals(1000, list.lastModified());
        PlayerHarness.stop(activity);

        // So does a launch with extras but without isalibaba.
        activity = PlayerHarness.create(new Intent(app, VideoPlayerActivity.class).putExtra("isalibaba", false));
        // Up to 1500 steps, since create does not wait for playback.
        assertTrue(waitFor(() -> activity.backPressedFlag, 1500));
        assertEquals(LIVE + "news.mp3", activity.currentUrl);
        PlayerHarness.stop(activity);

        // Another day downloads the list again; a saved position past its group's end (group 2 has
        // two stations) falls back to the first station of the first group.
        activity.sharedPreferences.edit().putInt("secondMenuId", 5).putInt("year", 2000).commit();
        activity = PlayerHarness.start();
        assertEquals(LIVE + "classic.mp3", activity.currentUrl);
        // The download rewrote the file, moving its modification time past 1000.
        assertTrue(list.lastModified() > 1000);
    }

    @Test
    public void networkBackLeavesTheRetryDialogWhoseRetryThenPlays() throws Exception {
        network(false);
        activity = PlayerHarness.create();
        network(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 50 steps, 500 ms of looper time, give the broadcast time to arrive through the host's
        // thread.
        steps(50);
        // Message 15 closed it and replayed a station never loaded, every 10 s behind the spinner.
        assertNotNull(dialog());
        click(R.id.confirm_ok);
        // Retry now runs the set-up online, so the first station plays.
        assertTrue(waitFor(() -> activity.backPressedFlag, 1500));
        assertEquals(LIVE + "classic.mp3", activity.currentUrl);
    }

    /** Answers the path in place of the station server's files until the test ends. */
    private void serve(String path, HttpHandler handler) throws Exception {
        // HttpServer routes a request to the longest matching context path, so this exact path
        // takes precedence over the station server's broader contexts.
        PlayerHarness.server().createContext(path, handler);
        served.add(path);
    }

    /** Marks every network connected or disconnected, as NetworkUtil reads them. */
    private void network(boolean on) {
        // Only the shadow's NetworkInfo states change; a test must call network(true) again before
        // expecting playback.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /** The menu's smart switch option stores the preference and sends 45. */
    private void smartSwitch(boolean on) {
        activity.sharedPreferences.edit().putBoolean("smartswitch", on).commit();
        // As with updown, message 45 makes the activity read the stored preference.
        activity.uiHandler.sendEmptyMessage(45);
        step();
    }

    /** Runs the main looper the given time at once, then lets the player's threads answer. */
    private static void later(long millis) {
        // idleFor runs every message due within the interval at once, then step adds 10 ms of
        // looper time and 10 ms of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        step();
    }

    private static void click(int id) {
        // When no dialog shows, dialog() returns null and this throws NullPointerException.
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the first child of the toast's own view, since the activity's toasts carry their
        // text in a custom layout.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    /** The label of the collect option that carries the select mark. */
    private String marked() {
        // The collect options are the children of the menu wheel; each has an image and a label.
        ViewGroup wheel = activity.findViewById(R.id.mediacontrol_menu_wheel_channel);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            ImageView mark = wheel.getChildAt(i).findViewById(R.id.fun_item_image);
            if (mark != null && mark.getDrawable() != null
                    && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.fun_select) {
                return ((TextView) wheel.getChildAt(i).findViewById(R.id.fun_item_text)).getText().toString();
            }
        }
        // null when no option is marked, so the caller's assertEquals fails.
        return null;
    }
}
