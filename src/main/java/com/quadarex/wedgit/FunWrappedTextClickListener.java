/*
 * Lets clicks share the key path: onClick builds a synthetic center key down and hands it to the
 * adapter's key listener, so a click does whatever center does there.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Option texts of a menu list with fewer than 7 options. The click reaches the adapter's key
 * listener as a center key down on the clicked view.
 */
final class FunWrappedTextClickListener implements android.view.View.OnClickListener {

    FunWrappedTextClickListener(FunWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Only a down event is sent, never an up.
        adapter.keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    final FunWheelAdapter adapter;
}
