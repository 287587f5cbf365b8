/*
 * Robolectric tests of the player's dialogs. Each test starts its own activity through
 * PlayerHarness, sometimes after adding fake installed apps or shadow state, and tearDown stops it
 * only if one was started. The tests drive the activity with keys, messages posted to uiHandler
 * and clicks on dialog buttons. They then read dialog texts, queued messages, started intents and
 * written files. The download test has the harness's HTTP server send part of an APK, holds back
 * the rest with a semaphore, and waits for the download thread by joining it.
 */
package com.quadarex.activity;

import static com.quadarex.activity.PlayerHarness.dialog;
import static com.quadarex.activity.PlayerHarness.press;
import static com.quadarex.activity.PlayerHarness.steps;
import static com.quadarex.activity.PlayerHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Debug;
import android.os.Process;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadarex.model.AppInfo;
import com.quadarex.wedgit.BackDialog;
import com.quadarex.wedgit.PageWheelLinearLayout;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kantv.radio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The dialogs of the player, the side menu's apps panel and the cleaner. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private VideoPlayerActivity activity;

    @After
    public void tearDown() {
        if (activity != null) {
            PlayerHarness.stop(activity);
        }
    }

    @Test
    public void createDialogGivesEachNoticeWithListenersAndTheExitDialog() throws Exception {
        activity = PlayerHarness.start();
        // Back with the list closed shows the exit dialog.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(dialog() instanceof BackDialog);
        // createDialog(1) returns the dialog already shown, so id 1 gives a single instance.
        assertSame(dialog(), activity.createDialog(1));
        // Cancel dismisses it once a few steps have run.
        click(dialog(), R.id.back_linear_canael);
        steps(5);
        assertNull(dialog());

        // Expected messages for ids 3 to 12, indexed by id - 3. net_error appears twice, for ids 5
        // and 11.
        int[] messages = {R.string.play_not_next, R.string.one_source, R.string.net_error, R.string.not_collect,
                R.string.channel_play_not, R.string.play_not, R.string.play_to_end, R.string.xml_error,
                R.string.net_error, R.string.bind_vip};
        for (int id = 3; id <= 12; id++) {
            Dialog notice = show(activity.createDialog(id));
            assertEquals("id " + id, activity.getString(messages[id - 3]), text(notice, R.id.confirm_message));
            if (id == 10 || id == 11) {
                continue; // 10 ends the player: below
            }
            // Pending 36 and 16 messages are removed, so the checks below see only what OK posted.
            activity.uiHandler.removeMessages(36);
            activity.uiHandler.removeMessages(16);
            click(notice, R.id.confirm_ok);
            assertFalse(notice.isShowing());
            // OK posts 36 only for ids 3 and 7, and 16 only for id 5.
            assertEquals("id " + id, id == 3 || id == 7, activity.uiHandler.hasMessages(36));
            assertEquals("id " + id, id == 5, activity.uiHandler.hasMessages(16));
            steps(20);
            // After a dismissal, createDialog builds a new dialog, so these notices are not kept
            // the way id 1 is.
            Dialog again = show(activity.createDialog(id));
            assertNotSame(notice, again);
            click(again, R.id.confirm_cancel);
            assertFalse(again.isShowing());
        }

        // 10 shrinks the screen and finishes (11's retry and cancel: PlayerActivityTest).
        click(show(activity.createDialog(10)), R.id.confirm_ok);
        // Finishing follows the click later, so it is polled.
        assertTrue(waitFor(activity::isFinishing, 200));
    }

    @Test
    public void userCentreShowsPanelsAndItsRestartPromptRestartsThePlayer() throws Exception {
        activity = PlayerHarness.start();
        // Message 25 opens the user centre, which is kept in settingDialog.
        activity.uiHandler.sendEmptyMessage(25);
        steps(20);
        Dialog user = dialog();
        assertSame(activity.settingDialog, user);
        assertTrue(user.findViewById(R.id.dialog_user_syn_relative).isShown());
        assertTrue(user.findViewById(R.id.dialog_user_about_relative).isShown());
        // The about panel shows the version label followed by 1.0.
        assertEquals(activity.getString(R.string.version) + "1.0", text(user, R.id.dialog_user_about_version));

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER); // the sync panel has the focus
        // The restart prompt opens off the key path, so the test waits until the latest dialog is
        // a different one.
        assertTrue(waitFor(() -> dialog() != null && dialog() != user, 1000));
        Dialog prompt = dialog();
        assertEquals(activity.getString(R.string.restart_app), text(prompt, R.id.confirm_message));
        click(prompt, R.id.confirm_ok);
        // OK finishes and destroys the activity and broadcasts the restart action.
        assertTrue(activity.isFinishing());
        assertTrue(activity.destroyed);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "kantv.radio.restart".equals(intent.getAction())));
    }

    @Test
    public void sideMenuShowsTheCleanerTheDownloadEntriesAndTheInstalledAppsInPagesOf15() throws Exception {
        // Twenty launchable apps, in addition to the player itself.
        List<String> installed = installApps(20);
        activity = PlayerHarness.start();
        activity.uiHandler.sendEmptyMessage(47);
        steps(20);
        // Message 47 shows the side menu, which is kept in ch_menu.
        assertSame(activity.ch_menu, dialog());
        List<AppInfo> apps = apps();
        PageWheelLinearLayout pages = activity.ch_menu.findViewById(R.id.prompt_pages);
        // 3 + 20 + 1 = 24 entries fill two pages, one of 15 and one of 9.
        assertEquals(2, pages.getChildCount());
        assertEquals(15, ((GridView) pages.getChildAt(0)).getCount());
        // the 20 apps and the player itself come after the cleaner and the two download entries
        assertEquals(9, ((GridView) pages.getChildAt(1)).getCount());
        // The cleaner's package comes first, and installed apps begin at position 3.
        assertEquals("kantv.clean", apps.get(0).packageName);
        GridView first = (GridView) pages.getChildAt(0);
        assertEquals(activity.getString(R.string.clean_entry_title), cellName(first, 0));
        assertEquals("亲亲宝贝", cellName(first, 1));
        assertEquals("奇珀市场", cellName(first, 2));
        assertEquals(apps.get(3).name, cellName(first, 3));
        List<String> shown = new ArrayList<>();
        for (AppInfo app : apps) {
            shown.add(app.packageName);
        }
        // Every installed app appears, but their order among themselves is not checked.
        assertTrue(shown.containsAll(installed));

        press(activity, KeyEvent.KEYCODE_BACK); // the side menu sends 40
        // PromptDialog consumes back and sends 40, and the player's handling of it closes the
        // menu.
        assertFalse(activity.ch_menu.isShowing());
    }

    @Test
    public void choosingAnAppLaunchesItOrDownloadsAndInstallsItsApk() throws Exception {
        installApps(1);
        activity = PlayerHarness.start();
        activity.uiHandler.sendEmptyMessage(47);
        steps(20);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // into the grid, on the cleaner
        // Three more presses of right pass the two download entries and reach the one installed
        // app in cell 3.
        for (int i = 0; i < 3; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // An installed app is launched by its package.
        assertEquals("com.example.app0", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // 奇珀市场: the station server hands out half of its APK, and the rest when the test lets
        // it; cancel stops the download before that.
        Semaphore rest = new Semaphore(0);
        // Declares 2048 bytes but sends 1024 first, so the client reaches half and blocks. The
        // writer thread waits up to 10 s on the semaphore before sending the rest.
        PlayerHarness.server().createContext("/apk/market.apk", exchange -> {
            exchange.sendResponseHeaders(200, 2048);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[1024]);
            out.flush();
            new Thread(() -> {
                try (out) {
                    rest.tryAcquire(10, TimeUnit.SECONDS);
                    out.write(new byte[1024]);
                } catch (Exception e) {
                    // the client went away
                }
            }).start();
        });
        // Downloads are saved under the qipotv directory in the app's files, named after the entry
        // with .apk added.
        File qipotv = new File(activity.getFilesDir(), "qipotv");
        Dialog cancelled;
        try {
            // Left goes back to cell 2, the entry with the served APK.
            press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            cancelled = dialog();
            assertEquals(activity.getString(R.string.downloading_now), text(cancelled, R.id.progress_message));
            // Half of the declared length has arrived, which the bar shows as 50.
            assertTrue(waitFor(() -> ((ProgressBar) cancelled.findViewById(R.id.progress_bar)).getProgress() == 50, 300));
            // After the cancel, the rest is released so the server thread ends, and the download
            // thread is joined before the checks.
            click(cancelled, R.id.progress_cancel);
            rest.release();
            joinDownload();
            assertFalse(cancelled.isShowing());
            // A cancelled download leaves no file behind and starts no installer.
            assertFalse(new File(qipotv, "奇珀市场.apk").exists());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Removed even when an assertion fails, so later requests to the same path are no
            // longer answered by this handler.
            PlayerHarness.server().removeContext("/apk/market.apk");
        }

        // 亲亲宝贝 without its APK: downloaded from the station server, then installed.
        menuKey(KeyEvent.KEYCODE_DPAD_LEFT);
        // Left moved to cell 1, whose APK is not saved yet, and center starts its download.
        menuKey(KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Must be a new progress dialog, not the cancelled one.
        assertNotSame(cancelled, progress);
        assertEquals(activity.getString(R.string.downloading_now), text(progress, R.id.progress_message));
        joinDownload();
        File apk = new File(qipotv, "亲亲宝贝.apk");
        assertInstaller(apk);
        // The saved file has the same bytes as the file under stubs/data/apk.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/apk/qinqin.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertFalse(progress.isShowing());
        // Chosen again, the stored APK goes to the installer at once.
        menuKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertInstaller(apk);
        // With the file already saved, no progress dialog opens.
        assertNull(dialog());
    }

    @Test
    @Config(shadows = DeviceActivityManager.class)
    public void theCleanerEntryOpensCleanActivityWhichShowsTheMemoryFreed() throws Exception {
        installApps(2);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 100 << 20 bytes, which is 100 MiB, are available before cleaning.
        memory.availMem = 100L << 20;
        ShadowActivityManager manager = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE));
        manager.setMemoryInfo(memory);
        // The player's own process and two app processes. The expected count of 2 below means only
        // the two apps are killed.
        manager.setProcesses(Arrays.asList(process("kantv.radio", Process.myPid()),
                process("com.example.app0", 2001), process("com.example.app1", 2002)));
        activity = PlayerHarness.start();
        activity.uiHandler.sendEmptyMessage(47);
        steps(20);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // into the grid, on the cleaner
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), intent.getComponent().getClassName());

        // CleanActivity is built from the captured intent so that its cleaning runs.
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        // Two killed processes free 2 * 8 MiB = 16 MiB through the shadow's bookkeeping.
        assertEquals(clean.getString(R.string.clean_freed, 2, Formatter.formatFileSize(clean, 2 * DeviceActivityManager.PROCESS_MEMORY)),
                String.valueOf(((TextView) clean.findViewById(R.id.clean_result)).getText()));
    }

    @Test
    public void message60ShowsTheKeyHelp() throws Exception {
        activity = PlayerHarness.start();
        activity.uiHandler.sendEmptyMessage(60);
        steps(20);
        assertSame(activity.menuHelper, dialog());
        assertEquals(activity.getString(R.string.menu_key_help), text(dialog(), R.id.menu_help_text));
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        return new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
    }

    /**
     * ActivityManager as a device has it: a memory report for each process asked (Robolectric
     * gives null), and a killed process's memory comes free.
     */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {

        /**
         * 8 << 20 bytes, which is 8 MiB, are added to the available memory for each package
         * killed.
         */
        static final long PROCESS_MEMORY = 8L << 20;

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One blank report per pid, in the same order, so callers can read the reports by
            // position.
            Debug.MemoryInfo[] reports = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                reports[i] = new Debug.MemoryInfo();
            }
            return reports;
        }

        @Override
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // The base shadow records the kill, and then availMem grows by PROCESS_MEMORY, read
            // and written back through the shadow's memory info.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            getMemoryInfo(memory);
            memory.availMem += PROCESS_MEMORY;
            setMemoryInfo(memory);
        }
    }

    private void assertInstaller(File apk) {
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer gets a file URI of the saved APK, typed as an Android package archive.
        assertEquals("file://" + apk, installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    /** A key to the side menu: the harness keys go to the latest dialog, a dismissed progress. */
    private void menuKey(int code) {
        View menu = activity.ch_menu.getWindow().getDecorView();
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        steps(20);
    }

    /** Waits until ApkDownloader's thread has ended, then lets the player answer. */
    private static void joinDownload() throws InterruptedException {
        // Finds the download thread among all live threads by its class name. If none is found
        // there is nothing to wait for, and each join is capped at 10 s.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("com.quadarex.util.DownloadThread")) {
                thread.join(10000);
            }
        }
        // The steps let the player's handler run what the thread posted.
        steps(20);
    }

    private static String cellName(GridView grid, int position) {
        return String.valueOf(((TextView) grid.getChildAt(position).findViewById(R.id.grid_item_name)).getText());
    }

    /** Installs launchable apps as a package installer would; returns their packages. */
    private static List<String> installApps(int count) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ComponentName main = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            // The main and launcher filter makes each activity appear as a launchable app.
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
            names.add(main.getPackageName());
        }
        return names;
    }

    /** The entries of the side menu's pages, in order. */
    private List<AppInfo> apps() {
        PageWheelLinearLayout pages = activity.ch_menu.findViewById(R.id.prompt_pages);
        List<AppInfo> apps = new ArrayList<>();
        for (int page = 0; page < pages.getChildCount(); page++) {
            GridView grid = (GridView) pages.getChildAt(page);
            for (int i = 0; i < grid.getCount(); i++) {
                apps.add((AppInfo) grid.getItemAtPosition(i));
            }
        }
        return apps;
    }

    private static Dialog show(Dialog dialog) {
        dialog.show();
        // Five steps let the dialog's window attach before its views are read.
        steps(5);
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        // performClick runs the click listener synchronously, before the next line.
        dialog.findViewById(id).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }
}
