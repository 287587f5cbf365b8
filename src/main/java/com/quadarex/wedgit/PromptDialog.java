/*
 * Shows the apps panel in a paged layout and passes the back key to the given handler instead of
 * closing the dialog. onCreate sizes the window to the full screen height and to a width scaled
 * from the 1920-wide design.
 */
package com.quadarex.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.quadarex.util.AliliveApplication;

import kantv.radio.R;

/**
 * Side menu holding the apps panel. Back asks the player to close it (message 40).
 */
public final class PromptDialog extends Dialog {

    Handler handler;

    public PromptDialog(Context context, Handler handler) {
        super(context, R.style.dialog);
        this.handler = handler;
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the dialog stays open until whatever handles message 40
            // dismisses it.
            handler.sendEmptyMessage(40);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        ((PageWheelLinearLayout) findViewById(R.id.prompt_pages)).setAdapter(new AppsPanel(getContext()));
        // 1560x1080 on the 1920x1080 design: five columns of 300 and a margin.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1280-wide screen gives 1280 / 1920 * 1560 = 1040.
        params.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 1560);
        params.height = AliliveApplication.screenHeight;
        getWindow().setAttributes(params);
    }
}
