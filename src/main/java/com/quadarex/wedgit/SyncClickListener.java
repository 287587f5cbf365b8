/*
 * Starts a sync when the sync panel is clicked, but only while the second prompt is visible. It
 * shows the in-progress text, hides that prompt so further clicks do nothing, and sends message 9
 * to the dialog's handler; showRestartPrompt makes the prompt visible again.
 */
package com.quadarex.wedgit;

import android.view.View;

import kantv.radio.R;

final class SyncClickListener implements android.view.View.OnClickListener {
   
    final UserDialog dialog;

    SyncClickListener(UserDialog info) {
        dialog = info;
    }

    public final void onClick(View view) {
    	
        String promptInfo = "";
        if( dialog.synPrompt2.getVisibility() == View.VISIBLE) { 
        	promptInfo = dialog.getContext().getString( R.string.syning );
        	dialog.synPrompt1.setText( promptInfo ); 
        	dialog.synPrompt2.setVisibility(View.INVISIBLE);	 
            dialog.handler.sendEmptyMessage(9);
        }  
    }
}
