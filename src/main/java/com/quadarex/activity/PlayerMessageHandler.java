/*
 * Handles numbered messages for the player activity, reading and writing the activity's shared
 * fields directly. Channel choice flows from a group position and an item position through
 * tvGroupIds and tvPrograms into program, sourceUrls and currentUrl, and then playCurrentUrl
 * starts the stream. Other cases rotate background and ad images, open dialogs, reload settings
 * and log analytics events. Many cases cancel or post delayed follow-ups on activity.uiHandler,
 * such as 33 ten seconds after a play and 16 as a retry, so the order of removals and posts
 * decides which timers survive. Cases 20 and 35 work as a pair: isVisible and numid decide whether
 * the second one runs.
 */
package com.quadarex.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarex.storage.BitmapUtil;
import com.quadarex.model.Channel;
import com.quadarex.task.AdUpdater;
import com.quadarex.task.RadioListDownloader;
import com.quadarex.util.AliliveApplication;
import com.quadarex.wedgit.MediaControllerTV;
import com.quadarex.wedgit.MenuDialog;
import com.quadarex.wedgit.PromptDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import kantv.radio.R;

/**
 * Keeps the activity for its whole life and touches its views in almost every case, so it must run
 * on the thread that owns those views.
 */
final class PlayerMessageHandler extends Handler {
    final VideoPlayerActivity activity;

    PlayerMessageHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the activity is destroyed, every message is dropped, so delayed and self-posting
        // messages (13, 16, 33) stop acting.
        if (!activity.destroyed) {
            // msg.what picks the action. Codes with no case fall to default and are ignored.
            switch (msg.what) {
                // Replays whatever currentUrl already holds and marks source 1 in the controller,
                // without choosing a new channel.
                case 0:
                    activity.playCurrentUrl();
                    activity.playerControl.setSourceIndex(1);
                    return;
                case 1:
                    // The && makes buildChannelGroups run only after loadChannelData returns true.
                    // The ad image fetch and the loading view update happen only when both
                    // succeed.
                    if (activity.loadChannelData() && VideoPlayerActivity.buildChannelGroups(activity)) {
                        new AdUpdater("http://zb.radio-portal.example/zbinterfaceradioimg.php?number=1", activity, activity.uiHandler).start();
                        activity.updateLoadingView();
                    }
                    return;
                // Selects a channel from two menu positions in the bundle and plays its first
                // source. Pending 39 is cancelled even without extras, but the 33 and 34 timers of
                // the old channel are cleared only when extras exist.
                case 4: {
                    activity.uiHandler.removeMessages(39);
                    Bundle extras = msg.getData();
                    if (extras != null) {
                        activity.uiHandler.removeMessages(33);
                        activity.uiHandler.removeMessages(34);
                        activity.channelGroup = extras.getInt("menuIndex");
                        activity.menuItemIndex = extras.getInt("secondMenuIndex");
                        // menuIndex is a position in tvGroupIds, whose value is the key into
                        // tvPrograms, and secondMenuIndex is the position in that group's list.
                        // Both must be valid for the current lists.
                        activity.program = activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup)).get(activity.menuItemIndex);
                        VideoPlayerActivity.resetBuffer(activity);
                        activity.sourceUrls = activity.program.urls;
                        // A channel with no URLs goes to 34, which shows the network dialog only
                        // when offline. Otherwise the first URL plays as source 1 of sourceCount.
                        if (activity.sourceUrls == null || activity.sourceUrls.size() == 0) {
                            activity.uiHandler.sendEmptyMessage(34);
                        } else {
                            activity.currentUrl = activity.sourceUrls.get(0);
                            activity.channelCount = activity.program.sourceCount;
                            activity.currentChannelName = activity.program.name;
                            activity.currentChannel = 1;
                            activity.updateLoadingView();
                        }
                    }
                    return;
                }
                // Selects a channel in one of two ways: by menu id plus channel name when
                // "isalibaba" is true, or else by a single running channel number. It then plays
                // the first source as case 4 does, and also updates the controller and logs an
                // event.
                case 5: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        activity.uiHandler.removeMessages(34);
                        if (data.getBoolean("isalibaba", false)) {
                            activity.menuItemId = data.getInt("menuId");
                            // A menuItemId missing from tvGroupIds leaves channelGroup as it was. A name
                            // missing from the group likewise leaves menuItemIndex unchanged.
                            for (int i = 0; i < activity.tvGroupIds.size(); i++) {
                                if (activity.tvGroupIds.get(i) == activity.menuItemId) {
                                    activity.channelGroup = i;
                                    break;
                                }
                            }
                            // The list is looked up by the menu id itself, not by channelGroup, so
                            // a missing id gives null and the name search is skipped.
                            ArrayList<Channel> channels = activity.tvPrograms.get(activity.menuItemId);
                            if (channels != null) {
                                Iterator<Channel> iterator = channels.iterator();
                                int i = 0;
                                while (iterator.hasNext()) {
                                    // The first channel whose name equals the bundle's "name"
                                    // wins, and i is its position in the list.
                                    if (iterator.next().name.equals(data.getString("name"))) {
                                        activity.menuItemIndex = i;
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            int selectIndex = data.getInt("number");
                            // childrenCount holds each group's exclusive end in one running
                            // channel count. With ends {10, 25, 40}, number 12 passes 10 but not
                            // 25, so it lands in group 1 at position 12 - 10 = 2.
                            if (selectIndex < activity.childrenCount[activity.childrenCount.length - 1]) {
                                int group = 0;
                                while (group < activity.childrenCount.length && selectIndex >= activity.childrenCount[group]) {
                                    group++;
                                }
                                activity.channelGroup = group;
                                if (group == 0) {
                                    activity.menuItemIndex = selectIndex;
                                } else {
                                    activity.menuItemIndex = selectIndex - activity.childrenCount[group - 1];
                                }
                            } else {
                                // A number at or past the last end is clamped to the last item of
                                // the last group. With ends {10, 25, 40}, number 45 gives group 2
                                // and index 40 - 25 - 1 = 14. This reads childrenCount[length -
                                // 2], so it needs at least two groups.
                                activity.channelGroup = activity.childrenCount.length - 1;
                                activity.menuItemIndex = (activity.childrenCount[activity.childrenCount.length - 1] - activity.childrenCount[activity.childrenCount.length - 2]) - 1;
                            }
                        }
                        // The controller gets the same group and index that pick program on the
                        // next line, so its highlight and the playing channel agree.
                        activity.playerControl.setChannelPosition(activity.channelGroup, activity.menuItemIndex);
                        activity.program = activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup)).get(activity.menuItemIndex);
                        activity.playerControl.setCurrentChannel(activity.program);
                        VideoPlayerActivity.resetBuffer(activity);
                        activity.sourceUrls = activity.program.urls;
                        if (activity.sourceUrls == null || activity.sourceUrls.size() == 0) {
                            activity.uiHandler.sendEmptyMessage(34);
                        } else {
                            activity.currentUrl = activity.sourceUrls.get(0);
                            activity.channelCount = activity.program.sourceCount;
                            activity.currentChannelName = activity.program.name;
                            activity.currentChannel = 1;
                            activity.updateLoadingView();
                            // The event is logged only when the channel has a source to play.
                            MobclickAgent.onEvent(activity, "NUMBER_SELECT", activity.currentChannelName);
                        }
                    }
                    return;
                }
                // Starts a PlaybackThread. Cases 20 and 42 remove any pending 7 before posting it
                // 500 ms out, so a burst of switches starts only one thread, after the last
                // switch.
                case 7:
                    new PlaybackThread(activity).start();
                    return;
                // Refreshes the station list. It clears three background image flags and the
                // dialog flag, logs an event, starts the station list download and stores today's
                // date as three ints.
                case 9: {
                    VideoPlayerActivity.clearBackgroundImage1Opaque(activity);
                    VideoPlayerActivity.clearBackgroundImage2Opaque(activity);
                    VideoPlayerActivity.clearBackgroundImage3Opaque(activity);
                    VideoPlayerActivity.clearDialogFlag(activity);
                    MobclickAgent.onEvent(activity, "SYNCHRONISM", "SYNCHRONISM");
                    new RadioListDownloader("http://zb.radio-portal.example/zbinterfacestation.php", activity, activity.uiHandler).start();
                    // Splitting the "yyyy-MM-dd" text on "-" gives three numeric parts.
                    // Integer.valueOf drops leading zeros, so a month of "03" is stored as 3.
                    String[] date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
                    SharedPreferences.Editor editor = activity.sharedPreferences.edit();
                    editor.putInt("year", Integer.valueOf(date[0]));
                    editor.putInt("month", Integer.valueOf(date[1]));
                    editor.putInt("day", Integer.valueOf(date[2]));
                    // commit() writes the preferences at once on this thread and returns whether
                    // it succeeded.
                    editor.commit();
                    return;
                }
                // Switches to source number msg.arg1 of the current channel. With channelCount 3,
                // arg1 2 plays sourceUrls[1], while arg1 4 is still stored in currentChannel but
                // skips the switch.
                case 11:
                    activity.uiHandler.removeMessages(39);
                    activity.currentChannel = msg.arg1;
                    if (activity.currentChannel <= activity.channelCount) {
                        activity.uiHandler.removeMessages(33);
                        activity.uiHandler.removeMessages(34);
                        if (activity.uiHandler.hasMessages(50)) {
                            activity.uiHandler.removeMessages(50);
                        }
                        MediaControllerTV.resetFocusState();
                        activity.playerControl.invalidate();
                        activity.isActive = false;
                        if (activity.currentChannel <= 0) {
                            activity.currentChannel = 1;
                        }
                        // currentChannel is 1-based, as shown by the controller. Values of 0 or less
                        // are forced to 1 above, and values above channelCount skip the whole
                        // switch.
                        activity.currentUrl = activity.sourceUrls.get(activity.currentChannel - 1);
                        activity.playCurrentUrl();
                        // A 33 is posted ten seconds out. When it runs, it clears pending 33 and
                        // 34 and sets isActive to false.
                        activity.uiHandler.sendEmptyMessageDelayed(33, 10000L);
                        activity.playerControl.setSourceIndex(activity.currentChannel);
                    }
                    return;
                // Swaps the two background views. The view that is not current is made visible and
                // becomes current. The old view runs the first animation of a pair and the new
                // view the second. nextInt(2) picks pair 0 or 1, so animationList needs at least
                // two pairs.
                case 13: {
                    Animation[] randomAnimationPair = activity.animationList.get(new Random().nextInt(2));
                    if (activity.currentBgView == activity.bgView1) {
                        activity.bgView2.setVisibility(View.VISIBLE);
                        activity.currentBgView = activity.bgView2;
                        activity.bgView1.startAnimation(randomAnimationPair[0]);
                        activity.bgView2.startAnimation(randomAnimationPair[1]);
                    } else {
                        activity.bgView1.setVisibility(View.VISIBLE);
                        activity.currentBgView = activity.bgView1;
                        activity.bgView2.startAnimation(randomAnimationPair[0]);
                        activity.bgView1.startAnimation(randomAnimationPair[1]);
                    }
                    // Posts itself again every 20 seconds, so one 13 keeps the rotation going
                    // until it is removed or the activity is destroyed.
                    activity.uiHandler.sendEmptyMessageDelayed(13, 20000L);
                    return;
                }
                // When networkUtil reports a connection and a network dialog is open, it closes
                // the dialog, drops the reference, clears needResume, cancels 39 and posts 16 to
                // replay the stream.
                case 15:
                    if (!(activity.networkUtil == null || !activity.networkUtil.isNetworkConnected() || activity.netErrorDialog == null)) {
                        activity.netErrorDialog.dismiss();
                        activity.netErrorDialog = null;
                        activity.needResume = false;
                        activity.uiHandler.removeMessages(39);
                        activity.uiHandler.sendEmptyMessage(16);
                    }
                    if (activity.endTime == null || activity.endTime.longValue() == 0) {
                        activity.endTime = activity.startTime;
                    }
                    activity.endTime = activity.startTime;
                    return;
                // Retry step: cancels pending 39, sets the buffer toast and replays currentUrl.
                // Case 500 posts it ten seconds out and case 501 cancels it.
                case 16:
                    activity.uiHandler.removeMessages(39);
                    VideoPlayerActivity.setBufferToast(activity);
                    activity.playCurrentUrl();
                    return;
                case 17:
                    activity.playCurrentUrl();
                    return;
                case 19:
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.format), Toast.LENGTH_SHORT).show();
                    // continues to show the settings dialog as well
                case 25:
                    // settingDialog may not be built yet, and then nothing is shown.
                    if (activity.settingDialog != null) {
                        activity.settingDialog.show();
                    }
                    return;
                // Prepares to play the current channel. It first clears every listed timer, then
                // posts 30 after 60 seconds and 7 after 500 ms. Because both are removed before
                // each new post, rapid switching keeps pushing them back, so the 30 event fires
                // only after a full minute with no further 20.
                case 20: {
                    activity.uiHandler.removeMessages(39);
                    activity.uiHandler.removeMessages(32);
                    activity.uiHandler.removeMessages(36);
                    activity.uiHandler.removeMessages(33);
                    activity.uiHandler.removeMessages(34);
                    activity.uiHandler.removeMessages(16);
                    activity.uiHandler.removeMessages(30);
                    activity.uiHandler.removeMessages(7);
                    activity.uiHandler.sendEmptyMessageDelayed(30, 60000L);
                    activity.uiHandler.sendEmptyMessageDelayed(7, 500L);
                    activity.isActive = false;
                    VideoPlayerActivity.setBufferToast(activity);
                    activity.playerControl.setCurrentChannel(activity.program);
                    // The loading view is shown only when showLoading is set and the activity has
                    // a bundle. disableLoading runs whenever showLoading is set.
                    if (activity.showLoading) {
                        if (activity.bundle != null && activity.loadingView.getVisibility() != View.VISIBLE) {
                            activity.loadingView.clearAnimation();
                            activity.loadingView.setVisibility(View.VISIBLE);
                            activity.loadingView.startAnimation(activity.loadingAnim);
                        }
                        VideoPlayerActivity.disableLoading(activity);
                    }
                    if (activity.uiHandler.hasMessages(50)) {
                        activity.uiHandler.removeMessages(50);
                    }
                    MediaControllerTV.resetFocusState();
                    activity.playerControl.invalidate();
                    activity.isVisible = true;
                    // Hands the URL, title and numid to case 35, which starts playback. Case 35
                    // checks numid against program, so a channel switch before it runs
                    // makes it do nothing.
                    Bundle b = new Bundle();
                    b.putString("url", activity.currentUrl);
                    b.putString("title", activity.currentChannelName);
                    b.putString("numid", activity.program.id);
                    Message m = new Message();
                    m.what = 35;
                    m.setData(b);
                    activity.uiHandler.sendMessage(m);
                    return;
                }
                // Like case 7, but passes msg.arg1 to the PlaybackThread.
                case 21:
                    new PlaybackThread(activity, msg.arg1).start();
                    return;
                // An arg1 of 1 sets the switch flag and any other value clears it. Case 65 sets
                // the same flag after a favourite toggle.
                case 22:
                    activity.playerControl.setSwitchFlag(msg.arg1 == 1);
                    return;
                case 23: {
                    // Dialog 6 is built anew for each message and is not kept in a field.
                    Dialog dialog = activity.createDialog(6);
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // Sizes are set for a 1920x1080 layout and scaled to the screen. With
                    // screenWidth 1280 and screenHeight 720 the dialog is 400 x 233. Attributes must
                    // be read after show(), once the window exists.
                    params.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                    params.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                    dialog.getWindow().setAttributes(params);
                    return;
                }
                // Receives playable URLs under the key "url", stored in categoryNames, and plays
                // the first one as source 1.
                case 27: {
                    activity.gridSelectIndex = -1;
                    // getData() returns an empty Bundle when none was set, so a missing array
                    // reads as null and takes the error branch.
                    Bundle bundle = msg.getData();
                    activity.categoryNames = bundle.getStringArray("url");
                    // gridSelectIndex stays -1 when the answer has no URLs. The "no source" dialog
                    // is created once and reused.
                    if (activity.categoryNames == null || activity.categoryNames.length == 0) {
                        if (activity.errorDialog == null) {
                            activity.errorDialog = activity.createDialog(8);
                        }
                        activity.errorDialog.show();
                        WindowManager.LayoutParams parameters = activity.errorDialog.getWindow().getAttributes();
                        parameters.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        parameters.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.errorDialog.getWindow().setAttributes(parameters);
                    } else {
                        VideoPlayerActivity.resetBuffer(activity);
                        activity.currentUrl = activity.categoryNames[0];
                        activity.gridSelectIndex = 0;
                        activity.playCurrentUrl();
                        activity.playerControl.setSourceIndex(1);
                    }
                    return;
                }
                // Puts a look-back programme title in the controller and resets focus. The event
                // is logged against the current channel name, not the back title.
                case 28: {
                    String backTitle = msg.getData().getString("backTitle");
                    MobclickAgent.onEvent(activity, "LOOK_BACK", activity.currentChannelName);
                    if (activity.uiHandler.hasMessages(50)) {
                        activity.uiHandler.removeMessages(50);
                    }
                    MediaControllerTV.resetFocusState();
                    activity.playerControl.updateName(backTitle, activity.showLoading);
                    activity.isActive = false;
                    return;
                }
                case 29:
                    // Logs the failing URL as channel name, colon, URL. program must already be
                    // set.
                    MobclickAgent.onEvent(activity, "ERROR_URL", activity.program.name + ":" + msg.getData().getString("url"));
                    return;
                case 30:
                    MobclickAgent.onEvent(activity, "HOT_TV", activity.currentChannelName);
                    return;
                case 31:
                    // A random int from 0 to probDenominator - 1 is compared with probNumerator
                    // using <=. With numerator 1 and denominator 10, the values 0 and 1 pass, a
                    // chance of 2 in 10. On a pass, isActive becomes true, retryCount resets and
                    // an AdPlayThread starts.
                    if (((int) (Math.random() * ((double) activity.probDenominator))) <= activity.probNumerator) {
                        activity.isActive = true;
                        activity.retryCount = 0;
                        new AdPlayThread(activity).start();
                        return;
                    }
                    activity.isActive = false;
                    return;
                // End of the ten-second window posted by cases 11, 35 and 39. It clears both
                // timers and marks the activity inactive.
                case 33:
                    activity.uiHandler.removeMessages(33);
                    activity.uiHandler.removeMessages(34);
                    activity.isActive = false;
                    return;
                // Handles a channel with no playable source. When offline it opens the network
                // dialog at the same scaled size as the other dialogs and starts a
                // NetworkCheckThread.
                case 34: {
                    activity.uiHandler.removeMessages(33);
                    activity.uiHandler.removeMessages(34);
                    activity.isActive = false;
                    if (activity.networkUtil.isNetworkConnected()) {
                        activity.isFinishing();
                    } else {
                        activity.netErrorDialog = activity.createDialog(5);
                        activity.netErrorDialog.show();
                        WindowManager.LayoutParams lp = activity.netErrorDialog.getWindow().getAttributes();
                        lp.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        lp.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.netErrorDialog.getWindow().setAttributes(lp);
                        NetworkCheckThread checkThread = new NetworkCheckThread(activity);
                        // needResume is set before the check thread starts, so the thread sees it
                        // from its first run. Case 15 clears it when the connection returns.
                        activity.needResume = true;
                        checkThread.start();
                    }
                    return;
                }
                case 35: {
                    activity.uiHandler.removeMessages(39);
                    Bundle data = msg.getData();
                    // Only the 35 posted by the latest case 20 gets through. Case 20 sets
                    // isVisible, this case clears it, and a numid from an earlier channel no
                    // longer matches program.
                    if (data.getString("numid").equals(activity.program.id) && activity.isVisible) {
                        // bufferingProgress is 0 only on the first play after the activity starts. The
                        // loading animation is shown then only when the activity was opened with
                        // extras.
                        if (activity.bufferingProgress == 0) {
                            if (activity.bundle == null) {
                                if (activity.uiHandler.hasMessages(50)) {
                                    activity.uiHandler.removeMessages(50);
                                }
                            } else if (activity.loadingView.getVisibility() != View.VISIBLE) {
                                activity.loadingView.clearAnimation();
                                activity.loadingView.setVisibility(View.VISIBLE);
                                activity.loadingView.startAnimation(activity.loadingAnim);
                            }
                        } else if (activity.uiHandler.hasMessages(50)) {
                            activity.uiHandler.removeMessages(50);
                        }
                        // Only grows here, so after the first accepted 35 the first-play branch
                        // above is never taken again.
                        activity.bufferingProgress++;
                        activity.currentUrl = data.getString("url");
                        activity.isVisible = false;
                        // 31 is queued rather than run at once, so the ad roll happens after this
                        // case returns and after playCurrentUrl has started the stream.
                        activity.uiHandler.sendEmptyMessage(31);
                        activity.playCurrentUrl();
                        activity.uiHandler.sendEmptyMessageDelayed(33, 10000L);
                        activity.playerControl.setSourceIndex(1);
                    }
                    return;
                }
                // Moves to the next item through the controller, then closes errorDialog3 if one
                // is held and clears the activity's reference through clearErrorDialog3.
                case 36:
                    activity.playerControl.playNext();
                    if (activity.errorDialog3 != null) {
                        activity.errorDialog3.dismiss();
                        VideoPlayerActivity.clearErrorDialog3(activity);
                    }
                    return;
                case 37:
                    // Loads a random ad image into the background view that is not current. This
                    // runs only when no bitmaps are cached and ad files exist. The view is hidden
                    // and its animation cleared, so the next 13 reveals it.
                    if (activity.bitmaps.size() == 0 && (activity.adFiles != null && activity.adFiles.length != 0)) {
                        if (activity.currentBgView == activity.bgView1) {
                            activity.ad_index2 = new Random().nextInt(activity.adFiles.length);
                            // A pick equal to the other view's index steps to the next file and
                            // wraps to 0. With 4 files and ad_index1 3, a pick of 3 becomes 4 and
                            // then 0. With a single file both views end on index 0.
                            if (activity.ad_index2 == activity.ad_index1 && (activity.ad_index2 = activity.ad_index2 + 1) >= activity.adFiles.length) {
                                activity.ad_index2 = 0;
                            }
                            activity.bgView2.clearAnimation();
                            activity.bgView2.setVisibility(View.GONE);
                            activity.bgView2.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmapFromFile(activity, activity.adFiles[activity.ad_index2], R.drawable.ad2)));
                        } else {
                            activity.ad_index1 = new Random().nextInt(activity.adFiles.length);
                            if (activity.ad_index2 == activity.ad_index1 && (activity.ad_index1 = activity.ad_index1 + 1) >= activity.adFiles.length) {
                                activity.ad_index1 = 0;
                            }
                            activity.bgView1.clearAnimation();
                            activity.bgView1.setVisibility(View.GONE);
                            activity.bgView1.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmapFromFile(activity, activity.adFiles[activity.ad_index1], R.drawable.ad1)));
                        }
                    }
                    return;
                // Fallback play: closes any showing errorDialog3, plays a fixed error stream URL,
                // then posts 33. Cases 4, 11, 15, 16, 20, 35 and 501 cancel a pending 39.
                case 39:
                    activity.uiHandler.removeMessages(39);
                    if (activity.errorDialog3 != null && activity.errorDialog3.isShowing()) {
                        activity.errorDialog3.dismiss();
                        VideoPlayerActivity.clearErrorDialog3(activity);
                    }
                    activity.currentUrl = "http://cdn.radio-portal.example/live_error.flv";
                    activity.playCurrentUrl();
                    activity.uiHandler.sendEmptyMessageDelayed(33, 10000L);
                    return;
                case 40:
                    // Closes the prompt dialog stored by case 47, if any. The field keeps its
                    // reference.
                    if (activity.ch_menu != null) {
                        activity.ch_menu.dismiss();
                    }
                    return;
                case 41: {
                    activity.categoryIndex = -1;
                    Bundle selectionBundle = msg.getData();
                    // Unlike case 27, this leaves gridSelectIndex unchanged.
                    activity.categoryNames = selectionBundle.getStringArray("url");
                    // Same as case 27, but records the choice in categoryIndex.
                    if (activity.categoryNames == null || activity.categoryNames.length == 0) {
                        if (activity.errorDialog == null) {
                            activity.errorDialog = activity.createDialog(8);
                        }
                        activity.errorDialog.show();
                        WindowManager.LayoutParams params = activity.errorDialog.getWindow().getAttributes();
                        params.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        params.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.errorDialog.getWindow().setAttributes(params);
                    } else {
                        VideoPlayerActivity.resetBuffer(activity);
                        activity.currentUrl = activity.categoryNames[0];
                        activity.categoryIndex = 0;
                        activity.playCurrentUrl();
                        activity.playerControl.setSourceIndex(1);
                    }
                    return;
                }
                // Carousel choice: posts 7 again for 500 ms, logs the title and resets focus, like
                // case 28 but without renaming the controller.
                case 42: {
                    activity.uiHandler.removeMessages(7);
                    activity.uiHandler.sendEmptyMessageDelayed(7, 500L);
                    String lunBoTitle = msg.getData().getString("lunBoTitle");
                    MobclickAgent.onEvent(activity, "LOOK_LUNBO", lunBoTitle);
                    if (activity.uiHandler.hasMessages(50)) {
                        activity.uiHandler.removeMessages(50);
                    }
                    MediaControllerTV.resetFocusState();
                    activity.isActive = false;
                    return;
                }
                case 45:
                    // Reloads smartswitch from preferences, with false as the default.
                    activity.smartswitch = activity.sharedPreferences.getBoolean("smartswitch", false);
                    return;
                case 46:
                    // Only an arg1 of 0 acts. An arg2 of -1 downloads the station list again, and
                    // any other arg2 asks settingDialog for its restart prompt, so settingDialog
                    // must already exist.
                    if (msg.arg1 == 0) {
                        if (msg.arg2 == -1) {
                            new RadioListDownloader("http://zb.radio-portal.example/zbinterfacestation.php", activity, activity.uiHandler).start();
                        } else {
                            activity.settingDialog.showRestartPrompt();
                        }
                    }
                    return;
                case 47:
                    // Builds a new PromptDialog on each message and stores it in ch_menu, where
                    // case 40 can dismiss it.
                    activity.ch_menu = new PromptDialog(activity, activity.uiHandler);
                    activity.ch_menu.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    activity.ch_menu.show();
                    return;
                case 50:
                    // Several cases cancel a pending 50 just before
                    // MediaControllerTV.resetFocusState, so this warm-up runs only if none of them
                    // comes first.
                    MediaControllerTV.warmUp();
                    return;
                case 55: {
                    // AlarmManager cancels alarms whose PendingIntent matches, so this cancels
                    // only an alarm set with the same action, request code 0 and a broadcast
                    // intent.
                    PendingIntent pi = PendingIntent.getBroadcast(activity, 0, new Intent("com.quadarex.alarm"), 0);
                    ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
                    return;
                }
                case 57: {
                    // Rescans the "ad" folder under filesDirPath. When files exist, the bitmap
                    // cache is cleared so that case 37, which runs only on an empty cache, loads
                    // from these files. If the folder is missing, adFiles keeps its old value.
                    File adDir = new File(activity.filesDirPath + "/ad");
                    if (adDir.exists()) {
                        activity.adFiles = adDir.listFiles();
                        if (!(activity.adFiles == null || activity.adFiles.length == 0)) {
                            activity.bitmaps.clear();
                        }
                    }
                    return;
                }
                case 59:
                    // Reloads leftright from preferences, with true as the default, and logs its
                    // new value as text.
                    activity.leftright = activity.sharedPreferences.getBoolean("leftright", true);
                    MobclickAgent.onEvent(activity, "RIGHT_LEFT", String.valueOf(activity.leftright));
                    return;
                case 60:
                    // Shows the remote's key help, built on first use.
                    if (activity.menuHelper == null) {
                        activity.menuHelper = new MenuDialog(activity);
                        activity.menuHelper.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    }
                    activity.menuHelper.show();
                    return;
                case 62:
                    // String.valueOf turns a null obj into the text "null", so the event is always
                    // logged.
                    MobclickAgent.onEvent(activity, "ORDER", String.valueOf(msg.obj));
                    return;
                case 64:
                    // Reloads updown from preferences, with true as the default, and logs the new
                    // value.
                    activity.updown = activity.sharedPreferences.getBoolean("updown", true);
                    MobclickAgent.onEvent(activity, "UP_DOWN", String.valueOf(activity.updown));
                    return;
                case 65: {
                    // Toggles msg.obj as a favourite in the database and in the in-memory list
                    // kept under key 100, sets the switch flag to match, then shows a custom toast
                    // reporting the result.
                    Channel favorite = (Channel) msg.obj;
                    String message = null;
                    if (activity.dbHelper.isFavorite(favorite.id)) {
                        activity.dbHelper.removeFavorite(favorite.id);
                        ArrayList<Channel> channelList = activity.tvPrograms.get(100);
                        if (channelList != null && channelList.size() > 0) {
                            int i = 0;
                            Iterator<Channel> iterator = channelList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().id.equals(favorite.id)) {
                                    break;
                                }
                                i++;
                            }
                            // The loop leaves i equal to the list size when the id is absent, so
                            // this check skips the removal. With list ids {a, b, c} and id b, i
                            // stops at 1 and that entry is removed.
                            if (activity.tvPrograms.get(100).size() > i) {
                                activity.tvPrograms.get(100).remove(i);
                            }
                        }
                        activity.playerControl.setSwitchFlag(false);
                        message = "取消收藏成功";
                    } else {
                        activity.dbHelper.addFavorite(favorite);
                        // When no list exists under key 100, only the database is updated.
                        if (activity.tvPrograms.get(100) != null) {
                            activity.tvPrograms.get(100).add(favorite);
                        }
                        activity.playerControl.setSwitchFlag(true);
                        message = "添加收藏成功";
                    }
                    LinearLayout toastView = new LinearLayout(activity);
                    TextView messageTextView = new TextView(activity);
                    messageTextView.setText(message);
                    messageTextView.setBackgroundResource(R.drawable.toast_bg);
                    messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f * AliliveApplication.scale);
                    messageTextView.setGravity(Gravity.CENTER);
                    // The text box is 360 x 60 in 1920x1080 units, scaled like the dialogs, and
                    // its text size is 25 dip times AliliveApplication.scale.
                    toastView.addView(messageTextView, new LinearLayout.LayoutParams((int) ((AliliveApplication.screenWidth / 1920.0f) * 360.0f), (int) ((AliliveApplication.screenHeight / 1080.0f) * 60.0f)));
                    Toast messageToast = new Toast(activity);
                    messageToast.setDuration(Toast.LENGTH_SHORT);
                    // The toast sits 90 layout units above the bottom edge, scaled by screenHeight.
                    messageToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) ((AliliveApplication.screenHeight / 1080.0f) * 90.0f));
                    messageToast.setView(toastView);
                    messageToast.show();
                    return;
                }
                // Refreshes the loading view without changing the channel.
                case 68:
                    activity.updateLoadingView();
                    return;
                case 69:
                    activity.playCurrentUrl();
                    return;
                case 333: {
                    // Sized like case 23 but for dialog 12, which is also built anew each time.
                    Dialog dialog = activity.createDialog(12);
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                    params.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                    dialog.getWindow().setAttributes(params);
                    return;
                }
                // Buffering check. When online it shows the loading animation and posts 16 ten
                // seconds out, after removing any pending 16, so only one retry is queued. When
                // offline it opens the network dialog and starts the check thread, as case 34
                // does.
                case 500: {
                    if (activity.uiHandler.hasMessages(16)) {
                        activity.uiHandler.removeMessages(16);
                    }
                    if (activity.networkUtil.isNetworkConnected()) {
                        if (activity.loadingView.getVisibility() != View.VISIBLE) {
                            activity.loadingView.clearAnimation();
                            activity.loadingView.setVisibility(View.VISIBLE);
                            activity.loadingView.startAnimation(activity.loadingAnim);
                        }
                        activity.uiHandler.sendEmptyMessageDelayed(16, 10000L);
                    } else {
                        activity.netErrorDialog = activity.createDialog(5);
                        activity.netErrorDialog.show();
                        WindowManager.LayoutParams lp = activity.netErrorDialog.getWindow().getAttributes();
                        lp.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        lp.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.netErrorDialog.getWindow().setAttributes(lp);
                        NetworkCheckThread checkThread = new NetworkCheckThread(activity);
                        activity.needResume = true;
                        checkThread.start();
                    }
                    return;
                }
                // Cancels pending 39 and 16, so neither the error stream nor the retry runs, and
                // hides the loading view if it is showing.
                case 501:
                    activity.uiHandler.removeMessages(39);
                    activity.uiHandler.removeMessages(16);
                    if (activity.loadingView.getVisibility() == View.VISIBLE) {
                        activity.loadingView.clearAnimation();
                        activity.loadingView.setVisibility(View.GONE);
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
