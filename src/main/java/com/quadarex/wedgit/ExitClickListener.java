package com.quadarex.wedgit;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final BackDialog dialog;

    ExitClickListener(BackDialog backdialog) {
        dialog = backdialog;
    }

    public final void onClick(View paramView) {
        // -1 is DialogInterface.BUTTON_POSITIVE, passed to the exit listener.
        dialog.exitListener.onClick(dialog, -1);
    }
}
