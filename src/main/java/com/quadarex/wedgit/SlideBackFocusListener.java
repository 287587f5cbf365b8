/*
 * When the sync panel gains focus, slides the hover image over 300 ms from its recorded offset
 * back to 0 and keeps it there.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SlideBackFocusListener implements android.view.View.OnFocusChangeListener {
	
    final UserDialog dialog;

    SlideBackFocusListener(UserDialog info){
        dialog = info;
    }

    public final void onFocusChange(View view, boolean flag){
        if(flag){
        	TranslateAnimation trans = new TranslateAnimation(dialog.hoverOffset, 0, 0, 0);
        	trans.setFillAfter(true);
        	trans.setDuration(300);
        	dialog.hoverImage.startAnimation(trans);
        	// Resetting the offset lets the next slide-out start from the panel's rest position.
        	dialog.hoverOffset=0; 
        }
    }
}
