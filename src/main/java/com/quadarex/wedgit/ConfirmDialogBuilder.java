/*
 * Fluent builder: the setters store a message and two optional DialogInterface listeners and
 * return this. create inflates a styled Dialog and wires each button to a ButtonListener. create
 * reads the fields once, so the setters must come first, and later changes never reach a dialog
 * already built. Each call to create makes a new Dialog, which the caller must show.
 */
package com.quadarex.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import kantv.radio.R;

/**
 * Builds a confirm dialog with a message, a confirm button and a cancel button.
 */
public final class ConfirmDialogBuilder {

    private Context context;

    private String message;

    private DialogInterface.OnClickListener confirmListener;

    private DialogInterface.OnClickListener dismissListener;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    public final ConfirmDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public final ConfirmDialogBuilder setOnConfirmListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public final ConfirmDialogBuilder setOnDismissListener(DialogInterface.OnClickListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * A button without a listener only dismisses the dialog.
     */
    public final Dialog create() {
        Dialog dialog = new Dialog(context, R.style.dialog);
        // The content view must be set before the findViewById calls below, which look inside it.
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.confirm_message)).setText(message);
        // BUTTON_POSITIVE and BUTTON_NEGATIVE let one shared listener tell the two buttons apart
        // through its which argument.
        dialog.findViewById(R.id.confirm_ok).setOnClickListener(
                new ButtonListener(dialog, confirmListener, DialogInterface.BUTTON_POSITIVE));
        dialog.findViewById(R.id.confirm_cancel).setOnClickListener(
                new ButtonListener(dialog, dismissListener, DialogInterface.BUTTON_NEGATIVE));
        return dialog;
    }

    /**
     * Hands a button click to its dialog listener, or dismisses when there is none.
     */
    static final class ButtonListener implements View.OnClickListener {

        final Dialog dialog;

        final DialogInterface.OnClickListener listener;

        final int which;

        ButtonListener(Dialog dialog, DialogInterface.OnClickListener listener, int which) {
            this.dialog = dialog;
            this.listener = listener;
            this.which = which;
        }

        public final void onClick(View view) {
            // No listener set means the button only closes the dialog.
            if (listener == null) {
                dialog.dismiss();
            } else {
                // No dismiss follows the listener, so a listener that wants the dialog closed must
                // dismiss it itself.
                listener.onClick(dialog, which);
            }
        }
    }
}
