/*
 * Focus listener that recolours its view, which must be a TextView; any TypeWheelAdapter,
 * MenuAdapter included, can own it.
 */
package com.quadarex.wedgit;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Option texts of a FunWheelAdapter with 7 options or more, and of MenuAdapter. The text turns
 * yellow while focused and white otherwise.
 */
final class FunFocusListener implements android.view.View.OnFocusChangeListener {

    FunFocusListener(TypeWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        ((TextView) view).setTextColor(flag ? Color.YELLOW : Color.WHITE);
    }

    final TypeWheelAdapter adapter;
}
