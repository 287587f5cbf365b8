/*
 * Finishes the step from the type wheel to the channel wheel once the type rows' collapse
 * animation has ended. It records the chosen group on the controller, finds that group's channels
 * through groupKeys and channelGroups, and copies the selected type row's text into menuText. It
 * then fills channelWheel with a new adapter and scrolls it to the playing channel's row. Finally
 * it scales the wheel in and refreshes it so that row takes the focus.
 */
package com.quadarex.wedgit;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quadarex.util.AliliveApplication;
import com.quadarex.util.ScaleInAnimation;

import kantv.radio.R;

/**
 * Runs when the type rows have collapsed into the chosen one: opens that group's channels on the
 * channel wheel, with the playing channel's row selected.
 */
final class SelectAnimationListener implements android.view.animation.Animation.AnimationListener {

    SelectAnimationListener(MediaControllerTV mediacontrollertv, int i) {
        controller = mediacontrollertv;
        position = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Must be set before the lookup below, because channels comes from the key at this
        // position.
        controller.currentGroupIndex = position;
        controller.channels = controller.channelGroups.get(controller.groupKeys.get(position));
        // The title shows the group's name while its channels are open, so dispatchKeyEvent no
        // longer sends keys back to the type wheel.
        View typeRow = controller.typeWheel.getChildAt(controller.typeWheel.getSelectedPosition());
        controller.menuText.setText(((TextView) typeRow.findViewById(R.id.type_item_text)).getText());

        // The row width is 480 on the 1920-wide design, scaled to the screen, which gives 960 on a
        // 3840-wide screen.
        ChannelWheelAdapter adapter = new ChannelWheelAdapter(controller.context, controller.channels,
                (int) (AliliveApplication.screenWidth / 1920.0f * 480.0f), controller.itemHeight,
                controller.channelKeyListener, controller.longClickListener);
        controller.channelWheel.setAdapter(adapter);
        // Looks for the playing channel by id. If it is missing, or nothing is playing, no scroll
        // happens and the wheel stays on its first row. If it is found at index 3, three
        // single-row scrolls bring it to the selection.
        for (int i = 0; i < controller.channels.size(); i++) {
            if (controller.currentChannel != null && controller.channels.get(i).id.equals(controller.currentChannel.id)) {
                for (int j = 0; j < i; j++) {
                    controller.channelWheel.scrollItem(controller.itemHeight);
                }
                break;
            }
        }
        controller.channelWheel.setVisibility(View.VISIBLE);
        ScaleInAnimation scaleIn = new ScaleInAnimation();
        scaleIn.setDuration(200);
        controller.channelWheel.startAnimation(scaleIn);
        controller.typeImage.setVisibility(View.VISIBLE);
        controller.arrow1.setVisibility(View.VISIBLE);
        // Placed last so that the focus request in refresh sees a shown wheel.
        controller.channelWheel.refresh();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    private final int position;
    final MediaControllerTV controller;
}
