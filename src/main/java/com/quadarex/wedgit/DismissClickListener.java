/*
 * Dialog button listener that closes the dialog whose button was pressed.
 */
package com.quadarex.wedgit;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	
    final UserDialog dialog;

    DismissClickListener(UserDialog info) {
        dialog = info;
    }

    /**
     * The parameter hides the UserDialog field, so this closes the pressed dialog.
     */
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
