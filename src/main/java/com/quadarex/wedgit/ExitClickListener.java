/*
 * Forwards a click on the dialog's exit button to the caller's exit listener as BUTTON_POSITIVE.
 */
package com.quadarex.wedgit;

import android.content.DialogInterface;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final BackDialog dialog;

    ExitClickListener(BackDialog backdialog) {
        dialog = backdialog;
    }

    /**
     * The dialog attaches this handler only when exitListener is non-null during onCreate.
     */
    public final void onClick(View paramView) {
        dialog.exitListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
