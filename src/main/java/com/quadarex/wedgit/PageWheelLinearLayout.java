/*
 * Vertical LinearLayout whose children are built from a BaseAdapter by PageWheelFillTask. The task
 * is run directly on the calling thread, not posted. setAdapter must come before refreshViews,
 * which relies on adapter being set, and a PageWheelObserver passes the adapter's changes back
 * here.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical list of the apps pages. Children are indexed by adapter position.
 */
public final class PageWheelLinearLayout extends LinearLayout {

    /**
     * Pages shown. The fill task adds at most one more.
     */
    static int visibleCount = 5;

    BaseAdapter adapter;

    /**
     * Not set anywhere in this class.
     */
    int lastIndex;

    public PageWheelLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PageWheelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setAdapter(BaseAdapter baseAdapter) {
        adapter = baseAdapter;
        // Each setAdapter call registers one more observer on the adapter it is given.
        adapter.registerDataSetObserver(new PageWheelObserver(this));
        // The first fill runs at once, inside setAdapter.
        new PageWheelFillTask(this).run();
    }

    /**
     * Empties the layout and fills it again from the adapter.
     */
    public final void refreshViews() {
        // Children are removed first, so the fill starts from an empty layout and child indices
        // keep matching adapter positions.
        removeAllViews();
        new PageWheelFillTask(this).run();
    }
}
