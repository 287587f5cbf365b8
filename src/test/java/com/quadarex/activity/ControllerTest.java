/*
 * Robolectric tests that start the player through PlayerHarness before each test and stop it
 * afterwards. The controller is driven only by key presses. The tests check the URL the activity
 * plays, the info bar's texts, and which wheels, rows and labels are shown or focused. The
 * stations come from the harness's data: four type rows, the last of which is an empty favourites
 * group. The helpers read row labels and the focused label by walking view trees for the first
 * non-empty TextView.
 */
package com.quadarex.activity;

import static com.quadarex.activity.PlayerHarness.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarex.wedgit.UserDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kantv.radio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The controller's channel list, menu, number entry and clock, driven by the remote's keys. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    /**
     * Prefix of every stream URL that the stations play.
     */
    private static final String LIVE = "http://cdn.radio-portal.example/live/";
    private VideoPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = PlayerHarness.start();
    }

    @After
    public void tearDown() {
        PlayerHarness.stop(activity);
    }

    @Test
    public void channelListOpensGroupsThenChannelsAndPlaysTheChosenStation() {
        // With nothing open, center opens the type wheel of the channel list on the first group.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Only the four group rows count, because rows drops the wheel's empty slots.
        assertEquals(Arrays.asList("音乐", "新闻", "交通", "我的收藏"), rows(R.id.mediacontrol_wheel_type));
        assertEquals("音乐", focus());
        // The second group does not hold the playing station, so its channel wheel opens on its
        // first row.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("都市之声", focus());
        // Down and center play that group's second row, which is station 004.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LIVE + "news.mp3", activity.currentUrl);
        assertEquals("004", text(R.id.infor_number));
        assertEquals("新闻广播", text(R.id.infor_name));

        // Another group browsed and the list closed without a choice: Up steps on from 新闻广播.
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP);
        // In the key sequence above, back closes the channels, Up and center open the first group,
        // and two backs close the list. Up then plays 005, so only a chosen channel changes where
        // Up steps from.
        assertEquals(LIVE + "traffic.mp3", activity.currentUrl);
        assertEquals("005", text(R.id.infor_number));
    }

    @Test
    public void leftAndBackCloseTheListLevelByLevel() {
        // Two centers open the first group's channels.
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(R.id.mediacontrol_wheel_channel));
        // Left closes only the channel level, and the focus returns to the type row that was
        // opened.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(shown(R.id.mediacontrol_wheel_channel));
        assertEquals("音乐", focus());
        // Back on the open list closes it without showing the exit dialog.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.media_controller_tvlist_relative));
        assertNull(PlayerHarness.dialog());
    }

    @Test
    public void sourceEntryPlaysThePickedSourceAndShowsItsLabel() {
        // Up plays station 102, the one with two sources.
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MENU);
        // The menu opens on its first entry, the source entry.
        assertEquals("换源", focus());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // There are two rows because station 102 has two sources. The focus starts on the current
        // source index, 0.
        assertEquals(Arrays.asList("源1", "源2"), rows(R.id.mediacontrol_menu_wheel_channel));
        assertEquals("源1", focus());
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LIVE + "pop_b.mp3", activity.currentUrl);
        // Once a source is picked, its label becomes visible, numbered from 1.
        assertTrue(shown(R.id.media_control_source_index));
        assertEquals("源2", text(R.id.media_control_source_index));
    }

    @Test
    public void collectEntryTurnsTheFavouriteOnAndOff() {
        // Focus on the second row means switchFlag is false, so station 101 starts out as no
        // favourite.
        keys(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("关闭", focus());
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        // The favourite write is polled with waitFor, because it need not be done when the key
        // returns.
        assertTrue(PlayerHarness.waitFor(() -> activity.dbHelper.isFavorite("101"), 300));
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(PlayerHarness.waitFor(() -> !activity.dbHelper.isFavorite("101"), 300));
    }

    @Test
    public void userCentreEntryListsItsRowsStoresAnOptionAndOpensTheDialog() {
        // The third menu entry lists the user-centre rows, whose first row opens the dialog.
        keys(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList("用户中心", "开机启动", "智能换源", "左右键", "上下键", "画面比例"),
                rows(R.id.mediacontrol_menu_wheel_channel));
        // The second row opens a two-row third level, focused on its second row to match the unset
        // boot preference.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList("开启", "关闭"), rows(R.id.mediacontrol_menu_wheel_program));
        assertEquals("关闭", focus());
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        // Choosing the first row stores true under boot, and the select mark moves to it. The two
        // options sit in children 3 and 4, after the wheel's empty leading slots.
        assertTrue(activity.getSharedPreferences("kantvradio", 0).getBoolean("boot", false));
        assertEquals(R.drawable.fun_select, mark(3));
        assertEquals(R.drawable.fun_noselect, mark(4));
        // Left goes back to the second level, then Up and center choose its first row.
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(PlayerHarness.dialog() instanceof UserDialog);
    }

    @Test
    public void typedDigitsSelectTheStationOfThatNumber() {
        // A digit opens the number entry, which shows that digit.
        press(activity, KeyEvent.KEYCODE_1);
        assertEquals("1", text(R.id.selected_number));
        // 3 s after the last digit the number is taken.
        PlayerHarness.steps(250);
        assertEquals(LIVE + "pop_a.mp3", activity.currentUrl);
        assertFalse(shown(R.id.mediacontroller_number));
        // Center takes the typed number at once, without waiting for the timer.
        keys(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LIVE + "news.mp3", activity.currentUrl);
        press(activity, KeyEvent.KEYCODE_2);
        ((TextView) activity.findViewById(R.id.selected_number)).setText("2*");
        // The text is changed to a non-number so that center reaches the format toast, and the
        // playing URL stays the same.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(activity.getString(R.string.format), ShadowToast.getTextOfLatestToast());
        assertEquals(LIVE + "news.mp3", activity.currentUrl);
    }

    @Test
    public void numberEntryEdges() {
        // At most three digits; a number past the last station takes the last one.
        keys(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        assertEquals("123", text(R.id.selected_number));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LIVE + "story.mp3", activity.currentUrl);
        // 0 is the first station; 3, the end of the first group, is the first of the second.
        keys(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LIVE + "classic.mp3", activity.currentUrl);
        keys(KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LIVE + "city.mp3", activity.currentUrl);
        // Back drops the entry, and the timer then takes nothing.
        keys(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(R.id.mediacontroller_number));
        PlayerHarness.steps(250);
        assertEquals(LIVE + "city.mp3", activity.currentUrl);
        assertNull(PlayerHarness.dialog());
    }

    @Test
    public void upAndDownWrapAroundTheStationsPastTheEmptyFavourites() {
        // Down steps backward through the numbers, so from the first station it wraps to the last.
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(LIVE + "story.mp3", activity.currentUrl);
        keys(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(LIVE + "classic.mp3", activity.currentUrl);
    }

    @Test
    public void clockInTheBottomBarShowsTheTime() {
        TextView clock = (TextView) activity.findViewById(R.id.mediacontrol_digitalclock);
        assertTrue(clock.isShown());
        // Either minute is accepted, because the last tick may have run up to 10 s before now.
        assertTrue(times().contains(clock.getText().toString()));
        // It ticks every second.
        clock.setText("");
        // The text was cleared first, so a match here shows that a later tick wrote it again.
        PlayerHarness.steps(100);
        assertTrue(times().contains(clock.getText().toString()));
    }

    /** The time now and 10 s ago (the last tick ran on the looper's clock), as the clock shows it. */
    private List<String> times() {
        // Follows the device's 12- or 24-hour setting, as the clock does.
        String pattern = DateFormat.is24HourFormat(activity) ? "HH:mm" : "hh:mm";
        long now = System.currentTimeMillis();
        // Two values cover a minute boundary that falls between the last tick and now.
        return Arrays.asList(DateFormat.format(pattern, now).toString(), DateFormat.format(pattern, now - 10000).toString());
    }

    private void keys(int... codes) {
        for (int code : codes) {
            press(activity, code);
        }
    }

    private boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private String text(int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The resource of the select mark in a row of the menu's third level. */
    private int mark(int row) {
        ViewGroup item = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mediacontrol_menu_wheel_program)).getChildAt(row);
        // shadowOf gives the resource id the drawable was created from, which can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /** The labels of a wheel's rows, without its empty slots. */
    private List<String> rows(int wheelId) {
        ViewGroup wheel = (ViewGroup) activity.findViewById(wheelId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < wheel.getChildCount(); i++) {
            String label = label(wheel.getChildAt(i));
            // Empty slots have no text, so they drop out here.
            if (!label.isEmpty()) {
                labels.add(label);
            }
        }
        return labels;
    }

    private String focus() {
        // When nothing has the focus, findFocus gives null and label returns an empty string,
        // because instanceof is false for null.
        return label(activity.getWindow().getDecorView().findFocus());
    }

    /** The text of a view, or of the first TextView with text among its children. */
    private static String label(View view) {
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        // Searches depth first and the first non-empty label wins, so a row is named by its first
        // text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String label = label(((ViewGroup) view).getChildAt(i));
            if (!label.isEmpty()) {
                return label;
            }
        }
        return "";
    }
}
