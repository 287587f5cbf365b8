package com.quadarex.wedgit;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final BackDialog dialog;

    CancelClickListener(BackDialog backdialog) {
        dialog = backdialog;
    }

    public final void onClick(View paramView) {
        dialog.cancelButton.requestFocus();
        // Focus returns to cancel first. -2 is DialogInterface.BUTTON_NEGATIVE.
        dialog.cancelListener.onClick(dialog, -2);
    }
}
