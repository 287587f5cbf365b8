/*
 * Sends a click on a channel row through the channel adapter's key listener as a synthetic
 * center-key down, so touch and the remote's center key reach the same handler.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Channel rows of a channel wheel with fewer than 7 channels. The click reaches the adapter's key
 * listener as a center key down on the clicked view.
 */
final class WrappedItemClickListener implements android.view.View.OnClickListener {

    WrappedItemClickListener(ChannelWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    final ChannelWheelAdapter adapter;
}
