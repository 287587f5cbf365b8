/*
 * Adapter observer for a WheelLinearLayout: a data change rebuilds its views through refreshViews,
 * and invalidation only requests a redraw.
 */
package com.quadarex.wedgit;

import android.database.DataSetObserver;

final class WheelObserver extends DataSetObserver {
	
    final WheelLinearLayout wheelLayout;

    WheelObserver(WheelLinearLayout wheellayout) {
        super();
        wheelLayout = wheellayout;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        wheelLayout.refreshViews();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        wheelLayout.invalidate();
    }
}
