/*
 * Runs the player under Robolectric and turns the keys system property into key presses, finding
 * each KeyEvent constant by reflection. After the start and after each key it prints one line that
 * it reads back from the activity's views and fields. PlayerHarness starts, presses, finds the
 * open dialog and stops. print depends on the activity field that run sets first, and shown and
 * text report any view that is not on screen as "-".
 */
package com.quadarex.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kantv.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the player: Robolectric is its host. Starts the station server, points the JVM's http
 * proxy at it, runs the real service and activity until a station plays, then sends the keys of
 * -Dkeys (KeyEvent.KEYCODE_ names without the prefix, comma-separated) and prints one line of what
 * the screen shows after the start and after each key.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLauncher {

    /**
     * Set by run before the first print, and read by print, shown and text, so none of those work
     * before the start.
     */
    private VideoPlayerActivity activity;

    @Test
    public void run() throws Exception {
        activity = PlayerHarness.start();
        print("start");
        // An unset or empty property splits into one empty string, which the trim check skips.
        // Names are trimmed, so " DPAD_UP, BACK" sends two keys. A name with no KEYCODE_ field
        // makes getField throw NoSuchFieldException, which ends the run.
        for (String name : System.getProperty("keys", "").split(",")) {
            if (!name.trim().isEmpty()) {
                // getInt(null) reads the static constant's value, so "DPAD_CENTER" presses
                // KeyEvent.KEYCODE_DPAD_CENTER.
                PlayerHarness.press(activity, KeyEvent.class.getField("KEYCODE_" + name.trim()).getInt(null));
                print(name.trim());
            }
        }
        PlayerHarness.stop(activity);
    }

    private void print(String label) {
        Dialog dialog = PlayerHarness.dialog();
        boolean dialogShown = dialog != null;
        // The channel list is tested first, so if both panels were on screen the line would say
        // "channels".
        String panel = shown(R.id.media_controller_tvlist_relative) ? "channels"
                : shown(R.id.media_controller_menu_relative) ? "menu" : "none";
        // A dialog's views sit in its own window, not under the activity's decor view, so focus is
        // looked up there while a dialog is open. findFocus may give null, which label prints as
        // "-".
        View focus = (dialogShown ? dialog.getWindow() : activity.getWindow()).getDecorView().findFocus();
        // loadingView and currentUrl are read directly as fields, which only works because this
        // class shares the activity's package.
        System.out.println("[" + label + "] info=" + text(R.id.infor_number) + " " + text(R.id.infor_name)
                + " | source=" + text(R.id.media_control_source_index)
                + " | number=" + text(R.id.selected_number)
                + " | loading=" + (activity.loadingView.getVisibility() == View.VISIBLE ? "shown" : "gone")
                + " | panel=" + panel + " | focus=" + label(focus)
                + " | dialog=" + (dialogShown ? dialog.getClass().getSimpleName() : "none")
                + " | url=" + activity.currentUrl);
    }

    private boolean shown(int id) {
        View view = activity.findViewById(id);
        // isShown is true only if the view and all its ancestors are visible and attached, so a
        // closed panel's children also read as not shown.
        return view != null && view.isShown();
    }

    private String text(int id) {
        // The cast assumes that every id passed here is a TextView in the layout.
        return shown(id) ? String.valueOf(((TextView) activity.findViewById(id)).getText()) : "-";
    }

    /**
     * The text of the focused view (after its number on a channel row), or of the first TextView
     * among its children (a wheel row).
     */
    private static String label(View view) {
        if (view instanceof TextView) {
            // The row number is looked up among the focused view's siblings through its parent. On
            // a channel row this gives the number, a space, then the name. Elsewhere there is no
            // such id, so only the text is given.
            View number = ((View) view.getParent()).findViewById(R.id.channel_item_id);
            return (number instanceof TextView ? ((TextView) number).getText() + " " : "") + ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            // Only direct children are searched, and the first TextView wins. A group with none
            // falls through to "-".
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i) instanceof TextView) {
                    return String.valueOf(((TextView) ((ViewGroup) view).getChildAt(i)).getText());
                }
            }
        }
        return "-";
    }
}
