/*
 * Long-click listener that looks up the row's channel and hands it to the controller's handler as
 * message 65.
 */
package com.quadarex.wedgit;

import android.view.View;

import com.quadarex.model.Channel;

/**
 * A long click on a channel row sends 65 with that channel, which turns its favourite on or off.
 */
final class ItemLongClickListener implements android.view.View.OnLongClickListener {

    ItemLongClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The row's tag must be its Integer index into controller.channels, or the cast or the
        // lookup fails.
        Channel channel = controller.channels.get(((Integer) view.getTag()).intValue());
        controller.handler.sendMessage(controller.handler.obtainMessage(65, channel));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    final MediaControllerTV controller;
}
