/*
 * Key handling for the left-right rows of the program menu wheel, backed by the boolean preference
 * leftright, which defaults to true. Up and down scroll the wheel and left or back hide the menu.
 * Center or enter apply the focused row: the preference is saved, the select marker moves between
 * wheel children 3 and 4, and message 59 goes to controller.handler.
 */
package com.quadarex.wedgit;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kantv.radio.R;

final class LeftRightKeyListener implements android.view.View.OnKeyListener {

    LeftRightKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    private void toggleLeftRight(View view) {
        SharedPreferences.Editor editor = controller.preferences.edit();
        int i = ((Integer)view.getTag()).intValue();
        boolean flag = controller.preferences.getBoolean("leftright", true);
        // Tag 0 stands for true and tag 1 for false, and the marked row is always child 3 + tag.
        // Example: with the default true stored, tag 1 saves false, marks child 4, unmarks child 3
        // and sends 59. Picking the row that already matches the stored value does nothing.
        if (flag && i == 1) {
            editor.putBoolean("leftright", false);
            // The new value is committed before the markers change and before message 59 is sent.
            editor.commit();
            ImageView imageview = (ImageView)((RelativeLayout)controller.menuProgramWheel.getChildAt(4)).getChildAt(0);
            imageview.setImageResource(R.drawable.fun_select);
            imageview = (ImageView)((RelativeLayout)controller.menuProgramWheel.getChildAt(3)).getChildAt(0);
            imageview.setImageResource(R.drawable.fun_noselect);
            controller.handler.sendEmptyMessage(59);
        } else
        if (!flag && i == 0) {
            editor.putBoolean("leftright", true);
            editor.commit();
            ImageView imageview1 = (ImageView)((RelativeLayout)controller.menuProgramWheel.getChildAt(3)).getChildAt(0);
            imageview1.setImageResource(R.drawable.fun_select);
            ImageView imageview2 = (ImageView)((RelativeLayout)controller.menuProgramWheel.getChildAt(4)).getChildAt(0);
            imageview2.setImageResource(R.drawable.fun_noselect);
            controller.handler.sendEmptyMessage(59);
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                controller.menuProgramWheel.scrollItems(-controller.largeItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                controller.menuProgramWheel.scrollItems(controller.largeItemHeight);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BACK:
                controller.hideMenuProgram();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                toggleLeftRight(view);
                break;
            }
            // Every key down is consumed, including keys that are not listed; key up returns
            // false.
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
