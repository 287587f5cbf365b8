/*
 * Builds the second level of the controller's menu once the first level's collapse animation has
 * ended. The entry index given at construction chooses the adapter and the starting row. The
 * adapter is installed on menuChannelWheel, and the wheel is scrolled one row for each step up to
 * the selected row. The wheel is then scaled in, and the type image and arrow are shown. All the
 * state it reads and writes lives on the MediaControllerTV it was given.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;

import com.quadarex.util.ScaleInAnimation;

import kantv.radio.R;

/**
 * Runs when the first menu level has collapsed into entry index: opens that entry's list on the
 * second level with its current choice selected. 0 lists the playing channel's sources, 1 the
 * favourite switch, 2 the user-centre options.
 */
final class ScrollAnimationListener implements android.view.animation.Animation.AnimationListener {

    ScrollAnimationListener(MediaControllerTV mediacontrollertv, int i) {
        controller = mediacontrollertv;
        index = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        FunWheelAdapter adapter;
        int selected;
        if (index == 0) {
            // Gives one row per source of the playing channel, numbered from 1, so a sourceCount
            // of 2 gives the source label followed by 1, then by 2.
            String[] sources = new String[controller.currentChannel.sourceCount];
            for (int i = 0; i < sources.length; i++) {
                sources[i] = controller.context.getString(R.string.source) + (i + 1);
            }
            selected = controller.sourceIndex;
            adapter = new FunWheelAdapter(controller.context, sources, controller.menuWidth, controller.smallItemHeight, selected, true, controller.menuTypeKeyListener);
            // Only the source adapter is kept on the controller as selection. The other two
            // branches leave that field unchanged.
            controller.selection = adapter;
        } else if (index == 1) {
            selected = controller.switchFlag ? 0 : 1;
            adapter = new FunWheelAdapter(controller.context, controller.context.getResources().getStringArray(R.array.switch_fun),
                    controller.menuWidth, controller.smallItemHeight, selected, true, controller.menuChannelKeyListener);
        } else {
            selected = 0;
            adapter = new FunWheelAdapter(controller.context, controller.context.getResources().getStringArray(R.array.menu_user_center),
                    controller.menuWidth, controller.smallItemHeight, selected, false, controller.programKeyListener);
        }
        controller.menuChannelWheel.setAdapter(adapter);
        // scrollItem moves one row per call, so selected 1 needs one call, while 0 leaves the
        // wheel on its first selection.
        for (int i = 0; i < selected; i++) {
            controller.menuChannelWheel.scrollItem(controller.smallItemHeight);
        }
        controller.menuChannelWheel.setVisibility(View.VISIBLE);
        ScaleInAnimation scaleIn = new ScaleInAnimation();
        scaleIn.setDuration(200);
        controller.menuChannelWheel.startAnimation(scaleIn);
        controller.menuTypeImage.setVisibility(View.VISIBLE);
        controller.menuArrow1.setVisibility(View.VISIBLE);
        // Runs only after the wheel is visible, because refresh focuses the selected row only when
        // the wheel is shown. It also ends any row animations and scrolls again.
        controller.menuChannelWheel.refresh();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    private final int index;
    final MediaControllerTV controller;
}
