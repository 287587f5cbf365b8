/*
 * Handles a click on a channel row, where the view's tag indexes controller.channels. Every click
 * copies currentGroupIndex into groupIndex. Only a channel whose id differs from currentChannel's
 * stores its name and index and sends code 4 to uiHandler; clicking the channel already playing
 * sends nothing.
 */
package com.quadarex.wedgit;

import android.view.View;

import com.quadarex.model.Channel;

final class ItemClickListener implements android.view.View.OnClickListener {

    ItemClickListener(MediaControllerTV mediacontrollertv) {
        controller = mediacontrollertv;
    }

    @Override
    public final void onClick(View view) {
        int i = ((Integer)view.getTag()).intValue();
        controller.groupIndex = controller.currentGroupIndex;
        if (!controller.channels.get(i).id.equals(controller.currentChannel.id)) {
            controller.currentName = controller.channels.get(((Integer)view.getTag()).intValue()).name;
            controller.channelIndex = i;
            controller.uiHandler.sendEmptyMessage(4);
        }
    }

    final MediaControllerTV controller;
}
