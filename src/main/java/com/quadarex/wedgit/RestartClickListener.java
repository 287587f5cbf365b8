/*
 * Confirm button listener that restarts the app from the UserDialog's restart prompt.
 */
package com.quadarex.wedgit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class RestartClickListener implements android.content.DialogInterface.OnClickListener {
 
    final UserDialog dialog;

    RestartClickListener(UserDialog info) {
        dialog = info;
    }

    /**
     * The steps run in order: close the pressed dialog (the parameter hides the field), call
     * exitPlayer on the player activity, finish the dialog's Activity, then broadcast the restart
     * action from it.
     */
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        
        Context cxt=this.dialog.context;
        this.dialog.activity.exitPlayer();
        ((Activity)cxt).finish(); 
        cxt.sendBroadcast(new Intent("kantv.radio.restart"));
    }
}
