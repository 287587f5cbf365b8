/*
 * Click listener with an empty onClick, so a click on the view it is set on does nothing.
 */
package com.quadarex.wedgit;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {
	
    final UserDialog dialog;

    EmptyClickListener(UserDialog info) {
        dialog = info;
    }

    public final void onClick(View view) {
		
    }
}
