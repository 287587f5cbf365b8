/*
 * Runnable that holds the controller and whose run does nothing.
 */
package com.quadarex.wedgit;

final class NoOpRunnable implements Runnable {

    NoOpRunnable(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void run() {
    }

    final MediaControllerTV controller;
}
