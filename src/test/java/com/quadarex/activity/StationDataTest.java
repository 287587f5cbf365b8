/*
 * Tests the station data path through the real activity started by PlayerHarness, with the station
 * server answering from stubs/data. Each test checks one or more of these effects: the saved list
 * at files/qipotv/7potv.xml, the "kantvradio" preferences (date, registration), the activity's
 * package-visible fields (tvPrograms, tvGroupIds, currentUrl and others), or what the server
 * prints. Several tests stop and start the activity again within one test, so files and
 * preferences written by the first run feed the second. Background swaps run on Robolectric's
 * paused main looper, which the swap helper advances by hand.
 */
package com.quadarex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.quadarex.model.Channel;
import com.quadarex.wedgit.MediaControllerTV;
import com.quadarex.wedgit.UserDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kantv.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The station list, favourites, pictures and registration, through the real activity. */
@RunWith(RobolectricTestRunner.class)
public class StationDataTest {

    /**
     * The name the server's stations.xml gives the channel that plays first on a fresh download.
     * The tests compare currentChannelName and the name in the station report against it.
     */
    private static final String CLASSIC = "经典音乐台";

    @Test
    public void firstStartDownloadsGroupsAndPlays() throws Exception {
        VideoPlayerActivity a = PlayerHarness.start();
        // The saved file must be byte-for-byte what the server sent, with nothing rewritten on
        // saving.
        assertArrayEquals(serverList(), Files.readAllBytes(list(a).toPath()));
        // A second list file name must not be created by a first start.
        assertFalse(new File(a.getFilesDir(), "qipotv/7potv1.xml").exists());
        Channel city = channel(a, "103");
        // Channel 103 is in both group 1 and group 2, so one Channel object can belong to several
        // groups.
        assertTrue(a.tvPrograms.get(1).contains(city) && a.tvPrograms.get(2).contains(city));
        // Group 100 comes after the server's groups and is empty on a first start, since nothing
        // has been marked yet.
        assertEquals(List.of(1, 2, 3, 100), a.tvGroupIds);
        assertTrue(a.tvPrograms.get(100).isEmpty());
        assertTrue(a.backPressedFlag);
        assertEquals("http://cdn.radio-portal.example/live/classic.mp3", a.currentUrl);
        PlayerHarness.stop(a);
    }

    @Test
    public void sameDayPlaysSavedListNewDayDownloads() throws Exception {
        // The first run downloads the list and stores today's date in the preferences. The second
        // run then finds a list saved today.
        PlayerHarness.stop(PlayerHarness.start());
        File list = list(RuntimeEnvironment.getApplication());
        // Renames the first channel only in the saved copy. If the second start reads this name,
        // it read the file and did not download.
        Files.write(list.toPath(), new String(serverList(), StandardCharsets.UTF_8).replace(CLASSIC, "本地电台")
                .getBytes(StandardCharsets.UTF_8));
        VideoPlayerActivity a = PlayerHarness.start();
        assertEquals("本地电台", a.currentChannelName);
        PlayerHarness.stop(a);
        // Yesterday's day, month and year make the saved list out of date, so the next start must
        // download again and overwrite the edited file.
        prefs().edit().putInt("day", LocalDate.now().minusDays(1).getDayOfMonth())
                .putInt("month", LocalDate.now().minusDays(1).getMonthValue())
                .putInt("year", LocalDate.now().minusDays(1).getYear()).commit();
        a = PlayerHarness.start();
        assertEquals(CLASSIC, a.currentChannelName);
        assertArrayEquals(serverList(), Files.readAllBytes(list.toPath()));
        PlayerHarness.stop(a);
    }

    @Test
    public void failedDownloadIsAskedAgainTenSecondsLater() throws Exception {
        VideoPlayerActivity a = PlayerHarness.start();
        File list = list(a);
        // With the file deleted, a later file can only come from a new download.
        list.delete();
        // A closed proxy port would make the connection fall back to a direct one (a DNS look-up
        // of the station host); a proxy that answers 503 is a server that can't give the list.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            // A length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        busy.start();
        try {
            PlayerHarness.proxyTo(busy.getAddress().getPort());
            // The failed download must leave message 46 queued on uiHandler, which is the retry.
            a.startDataLoad();
            assertTrue(PlayerHarness.waitFor(() -> a.uiHandler.hasMessages(46), 300));
        } finally {
            PlayerHarness.server();
            busy.stop(0);
        }
        // At 9.9 s on the main looper's clock the retry has not yet run, so the file is still
        // missing. The wait that follows lets it run against the restored server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertFalse(list.exists());
        assertTrue(PlayerHarness.waitFor(list::exists, 300));
        PlayerHarness.stop(a);
    }

