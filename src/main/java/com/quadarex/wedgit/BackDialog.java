/*
 * Shows a confirm-exit dialog with a cancel button and an exit button, each laid out at sizes
 * scaled from a 1920x1080 design. A hover image slides between the two buttons as focus moves,
 * driven by the focus listeners, which read hoverOffset, hoverView and focusMoved from this
 * dialog. Click listeners are attached in onCreate only when the matching setter was called before
 * the dialog was created. They forward to the caller's DialogInterface listeners.
 */
package com.quadarex.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarex.util.AliliveApplication;

import kantv.radio.R;

public final class BackDialog extends Dialog {
    /**
     * Stays false until the first focus change on the cancel button, so that button's listener
     * skips the slide on that first change.
     */
    boolean focusMoved = false;

    LinearLayout cancelButton;

    DialogInterface.OnClickListener cancelListener;

    DialogInterface.OnClickListener exitListener;

    /**
     * Serves both as the hover image's width and as the distance each slide animation moves it, so
     * one slide covers exactly one button.
     */
    int hoverOffset;

    ImageView hoverView;

    private Context context;

    public BackDialog(Context paramContext) {
        super(paramContext, R.style.dialog);
        context = paramContext;
    }

    /**
     * Must be called before the dialog is first shown, because onCreate attaches the exit click
     * handler only if this listener is non-null at that time.
     */
    public final void setExitListener(
            DialogInterface.OnClickListener dialogonclicklistener) {
        exitListener = dialogonclicklistener;
    }

    public final void setCancelListener(
            DialogInterface.OnClickListener dialogonclicklistener) {
        cancelListener = dialogonclicklistener;
    }

    /**
     * cancelButton is assigned in onCreate, so dismiss relies on the dialog having been created.
     * Requesting focus on cancel before closing means cancel is focused the next time the dialog
     * appears.
     */
    public final void dismiss() {
        cancelButton.requestFocus();

        super.dismiss();
    }

    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.back_dialog);
        cancelButton = ((LinearLayout) findViewById(R.id.back_linear_canael));
        LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.back_linear_exit);
        LinearLayout localSumLayout = (LinearLayout) findViewById(R.id.back_sum_linear);
        RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) localSumLayout
                .getLayoutParams();
        // Example at 1280x720: the panel becomes (int)(650 * 1280/1920) = 433 wide and (int)(313 *
        // 720/1080) = 208 high.
        localLayoutParams1.width = ((int) (650.0F * (AliliveApplication.screenWidth / 1920.0F)));
        localLayoutParams1.height = ((int) (313.0F * (AliliveApplication.screenHeight / 1080.0F)));
        localSumLayout.setLayoutParams(localLayoutParams1);

        ImageView localImageView1 = (ImageView) findViewById(R.id.load_cancel_image);
        ImageView localImageView2 = (ImageView) findViewById(R.id.load_exit_image);
        LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams) localImageView1
                .getLayoutParams();
        localLayoutParams2.width = ((int) (116.0F * (AliliveApplication.screenWidth / 1920.0F)));
        localLayoutParams2.height = ((int) (127.0F * (AliliveApplication.screenHeight / 1080.0F)));
        localLayoutParams2.topMargin = ((int) (50.0F * (AliliveApplication.screenHeight / 1080.0F)));
        localLayoutParams2.bottomMargin = ((int) (20.0F * (AliliveApplication.screenHeight / 1080.0F)));

        // One params object is shared by both images, so they always have the same size and
        // margins.
        localImageView1.setLayoutParams(localLayoutParams2);
        localImageView2.setLayoutParams(localLayoutParams2);
        hoverView = ((ImageView) findViewById(R.id.back_hover));
        // Example at 1280x720: (int)(312 * 1280/1920) = 208 px.
        hoverOffset = ((int) (312.0F * (AliliveApplication.screenWidth / 1920.0F)));
        RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams) hoverView
                .getLayoutParams();
        localLayoutParams3.width = hoverOffset;
        localLayoutParams3.height = ((int) (313.0F * (AliliveApplication.screenHeight / 1080.0F)));
        localLayoutParams3.topMargin = ((int) (17.0F * (AliliveApplication.screenHeight / 1080.0F)));
        localLayoutParams3.leftMargin = ((int) (16.0F * (AliliveApplication.screenWidth / 1920.0F)));
        hoverView.setLayoutParams(localLayoutParams3);

        if (exitListener != null) {
            localLinearLayout.setOnClickListener(new ExitClickListener(this));
        }

        if (cancelListener != null) {
            cancelButton.setOnClickListener(new CancelClickListener(this));
        }
        // Focus listeners are attached unconditionally, so the hover slides even when no click
        // listener was set.
        localLinearLayout.setOnFocusChangeListener(new ExitFocusListener(this));
        cancelButton.setOnFocusChangeListener(new CancelFocusListener(this));
        TextView localTextView1 = (TextView) findViewById(R.id.back_cancel_text);
        TextView localTextView2 = (TextView) findViewById(R.id.back_enter_text);
        localTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F * AliliveApplication.scale);
        localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F * AliliveApplication.scale);
    }
}
