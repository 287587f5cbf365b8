/*
 * Dialog with a fixed help layout; onCreate scales its text by AliliveApplication.scale, so at
 * scale 1.5 the text is 24 * 1.5 = 36 dip.
 */
package com.quadarex.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.quadarex.util.AliliveApplication;

import kantv.radio.R;

/**
 * Shows what each key of the remote does.
 */
public final class MenuDialog extends Dialog {

    public MenuDialog(Context context) {
        super(context, R.style.dialog);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById on the next line can find the text.
        setContentView(R.layout.dialog_menu_help);
        ((TextView) findViewById(R.id.menu_help_text)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 * AliliveApplication.scale);
    }
}
