/*
 * Adapter observer for a PageWheelLinearLayout: a data change makes the layout rebuild its views
 * through refreshViews, and invalidation only requests a redraw.
 */
package com.quadarex.wedgit;

import android.database.DataSetObserver;

final class PageWheelObserver extends DataSetObserver {
	
    final PageWheelLinearLayout wheelLayout;

    PageWheelObserver(PageWheelLinearLayout wheellayout) {
        super();
        wheelLayout = wheellayout;
    }

    public final void onChanged() {
        super.onChanged();
        wheelLayout.refreshViews();
    }

    public final void onInvalidated() {
        super.onInvalidated();
        wheelLayout.invalidate();
    }
}
