/*
 * Collects a channel number typed on the remote into controller.selectedNumber, then commits or
 * cancels it. Digits add to the text, center or enter send the number to controller.handler, and
 * back discards it; both of the latter clear the text and hide the number bar. Each digit also
 * reschedules code 16 on uiHandler, which ControllerHandler handles with the same commit steps.
 */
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
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        // Digit keys are consumed on both key down and key up. Enter, center and back are consumed
        // only on key up, and their key down returns false.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digits are taken on key up, and at most three are kept. Each digit
            // restarts the 3-second code 16 timer, so pressing 1, 2 and then waiting sends 12.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                String s1 = controller.selectedNumber.getText().toString();
                // Once three digits are typed, further digits are dropped and the pending commit
                // timer is left running.
                if (s1.length() < 3) {
                    controller.uiHandler.removeMessages(16);
                    if (keyCode - KeyEvent.KEYCODE_0 >= 0 && keyCode - KeyEvent.KEYCODE_0 <= 9)
                        controller.selectedNumber.setText(s1 + (keyCode - KeyEvent.KEYCODE_0));
                    controller.uiHandler.sendMessageDelayed(controller.uiHandler.obtainMessage(16), 3000L);
                }
            }
        } else
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP) {
            String s = controller.selectedNumber.getText().toString();
            // Example: text 7 sends code 5 with number 7. Text longer than three characters, or
            // text with a non-digit, sends code 19 instead.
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
            controller.numberBar.setVisibility(View.GONE);
        } else
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            controller.selectedNumber.setText("");
            MediaControllerTV.clearSelectedNumber(controller);
            controller.numberBar.setVisibility(View.GONE);
        } else {
            handled = false;
        }
        return handled;
    }

    final MediaControllerTV controller;
}
