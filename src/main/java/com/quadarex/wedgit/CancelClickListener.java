/*
 * Forwards a click on the dialog's cancel button to the caller's cancel listener as
 * BUTTON_NEGATIVE.
 */
package com.quadarex.wedgit;

import android.content.DialogInterface;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final BackDialog dialog;

    CancelClickListener(BackDialog backdialog) {
        dialog = backdialog;
    }

    /**
     * The dialog attaches this handler only when cancelListener was set, so it is non-null when
     * the handler was attached.
     */
    public final void onClick(View paramView) {
        dialog.cancelButton.requestFocus();
        // Focus returns to cancel first.
        dialog.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
