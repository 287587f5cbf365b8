/*
 * Runnable that fills a PageWheelLinearLayout with its adapter's first views, at most visibleCount
 * + 1 of them, and records the last filled position in lastIndex.
 */
package com.quadarex.wedgit;

import android.view.View;

final class PageWheelFillTask implements Runnable {

	final PageWheelLinearLayout wheelLayout;

	PageWheelFillTask(PageWheelLinearLayout wheellayout) {
		wheelLayout = wheellayout;
	}

	public final void run() {
		int i = wheelLayout.adapter.getCount();
		// If visibleCount were 5, 20 items would give views 0 to 5 with lastIndex 5, while 3 items
		// would give views 0 to 2 with lastIndex 2.
		if (i > PageWheelLinearLayout.visibleCount + 1) {
			for (int j = 0; j < PageWheelLinearLayout.visibleCount + 1; j++) {
				View view = wheelLayout.adapter.getView(j, null, null);
				wheelLayout.addView(view, j);
				wheelLayout.lastIndex  = PageWheelLinearLayout.visibleCount;
			}
		} else {
			for (int k = 0; k < i; k++) {
				View view1 = wheelLayout.adapter.getView(k, null, null);
				wheelLayout.addView(view1, k);
				wheelLayout.lastIndex  = i - 1;
			}
		}
	}
}
