/*
 * Plays live TV channels through a bound VideoPlayerService and drives a TV-style interface from
 * remote keys and touch gestures. onCreate scales views from a 1920x1080 design to the real
 * screen. It restores the last channel choice from launch extras or preferences, binds the service
 * and calls deviceSetup, which starts the registration and data-loading threads when the network
 * is up. buildChannelGroups turns the loaded ChannelData into per-group channel lists, picks the
 * channel to play and hands it all to the MediaControllerTV. When no usable data exists, it zeroes
 * the saved date and loads again. The shared selection state (tvGroupIds, channelGroup,
 * menuItemIndex, currentChannelName) goes back to preferences through saveChannelState when the
 * activity exits.
 */
package com.quadarex.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quadarex.data.ChannelDataLoader;
import com.quadarex.db.RadioDbHelper;
import com.quadarex.loader.ImageLoader;
import com.quadarex.loader.ImageCacheConfig;
import com.quadarex.model.Channel;
import com.quadarex.model.ChannelData;
import com.quadarex.net.StationReportThread;
import com.quadarex.service.VideoPlayerService;
import com.quadarex.storage.BitmapUtil;
import com.quadarex.storage.StoragePaths;
import com.quadarex.util.AliliveApplication;
import com.quadarex.util.MacAddressUtil;
import com.quadarex.util.Md5Util;
import com.quadarex.util.NetworkUtil;
import com.quadarex.wedgit.BackDialog;
import com.quadarex.wedgit.ConfirmDialogBuilder;
import com.quadarex.wedgit.MediaControllerTV;
import com.quadarex.wedgit.MenuDialog;
import com.quadarex.wedgit.PromptDialog;
import com.quadarex.wedgit.UserDialog;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import kantv.radio.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class VideoPlayerActivity extends Activity implements GestureDetector.OnGestureListener {
    public static boolean sLoaded = false;
    String categoryName;
    String[] categoryNames;
    private String username;
    /**
     * Parsed in onCreate from the "probability" preference written as "numerator/denominator"
     * (default "1/100"); if either part fails to parse, both stay at whatever was set before the
     * failure, which starts as 0.
     */
    int probNumerator;
    int probDenominator;
    private BackDialog exitDialog;
    MenuDialog menuHelper;
    private View ad_toast;
    View bgView1;
    View bgView2;
    View currentBgView;
    String filesDirPath;
    VideoPlayerService playerService;
    /**
     * Running totals of channels per group, excluding group 100; for groups holding 2 and 3
     * channels the array is {2, 5}.
     */
    int[] childrenCount;
    Long startTime;
    Long endTime;
    boolean showHint;
    File[] adFiles;
    int ad_index1;
    int ad_index2;
    ImageView loadingView;
    MediaControllerTV playerControl;
    private GestureDetector gestureDetector;
    Bundle bundle;
    Animation loadingAnim;
    RadioDbHelper dbHelper;
    ImageLoader imageLoader;
    NetworkUtil networkUtil;
    private ConnectivityReceiver connectivityReceiver;
    Dialog netErrorDialog = null;
    Dialog errorDialog = null;
    Dialog errorDialog2 = null;
    Dialog errorDialog3 = null;
    PromptDialog ch_menu = null;
    UserDialog settingDialog = null;
    SharedPreferences sharedPreferences = null;
    Channel program = null;
    ChannelData aliliveData = null;
    ArrayList<String> sourceUrls = null;
    ArrayList<Channel> tvs = null;
    public ArrayList<Channel> collectTvs = null;
    SparseArray<ArrayList<Channel>> tvPrograms = null;
    ArrayList<Integer> tvGroupIds = new ArrayList<>();
    HashMap<Integer, String> tvGroupIdNameHashMap = new HashMap<>();
    private String macAddress = null;
    private String macAddress1 = "";
    public String macAddressMD5 = "";
    String currentUrl = "";
    public String currentChannelName = "";
    String title = "";
    int channelCount = 0;
    int channelGroup = 0;
    int menuItemId = 0;
    int menuItemIndex = 0;
    /**
     * One-based index of the playing source within the current channel; the left and right source
     * switch in handleKeyCode wraps it between 1 and channelCount.
     */
    int currentChannel = 1;
    int gridSelectIndex = -1;
    int categoryIndex = -1;
    private int playMode = 1;
    private int currentWidth = 0;
    private int currentHeight = 0;
    int seekStep = 500;
    int retryCount = 0;
    private int longPressTimeOut = 1000;
    int bufferingProgress = 0;
    private boolean smartControl = true;
    private boolean debug = false;
    boolean leftright = true;
    boolean updown = true;
    boolean smartswitch = false;
    private boolean isRunning = true;
    boolean showLoading = true;
    boolean isActive = true;
    boolean isExit = true;
    boolean dialogFlag = false;
    boolean needResume = false;
    boolean isAlibaba = false;
    ArrayList<Animation[]> animationList = new ArrayList<>();
    boolean backgroundImage1Opaque = false;
    boolean backgroundImage2Opaque = false;
    boolean backgroundImage3Opaque = false;
    boolean destroyed = false;
    boolean isVisible = false;
    private PlayerState playerError = PlayerState.PLAYER_IDLE;
    boolean playerHasError = false;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    int buffer = 0;
    private boolean longPress = false;
    boolean bufferToast = false;
    boolean backPressedFlag = false;
    /**
     * Bound in onCreate and unbound by exactly one of exitPlayer or onDestroy, as the destroyed
     * flag decides.
     */
    public ServiceConnection serviceConnection = new PlayerServiceConnection(this);
    /**
     * Receives message codes posted in this class: 11 (switch source, target in arg1), 13 (posted
     * 20 s after creation), 20 (repeating loading refresh) and 50 (removed before each source or
     * panel action).
     */
    Handler uiHandler = new PlayerMessageHandler(this);

    /**
     * Clears the flag that updateLoadingView checks before touching the spinner and that is passed
     * to playerControl.updateName.
     */
    static void disableLoading(VideoPlayerActivity activity) {
        activity.showLoading = false;
    }

    static void clearErrorDialog3(VideoPlayerActivity activity) {
        activity.errorDialog3 = null;
    }

    /**
     * Returns true only when the data could be grouped and a channel was chosen. Otherwise it
     * zeroes the stored date, restarts loading and returns false. Example: with groupIds [1, 2]
     * and channels A "1", B "1,2", C "2", group 1 gets [A, B] and group 2 gets [B, C]. Group 100
     * is appended, childrenCount becomes {2, 4}, and the indexes come out as A=0, B=2, C=3,
     * because B is numbered again when group 2 is walked.
     */
    static boolean buildChannelGroups(VideoPlayerActivity activity) {
        boolean result = false;
        // Only when fresh data exists does it replace the lists; otherwise the previous tvs and
        // group maps are regrouped.
        if (activity.aliliveData != null) {
            activity.tvs = activity.aliliveData.channels;
            activity.tvGroupIds = activity.aliliveData.groupIds;
            activity.tvGroupIdNameHashMap = activity.aliliveData.groupNames;
            activity.categoryName = activity.aliliveData.categoryName;
        }
        ArrayList<Channel> list = activity.tvs;
        activity.tvPrograms = null;
        // A new SparseArray on every call, so calling again does not add channels twice to old
        // lists.
        activity.tvPrograms = new SparseArray<>();
        boolean grouped;
        if (activity.tvGroupIds != null && list != null && activity.tvGroupIdNameHashMap != null) {
            for (Integer groupId : activity.tvGroupIds) {
                // Each group id gets an empty list first, so every id a channel lists must be one
                // of tvGroupIds for the add below to find its list.
                activity.tvPrograms.put(groupId, new ArrayList<Channel>());
            }
            // a channel may belong to several groups, listed as "id1,id2,..."
            for (Channel channel : list) {
                if (channel.groupIds.indexOf(",") > 0) {
                    String[] ids = channel.groupIds.split(",");
                    for (String id : ids) {
                        int groupId = Integer.parseInt(id.trim());
                        activity.tvPrograms.get(groupId).add(channel);
                    }
                    continue;
                }
                int groupId = Integer.parseInt(channel.groupIds);
                activity.tvPrograms.get(groupId).add(channel);
            }
            // group 100 holds the collected channels
            if (activity.tvGroupIds.indexOf(100) < 0) {
                activity.tvGroupIds.add(Integer.valueOf(100));
                activity.tvGroupIdNameHashMap.put(100, activity.getResources().getString(R.string.collect_title));
                if (activity.collectTvs != null && activity.collectTvs.size() != 0) {
                    // The same collectTvs list object is stored, so later changes to collectTvs
                    // show up in group 100.
                    activity.tvPrograms.put(100, activity.collectTvs);
                } else {
                    activity.tvPrograms.put(100, new ArrayList<Channel>());
                }
            }
            // One slot per group except group 100, which is left out of both the numbering and the
            // totals below.
            activity.childrenCount = new int[activity.tvGroupIds.size() - 1];
            int channelIndex = 0;
            int groupIndex = 0;
            for (Integer groupId : activity.tvGroupIds) {
                if (groupId.intValue() != 100) {
                    Iterator<Channel> iterator = activity.tvPrograms.get(groupId.intValue()).iterator();
                    while (iterator.hasNext()) {
                        iterator.next().index = String.valueOf(channelIndex);
                        channelIndex++;
                    }
                    // Keeps the writes inside the array when the id list has more non-100 groups
                    // than slots.
                    if (groupIndex < activity.childrenCount.length) {
                        if (groupIndex == 0) {
                            activity.childrenCount[groupIndex] = activity.tvPrograms.get(groupId.intValue()).size();
                        } else {
                            activity.childrenCount[groupIndex] = activity.tvPrograms.get(groupId.intValue()).size() + activity.childrenCount[groupIndex - 1];
                        }
                        groupIndex++;
                    }
                }
            }
            grouped = true;
        } else {
            grouped = false;
        }
        if (!grouped) {
            // Zeroing the stored date makes isNewDay report a new day, so the reload treats the
            // cached data as out of date.
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putInt("year", 0);
            editor.putInt("month", 0);
            editor.putInt("day", 0);
            editor.commit();
            activity.startDataLoad();
        } else {
            if (activity.tvPrograms != null) {
                int groupIndex = 0;
                // Maps the saved group id to its position in tvGroupIds; if no id matches,
                // channelGroup keeps its previous value, 0 on first run.
                for (Integer groupId : activity.tvGroupIds) {
                    if (groupId.intValue() == activity.menuItemId) {
                        activity.channelGroup = groupIndex;
                        break;
                    }
                    groupIndex++;
                }
                // Launches with the isalibaba extra carry only a name, so the position inside the
                // group is found by matching channel names.
                if (!activity.currentChannelName.equals("") && activity.isAlibaba) {
                    ArrayList<Channel> groupChannels = activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup).intValue());
                    if (groupChannels != null) {
                        int position = 0;
                        for (Channel channel : groupChannels) {
                            if (channel.name.equals(activity.currentChannelName)) {
                                activity.menuItemIndex = position;
                                break;
                            }
                            position++;
                        }
                    }
                }
                // When the saved position is past the end of its group, it falls back to the first
                // channel of the first non-empty group, scanning groups in order.
                if (activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup).intValue()) == null
                        || activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup).intValue()).size()
                        <= activity.menuItemIndex) {
                    for (int index = 0; index < activity.tvGroupIds.size(); index++) {
                        activity.channelGroup = index;
                        activity.menuItemIndex = 0;
                        if (activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup).intValue()).size()
                                > activity.menuItemIndex) {
                            activity.program = activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup)
                                    .intValue()).get(activity.menuItemIndex);
                            // Cleared so the name check below does not replace the fallback
                            // channel with group 0's first channel.
                            activity.showHint = false;
                            break;
                        }
                    }
                    // Reached when every group was empty; no channel can be played, so the data is
                    // reloaded and false is returned.
                    if (activity.program == null) {
                        SharedPreferences.Editor editor = activity.sharedPreferences.edit();
                        editor.putInt("year", 0);
                        editor.putInt("month", 0);
                        editor.putInt("day", 0);
                        editor.commit();
                        activity.startDataLoad();
                        return result;
                    }
                } else {
                    activity.program = activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup)
                            .intValue()).get(activity.menuItemIndex);
                }
                // For a selection restored from preferences, a different name at the saved
                // position means the list changed, so play starts from the first channel of the
                // first group.
                if (activity.showHint && !activity.program.name.equals(activity.currentChannelName)) {
                    activity.channelGroup = 0;
                    activity.menuItemIndex = 0;
                    activity.program = activity.tvPrograms.get(activity.tvGroupIds.get(activity.channelGroup)
                            .intValue()).get(activity.menuItemIndex);
                }
                activity.currentChannelName = activity.program.name;
                activity.playerControl.setData(activity.tvPrograms, activity.categoryName, activity.tvGroupIds,
                        activity.tvGroupIdNameHashMap, activity.uiHandler, activity.channelGroup, activity.menuItemIndex,
                        activity.imageLoader);
                activity.playerControl.updateName(activity.currentChannelName, activity.showLoading);
                activity.buffer = 0;
                // Playback starts at the channel's first source; channelCount bounds the source
                // switching in handleKeyCode.
                activity.sourceUrls = activity.program.urls;
                activity.currentUrl = activity.sourceUrls.get(0);
                activity.channelCount = activity.program.sourceCount;
            }
            new StationReportThread("http://api.example/zbinterfacestation.php", activity).start();
            if (activity.sharedPreferences != null) {
                // Splits today's date into year, month and day strings; Integer.valueOf drops
                // leading zeros, so "03" is stored as 3.
                String[] date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
                if (activity.isNewDay(date)) {
                    SharedPreferences.Editor editor = activity.sharedPreferences.edit();
                    editor.putInt("year", Integer.valueOf(date[0]));
                    editor.putInt("month", Integer.valueOf(date[1]));
                    editor.putInt("day", Integer.valueOf(date[2]));
                    editor.commit();
                }
            }
            result = true;
        }
        return result;
    }

    static void setBackPressedFlag(VideoPlayerActivity activity) {
        activity.backPressedFlag = true;
    }

    static void setBufferToast(VideoPlayerActivity activity) {
        activity.bufferToast = true;
    }

    static void clearBackgroundImage2Opaque(VideoPlayerActivity activity) {
        activity.backgroundImage2Opaque = false;
    }

    static void clearBackgroundImage1Opaque(VideoPlayerActivity activity) {
        activity.backgroundImage1Opaque = false;
    }

    static void clearBackgroundImage3Opaque(VideoPlayerActivity activity) {
        activity.backgroundImage3Opaque = false;
    }

    /**
     * Compares the stored year, month and day with the given parts and returns true on any
     * difference. A stored date of zeros therefore differs from any real date. A part that fails
     * to parse makes it return false.
     */
    boolean isNewDay(String[] date) {
        boolean newDay = false;
        int year = sharedPreferences.getInt("year", 0);
        int month = sharedPreferences.getInt("month", 0);
        int day = sharedPreferences.getInt("day", 0);
        try {
            int currentYear = Integer.valueOf(date[0]);
            int currentMonth = Integer.valueOf(date[1]);
            int currentDay = Integer.valueOf(date[2]);
            if (year != currentYear || month != currentMonth || day != currentDay) {
                newDay = true;
            }
        } catch (NumberFormatException e) {
        }
        return newDay;
    }

    static void setPlayerHasError(VideoPlayerActivity activity) {
        activity.playerHasError = true;
    }

    /**
     * Acts on keys passed from onKeyDown (menu) and onKeyUp (centre, enter and digits). Centre or
     * enter opens the channel panel. Menu and digits go to the controller. Left and right switch
     * sources of the current channel, or show dialog 4 when the channel has a single source.
     */
    private void handleKeyCode(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (channelCount == 1) {
                    Dialog dialog = createDialog(4);
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // Scales the 600x350 design size; on a 1280x720 screen this gives 400x233.
                    params.width = (int) (AliliveApplication.screenWidth / 1920F * 600F);
                    params.height = (int) (AliliveApplication.screenHeight / 1080F * 350F);
                    dialog.getWindow().setAttributes(params);
                } else {
                    if (uiHandler.hasMessages(50)) {
                        uiHandler.removeMessages(50);
                    }
                    MediaControllerTV.resetFocusState();
                    playerControl.invalidate();
                    // switch to the next source of the current channel
                    Message message = uiHandler.obtainMessage(11);
                    // Wraps forward: with 3 sources, source 3 goes to 1.
                    message.arg1 = currentChannel < channelCount ? currentChannel + 1 : 1;
                    playerControl.showSourceIndex(message.arg1);
                    uiHandler.sendMessage(message);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (channelCount == 1) {
                    Dialog dialog = createDialog(4);
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = (int) (AliliveApplication.screenWidth / 1920F * 600F);
                    params.height = (int) (AliliveApplication.screenHeight / 1080F * 350F);
                    dialog.getWindow().setAttributes(params);
                } else {
                    if (uiHandler.hasMessages(50)) {
                        uiHandler.removeMessages(50);
                    }
                    MediaControllerTV.resetFocusState();
                    playerControl.invalidate();
                    // switch to the previous source of the current channel
                    Message message = uiHandler.obtainMessage(11);
                    // Wraps backward: with 3 sources, source 1 goes to 3.
                    message.arg1 = currentChannel > 1 ? currentChannel - 1 : channelCount;
                    playerControl.showSourceIndex(message.arg1);
                    uiHandler.sendMessage(message);
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                playerControl.showMenu();
            } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                playerControl.showNumberInput(keyCode);
            }
        } else {
            playerControl.showChannelPanel();
            if (uiHandler.hasMessages(50)) {
                uiHandler.removeMessages(50);
            }
            MediaControllerTV.resetFocusState();
        }
    }

    /**
     * When connected, it builds a lowercase MAC without colons, hashes it with a fixed suffix into
     * macAddressMD5 and starts the registration thread and the set-up thread. Offline, it shows a
     * toast and the dialog with the given id; onCreate passes 11, whose confirm and dismiss
     * listeners are RetryListener and RetryDismissListener.
     */
    final void deviceSetup(int flag) {
        networkUtil = new NetworkUtil(getApplicationContext());
        if (networkUtil == null || networkUtil.isNetworkConnected()) {
            macAddress = MacAddressUtil.getMacAddress();
            if (macAddress == null || macAddress.equals("")) {
                macAddress = "00:00:00:00:00:00";
            }
            // macAddress1 is appended to rather than reset, so it holds the stripped address only
            // on the first call.
            for (String tmp : macAddress.split(":")) {
                macAddress1 = macAddress1 + tmp.toLowerCase();
            }
            macAddressMD5 = Md5Util.md5(macAddress1.trim() + "SALT_PLACEHOLDER");
            new ServerRegisterThread(this).start();
            new Thread(new DeviceSetupRunnable(this)).start();
            return;
        }
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error2), Toast.LENGTH_SHORT).show();
        // Kept out of netErrorDialog: message 15 would close it when the network returns and replay
        // a station that was never loaded, so the set-up would not run again.
        Dialog retryDialog = createDialog(flag);
        retryDialog.show();
        WindowManager.LayoutParams netDialogParams = retryDialog.getWindow().getAttributes();
        netDialogParams.width = (int) (AliliveApplication.screenWidth / 1920F * 600F);
        netDialogParams.height = (int) (AliliveApplication.screenHeight / 1080F * 350F);
        retryDialog.getWindow().setAttributes(netDialogParams);
    }

    static void resetBuffer(VideoPlayerActivity activity) {
        activity.buffer = 0;
    }

    static void clearDialogFlag(VideoPlayerActivity activity) {
        activity.dialogFlag = false;
    }

    /**
     * Builds a new confirm dialog for ids 3 to 12 on every call, each with its own message and
     * listener; id 1 returns the single exitDialog made in onCreate. Callers must pass one of
     * these ids, since the window animation is set on the result without a null check.
     */
    public final Dialog createDialog(int id) {
        Dialog dialogView = null;
        switch (id) {
            case 1:
                dialogView = exitDialog;
                break;
            case 3: {
                ConfirmDialogBuilder playNotNextBuilder = new ConfirmDialogBuilder(this);
                playNotNextBuilder.setMessage(getResources().getString(R.string.play_not_next)).setOnConfirmListener(new PlayNotNextListener(this));
                dialogView = playNotNextBuilder.create();
                break;
            }
            case 4: {
                ConfirmDialogBuilder oneSourceBuilder = new ConfirmDialogBuilder(this);
                oneSourceBuilder.setMessage(getResources().getString(R.string.one_source)).setOnConfirmListener(new OneSourceListener(this));
                dialogView = oneSourceBuilder.create();
                break;
            }
            case 5: {
                ConfirmDialogBuilder netError2Builder = new ConfirmDialogBuilder(this);
                netError2Builder.setMessage(getResources().getString(R.string.net_error)).setOnDismissListener(new NetErrorDismissListener(this)).setOnConfirmListener(new NetErrorRetryListener(this));
                dialogView = netError2Builder.create();
                break;
            }
            case 6: {
                ConfirmDialogBuilder notCollectBuilder = new ConfirmDialogBuilder(this);
                notCollectBuilder.setMessage(getResources().getString(R.string.not_collect)).setOnConfirmListener(new NotCollectListener(this));
                dialogView = notCollectBuilder.create();
                break;
            }
            case 7: {
                ConfirmDialogBuilder channelPlayNotBuilder = new ConfirmDialogBuilder(this);
                channelPlayNotBuilder.setMessage(getResources().getString(R.string.channel_play_not)).setOnConfirmListener(new ChannelPlayNotListener(this));
                dialogView = channelPlayNotBuilder.create();
                break;
            }
            case 8: {
                ConfirmDialogBuilder playNotBuilder = new ConfirmDialogBuilder(this);
                playNotBuilder.setMessage(getResources().getString(R.string.play_not)).setOnConfirmListener(new PlayNotListener(this));
                dialogView = playNotBuilder.create();
                break;
            }
            case 9: {
                ConfirmDialogBuilder playToEndBuilder = new ConfirmDialogBuilder(this);
                playToEndBuilder.setMessage(getResources().getString(R.string.play_to_end)).setOnConfirmListener(new PlayToEndListener(this));
                dialogView = playToEndBuilder.create();
                break;
            }
            case 10: {
                ConfirmDialogBuilder xmlErrorBuilder = new ConfirmDialogBuilder(this);
                xmlErrorBuilder.setMessage(getResources().getString(R.string.xml_error)).setOnConfirmListener(new ExitDialogClickListener(this));
                dialogView = xmlErrorBuilder.create();
                break;
            }
            case 11: {
                ConfirmDialogBuilder retryError = new ConfirmDialogBuilder(this);
                retryError.setMessage(getResources().getString(R.string.net_error)).setOnDismissListener(new RetryDismissListener(this)).setOnConfirmListener(new RetryListener(this));
                dialogView = retryError.create();
                break;
            }
            case 12: {
                ConfirmDialogBuilder bindBuilder = new ConfirmDialogBuilder(this);
                bindBuilder.setMessage(getResources().getString(R.string.bind_vip)).setOnConfirmListener(new BindVipListener(this));
                dialogView = bindBuilder.create();
                break;
            }
            default:
                break;
        }

        dialogView.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        return dialogView;
    }

    /**
     * Same cleanup as onDestroy, but it sets destroyed so onDestroy neither repeats it nor calls
     * System.exit.
     */
    public final void exitPlayer() {
        unbindService(serviceConnection);
        imageLoader.closeCache();
        isRunning = false;
        needResume = false;
        isActive = false;
        saveChannelState();
        dbHelper.closeDb();
        destroyed = true;
    }

    /**
     * Refreshes the channel name and number, then reposts message 20 for 32 ms later. The pending
     * one is removed first, so at most one stays queued. Without launch extras (bundle null) the
     * spinner is hidden; with extras it is started only when not already visible, so its rotation
     * does not restart on every refresh.
     */
    public final void updateLoadingView() {
        if (uiHandler.hasMessages(20)) {
            uiHandler.removeMessages(20);
        }
        playerControl.showChannelInfo(program.name, program.index);
        if (showLoading) {
            if (bundle == null) {
                if (uiHandler.hasMessages(50)) {
                    uiHandler.removeMessages(50);
                }
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
            } else if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.clearAnimation();
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation(loadingAnim);
            }
        }
        uiHandler.sendEmptyMessageDelayed(20, 32L);
    }

    /**
     * Stores the loader's result in aliliveData, which buildChannelGroups reads, and reports
     * whether it produced any data.
     */
    public final boolean loadChannelData() {
        aliliveData = ChannelDataLoader.load(this);
        return aliliveData != null;
    }

    /**
     * Saves the group id, not its position, under "menuId", because buildChannelGroups looks the
     * id up again in a list whose order may change. The position within the group and the channel
     * name are saved too.
     */
    public final void saveChannelState() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (tvGroupIds != null && tvGroupIds.size() != 0) {
            editor.putInt("menuId", tvGroupIds.get(channelGroup));
        } else {
            editor.putInt("menuId", 0);
        }
        editor.putInt("secondMenuId", menuItemIndex);
        editor.putString("name", currentChannelName);
        editor.commit();
    }

    /**
     * Volume keys are sent to onKeyDown for both press and release. The back key, and every key
     * once backPressedFlag is set, goes to the controller while its menu shows, or to normal
     * dispatch otherwise. Any other key is consumed here with true and reaches neither onKeyDown
     * nor onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return onKeyDown(event.getKeyCode(), event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || backPressedFlag) {
            if (playerControl != null && playerControl.isMenuVisible()) {
                return playerControl.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return true;
    }

    /**
     * Starts a new DataLoadThread on each call; buildChannelGroups calls it whenever grouping
     * fails.
     */
    public final void startDataLoad() {
        new DataLoadThread(this).start();
    }

    /**
     * Plays whatever currentUrl holds; buildChannelGroups sets it to the first source of the
     * chosen channel.
     */
    public final void playCurrentUrl() {
        playerService.play(Uri.parse(currentUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marking destroyed makes onDestroy skip its cleanup, which would otherwise use objects
        // this early return never creates.
        if (!LibsChecker.checkVitamioLibs(this)) {
            destroyed = true;
            return;
        }

        // Each animationList entry pairs an outgoing and an incoming background animation; only
        // the outgoing ones carry BackgroundAnimationListener.
        Animation outLeft = AnimationUtils.loadAnimation(this, R.anim.bg_left_out);
        Animation outRight = AnimationUtils.loadAnimation(this, R.anim.bg_out);
        BackgroundAnimationListener aniListener = new BackgroundAnimationListener(this);
        outLeft.setAnimationListener(aniListener);
        outRight.setAnimationListener(aniListener);
        animationList.add(new Animation[]{outLeft, AnimationUtils.loadAnimation(this, R.anim.bg_right_in)});
        animationList.add(new Animation[]{outRight, AnimationUtils.loadAnimation(this, R.anim.bg_in)});

        // Passes this activity as the listener, so onFling and the other gesture callbacks below
        // receive what onTouchEvent forwards.
        gestureDetector = new GestureDetector(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        currentWidth = AliliveApplication.screenWidth;
        currentHeight = AliliveApplication.screenHeight;
        dbHelper = RadioDbHelper.getInstance(this);
        connectivityReceiver = new ConnectivityReceiver(this);
        if (debug) {
            File directory = new File(StoragePaths.getPath());
            directory.mkdirs();
            BitmapUtil.prepareDirectory(StoragePaths.getPath());
        }
        filesDirPath = getFilesDir().toString();

        sharedPreferences = getSharedPreferences("kantvradio", MODE_PRIVATE);

        playerControl = (MediaControllerTV) super.findViewById(R.id.player_control);

        loadingView = (ImageView) super.findViewById(R.id.loading);

        // Spins the loading image about its own centre, one turn per 1200 ms, repeating and
        // keeping its last frame.
        loadingAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        loadingAnim.setInterpolator(new LinearInterpolator());
        loadingAnim.setRepeatCount(Integer.MAX_VALUE);
        loadingAnim.setFillAfter(true);
        loadingAnim.setDuration(1200L);

        // The two built-in images are dropped when files/ad holds at least one file, and the
        // branch near the end of onCreate then uses those files instead.
        bitmaps.add(BitmapUtil.loadBitmap(this, R.drawable.ad1));
        bitmaps.add(BitmapUtil.loadBitmap(this, R.drawable.ad2));
        File file = new File(filesDirPath + "/ad");
        if (file.exists()) {
            adFiles = file.listFiles();
            if (adFiles != null && adFiles.length != 0)
                bitmaps.clear();
        }

        FrameLayout loadAniFrame = (FrameLayout) findViewById(R.id.load_animation_frame);
        RelativeLayout.LayoutParams loadAniFrameParams = (RelativeLayout.LayoutParams) loadAniFrame.getLayoutParams();
        // Sizes are scaled from the 1920x1080 design; on a 1280x720 screen this frame becomes
        // 200x200 with a 133 px top margin.
        loadAniFrameParams.width = (int) (AliliveApplication.screenWidth / 1920F * 300F);
        loadAniFrameParams.height = (int) (AliliveApplication.screenHeight / 1080F * 300F);
        loadAniFrameParams.topMargin = (int) (AliliveApplication.screenHeight / 1080F * 200F);
        loadAniFrame.setLayoutParams(loadAniFrameParams);

        ImageView loadCenter = (ImageView) findViewById(R.id.load_center);
        RelativeLayout.LayoutParams loadingCenterParams = (RelativeLayout.LayoutParams) loadCenter.getLayoutParams();
        loadingCenterParams.width = (int) (AliliveApplication.screenWidth / 1920F * 1238F);
        loadingCenterParams.height = (int) (AliliveApplication.screenHeight / 1080F * 393F);
        loadingCenterParams.topMargin = (int) (AliliveApplication.screenHeight / 1080F * 50F);
        loadCenter.setLayoutParams(loadingCenterParams);

        ad_toast = findViewById(R.id.ad_toast);
        FrameLayout.LayoutParams ad_toast_params = (FrameLayout.LayoutParams) ad_toast.getLayoutParams();
        ad_toast_params.width = (int) (AliliveApplication.screenWidth / 1920F * 476F);
        ad_toast_params.height = (int) (AliliveApplication.screenHeight / 1080F * 270F);
        ad_toast_params.bottomMargin = (int) (AliliveApplication.screenHeight / 1080F * 220F);
        ad_toast.setLayoutParams(ad_toast_params);

        ImageView loadIssue = (ImageView) findViewById(R.id.load_issue);
        RelativeLayout.LayoutParams loadingIssueParams = (RelativeLayout.LayoutParams) loadIssue.getLayoutParams();
        loadingIssueParams.height = (int) (AliliveApplication.screenHeight / 1080F * 60F);
        loadingIssueParams.bottomMargin = (int) (AliliveApplication.screenHeight / 1080F * 60F);
        loadIssue.setLayoutParams(loadingIssueParams);

        View mainLogo = findViewById(R.id.main_logo);
        FrameLayout.LayoutParams mainLogoParams = (FrameLayout.LayoutParams) mainLogo.getLayoutParams();
        mainLogoParams.width = (int) (AliliveApplication.screenWidth / 1920F * 367F);
        mainLogoParams.height = (int) (AliliveApplication.screenHeight / 1080F * 53F);
        mainLogoParams.bottomMargin = (int) (AliliveApplication.screenHeight / 1080F * 20F);
        mainLogoParams.leftMargin = (int) (AliliveApplication.screenWidth / 1920F * 15F);
        mainLogo.setLayoutParams(mainLogoParams);

        settingDialog = new UserDialog(this, uiHandler, this);
        settingDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        exitDialog = new BackDialog(this);
        exitDialog.setCancelListener(new BackCancelListener(this));
        exitDialog.setExitListener(new BackExitListener(this));

        bgView1 = findViewById(R.id.main_bg1);
        bgView2 = findViewById(R.id.main_bg2);
        if (bitmaps.size() != 0) {
            bgView1.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmap(this, R.drawable.ad1)));
            bgView2.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmap(this, R.drawable.ad2)));
        } else {
            if (adFiles != null && adFiles.length != 0) {
                // Picks two random ad files; when both picks match, the second moves one on and
                // wraps, so with a single file both end up as index 0.
                ad_index1 = new Random().nextInt(adFiles.length);
                ad_index2 = new Random().nextInt(adFiles.length);
                if (ad_index2 == ad_index1) {
                    ad_index2++;
                    if (ad_index2 >= adFiles.length)
                        ad_index2 = 0;
                }

                bgView1.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmapFromFile(this, adFiles[ad_index1], R.drawable.ad1)));
                bgView2.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.loadBitmapFromFile(this, adFiles[ad_index2], R.drawable.ad2)));
            }
        }
        // Starts with the second background as current; message 13 is posted for 20 seconds later.
        currentBgView = bgView2;
        uiHandler.sendEmptyMessageDelayed(13, 20000L);

        Intent intent = new Intent(this, VideoPlayerService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // On the first run, it deletes two cached channel files and zeroes the stored date so the
        // data counts as new-day data.
        boolean flag = sharedPreferences.getBoolean("first", true);
        if (flag) {
            String filePath = this.getFilesDir().toString() + "/qipotv";
            File f1 = new File(filePath, "7potv1.xml");
            if (f1.exists()) {
                f1.delete();
            }
            f1 = new File(filePath, "7potv.xml");
            if (f1.exists()) {
                f1.delete();
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first", false);
            editor.putInt("year", 0);
            editor.putInt("month", 0);
            editor.putInt("day", 0);
            editor.commit();
        }

        String probability = sharedPreferences.getString("probability", "1/100");

        try {
            probNumerator = Integer.valueOf(probability.split("/")[0]);
            probDenominator = Integer.valueOf(probability.split("/")[1]);
        } catch (NumberFormatException e) {

        }
        username = sharedPreferences.getString("username", "");
        playerControl.setUsername(username);
        bundle = this.getIntent().getExtras();       //得到传过来的bundle
        // A launch with the isalibaba extra takes the channel name and group id from the extras
        // and leaves the position to be found by name. Other launches restore group id, position
        // and name from preferences and set showHint, so buildChannelGroups checks the saved name.
        if (bundle != null) {
            isAlibaba = bundle.getBoolean("isalibaba", false);
            if (isAlibaba) {
                currentChannelName = bundle.getString("name", "CCTV 1");    //读出bundle中的数据
                menuItemId = bundle.getInt("menuId", -1);
                showHint = false;
            } else {
                if (sharedPreferences != null) {
                    menuItemId = sharedPreferences.getInt("menuId", 0);
                    menuItemIndex = sharedPreferences.getInt("secondMenuId", 0);
                    currentChannelName = sharedPreferences.getString("name", "CCTV 1");
                    showHint = true;
                } else {
                    menuItemId = bundle.getInt("menuId", -1);
                    menuItemIndex = bundle.getInt("secondMenuId", 0);
                    showHint = false;
                }
            }
        } else {
            if (sharedPreferences != null) {
                menuItemId = sharedPreferences.getInt("menuId", 0);
                menuItemIndex = sharedPreferences.getInt("secondMenuId", 0);
                currentChannelName = sharedPreferences.getString("name", "CCTV 1");
                showHint = true;
            }

        }
        if (sharedPreferences != null) {
            // These preferences choose whether up means next or previous in onKeyDown; smartswitch
            // is read but not used in this class.
            leftright = sharedPreferences.getBoolean("leftright", true);
            updown = sharedPreferences.getBoolean("updown", true);
            smartswitch = sharedPreferences.getBoolean("smartswitch", false);
        }
        playerControl.initView(currentWidth, currentHeight);
        final String cacheDir = "alilive_tvIcons";
        final ImageCacheConfig imageCacheInfo = new ImageCacheConfig(this, cacheDir);
        // Gives the icon memory cache a quarter of the app's memory class in bytes; a 64 MB class
        // yields 16,777,216 bytes.
        imageCacheInfo.memoryCacheSize = Math.round(((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 0.25F * 1024.0F
                * 1024.0F);
        imageLoader = new ImageLoader(this);
        imageLoader.initCache();
        imageLoader.addImageCache(imageCacheInfo);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        deviceSetup(11); //同时开启注册线程 和 数据读取线程
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!destroyed) {
            unbindService(serviceConnection);
            imageLoader.closeCache();
            isRunning = false;
            needResume = false;
            isActive = false;
            saveChannelState();
            dbHelper.closeDb();
            destroyed = true;
            System.exit(0);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Acts only while the controller menu shows and needs a travel over 120 px at more than
        // 200 px/s. Horizontal swipes are checked before vertical ones. A vertical swipe scrolls
        // one step per 120 px, so an upward swipe of 300 px moves forward 2 steps.
        if (e1 != null && e2 != null) {
            if ((e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200) {
                if (playerControl != null && playerControl.isMenuVisible()) {
                    playerControl.hideCurrentPanel();
                }
            } else if ((e2.getX() - e1.getX()) > 120 && Math.abs(velocityX) > 200) {
                if (playerControl != null && playerControl.isMenuVisible()) {
                    playerControl.openCurrentPanel();
                }
            } else if ((e1.getY() - e2.getY()) > 120 && Math.abs(velocityY) > 200) {
                if (playerControl != null && playerControl.isMenuVisible()) {
                    playerControl.scrollWheelForward((int) ((e1.getY() - e2.getY()) / 120));
                }
            } else if ((e2.getY() - e1.getY()) > 120 && Math.abs(velocityY) > 200) {
                if (playerControl != null && playerControl.isMenuVisible()) {
                    playerControl.scrollWheelBackward((int) ((e2.getY() - e1.getY()) / 120));
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Tracking the first press lets onKeyLongPress fire for a held centre or enter key;
            // repeats fall through to super.onKeyDown.
            if (event.getRepeatCount() == 0) {
                event.startTracking();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            handleKeyCode(keyCode);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // With updown true (the default), up plays the next channel and down the previous;
            // false swaps them.
            if (updown) {
                playerControl.playNext();
            } else {
                playerControl.playPrevious();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (updown) {
                playerControl.playPrevious();
            } else {
                playerControl.playNext();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The window size is set after show(), scaled from a 660x359 design.
            exitDialog.show();
            WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
            params.width = (int) (AliliveApplication.screenWidth / 1920F * 660F);
            params.height = (int) (AliliveApplication.screenHeight / 1080F * 359F);
            exitDialog.getWindow().setAttributes(params);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Stops the next key release from running handleKeyCode; onKeyUp clears the flag
            // again.
            longPress = true;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only a short press opens the channel panel; after a long press, the release only
            // clears the flag.
            if (!longPress)
                handleKeyCode(keyCode);
            longPress = false;
        } else if ((keyCode >= KeyEvent.KEYCODE_0)
                && (keyCode <= KeyEvent.KEYCODE_9)) {
            handleKeyCode(keyCode);

        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Image work is paused and the disk cache flushed while the activity is in the background;
        // onResume lets the work run again.
        imageLoader.setPauseWork(true);
        imageLoader.flushCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        imageLoader.setPauseWork(false);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Registered before super.onStart and unregistered in onStop.
     */
    @Override
    protected void onStart() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is registered only between start
        // and stop.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        // With the menu hidden, any touch opens the channel panel; with it shown, touches go to
        // the gesture detector, which handles swipes in onFling.
        if (playerControl != null && !playerControl.isMenuVisible()) {
            if (playerControl != null) {
                playerControl.showChannelPanel();
            }
            handled = true;
        } else {
            handled = gestureDetector.onTouchEvent(event);
        }
        return handled;
    }
}
