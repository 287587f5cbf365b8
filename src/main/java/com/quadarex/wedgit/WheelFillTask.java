/*
 * Runnable that fills a WheelLinearLayout with its adapter's first views, at most visibleCount +
 * 1, and records the last filled position in lastIndex. Unlike PageWheelFillTask, it also sets
 * each row's focus rule.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.ViewGroup;

final class WheelFillTask implements Runnable {

	final WheelLinearLayout wheelLayout;

	WheelFillTask(WheelLinearLayout wheellayout) {
		wheelLayout = wheellayout;
	}

	public final void run() {
		int i = wheelLayout.adapter.getCount();
		if (i > WheelLinearLayout.visibleCount + 1) {
			for (int j = 0; j < WheelLinearLayout.visibleCount + 1; j++) {
				View view = wheelLayout.adapter.getView(j, null, null);
				((ViewGroup)view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				wheelLayout.addView(view, j);
				wheelLayout.lastIndex = WheelLinearLayout.visibleCount;
			}
		} else {
			for (int k = 0; k < i; k++) {
				View view1 = wheelLayout.adapter.getView(k, null, null);
				((ViewGroup)view1).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				wheelLayout.addView(view1, k);
				wheelLayout.lastIndex = i - 1;
			}
		}
	}
}
