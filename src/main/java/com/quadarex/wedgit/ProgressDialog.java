/*
 * Shows a download's progress in a dialog whose views exist only once onCreate has run. The
 * setters store the message and the progress in fields, and they also push the values to the views
 * when those views exist, so calls made before or after the first show both take effect. onCreate
 * copies the stored values into the views. It wires the cancel button through
 * ConfirmDialogBuilder.ButtonListener, using whatever listener is set at that moment and reporting
 * it as the negative button.
 */
package com.quadarex.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import kantv.radio.R;

/**
 * Download progress: a message, a 0-100 bar and a cancel button.
 */
public final class ProgressDialog extends Dialog {

    /**
     * Holds the last value given to setMessage, which onCreate copies into messageView because
     * that view is null until then.
     */
    private String message;

    private int progress;

    private TextView messageView;

    private ProgressBar progressBar;

    private DialogInterface.OnClickListener cancelListener;

    public ProgressDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Must be set before the dialog is first shown, because onCreate wires the button.
     */
    public final void setCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Kept until onCreate when the dialog has not been shown yet.
     */
    public final void setMessage(String text) {
        message = text;
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    /**
     * The bar's maximum is set to 100 in onCreate, so a value of 50 fills half of it. Before
     * onCreate, only the field changes.
     */
    public final void setProgress(int value) {
        progress = value;
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        messageView = (TextView) findViewById(R.id.progress_message);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        messageView.setText(message);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        // The listener is read here once, so a later setCancelListener does not reach the button.
        findViewById(R.id.progress_cancel).setOnClickListener(
                new ConfirmDialogBuilder.ButtonListener(this, cancelListener, DialogInterface.BUTTON_NEGATIVE));
    }
}
