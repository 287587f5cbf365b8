/*
 * Vertical list that scrolls a whole row at a time around a selected index and loads adapter rows
 * lazily. setAdapter and refreshViews fill the first rows through WheelFillTask and reset the
 * selection. scrollItem then moves the selection between firstItem and lastItem, adds rows as
 * needed, and scrolls so the selection sits in the middle slot. The scroll offset always comes
 * from selected and the height of the first child, so every row must share that height.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical wheel of adapter rows. Child i is adapter position i. The selected row is kept on the
 * 4th of the visibleCount slots, where the focus image sits, by scrolling the whole layout.
 */
public class WheelLinearLayout extends LinearLayout {

    /** Rows shown at once. **/
    static int visibleCount = 7;
    TypeWheelAdapter adapter;
    /** Index of the last child added. **/
    int lastIndex;
    /**
     * Is the adapter position of the selected row, which is also its child index.
     */
    private int selected;

    public WheelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(TypeWheelAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new WheelObserver(this));
        refreshViews();
    }

    /** Empties the wheel and fills it again from the first selection. */
    public void refreshViews() {
        removeAllViews();
        // The fill task runs synchronously here, before reset reads the child count to find the
        // row height.
        new WheelFillTask(this).run();
        reset();
    }

    public int getSelectedPosition() {
        return selected;
    }

    public int getSelectedIndex() {
        return selected;
    }

    /**
     * Moves the selection one row in dy's direction and scrolls one row. At either end of the
     * items the selection stays. Rows past lastIndex are added from the adapter as they come near.
     */
    public void scrollItem(int dy) {
        // Only the sign of dy matters, so any positive value steps down one row and zero does
        // nothing.
        int next = selected + (dy > 0 ? 1 : -1);
        if (adapter == null || dy == 0 || next < firstItem() || next > lastItem()) {
            return;
        }
        selected = next;
        // Keeps rows loaded up to three past the selection (visibleCount / 2 is 3), capped at the
        // adapter's last position. For example, selected 5 with 20 items loads through 8.
        while (lastIndex < Math.min(adapter.getCount() - 1, selected + visibleCount / 2)) {
            View view = adapter.getView(lastIndex + 1, null, null);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // The pre-increment keeps lastIndex equal to the index of the child just added.
            addView(view, ++lastIndex);
        }
        scrollToSelected();
    }

    /** Same as scrollItem, and the new selected row takes the focus. */
    public void scrollItems(int dy) {
        scrollItem(dy);
        View view = getChildAt(selected);
        if (view != null) {
            view.requestFocus();
        }
    }

    /** Lays the rows out again (ending any row animation) and focuses the selected row if shown. */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        scrollToSelected();
        View view = getChildAt(selected);
        if (view != null && isShown()) {
            view.requestFocus();
        }
    }

    /** Binds every child again to its adapter position. */
    public void refreshItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View old = getChildAt(i);
            View view = adapter.getView(i, old, null);
            // A view the adapter reused is rebound in place, and only a new view replaces the
            // child at the same index.
            if (view != old) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                removeViewAt(i);
                addView(view, i);
            }
        }
    }

    /** Back to the first selection. */
    public void reset() {
        // With a wrapped adapter, the first selection is startIndex rather than 0.
        selected = firstItem();
        scrollToSelected();
    }

    // Wrapped adapters keep their items between startIndex and endIndex of the 7 slots.
    private int firstItem() {
        // The null check lets reset run before any adapter is set.
        return adapter != null && adapter.wrapped ? adapter.startIndex : 0;
    }

    private int lastItem() {
        return adapter.wrapped ? Math.max(adapter.endIndex, adapter.startIndex) : adapter.getCount() - 1;
    }

    private void scrollToSelected() {
        int rowHeight = getChildCount() == 0 ? 0 : getChildAt(0).getLayoutParams().height;
        // Puts the selected row in slot 3. With rows of 60, selected 0 scrolls to -180, leaving
        // three empty slots above it, and selected 5 scrolls to 120. With no children the offset
        // is 0.
        scrollTo(0, (selected - visibleCount / 2) * rowHeight);
    }
}
