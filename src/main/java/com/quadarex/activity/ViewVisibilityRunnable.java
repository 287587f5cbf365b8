/*
 * Runnable that sets one view's visibility, so a worker thread can post the change to the UI
 * thread.
 */
package com.quadarex.activity;

import android.view.View;

final class ViewVisibilityRunnable implements Runnable {
    final View view;
    private final int visibility;

    ViewVisibilityRunnable(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        view.setVisibility(visibility);
    }
}