    @Test
    public void syncDownloadsAgainRebuildsAndPromptsRestart() throws Exception {
        VideoPlayerActivity a = PlayerHarness.start();
        // Corrupts the saved list, so the new list must come from a fresh download and not from
        // this file.
        Files.write(list(a).toPath(), "stale".getBytes(StandardCharsets.UTF_8));
        // The old reference is kept so that assertNotSame below proves a new object was built,
        // rather than the old one being edited in place.
        Object groups = a.tvPrograms;
        // The user-centre row of the menu sends 25; the sync panel has the focus.
        a.uiHandler.sendEmptyMessage(25);
        PlayerHarness.steps(20);
        Dialog userDialog = PlayerHarness.dialog();
        assertTrue(userDialog instanceof UserDialog);
        PlayerHarness.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // The press on the sync panel replaces the user dialog with a confirm dialog. Its message
        // must be the restart prompt.
        assertTrue(PlayerHarness.waitFor(() -> PlayerHarness.dialog() != userDialog, 300));
        TextView message = PlayerHarness.dialog().findViewById(R.id.confirm_message);
        assertEquals(a.getString(R.string.restart_app), message.getText().toString());
        assertArrayEquals(serverList(), Files.readAllBytes(list(a).toPath()));
        assertNotSame(groups, a.tvPrograms);
        assertTrue(a.tvPrograms.get(2).contains(channel(a, "103")));
        PlayerHarness.stop(a);
    }

    @Test
    public void picturesLandInAdFolderAndShowOnABackgroundSwap() throws Exception {
        VideoPlayerActivity a = PlayerHarness.start();
        // adFiles fills in on a background download, so its arrival is awaited. The server lists
        // the two files it has under ad.
        assertTrue(PlayerHarness.waitFor(() -> a.adFiles != null && a.adFiles.length == 2, 300));
        assertEquals(Set.of("pic1.png", "pic2.png"), Set.of(new File(a.getFilesDir(), "ad").list()));
        // The first swap slides out a built-in picture and refills that view from files/ad once
        // it is out; the swap after shows it.
        swap(a);
        swap(a);
        // The cast fails if the background is not a bitmap. The top-left pixel must be one of the
        // two expected colours, and the hex string is the failure message.
        int pixel = ((BitmapDrawable) a.currentBgView.getBackground()).getBitmap().getPixel(0, 0);
        assertEquals(View.VISIBLE, a.currentBgView.getVisibility());
        assertTrue(Integer.toHexString(pixel), pixel == 0xff1e3c8c || pixel == 0xff8c2828);
        PlayerHarness.stop(a);
    }

    @Test
    public void favouritesSurviveARestartInGroup100() throws Exception {
        VideoPlayerActivity a = PlayerHarness.start();
        // A long click on a channel row sends 65 with the channel.
        a.uiHandler.sendMessage(a.uiHandler.obtainMessage(65, channel(a, "104")));
        a.uiHandler.sendMessage(a.uiHandler.obtainMessage(65, channel(a, "101")));
        // Lets the handler take both messages and save them before the stop.
        PlayerHarness.steps(10);
        PlayerHarness.stop(a);
        a = PlayerHarness.start();
        // The ids were marked 104 first and then 101, but they come back as 101, 104, so group 100
        // is not kept in the order of marking.
        assertEquals(List.of("101", "104"), ids(a.tvPrograms.get(100)));
        PlayerHarness.stop(a);
    }

    @Test
    public void registrationIsStoredAndReadOnTheNextStart() throws Exception {
        VideoPlayerActivity a = PlayerHarness.start();
        // The server builds the username as "user" plus the first six characters of the mac it is
        // sent, so this is the expected value.
        String user = "user" + a.macAddressMD5.substring(0, 6);
        // Registration is answered on a background request, so the preference is awaited before it
        // is compared.
        assertTrue(PlayerHarness.waitFor(() -> prefs().getString("username", null) != null, 300));
        assertEquals(user, prefs().getString("username", null));
        assertEquals("1/100", prefs().getString("probability", null));
        PlayerHarness.stop(a);
        a = PlayerHarness.start();
        // The username is handed to the controller, which keeps it private.
        Field username = MediaControllerTV.class.getDeclaredField("username");
        username.setAccessible(true);
        // Reflection is needed because the field is private to MediaControllerTV.
        assertEquals(user, username.get(a.playerControl));
        // The stored "1/100" is parsed on the next start into numerator 1 and denominator 100.
        assertEquals(1, a.probNumerator);
        assertEquals(100, a.probDenominator);
        PlayerHarness.stop(a);
    }

