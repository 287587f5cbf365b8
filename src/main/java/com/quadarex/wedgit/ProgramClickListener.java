/*
 * Key listener of the second menu level. onKey scrolls menuChannelWheel by smallItemHeight or
 * closes the level. Center or enter, by the row's tag, either closes the whole menu or has
 * openOptions build a FunWheelAdapter for the third level. openOptions reads a stored preference
 * to pick which option starts selected, scrolls the wheel to it and animates the level in. The key
 * listener it passes in decides what picking an option does.
 */
package com.quadarex.wedgit;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.quadarex.util.ScaleInAnimation;

import kantv.radio.R;

/**
 * Keys of the user-centre rows. Up/down move the selection, left or back close this level. Center
 * or enter on row 0 closes the menu and asks for the settings dialog (25); rows 1 to 5 open their
 * two options on the third level, each with its own key listener. Every key down is consumed.
 */
final class ProgramClickListener implements android.view.View.OnKeyListener {

    ProgramClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    /**
     * Hides the second level with its image and arrow, then hideMenuType closes the first.
     */
    private void closeMenu() {
        controller.menuChannelWheel.clearAnimation();
        controller.menuChannelWheel.setVisibility(View.GONE);
        controller.menuTypeImage.setVisibility(View.GONE);
        controller.menuArrow1.setVisibility(View.GONE);
        controller.hideMenuType();
    }

    /**
     * The options stand at children 3 and 4; the selected one is the stored setting.
     */
    private void openOptions(int row) {
        SharedPreferences preferences = controller.preferences;
        int array = R.array.switch_fun;
        int selected;
        View.OnKeyListener listener;
        switch (row) {
        case 1:
            // Label 0 stands for true and label 1 for false, so a stored boot of false selects 1.
            selected = preferences.getBoolean("boot", false) ? 0 : 1;
            listener = controller.bootKeyListener;
            break;
        case 2:
            selected = preferences.getBoolean("smartswitch", false) ? 0 : 1;
            listener = controller.keyListener;
            break;
        case 3:
            selected = preferences.getBoolean("leftright", true) ? 0 : 1;
            listener = controller.focusKeyListener;
            break;
        case 4:
            // The first label stands for "updown" false.
            array = R.array.menu_up_down;
            // True selects 1 here, the reverse of rows 1 to 3.
            selected = preferences.getBoolean("updown", true) ? 1 : 0;
            listener = controller.listKeyListener;
            break;
        default:
            array = R.array.menu_aspect_ratio;
            // Any stored value above 1 is clamped to 1, so the selection never passes the second
            // option; a negative value makes the scroll loop below run zero times.
            selected = Math.min(preferences.getInt("aspectratio", 1), 1);
            listener = controller.sourceKeyListener;
            break;
        }
        // A new adapter is built on every open, so the labels are read from resources each time.
        FunWheelAdapter adapter = new FunWheelAdapter(controller.context, controller.context.getResources().getStringArray(array),
                controller.menuWidth, controller.largeItemHeight, selected, true, listener);
        controller.menuProgramWheel.setAdapter(adapter);
        // Each pass scrolls one option down from the first; with selected 1 the wheel scrolls once
        // by largeItemHeight.
        for (int i = 0; i < selected; i++) {
            controller.menuProgramWheel.scrollItem(controller.largeItemHeight);
        }
        // The wheel is made visible before the scale-in starts, so the animation is drawn.
        controller.menuProgramWheel.setVisibility(View.VISIBLE);
        ScaleInAnimation scaleIn = new ScaleInAnimation();
        scaleIn.setDuration(200);
        controller.menuProgramWheel.startAnimation(scaleIn);
        controller.menuArrow2.setVisibility(View.VISIBLE);
        // refresh runs last, after the adapter, the scroll and the visibility are set.
        controller.menuProgramWheel.refresh();
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Scrolling by one smallItemHeight moves the selection one row; a negative amount
                // moves up.
                controller.menuChannelWheel.scrollItems(-controller.smallItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                controller.menuChannelWheel.scrollItems(controller.smallItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BACK:
                controller.hideMenuChannel();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The row's tag must be an Integer; any value other than 0 to 4 falls to the
                // aspect-ratio branch in openOptions.
                int row = ((Integer) view.getTag()).intValue();
                if (row == 0) {
                    closeMenu();
                    // closeMenu runs first, and then 25 is queued for the handler.
                    controller.handler.sendEmptyMessage(25);
                } else {
                    openOptions(row);
                }
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
