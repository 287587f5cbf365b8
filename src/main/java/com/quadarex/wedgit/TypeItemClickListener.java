/*
 * Turns a click on a type-wheel or menu row into the same path as the remote's center key, so the
 * adapter's key listener handles both alike. The synthetic event carries only an action and a key
 * code.
 */
package com.quadarex.wedgit;

import android.view.KeyEvent;
import android.view.View;

/**
 * Rows of TypeWheelAdapter and MenuAdapter. The click reaches the adapter's key listener as a
 * center key down on the clicked view.
 */
final class TypeItemClickListener implements android.view.View.OnClickListener {

    TypeItemClickListener(TypeWheelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    final TypeWheelAdapter adapter;
}
