/*
 * Focus listener that only recolours the view it is set on; that view must be a TextView or the
 * cast fails.
 */
package com.quadarex.wedgit;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The no-channel text of an empty channel wheel. The text turns yellow while focused and white
 * otherwise.
 */
final class NoChannelFocusListener implements android.view.View.OnFocusChangeListener {

    NoChannelFocusListener(ChannelWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        ((TextView) view).setTextColor(flag ? Color.YELLOW : Color.WHITE);
    }

    /**
     * The owning adapter, held for the listener's whole lifetime.
     */
    final ChannelWheelAdapter adapter;
}
