/*
 * Lets clicks share the key path: onClick builds a synthetic center key down and hands it to the
 * adapter's key listener, so a click does whatever center does there.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Channel names of a channel wheel with 7 channels or more. The click reaches the adapter's key
 * listener as a center key down on the clicked view.
 */
final class ChannelNameClickListener implements android.view.View.OnClickListener {

    ChannelNameClickListener(ChannelWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Only a down event is sent, never an up.
        adapter.keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    final ChannelWheelAdapter adapter;
}
