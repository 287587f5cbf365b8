/*
 * Focus listener that only recolours the view it is set on; that view must be a TextView or the
 * cast fails.
 */
package com.quadarex.wedgit;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Option texts of a menu list with fewer than 7 options. The text turns yellow while focused and
 * white otherwise.
 */
final class FunWrappedFocusListener implements android.view.View.OnFocusChangeListener {

    FunWrappedFocusListener(FunWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        ((TextView) view).setTextColor(flag ? Color.YELLOW : Color.WHITE);
    }

    /**
     * The owning adapter, held for the listener's whole lifetime.
     */
    final FunWheelAdapter adapter;
}
