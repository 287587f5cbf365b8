/*
 * Handles key presses on the aspect-ratio rows of the shared MediaControllerTV's program menu
 * wheel. Up and down scroll the wheel by one large item, and left or back close the menu. Center
 * or enter apply the ratio tagged on the focused row: it is saved to preferences, the select
 * markers on the rows are swapped, and message 58 goes to the controller's handler.
 */
package com.quadarex.wedgit;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kantv.radio.R;

final class AspectRatioKeyListener implements android.view.View.OnKeyListener {

    AspectRatioKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    private void setAspectRatio(View view) {
        SharedPreferences.Editor editor = controller.preferences.edit();
        // The focused row's tag is the ratio index, and the marker for index i is the first child
        // of wheel child 3 + i.
        int i = ((Integer)view.getTag()).intValue();
        int j = controller.preferences.getInt("aspectratio", 1);
        // stored values above 1 are taken as 1
        int k = 1;
        if (j <= 1)
            k = j;
        // Example: with 1 stored and tag 0, k is 1, so 0 is saved, child 3 is marked, child 4 is
        // unmarked, and message 58 goes out with arg1 0. Choosing the ratio already in effect does
        // nothing.
        if (i != k) {
            editor.putInt("aspectratio", i);
            editor.commit();
            ImageView imageview = (ImageView)((RelativeLayout)controller.menuProgramWheel.getChildAt(3 + i)).getChildAt(0);
            imageview.setImageResource(R.drawable.fun_select);
            imageview = (ImageView)((RelativeLayout)controller.menuProgramWheel.getChildAt(k + 3)).getChildAt(0);
            imageview.setImageResource(R.drawable.fun_noselect);
            Message message = controller.handler.obtainMessage(58);
            message.arg1 = i;
            controller.handler.sendMessage(message);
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
                setAspectRatio(view);
                break;
            }
            // Every key down is consumed, even keys that are not listed; key up returns false.
            return true;
        } else {
            return false;
        }
    }

    final MediaControllerTV controller;
}
