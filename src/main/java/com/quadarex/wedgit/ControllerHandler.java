/*
 * Dispatches messages by their what code and acts on the shared MediaControllerTV. Depending on
 * the code, it refreshes panels and wheels, replays wheel animations, swaps a subscribe icon,
 * turns the typed number into a channel request, or opens a stored package installer. Codes 4 and
 * 16 do not finish their work here: they build a new message and send it to controller.handler, so
 * this handler turns UI events into requests for that handler. Codes that are not listed, and
 * sub-codes that do not match, fall through with no effect.
 */
package com.quadarex.wedgit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.File;

import kantv.radio.R;

final class ControllerHandler extends Handler {
    final MediaControllerTV controller;

    ControllerHandler(MediaControllerTV mediacontrollertv) {
        super();
        controller = mediacontrollertv;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        // The display is reset only when the progress bar was showing and arg1 is 1.
        case 13:
            MediaControllerTV.refreshPanels(controller);
            if (controller.programProgress.getVisibility() == View.VISIBLE) {
                controller.programProgress.setVisibility(View.GONE);
                if (message.arg1 == 1)
                    MediaControllerTV.resetFocusState();
            }
            break;

        // Refreshes the panels without touching the progress bar.
        case 14:
            MediaControllerTV.refreshPanels(controller);
            break;

        default:
            break;

        // Forwards the choice made on screen. The groupIndex and channelIndex that
        // ItemClickListener sets before sending code 4 go to controller.handler under the keys
        // menuIndex and secondMenuIndex, after the source index is hidden.
        case 4:
            Message message1 = controller.handler.obtainMessage();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("menuIndex", controller.groupIndex);
            bundle2.putInt("secondMenuIndex", controller.channelIndex);
            message1.setData(bundle2);
            message1.what = 4;
            controller.hideSourceIndex();
            controller.handler.sendMessage(message1);
            break;

        case 24:
            // arg1 picks the wheel, and obj must be an Animation. The wheel starts that animation
            // and then reloads its items; sub-codes 4 and 5 both act on the program wheel.
            switch (message.arg1) {
            case 1:
                controller.channelWheel.startAnimation((Animation) message.obj);
                controller.channelWheel.refreshItems();
                break;

            case 4:
                controller.menuProgramWheel.startAnimation((Animation) message.obj);
                controller.menuProgramWheel.refreshItems();
                break;

            case 5:
                controller.menuProgramWheel.startAnimation((Animation) message.obj);
                controller.menuProgramWheel.refreshItems();
                break;

            case 3:
                controller.menuChannelWheel.startAnimation((Animation) message.obj);
                controller.menuChannelWheel.refreshItems();
                break;
            }
            break;

        case 16:
            // This follows the same commit steps as center or enter in DigitKeyListener. Example:
            // text 12 sends code 5 with number 12, while 1234 or any text with a non-digit sends
            // code 19. Either way the typed text and the number bar are then cleared, but an empty
            // field leaves everything as it is.
            if (controller.selectedNumber.getText().toString().length() != 0) {
                Message message2 = controller.handler.obtainMessage();
                String s = controller.selectedNumber.getText().toString();
                if (TextUtils.isDigitsOnly(s) && s.length() < 4) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("number", Integer.valueOf(s).intValue());
                    message2.setData(bundle3);
                    message2.what = 5;
                    controller.handler.sendMessage(message2);
                } else {
                    message2.what = 19;
                    controller.handler.sendMessage(message2);
                }
                MediaControllerTV.clearSelectedNumber(controller);
                controller.selectedNumber.setText("");
                controller.numberBar.setVisibility(View.GONE);
            }
            break;

        case 10:
            if (controller.delegate != null) {
                ControllerDelegate holder = controller.delegate;
            }
            break;

        case 20:
            controller.showMenu();
            break;

        case 25:
            controller.menuProgramWheel.refreshItems();
            break;

        case 26:
            ImageView imageview = (ImageView) message.obj;
            // arg1 1 sets the plain subscribe icon and 2 sets the hover icon. Any other value
            // leaves obj, which must be an ImageView, unchanged.
            if (message.arg1 == 1)
                imageview.setImageResource(R.drawable.subscribe_icon);
            else
            if (message.arg1 == 2)
                imageview.setImageResource(R.drawable.subscribe_icon_hover);
            break;

        case 28:
            // opens the installer for a package already stored in the app's files directory
            File file1;
            switch (message.arg1) {
            case 2:
                file1 = new File((new StringBuilder(String.valueOf(controller.context.getFilesDir().toString()))).append("/qipotv").toString(), "\u4EB2\u4EB2\u5B9D\u8D1D.apk");
                // The installer opens only if the package file is present; when the file is
                // missing, nothing happens and nothing is reported.
                if (file1.exists()) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(Uri.parse((new StringBuilder("file://")).append(file1.toString()).toString()), "application/vnd.android.package-archive");
                    controller.context.startActivity(intent1);
                }
                break;

            case 3:
                file1 = new File((new StringBuilder(String.valueOf(controller.context.getFilesDir().toString()))).append("/qipotv").toString(), "\u5947\u73C0\u5E02\u573A.apk");
                if (file1.exists()) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setDataAndType(Uri.parse((new StringBuilder("file://")).append(file1.toString()).toString()), "application/vnd.android.package-archive");
                    controller.context.startActivity(intent2);
                }
                break;
            }
            break;
        }
    }
}
