/*
 * When the about panel gains focus, slides the hover image over 300 ms from its recorded offset to
 * a scaled target and records that target.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.quadarex.util.AliliveApplication;

final class SlideOutFocusListener implements android.view.View.OnFocusChangeListener {
	
    final UserDialog dialog;

    SlideOutFocusListener(UserDialog info) {
        dialog = info;
    }
    
    public final void onFocusChange(View view, boolean flag) {   	
        if(flag){         	   
     
        	// 1048 design pixels equals 1920 - 472 - 2 * 200, the design width less the panel
        	// width and the two side margins set in UserDialog. On a 1280-wide screen it becomes
        	// 698.
        	int targetX=(int) ((AliliveApplication.screenWidth/1920.0f)* 1048);
        	TranslateAnimation trans1 = new TranslateAnimation(dialog.hoverOffset, targetX, 0, 0); 
        	trans1.setFillAfter(true);
        	trans1.setDuration(300);
   
        	dialog.hoverImage.startAnimation(trans1);
        	dialog.hoverOffset=targetX;
        }
    }
}
