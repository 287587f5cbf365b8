package com.quadarex.wedgit;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class DigitKeyListener implements android.view.View.OnKeyListener {

    DigitKeyListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag = true;
        // key codes 7..16 are the digit keys 0..9
        if (i > 6 && i < 17) {
            // Digits are taken on key up (action 1), and at most three are kept. Each digit
            // restarts the 3-second code 16 timer, so pressing 1, 2 and then waiting sends 12.
            if (keyevent.getAction() == 1) {
                String s1 = controller.selectedNumber.getText().toString();
                if (s1.length() < 3) {
                    controller.uiHandler.removeMessages(16);
                    if (i - 7 >= 0 && i - 7 <= 9)
                        controller.selectedNumber.setText((new StringBuilder(String.valueOf(s1))).append(i - 7).toString());
                    controller.uiHandler.sendMessageDelayed(controller.uiHandler.obtainMessage(16), 3000L);
                }
            }
        } else
        if ((i == 23 || i == 66) && keyevent.getAction() == 1) {
            String s = controller.selectedNumber.getText().toString();
            if (TextUtils.isDigitsOnly(s) && s.length() < 4) {
                Message message1 = controller.handler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("number", Integer.valueOf(s).intValue());
                message1.setData(bundle1);
                message1.what = 5;
                controller.handler.sendMessage(message1);
            } else {
                controller.handler.sendEmptyMessage(19);
            }
            MediaControllerTV.clearSelectedNumber(controller);
            controller.selectedNumber.setText("");
            controller.numberBar.setVisibility(8);
        } else
        if (i == 4 && keyevent.getAction() == 1) {
            controller.selectedNumber.setText("");
            MediaControllerTV.clearSelectedNumber(controller);
            controller.numberBar.setVisibility(8);
        } else {
            // Other keys, and key downs for center, enter or back, return false so they pass on.
            // Digit key downs still return true.
            flag = false;
        }
        return flag;
    }

    final MediaControllerTV controller;
}