    /** The station server prints each report it gets; that print is what is observed here. */
    @Test
    public void eachBuiltListSendsAStationReport() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The server runs in this JVM, so its println goes to this stream. Autoflush makes each
        // line visible to count at once.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            VideoPlayerActivity a = PlayerHarness.start();
            String report = "station report: mac=" + a.macAddressMD5 + " name=" + CLASSIC;
            // Exactly one report is expected: the start builds the list once and reports once.
            assertTrue(PlayerHarness.waitFor(() -> count(printed, report) == 1, 300));
            // What a finished download sends: the list is built again.
            a.uiHandler.sendEmptyMessage(1);
            assertTrue(PlayerHarness.waitFor(() -> count(printed, report) == 2, 300));
            PlayerHarness.stop(a);
        } finally {
            // The console is restored even when an assertion fails, so later output is not
            // captured.
            System.setOut(console);
        }
    }

    @Test
    public void listWithoutGroupsIsLoadedAgain() throws Exception {
        // A list saved today without groups: the date is zeroed and the list downloaded again.
        LocalDate today = LocalDate.now();
        // first=false and today's date make the start trust the saved file instead of downloading.
        prefs().edit().putBoolean("first", false).putInt("year", today.getYear())
                .putInt("month", today.getMonthValue()).putInt("day", today.getDayOfMonth()).commit();
        List<Integer> years = new ArrayList<>();
        // Records every value written under "year", in order, so the reset to 0 can be seen even
        // though it is overwritten later.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (p, key) -> {
            if (key.equals("year")) {
                years.add(p.getInt(key, -1));
            }
        };
        prefs().registerOnSharedPreferenceChangeListener(listener);
        File list = list(RuntimeEnvironment.getApplication());
        // The qipotv folder does not exist before the first start, so it is created before the
        // file is written.
        list.getParentFile().mkdirs();
        // A radio root with no group elements: valid XML but an empty list.
        Files.writeString(list.toPath(), "<radio category=\"c\"/>");
        VideoPlayerActivity a = PlayerHarness.start();
        // [0, this year] means the date was first zeroed, then written again after the download
        // succeeded.
        assertEquals(List.of(0, today.getYear()), years);
        assertTrue(a.backPressedFlag);
        assertArrayEquals(serverList(), Files.readAllBytes(list.toPath()));
        PlayerHarness.stop(a);
        prefs().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** Runs the clock until the next background swap, then draws its frames until they end. */
    private static void swap(VideoPlayerActivity a) {
        // A swap is seen as currentBgView pointing to the other view.
        View shown = a.currentBgView;
        // Advances the clock in 1 s steps, for at most 25 simulated seconds. If no swap happens in
        // that time, the assertion below fails.
        for (int i = 0; i < 25 && a.currentBgView == shown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNotSame(shown, a.currentBgView);
        // No screen draws here: each frame advances the running animations as a draw would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            for (View view : new View[]{a.bgView1, a.bgView2}) {
                Animation animation = view.getAnimation();
                if (animation != null) {
                    // AnimationUtils.currentAnimationTimeMillis follows the uptime clock that
                    // idleFor advances, so each call sees the new frame time.
                    animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                }
            }
        }
    }

    private static File list(Context context) {
        return new File(context.getFilesDir(), "qipotv/7potv.xml");
    }

    private static byte[] serverList() throws IOException {
        // The path is relative, so the tests must run with the project's root as the working
        // directory.
        return Files.readAllBytes(Paths.get("stubs/data/stations.xml"));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kantvradio", Context.MODE_PRIVATE);
    }

    private static Channel channel(VideoPlayerActivity a, String id) {
        // get() throws NoSuchElementException if the list has no channel with that id.
        return a.tvs.stream().filter(c -> c.id.equals(id)).findFirst().get();
    }

    private static List<String> ids(List<Channel> channels) {
        List<String> ids = new ArrayList<>();
        channels.forEach(c -> ids.add(c.id));
        return ids;
    }

    private static int count(ByteArrayOutputStream printed, String line) {
        // The line is used as a regular expression. A limit of -1 keeps trailing empty pieces, so
        // text holding the line twice splits into 3 pieces, which counts as 2, even when it ends
        // with the line.
        return printed.toString(StandardCharsets.UTF_8).split(line, -1).length - 1;
    }
}
