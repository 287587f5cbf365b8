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

final class PlayerMessageHandler extends Handler {
    final VideoPlayerActivity activity;

    PlayerMessageHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the activity is finishing, every message is dropped, so delayed and self-posting
        // messages (13, 16, 33) stop acting.
        if (!activity.finishing) {
            switch (msg.what) {
                case 0:
                    activity.playCurrentUrl();
                    activity.playerControl.setSourceIndex(1);
                    return;
                case 1:
                    if (VideoPlayerActivity.access$1100(activity)) {
                        VideoPlayerActivity.access$1200(activity);
                        new AdUpdater("http://zb.radio-portal.example/zbinterfaceradioimg.php?number=1", activity, activity.uiHandler).start();
                        activity.refreshPlayerInfo();
                    }
                    return;
                case 4: {
                    // Removing 39 first keeps the error stream from replacing the channel chosen
                    // here.
                    activity.uiHandler.removeMessages(39);
                    Bundle extras = msg.getData();
                    if (extras != null) {
                        activity.uiHandler.removeMessages(33);
                        activity.uiHandler.removeMessages(34);
                        activity.groupIndex = extras.getInt("menuIndex");
                        activity.secondMenuIndex = extras.getInt("secondMenuIndex");
                        activity.currentProgram = (Channel) ((ArrayList) activity.groupedPrograms.get(((Integer) activity.groupIds.get(activity.groupIndex)).intValue())).get(activity.secondMenuIndex);
                        VideoPlayerActivity.access$7800(activity);
                        activity.sourceUrls = activity.currentProgram.urls;
                        // A channel with no URLs goes to 34, which shows the network dialog only
                        // when offline. Otherwise the first URL plays as source 1 of urlCount.
                        if (activity.sourceUrls == null || activity.sourceUrls.size() == 0) {
                            activity.uiHandler.sendEmptyMessage(34);
                        } else {
                            activity.currentUrl = (String) activity.sourceUrls.get(0);
                            activity.sourceCount = activity.currentProgram.urlCount;
                            activity.currentChannelName = activity.currentProgram.name;
                            activity.sourceIndex = 1;
                            activity.refreshPlayerInfo();
                        }
                    }
                    return;
                }
                case 5: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        activity.uiHandler.removeMessages(34);
                        if (data.getBoolean("isalibaba", false)) {
                            activity.menuId = data.getInt("menuId");
                            // A menuId missing from groupIds leaves groupIndex as it was. A name
                            // missing from the group likewise leaves secondMenuIndex unchanged.
                            for (int i = 0; i < activity.groupIds.size(); i++) {
                                if (((Integer) activity.groupIds.get(i)).intValue() == activity.menuId) {
                                    activity.groupIndex = i;
                                    break;
                                }
                            }
                            ArrayList channels = (ArrayList) activity.groupedPrograms.get(activity.menuId);
                            if (channels != null) {
                                Iterator<Channel> localIterator = channels.iterator();
                                int i = 0;
                                while (localIterator.hasNext()) {
                                    if (((Channel) localIterator.next()).name.equals(data.getString("name"))) {
                                        activity.secondMenuIndex = i;
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            int selectIndex = data.getInt("number");
                            // groupEndIndexes holds each group's exclusive end in one running
                            // channel count. With ends {10, 25, 40}, number 12 passes 10 but not
                            // 25, so it lands in group 1 at position 12 - 10 = 2.
                            if (selectIndex < activity.groupEndIndexes[activity.groupEndIndexes.length - 1]) {
                                int group = 0;
                                while (group < activity.groupEndIndexes.length && selectIndex >= activity.groupEndIndexes[group]) {
                                    group++;
                                }
                                activity.groupIndex = group;
                                if (group == 0) {
                                    activity.secondMenuIndex = selectIndex;
                                } else {
                                    activity.secondMenuIndex = selectIndex - activity.groupEndIndexes[group - 1];
                                }
                            } else {
                                // A number at or past the last end selects the final channel of
                                // the last group. With ends {10, 25, 40} that is (40 - 25) - 1 =
                                // 14. This branch reads the second-to-last end, so it relies on at
                                // least two groups.
                                activity.groupIndex = activity.groupEndIndexes.length - 1;
                                activity.secondMenuIndex = (activity.groupEndIndexes[activity.groupEndIndexes.length - 1] - activity.groupEndIndexes[activity.groupEndIndexes.length - 2]) - 1;
                            }
                        }
                        activity.playerControl.setChannelPosition(activity.groupIndex, activity.secondMenuIndex);
                        activity.currentProgram = (Channel) ((ArrayList) activity.groupedPrograms.get(((Integer) activity.groupIds.get(activity.groupIndex)).intValue())).get(activity.secondMenuIndex);
                        activity.playerControl.setCurrentChannel(activity.currentProgram);
                        VideoPlayerActivity.access$7800(activity);
                        activity.sourceUrls = activity.currentProgram.urls;
                        // Same rule as case 4: no URLs goes to 34, otherwise the first URL becomes
                        // source 1.
                        if (activity.sourceUrls == null || activity.sourceUrls.size() == 0) {
                            activity.uiHandler.sendEmptyMessage(34);
                        } else {
                            activity.currentUrl = (String) activity.sourceUrls.get(0);
                            activity.sourceCount = activity.currentProgram.urlCount;
                            activity.currentChannelName = activity.currentProgram.name;
                            activity.sourceIndex = 1;
                            activity.refreshPlayerInfo();
                            MobclickAgent.onEvent(activity, "NUMBER_SELECT", activity.currentChannelName);
                        }
                    }
                    return;
                }
                case 7:
                    new PlaybackThread(activity).start();
                    return;
                case 9: {
                    VideoPlayerActivity.access$2000(activity);
                    VideoPlayerActivity.access$2100(activity);
                    VideoPlayerActivity.access$2200(activity);
                    VideoPlayerActivity.access$2300(activity);
                    MobclickAgent.onEvent(activity, "SYNCHRONISM", "SYNCHRONISM");
                    new RadioListDownloader("http://zb.radio-portal.example/zbinterfacestation.php", activity, activity.uiHandler).start();
                    // The date is stored as three ints. Integer.valueOf drops leading zeros, so a
                    // month of "07" is kept as 7.
                    String[] date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString().split("-");
                    SharedPreferences.Editor prefsEditor_ = activity.prefs.edit();
                    prefsEditor_.putInt("year", Integer.valueOf(date[0]));
                    prefsEditor_.putInt("month", Integer.valueOf(date[1]));
                    prefsEditor_.putInt("day", Integer.valueOf(date[2]));
                    prefsEditor_.commit();
                    return;
                }
                case 11:
                    activity.uiHandler.removeMessages(39);
                    activity.sourceIndex = msg.arg1;
                    // The old 33/34 timers are removed before the new source starts, so a timeout
                    // from the previous source cannot end this one.
                    if (activity.sourceIndex <= activity.sourceCount) {
                        activity.uiHandler.removeMessages(33);
                        activity.uiHandler.removeMessages(34);
                        if (activity.uiHandler.hasMessages(50)) {
                            activity.uiHandler.removeMessages(50);
                        }
                        MediaControllerTV.resetFocusState();
                        activity.playerControl.invalidate();
                        activity.isActive = false;
                        if (activity.sourceIndex <= 0) {
                            activity.sourceIndex = 1;
                        }
                        // sourceIndex is 1-based, as shown by the controller. Values of 0 or less
                        // are forced to 1 above, and values above sourceCount skip the whole
                        // switch.
                        activity.currentUrl = (String) activity.sourceUrls.get(activity.sourceIndex - 1);
                        activity.playCurrentUrl();
                        // Message 33 clears the 33/34 timers and isActive. Posting it 10 seconds
                        // out ends the active window for this source unless a newer switch removes
                        // it first.
                        activity.uiHandler.sendEmptyMessageDelayed(33, 10000L);
                        activity.playerControl.setSourceIndex(activity.sourceIndex);
                    }
                    return;
                case 13: {
                    // nextInt(2) gives 0 or 1, so only the first two animation pairs are used.
                    // Each pair is (outgoing, incoming).
                    Animation[] randomAnimationPair = (Animation[]) activity.adAnimationPairs.get(new Random().nextInt(2));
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
                    // Case 13 posts itself again, so the picture swap repeats every 20 seconds
                    // until message 13 is removed.
                    activity.uiHandler.sendEmptyMessageDelayed(13, 20000L);
                    return;
                }
                case 15:
                    // Acts only when the network is back and an error dialog is open. It closes
                    // the dialog, drops the pending error stream (39), and replays the channel
                    // through 16.
                    if (!(activity.networkMonitor == null || !activity.networkMonitor.isConnected() || activity.netErrorDialog == null)) {
                        activity.netErrorDialog.dismiss();
                        activity.netErrorDialog = null;
                        activity.resumeReady = false;
                        activity.uiHandler.removeMessages(39);
                        activity.uiHandler.sendEmptyMessage(16);
                    }
                    if (activity.sessionEndTime == null || activity.sessionEndTime.longValue() == 0) {
                        activity.sessionEndTime = activity.sessionStartTime;
                    }
                    activity.sessionEndTime = activity.sessionStartTime;
                    return;
                case 16:
                    activity.uiHandler.removeMessages(39);
                    VideoPlayerActivity.access$9000(activity);
                    activity.playCurrentUrl();
                    return;
                case 17:
                    activity.playCurrentUrl();
                    return;
                case 19:
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.format), 0).show();
                    // continues to show the settings dialog as well
                case 25:
                    if (activity.settingsDialog != null) {
                        activity.settingsDialog.show();
                    }
                    return;
                case 20: {
                    activity.uiHandler.removeMessages(39);
                    activity.uiHandler.removeMessages(32);
                    activity.uiHandler.removeMessages(36);
                    activity.uiHandler.removeMessages(33);
                    activity.uiHandler.removeMessages(34);
                    activity.uiHandler.removeMessages(16);
                    activity.uiHandler.removeMessages(30);
                    activity.uiHandler.removeMessages(7);
                    // Pending timers are cleared before these are posted, so each channel change
                    // leaves exactly one pending analytics event (30, after 60 s) and one pending
                    // 7 (after 500 ms). Rapid zapping keeps pushing both back.
                    activity.uiHandler.sendEmptyMessageDelayed(30, 60000L);
                    activity.uiHandler.sendEmptyMessageDelayed(7, 500L);
                    activity.isActive = false;
                    VideoPlayerActivity.access$9000(activity);
                    activity.playerControl.setCurrentChannel(activity.currentProgram);
                    if (activity.showControls) {
                        if (activity.intentExtras != null && activity.loadingView.getVisibility() != View.VISIBLE) {
                            activity.loadingView.clearAnimation();
                            activity.loadingView.setVisibility(View.VISIBLE);
                            activity.loadingView.startAnimation(activity.loadingAnimation);
                        }
                        VideoPlayerActivity.access$100(activity);
                    }
                    if (activity.uiHandler.hasMessages(50)) {
                        activity.uiHandler.removeMessages(50);
                    }
                    MediaControllerTV.resetFocusState();
                    activity.playerControl.invalidate();
                    activity.isVisible = true;
                    // Hands the URL, title and numid to case 35, which starts playback. Case 35
                    // checks numid against currentProgram, so a channel switch before it runs
                    // makes it do nothing.
                    Bundle b = new Bundle();
                    b.putString("url", activity.currentUrl);
                    b.putString("title", activity.currentChannelName);
                    b.putString("numid", activity.currentProgram.numId);
                    Message m = new Message();
                    m.what = 35;
                    m.setData(b);
                    activity.uiHandler.sendMessage(m);
                    return;
                }
                case 21:
                    new PlaybackThread(activity, msg.arg1).start();
                    return;
                case 22:
                    activity.playerControl.setSwitchFlag(msg.arg1 == 1);
                    return;
                case 23: {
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
                case 27: {
                    activity.selectedIndex = -1;
                    Bundle bundle = msg.getData();
                    activity.sourceNames = null;
                    activity.sourceNames = bundle.getStringArray("url");
                    // selectedIndex stays -1 when the answer has no URLs. The "no source" dialog
                    // is created once and reused.
                    if (activity.sourceNames == null || activity.sourceNames.length == 0) {
                        if (activity.pendingDialog == null) {
                            activity.pendingDialog = activity.createDialog(8);
                        }
                        activity.pendingDialog.show();
                        WindowManager.LayoutParams parameters = activity.pendingDialog.getWindow().getAttributes();
                        parameters.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        parameters.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.pendingDialog.getWindow().setAttributes(parameters);
                    } else {
                        VideoPlayerActivity.access$7800(activity);
                        activity.currentUrl = activity.sourceNames[0];
                        activity.selectedIndex = 0;
                        activity.playCurrentUrl();
                        activity.playerControl.setSourceIndex(1);
                    }
                    return;
                }
                case 28: {
                    String backTitle = msg.getData().getString("backTitle");
                    MobclickAgent.onEvent(activity, "LOOK_BACK", activity.currentChannelName);
                    if (activity.uiHandler.hasMessages(50)) {
                        activity.uiHandler.removeMessages(50);
                    }
                    MediaControllerTV.resetFocusState();
                    activity.playerControl.updateName(backTitle, activity.showControls);
                    activity.isActive = false;
                    return;
                }
                case 29:
                    MobclickAgent.onEvent(activity, "ERROR_URL", new StringBuilder(String.valueOf(activity.currentProgram.name)).append(":").append(msg.getData().getString("url")).toString());
                    return;
                case 30:
                    MobclickAgent.onEvent(activity, "HOT_TV", activity.currentChannelName);
                    return;
                case 31:
                    // The cast gives 0 to probDenominator - 1, and the test is inclusive. So the
                    // ad starts with chance (probNumerator + 1) / probDenominator: with 3 and 10,
                    // draws 0..3 pass, which is 40%.
                    if (((int) (Math.random() * ((double) activity.probDenominator))) <= activity.probNumerator) {
                        activity.isActive = true;
                        activity.retryCount = 0;
                        new AdPlayThread(activity, (byte) 0).start();
                        return;
                    }
                    activity.isActive = false;
                    return;
                case 33:
                    activity.uiHandler.removeMessages(33);
                    activity.uiHandler.removeMessages(34);
                    activity.isActive = false;
                    return;
                case 34: {
                    activity.uiHandler.removeMessages(33);
                    activity.uiHandler.removeMessages(34);
                    activity.isActive = false;
                    if (activity.networkMonitor.isConnected()) {
                        activity.isFinishing();
                    } else {
                        activity.netErrorDialog = activity.createDialog(5);
                        activity.netErrorDialog.show();
                        WindowManager.LayoutParams lp = activity.netErrorDialog.getWindow().getAttributes();
                        lp.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        lp.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.netErrorDialog.getWindow().setAttributes(lp);
                        NetworkCheckThread checkThread = new NetworkCheckThread(activity, (byte) 0);
                        // resumeReady is set before the check thread starts, so the thread sees it
                        // from its first run. Case 15 clears it when the connection returns.
                        activity.resumeReady = true;
                        checkThread.start();
                    }
                    return;
                }
                case 35: {
                    activity.uiHandler.removeMessages(39);
                    Bundle data = msg.getData();
                    // Only the 35 posted by the latest case 20 gets through. Case 20 sets
                    // isVisible, this case clears it, and a numid from an earlier channel no
                    // longer matches currentProgram.
                    if (data.getString("numid").equals(activity.currentProgram.numId) && activity.isVisible) {
                        // adTickCount is 0 only on the first play after the activity starts. The
                        // loading animation is shown then only when the activity was opened with
                        // extras.
                        if (activity.adTickCount == 0) {
                            if (activity.intentExtras == null) {
                                if (activity.uiHandler.hasMessages(50)) {
                                    activity.uiHandler.removeMessages(50);
                                }
                            } else if (activity.loadingView.getVisibility() != View.VISIBLE) {
                                activity.loadingView.clearAnimation();
                                activity.loadingView.setVisibility(View.VISIBLE);
                                activity.loadingView.startAnimation(activity.loadingAnimation);
                            }
                        } else if (activity.uiHandler.hasMessages(50)) {
                            activity.uiHandler.removeMessages(50);
                        }
                        activity.adTickCount++;
                        activity.currentUrl = data.getString("url");
                        activity.isVisible = false;
                        // Message 31 decides whether an ad plays alongside this stream, and it
                        // resets retryCount when one does.
                        activity.uiHandler.sendEmptyMessage(31);
                        activity.playCurrentUrl();
                        activity.uiHandler.sendEmptyMessageDelayed(33, 10000L);
                        activity.playerControl.setSourceIndex(1);
                    }
                    return;
                }
                case 36:
                    activity.playerControl.playNext();
                    // The active dialog is closed only after the next item is requested.
                    if (activity.activeDialog != null) {
                        activity.activeDialog.dismiss();
                        VideoPlayerActivity.access$700(activity);
                    }
                    return;
                case 37:
                    // Pictures are loaded from files only when no decoded bitmaps are held. The
                    // next picture goes into the view not in use and stays hidden (GONE) until
                    // case 13 shows it.
                    if (activity.adBitmaps.size() == 0 && (activity.adImageFiles != null && activity.adImageFiles.length != 0)) {
                        if (activity.currentBgView == activity.bgView1) {
                            activity.adIndex2 = new Random().nextInt(activity.adImageFiles.length);
                            // This keeps the next picture different from the one on the other
                            // view: a clash moves one step forward and wraps. With 3 files and a
                            // clash on index 2, it becomes 3 and wraps to 0.
                            if (activity.adIndex2 == activity.adIndex1 && (activity.adIndex2 = activity.adIndex2 + 1) >= activity.adImageFiles.length) {
                                activity.adIndex2 = 0;
                            }
                            activity.bgView2.clearAnimation();
                            activity.bgView2.setVisibility(View.GONE);
                            activity.bgView2.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmap(activity, activity.adImageFiles[activity.adIndex2], R.drawable.ad2)));
                        } else {
                            activity.adIndex1 = new Random().nextInt(activity.adImageFiles.length);
                            if (activity.adIndex2 == activity.adIndex1 && (activity.adIndex1 = activity.adIndex1 + 1) >= activity.adImageFiles.length) {
                                activity.adIndex1 = 0;
                            }
                            activity.bgView1.clearAnimation();
                            activity.bgView1.setVisibility(View.GONE);
                            activity.bgView1.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmap(activity, activity.adImageFiles[activity.adIndex1], R.drawable.ad1)));
                        }
                    }
                    return;
                case 39:
                    activity.uiHandler.removeMessages(39);
                    // An open dialog is closed before the error stream plays.
                    if (activity.activeDialog != null && activity.activeDialog.isShowing()) {
                        activity.activeDialog.dismiss();
                        VideoPlayerActivity.access$700(activity);
                    }
                    // A fixed error stream plays in place of the channel. The 33 timeout ends the
                    // active state after 10 seconds as usual.
                    activity.currentUrl = "http://cdn.radio-portal.example/live_error.flv";
                    activity.playCurrentUrl();
                    activity.uiHandler.sendEmptyMessageDelayed(33, 10000L);
                    return;
                case 40:
                    if (activity.sideMenu != null) {
                        activity.sideMenu.dismiss();
                    }
                    return;
                case 41: {
                    activity.previousIndex = -1;
                    Bundle selectionBundle = msg.getData();
                    activity.sourceNames = null;
                    activity.sourceNames = selectionBundle.getStringArray("url");
                    // Same as case 27, but records the choice in previousIndex.
                    if (activity.sourceNames == null || activity.sourceNames.length == 0) {
                        if (activity.pendingDialog == null) {
                            activity.pendingDialog = activity.createDialog(8);
                        }
                        activity.pendingDialog.show();
                        WindowManager.LayoutParams tempParamsLeft = activity.pendingDialog.getWindow().getAttributes();
                        tempParamsLeft.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        tempParamsLeft.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.pendingDialog.getWindow().setAttributes(tempParamsLeft);
                    } else {
                        VideoPlayerActivity.access$7800(activity);
                        activity.currentUrl = activity.sourceNames[0];
                        activity.previousIndex = 0;
                        activity.playCurrentUrl();
                        activity.playerControl.setSourceIndex(1);
                    }
                    return;
                }
                case 42: {
                    activity.uiHandler.removeMessages(7);
                    // The pending 7 is replaced, not added to, so only one PlaybackThread starts
                    // 500 ms after the last 42.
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
                    activity.smartSwitchEnabled = activity.prefs.getBoolean("smartswitch", false);
                    return;
                case 46:
                    // Only arg1 == 0 acts. arg2 == -1 downloads the station list again, and any
                    // other value reloads the settings dialog.
                    if (msg.arg1 == 0) {
                        if (msg.arg2 == -1) {
                            new RadioListDownloader("http://zb.radio-portal.example/zbinterfacestation.php", activity, activity.uiHandler).start();
                        } else {
                            activity.settingsDialog.reload();
                        }
                    }
                    return;
                case 47:
                    activity.sideMenu = new PromptDialog(activity, activity.uiHandler);
                    activity.sideMenu.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    activity.sideMenu.show();
                    return;
                case 50:
                    MediaControllerTV.warmUp();
                    return;
                case 55: {
                    // cancel only matches an alarm whose PendingIntent has an equal Intent and
                    // request code. The action and request code 0 must stay the same as where the
                    // alarm is set, or the alarm keeps firing.
                    PendingIntent pi = PendingIntent.getBroadcast(activity, 0, new Intent("com.quadarex.alarm"), 0);
                    ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
                    return;
                }
                case 57: {
                    File adDir = new File(activity.filesDirPath + "/ad");
                    if (adDir.exists()) {
                        activity.adImageFiles = adDir.listFiles();
                        if (!(activity.adImageFiles == null || activity.adImageFiles.length == 0)) {
                            // Clearing the cached bitmaps makes case 37 load from the new file
                            // list. An empty or unreadable directory leaves the cache as it was.
                            activity.adBitmaps.clear();
                        }
                    }
                    return;
                }
                case 59:
                    activity.leftRightEnabled = activity.prefs.getBoolean("leftright", true);
                    MobclickAgent.onEvent(activity, "RIGHT_LEFT", new StringBuilder(String.valueOf(activity.leftRightEnabled)).toString());
                    return;
                case 60:
                    // Playback has started: the error stream and replay timers are dropped and the
                    // loading view is hidden.
                    if (activity.playerHelper == null) {
                        activity.playerHelper = new MenuDialog(activity, (byte) 0);
                        activity.playerHelper.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    }
                    activity.playerHelper.show();
                    return;
                case 62:
                    MobclickAgent.onEvent(activity, "ORDER", new StringBuilder(String.valueOf(msg.obj)).toString());
                    return;
                case 64:
                    activity.upDownEnabled = activity.prefs.getBoolean("updown", true);
                    MobclickAgent.onEvent(activity, "UP_DOWN", new StringBuilder(String.valueOf(activity.upDownEnabled)).toString());
                    return;
                case 65: {
                    Channel favorite = (Channel) msg.obj;
                    String message = null;
                    if (activity.dataManager.isFavorite(favorite.channelId)) {
                        activity.dataManager.removeFavorite(favorite.channelId);
                        ArrayList<Channel> channelList = (ArrayList) activity.groupedPrograms.get(100);
                        if (channelList != null && channelList.size() > 0) {
                            int i = 0;
                            Iterator<Channel> localIterator = channelList.iterator();
                            while (localIterator.hasNext()) {
                                if (localIterator.next().channelId.equals(favorite.channelId)) {
                                    break;
                                }
                                i++;
                            }
                            // If the channel is not found, the loop leaves i equal to the list
                            // size and nothing is removed. Group key 100 holds the favorites list
                            // shown in the menu.
                            if (((ArrayList) activity.groupedPrograms.get(100)).size() > i) {
                                ((ArrayList) activity.groupedPrograms.get(100)).remove(i);
                            }
                        }
                        activity.playerControl.setSwitchFlag(false);
                        message = "取消收藏成功";
                    } else {
                        activity.dataManager.addFavorite(favorite);
                        // The stored favorites are always updated. The in-memory favorites group
                        // is only changed when that group has been loaded.
                        if (activity.groupedPrograms.get(100) != null) {
                            ((ArrayList) activity.groupedPrograms.get(100)).add(favorite);
                        }
                        activity.playerControl.setSwitchFlag(true);
                        message = "添加收藏成功";
                    }
                    LinearLayout toastView = new LinearLayout(activity);
                    TextView messageTextView = new TextView(activity);
                    messageTextView.setText(message);
                    messageTextView.setBackgroundResource(R.drawable.toast_bg);
                    // Unit 1 is dip, scaled by scale. Gravity 17 centers the text.
                    messageTextView.setTextSize(1, 25.0f * AliliveApplication.scale);
                    messageTextView.setGravity(17);
                    // A 360x60 box in 1920x1080 terms, scaled the same way as the dialogs.
                    toastView.addView(messageTextView, new LinearLayout.LayoutParams((int) ((AliliveApplication.screenWidth / 1920.0f) * 360.0f), (int) ((AliliveApplication.screenHeight / 1080.0f) * 60.0f)));
                    Toast messageToast = new Toast(activity);
                    messageToast.setDuration(Toast.LENGTH_SHORT);
                    // The toast sits 90 layout units above the bottom edge, scaled by screenHeight.
                    messageToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) ((AliliveApplication.screenHeight / 1080.0f) * 90.0f));
                    messageToast.setView(toastView);
                    messageToast.show();
                    return;
                }
                case 68:
                    activity.refreshPlayerInfo();
                    return;
                case 69:
                    activity.playCurrentUrl();
                    return;
                case 333: {
                    Dialog dialog2 = activity.createDialog(12);
                    dialog2.show();
                    WindowManager.LayoutParams params2 = dialog2.getWindow().getAttributes();
                    params2.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                    params2.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                    dialog2.getWindow().setAttributes(params2);
                    return;
                }
                case 500: {
                    // This debounces the replay. Each 500 removes the pending 16 and posts a new
                    // one 10 seconds out, so replay runs only after 500s stop arriving for that
                    // long.
                    if (activity.uiHandler.hasMessages(16)) {
                        activity.uiHandler.removeMessages(16);
                    }
                    if (activity.networkMonitor.isConnected()) {
                        if (activity.loadingView.getVisibility() != View.VISIBLE) {
                            activity.loadingView.clearAnimation();
                            activity.loadingView.setVisibility(View.VISIBLE);
                            activity.loadingView.startAnimation(activity.loadingAnimation);
                        }
                        activity.uiHandler.sendEmptyMessageDelayed(16, 10000L);
                    } else {
                        activity.netErrorDialog = activity.createDialog(5);
                        activity.netErrorDialog.show();
                        WindowManager.LayoutParams lp2 = activity.netErrorDialog.getWindow().getAttributes();
                        lp2.width = (int) ((AliliveApplication.screenWidth / 1920.0f) * 600.0f);
                        lp2.height = (int) ((AliliveApplication.screenHeight / 1080.0f) * 350.0f);
                        activity.netErrorDialog.getWindow().setAttributes(lp2);
                        NetworkCheckThread checkThread = new NetworkCheckThread(activity, (byte) 0);
                        // Set before start for the same reason as in case 34, so the check thread
                        // sees the flag from its first run.
                        activity.resumeReady = true;
                        checkThread.start();
                    }
                    return;
                }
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
