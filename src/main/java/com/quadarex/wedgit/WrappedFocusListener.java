/*
 * Colours a channel name yellow while it has the focus and white when it loses it, so the remote's
 * position shows. The view it is attached to must be a TextView, or the cast throws.
 */
package com.quadarex.wedgit;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Channel names of a channel wheel with fewer than 7 channels. The text turns yellow while focused
 * and white otherwise.
 */
final class WrappedFocusListener implements android.view.View.OnFocusChangeListener {

    WrappedFocusListener(ChannelWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        ((TextView) view).setTextColor(flag ? Color.YELLOW : Color.WHITE);
    }

    final ChannelWheelAdapter adapter;
}
