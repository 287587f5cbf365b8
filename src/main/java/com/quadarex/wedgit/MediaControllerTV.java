/*
 * A full-screen TV overlay that inflates a channel browser (a group wheel, then a channel wheel),
 * a settings menu of up to three wheels, and a bottom strip showing the channel number and name, a
 * source label and a typed channel number. A host must call initView and then setData, which
 * stores the channel groups and calls bindListeners to build the adapters and key listeners, since
 * bindListeners reads views that only initView finds. The playing position is the trio groupIndex,
 * channelIndex and channels. playNext, playPrevious and selectChannel move it across groups with
 * wrap-around and post message 4 to uiHandler. Menu choices are reported as messages on the
 * handler passed to setData. Panels open and close through animations whose listener classes, each
 * given this controller, finish the change.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarex.model.Channel;
import com.quadarex.db.RadioDbHelper;
import com.quadarex.loader.ImageLoader;
import com.quadarex.util.AliliveApplication;
import com.quadarex.util.ScaleOutAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kantv.radio.R;

public class MediaControllerTV extends FrameLayout {

	
    /**
     * Stored by initView only; every size in initView and bindListeners is computed from
     * AliliveApplication.screenWidth and screenHeight instead, scaled from a 1920 by 1080 design.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /** Parent group index of selection. **/
    int groupIndex = 0;
    /** Group currently browsed in the channel list. **/
    int currentGroupIndex = 0;
    private int pendingGroup = 0;
    /** Index of selected channel. **/
    int channelIndex = 0;
    private int menuOffset = 0;
    private int menuPosition = 0;
    /**
     * Channels of the current group.
     */
    ArrayList<Channel> channels = new ArrayList<>();
    /** Channel data indexed by category. **/
    SparseArray<ArrayList<Channel>> channelGroups = null;
    /** Category identifiers. **/
    ArrayList<Integer> groupKeys = null;
    /** Category label mapping. **/
    private HashMap<Integer, String> groupNames = null;
    private ImageLoader imageLoader;
    boolean clearContent;
    /** Whether a panel is showing. **/
    boolean menuVisible = false;
    /** State of the switch option in the menu. **/
    boolean switchFlag = false;
    private String categoryName = "";
    boolean busy = false;

	
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean pendingReload = false;
    private boolean pendingSave = false;
    /**
     * Handler owned by this view. It receives message 4 whenever the playing channel changes here,
     * and message 16, which showNumberInput schedules 3000 ms ahead when it opens the number
     * strip.
     */
    Handler uiHandler = new ControllerHandler(this);
    private Runnable controllerRunnable = new NoOpRunnable(this);
    ControllerDelegate delegate;
    /** Name of the current channel or group. **/
    String currentName;
    /**
     * The playing channel. selectChannel compares its id with the tapped row's channel, so tapping
     * the channel already playing posts nothing.
     */
    Channel currentChannel;
    private String title;
    private RadioDbHelper dbHelper;
    /** Channel list layout. **/
    RelativeLayout tvListLayout;
    WheelLinearLayout typeWheel;
    WheelLinearLayout channelWheel;
    RelativeLayout titleBar;
    TextView menuText;
    ImageView typeImage;
    ImageView focusImage;
    /**
     * One map per group key, in groupKeys order, each holding the group name under the key "text",
     * which is passed to TypeWheelAdapter together with R.id.type_item_text.
     */
    private ArrayList<HashMap<String, String>> typeNames;
    /**
     * selectSource reads its startIndex as the child index of the first source row in
     * menuChannelWheel, so this must be set before a source row is tapped.
     */
    FunWheelAdapter selection;
    private ImageView adImage;
    private ImageView markImage;
    private ImageView arrow2;
    ImageView arrow1;
    /**
     * initView gives it a top margin of three item heights, the offset of the fourth of the seven
     * rows a wheel is sized for.
     */
    ProgressBar programProgress;
    Context context;

    /** Menu layout. **/
    RelativeLayout menuLayout;
    WheelLinearLayout menuTypeWheel;
    WheelLinearLayout menuChannelWheel;
    WheelLinearLayout menuProgramWheel;
    RelativeLayout menuTitleBar;
    ImageView menuFocusImage;
    ImageView menuTypeImage;
    private TextView menuTitleText;
    ImageView menuArrow1;
    ImageView menuArrow2;
    /** Bottom bar layout. **/
    private RelativeLayout bottomBar = null;
    /** Selection number strip. **/
    LinearLayout numberBar = null;
    /**
     * Digit display of the number strip. bindListeners gives it DigitKeyListener, and
     * showNumberInput focuses it so that later key presses go to that listener while it holds
     * focus.
     */
    TextView selectedNumber;
    /**
     * Shares numberBar's LayoutParams object, set in bindListeners, so it takes the same spot;
     * showNumberInput hides it whenever the strip appears.
     */
    private TextView sourceIndexText;
    private TextView inforNumber; //infor area number
    private TextView inforName;//infor area channel name
    /**
     * Its startIndex offsets the menu rows: scrollMenuTo targets the menuTypeWheel child at
     * startIndex + index.
     */
    private MenuAdapter menuAdapter;
    /** Inflated content view. **/
    private View rootView;
    /**
     * Cleared by clearSelectedNumber along with menuVisible.
     */
    private String pendingInput = "";
    private String username;
    /**
     * Private preferences file "kantvradio". selectBootOption and selectSmartSwitchOption read and
     * write the booleans "boot" and "smartswitch" here, both defaulting to false.
     */
    SharedPreferences preferences;
    /**
     * Handler supplied by setData, separate from uiHandler. Menu taps report to it with message 11
     * (source number in arg1), 21 (arg1 1 or 2 from the switch option) and 45 (sent when the
     * smart-switch preference is toggled). It is null until setData runs.
     */
    Handler handler;

    public static void warmUp() { return; }

    /**
     * Two-argument form used when the view is inflated from XML. It only stores the context and
     * opens the preferences file and the database helper. No child views exist until initView
     * inflates the layout, so other methods must wait for initView and setData.
     */
    public MediaControllerTV(final Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = context.getSharedPreferences("kantvradio", Context.MODE_PRIVATE);
        this.context = context;
        dbHelper = RadioDbHelper.getInstance(this.context);
    }

    /**
     * Takes a one-based number and stores it zero-based, the form selectSource and showSourceIndex
     * keep. For example, setSourceIndex(1) stores 0, so the next selectSource call clears the mark
     * on row selection.startIndex + 0.
     */
    public final void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex - 1;
    }
    /**
     * Pixel sizes filled by initView from the 1920 by 1080 design. On a 1280 by 720 screen
     * itemHeight is (int)(720/1080*130) = 86, menuWidth 140, smallItemHeight 66 and
     * largeItemHeight 56. sourceIndex is the zero-based source row.
     */
    int itemHeight, menuWidth, smallItemHeight, largeItemHeight, sourceIndex;
    private Typeface typeface;
    TypeWheelAdapter typeAdapter;
    View.OnClickListener channelClickListener;
    View.OnLongClickListener longClickListener;
    View.OnClickListener menuClickListener, clickTypeListener;
    View.OnKeyListener keyListener;
    View.OnKeyListener typeKeyListener;
    View.OnKeyListener channelKeyListener;
    View.OnKeyListener programKeyListener;
    View.OnKeyListener menuKeyListener;
    View.OnKeyListener menuTypeKeyListener;
    View.OnKeyListener menuChannelKeyListener;
    View.OnKeyListener menuProgramKeyListener;
    View.OnKeyListener menuFocusKeyListener;
    View.OnKeyListener numberKeyListener;
    View.OnKeyListener bootKeyListener;
    View.OnKeyListener sourceKeyListener;
    View.OnKeyListener focusKeyListener;
    View.OnKeyListener listKeyListener;
    /**
     * Needs initView (for rootView and the wheels) and the group data from setData, which calls it
     * last. Each listener is a separate class built around this controller. They are created
     * before the adapters so that the adapters receive live references rather than null.
     */
    private void bindListeners(View rootView) {
        typeKeyListener = new FocusKeyListener(this);
        channelKeyListener = new ListKeyListener(this);
        longClickListener = new ItemLongClickListener(this);
        programKeyListener = new ProgramClickListener(this);
        menuKeyListener = new SourceClickListener(this);
        menuFocusKeyListener = new BootClickListener(this);
        menuTypeKeyListener = new MenuKeyListener(this);
        menuChannelKeyListener = new SubMenuKeyListener(this);
        menuProgramKeyListener = new ScrollKeyListener(this);
        numberKeyListener = new FunctionKeyListener(this);
        bootKeyListener = new PanelKeyListener(this);
        keyListener = new ItemKeyListener(this);
        sourceKeyListener = new AspectRatioKeyListener(this);
        focusKeyListener = new LeftRightKeyListener(this);
        listKeyListener = new UpDownKeyListener(this);
        clickTypeListener = new ItemClickListener(this);
        channelClickListener = new SwitchFunClickListener(this);
        menuClickListener = new NoOpClickListener(this);

        typeNames = new ArrayList<>();
        // groupKeys must be non-null here; a key with no entry in groupNames yields a null label.
        for (Integer key : groupKeys) {
            HashMap<String, String> map = new HashMap<>();
            map.put("text", this.groupNames.get(key));
            typeNames.add(map);
        }
        typeAdapter = new TypeWheelAdapter(
                this.context, typeNames,
                new String[] {"text"},
                new int[] { R.id.type_item_text },
                menuWidth, itemHeight, typeKeyListener);
        this.typeWheel.setAdapter(typeAdapter);
        
        String[] menuContents = context.getResources().getStringArray(R.array.menu_content);
	
		int[] images;
		images = new int[] { R.drawable.change_source, R.drawable.collect, R.drawable.user_center} ;
        // The menu column is 267 design pixels wide, wider than the 210 used for menuWidth; on a
        // 1280-wide screen that is (int)(0.6667*267) = 178 pixels.
        menuAdapter = new MenuAdapter(context,menuContents,(int)(AliliveApplication.screenWidth/1920.0f*267.0f), itemHeight,images, menuKeyListener);
        menuTypeWheel.setAdapter(menuAdapter);
    	
        selectedNumber = (TextView)rootView.findViewById(R.id.selected_number);
        selectedNumber.setTypeface(this.typeface);
        selectedNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP,60.0f*AliliveApplication.scale);
        
        //source display
        this.sourceIndexText = (TextView)rootView.findViewById(R.id.media_control_source_index);
        this.sourceIndexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0f*AliliveApplication.scale);
        this.sourceIndexText.setLayoutParams(numberBar.getLayoutParams());
        this.sourceIndexText.setTypeface(this.typeface);
        
        //number and channel name display
        this.inforNumber = (TextView)rootView.findViewById(R.id.infor_number);
        inforNumber.setTypeface(this.typeface);
        this.inforNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f*AliliveApplication.scale);
        
        this.inforName = (TextView)rootView.findViewById(R.id.infor_name);
        inforName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f*AliliveApplication.scale);
        
        DigitalClock digitalClock =  (DigitalClock)rootView.findViewById(R.id.mediacontrol_digitalclock);
        digitalClock.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f*AliliveApplication.scale);
        
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)inforNumber.getLayoutParams();
        // Margins use the width ratio: 30 and 15 design pixels become 20 and 10 on a 1280-wide
        // screen.
        params1.leftMargin = (int)(AliliveApplication.screenWidth/1920.0f*30.0f);
        params1.rightMargin = (int)(AliliveApplication.screenWidth/1920.0f*15.0f);
        this.inforNumber.setLayoutParams(params1);
        
        params1 = (RelativeLayout.LayoutParams)inforName.getLayoutParams();
        params1.width = (int)(AliliveApplication.screenWidth/1920.0f*450.0f);
        inforName.setLayoutParams(params1);
        
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)digitalClock.getLayoutParams();
        params3.rightMargin = (int)(AliliveApplication.screenWidth/1920.0f*30.0f);
        digitalClock.setLayoutParams(params3);
        
        digitalClock.setVisibility(View.VISIBLE);
        // Loads the list of the playing group so that playNext and playPrevious start from
        // groupIndex; a key missing from channelGroups leaves channels null, which playNext
        // reloads on entry.
        if(channelGroups != null){
            channels = channelGroups.get(groupKeys.get(groupIndex));
        }
        selectedNumber.setOnKeyListener(new DigitKeyListener(this));
        
    }


    /**
     * Animate transition from one panel level to another.
     */
    private void animateSelection(final View view) {
        // The view must carry an Integer tag; it is the row position handed to
        // SelectAnimationListener.
        final int position = (Integer) view.getTag();
        // center is the wheel's selected child index. The loop touches the seven children from
        // center-3 to center+3, the rows a seven-high wheel shows, and skips indices with no
        // child.
        final int center = this.typeWheel.getSelectedPosition();

        for (int i = -3; i < 4; i++) {
            View childView = this.typeWheel.getChildAt(center + i);
            if (childView == null) {
                continue;
            }
            if(i == 0){
                // The selected row gets a zero offset and the longer duration, 300 against 200. It
                // alone carries the listener, which receives the row position.
                AnimationSet set = AnimationFactory.createFadeSlideAnimation(0f,0f, 0f, -itemHeight*i, 1f,0f,300,new AccelerateInterpolator());
                Animation.AnimationListener l = new SelectAnimationListener(this, position);
                set.setAnimationListener(l);
                childView.startAnimation(set);
            }else{
                // Every other row gets -itemHeight*i, so a row two below the centre (i = 2) gets
                // -2*itemHeight and one three above gets +3*itemHeight. The offset grows with
                // distance, with the sign opposite to the row's side of the centre.
                AnimationSet set = AnimationFactory.createFadeSlideAnimation(0f,0f, 0f, -itemHeight*i, 1f,0f,200,new AccelerateInterpolator());
                childView.startAnimation(set);
            }
        }
    }

    void selectChannel(View view) {
        // The Integer tag is read as an index into channels, the list showChannelPanel loaded for
        // the browsed group.
        int position = (Integer) view.getTag();
        if (this.channels.size() != 0 && this.channels.size() > position) {
            // Taking a row from the browsed list makes the browsed group the playing group, so
            // groupIndex and channelIndex point into the same list.
            this.groupIndex = this.currentGroupIndex;
            // Channels are compared by id, not by reference. When the tapped one is already
            // playing, neither the indices nor currentName change and no message is posted.
            if (this.currentChannel == null
                    || !this.channels.get(position).id.equals(this.currentChannel.id)) {
                this.currentName = this.channels.get(position).name;
                this.channelIndex = position;
                this.currentChannel = this.channels.get(position);
                this.uiHandler.sendEmptyMessage(4);
            }
        }
    }

    public static void resetFocusState() { return; }

    /** Rebinds the rows of the wheels that are showing. */
    static void refreshPanels(MediaControllerTV c) {
        // Only wheels that exist and are shown get refreshItems. isShown also requires every
        // ancestor to be visible, so wheels inside a hidden layout are skipped, as are any still
        // null before initView.
        WheelLinearLayout[] wheels = { c.typeWheel, c.channelWheel, c.menuTypeWheel, c.menuChannelWheel, c.menuProgramWheel };
        for (WheelLinearLayout wheel : wheels) {
            if (wheel != null && wheel.isShown()) {
                wheel.refreshItems();
            }
        }
    }

    /** Ends the number entry that showNumberInput began, so keys reach the activity again. */
    static void clearSelectedNumber(MediaControllerTV c) {
        c.pendingInput = "";
        c.menuVisible = false;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * Moves the selection mark from the current source row to the tapped one. Rows are found at
     * selection.startIndex plus the zero-based index. Message 11 carries the one-based number, so
     * tag 0 sends arg1 1, and the source label shows that number as the Left/Right keys show
     * theirs.
     */
    void selectSource(View view) {
        // Negative tags do nothing; the tag is the zero-based source row.
        int position = (Integer) view.getTag();
        if (position >= 0) {
            ((ImageView) ((RelativeLayout) this.menuChannelWheel.getChildAt(this.selection.startIndex + this.sourceIndex))
                    .getChildAt(0)).setImageResource(R.drawable.fun_noselect);
            ((ImageView) ((RelativeLayout) this.menuChannelWheel.getChildAt(this.selection.startIndex + position))
                    .getChildAt(0)).setImageResource(R.drawable.fun_select);
            // Worked example: with sourceIndex 0 and tag 2, row startIndex+0 is unmarked and row
            // startIndex+2 is marked. arg1 becomes 3, and showSourceIndex(3) sets sourceIndex to
            // 2, so the next tap clears this row. sourceIndex is updated before the message is
            // queued.
            Message message = this.handler.obtainMessage(11);
            position++;
            message.arg1 = position;
            showSourceIndex(position);
            this.handler.sendMessage(message);
        }
    }

    /**
     * Items 3 and 4 of the wheel are the on and off options; position 0 turns on, position 1 turns off.
     */
    void selectSwitchOption(View view) {
        // Only a change of state is acted on. Tapping the option already in force leaves both
        // marks, switchFlag and the handler untouched.
        int position = (Integer) view.getTag();
        if (this.switchFlag && position == 1) {
            ((ImageView) ((RelativeLayout) this.menuChannelWheel.getChildAt(4)).getChildAt(0))
                    .setImageResource(R.drawable.fun_select);
            ((ImageView) ((RelativeLayout) this.menuChannelWheel.getChildAt(3)).getChildAt(0))
                    .setImageResource(R.drawable.fun_noselect);
            // The off branch sends arg1 2. switchFlag is flipped only after the message is queued,
            // and setSwitchFlag lets the owner bring it back in line.
            Message message = this.handler.obtainMessage(21);
            message.arg1 = 2;
            this.handler.sendMessage(message);
            this.switchFlag = false;
        } else if (!this.switchFlag && position == 0) {
            ((ImageView) ((RelativeLayout) this.menuChannelWheel.getChildAt(3)).getChildAt(0))
                    .setImageResource(R.drawable.fun_select);
            ((ImageView) ((RelativeLayout) this.menuChannelWheel.getChildAt(4)).getChildAt(0))
                    .setImageResource(R.drawable.fun_noselect);
            Message message = this.handler.obtainMessage(21);
            message.arg1 = 1;
            this.handler.sendMessage(message);
            this.switchFlag = true;
        }
    }

    /**
     * Same two-row toggle as selectSwitchOption, but on menuProgramWheel rows 3 and 4. The state
     * is kept in the "boot" preference rather than a field, so it persists across app restarts.
     * Nothing is posted to the handler.
     */
    void selectBootOption(View view) {
        SharedPreferences.Editor editor = this.preferences.edit();
        int position = (Integer) view.getTag();
        boolean enabled = this.preferences.getBoolean("boot", false);
        if (enabled && position == 1) {
            editor.putBoolean("boot", false);
            // commit writes synchronously on the calling thread, before the row marks change.
            editor.commit();
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(4)).getChildAt(0))
                    .setImageResource(R.drawable.fun_select);
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(3)).getChildAt(0))
                    .setImageResource(R.drawable.fun_noselect);
        } else if (!enabled && position == 0) {
            editor.putBoolean("boot", true);
            editor.commit();
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(3)).getChildAt(0))
                    .setImageResource(R.drawable.fun_select);
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(4)).getChildAt(0))
                    .setImageResource(R.drawable.fun_noselect);
        }
    }

    /**
     * Same toggle as selectBootOption on the "smartswitch" key, plus message 45 to the handler.
     * The message carries no argument; commit runs first, so the preference already holds the new
     * value when the message is posted.
     */
    void selectSmartSwitchOption(View view) {
        SharedPreferences.Editor editor = this.preferences.edit();
        int position = (Integer) view.getTag();
        boolean enabled = this.preferences.getBoolean("smartswitch", false);
        if (enabled && position == 1) {
            editor.putBoolean("smartswitch", false);
            editor.commit();
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(4)).getChildAt(0))
                    .setImageResource(R.drawable.fun_select);
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(3)).getChildAt(0))
                    .setImageResource(R.drawable.fun_noselect);
            this.handler.sendEmptyMessage(45);
        } else if (!enabled && position == 0) {
            editor.putBoolean("smartswitch", true);
            editor.commit();
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(3)).getChildAt(0))
                    .setImageResource(R.drawable.fun_select);
            ((ImageView) ((RelativeLayout) this.menuProgramWheel.getChildAt(4)).getChildAt(0))
                    .setImageResource(R.drawable.fun_noselect);
            this.handler.sendEmptyMessage(45);
        }
    }

    /**
     * Builds the view tree and sizes every panel. The screenWidth and screenHeight arguments are
     * only stored; the sizes use AliliveApplication's dimensions scaled from 1920 by 1080. Must
     * run before setData.
     */
    public final void initView(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // inflate with a non-null root attaches the layout to this view and returns that root, so
        // rootView is this view. Both this.findViewById and rootView.findViewById search the same
        // tree.
        this.rootView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.mediacontroller_tv, this);
        View rootView = this.rootView;
        this.adImage = (ImageView) rootView.findViewById(R.id.media_controller_ad_image);
        this.itemHeight = (int) (AliliveApplication.screenHeight / 1080.0f * 130.0f);
        this.menuWidth = (int) (AliliveApplication.screenWidth / 1920.0f * 210.0f);
        this.smallItemHeight = (int) (AliliveApplication.screenHeight / 1080.0f * 100.0f);
        this.largeItemHeight = (int) (AliliveApplication.screenHeight / 1080.0f * 85.0f);
        this.tvListLayout = (RelativeLayout) rootView.findViewById(R.id.media_controller_tvlist_relative);
        this.menuLayout = (RelativeLayout) rootView.findViewById(R.id.media_controller_menu_relative);
        this.typeWheel = (WheelLinearLayout) rootView.findViewById(R.id.mediacontrol_wheel_type);
        this.channelWheel = (WheelLinearLayout) rootView.findViewById(R.id.mediacontrol_wheel_channel);
        this.menuTypeWheel = (WheelLinearLayout) rootView.findViewById(R.id.mediacontrol_menu_wheel_type);
        this.menuChannelWheel = (WheelLinearLayout) rootView.findViewById(R.id.mediacontrol_menu_wheel_channel);
        this.menuProgramWheel = (WheelLinearLayout) rootView.findViewById(R.id.mediacontrol_menu_wheel_program);

        this.titleBar = (RelativeLayout) rootView.findViewById(R.id.media_controll_titlebar);
        // Each cast to RelativeLayout.LayoutParams needs the view to sit inside a RelativeLayout
        // in the layout file; moving it elsewhere makes the cast throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.titleBar.getLayoutParams();
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 245.0f);
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 126.0f);
        this.titleBar.setLayoutParams(params);

        this.menuTitleBar = (RelativeLayout) rootView.findViewById(R.id.media_controll_menu_titlebar);
        params = (RelativeLayout.LayoutParams) this.menuTitleBar.getLayoutParams();
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 245.0f);
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 126.0f);
        this.menuTitleBar.setLayoutParams(params);

        this.menuText = (TextView) rootView.findViewById(R.id.media_menu);
        this.menuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AliliveApplication.scale * 35.0f);
        this.menuText.setOnClickListener(new MenuTextClickListener(this));
        this.menuTitleText = (TextView) rootView.findViewById(R.id.media_menu_menu);
        this.menuTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AliliveApplication.scale * 35.0f);

        params = (RelativeLayout.LayoutParams) this.typeWheel.getLayoutParams();
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 65.0f);
        // Seven rows tall, the window that animateSelection and scrollMenuTo walk from -3 to +3.
        // On a 720-pixel-high screen that is 7*86 = 602 pixels.
        params.height = itemHeight * 7;
        this.typeWheel.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) this.menuTypeWheel.getLayoutParams();
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 65.0f);
        params.height = itemHeight * 7;
        this.menuTypeWheel.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) this.channelWheel.getLayoutParams();
        params.height = itemHeight * 7;
        this.channelWheel.setLayoutParams(params);

        this.programProgress = (ProgressBar) findViewById(R.id.mediacontrol_wheel_program_progress);
        params = (RelativeLayout.LayoutParams) this.programProgress.getLayoutParams();
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 60.0f);
        params.topMargin = itemHeight * 3;
        this.programProgress.setLayoutParams(params);

        this.focusImage = (ImageView) rootView.findViewById(R.id.mediacontrol_focus_image);
        params = (RelativeLayout.LayoutParams) this.focusImage.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 218.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 426.0f);
        // Both focus frames are 218 by 426 design pixels, placed 476 from the top. At 1280 by 720
        // that is 145 by 284 pixels at 317.
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 476.0f);
        params.leftMargin = 0;
        this.focusImage.setLayoutParams(params);

        this.menuFocusImage = (ImageView) rootView.findViewById(R.id.mediacontrol_menu_focus_image);
        params = (RelativeLayout.LayoutParams) this.menuFocusImage.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 218.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 426.0f);
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 476.0f);
        params.leftMargin = 0;
        this.menuFocusImage.setLayoutParams(params);

        this.typeImage = (ImageView) rootView.findViewById(R.id.mediacontrol_type_image);
        params = (RelativeLayout.LayoutParams) this.typeImage.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 83.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 83.0f);
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 544.0f);
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 20.0f);
        this.typeImage.setLayoutParams(params);

        this.menuTypeImage = (ImageView) rootView.findViewById(R.id.mediacontrol_menu_type_image);
        params = (RelativeLayout.LayoutParams) this.menuTypeImage.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 83.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 83.0f);
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 544.0f);
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 20.0f);
        this.menuTypeImage.setLayoutParams(params);

        this.arrow1 = (ImageView) rootView.findViewById(R.id.mediacontrol_arrow1);
        params = (RelativeLayout.LayoutParams) this.arrow1.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 34.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 21.0f);
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 568.0f);
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 10.0f);
        params.rightMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 10.0f);
        this.arrow1.setLayoutParams(params);

        this.menuArrow1 = (ImageView) rootView.findViewById(R.id.mediacontrol_menu_arrow1);
        params = (RelativeLayout.LayoutParams) this.menuArrow1.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 34.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 21.0f);
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 568.0f);
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 10.0f);
        params.rightMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 10.0f);
        this.menuArrow1.setLayoutParams(params);

        this.arrow2 = (ImageView) rootView.findViewById(R.id.mediacontrol_arrow2);
        params = (RelativeLayout.LayoutParams) this.arrow2.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 34.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 21.0f);
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 568.0f);
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 20.0f);
        params.rightMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 20.0f);
        this.arrow2.setLayoutParams(params);

        this.menuArrow2 = (ImageView) rootView.findViewById(R.id.mediacontrol_menu_arrow2);
        params = (RelativeLayout.LayoutParams) this.menuArrow2.getLayoutParams();
        params.height = (int) (AliliveApplication.screenHeight / 1080.0f * 34.0f);
        params.width = (int) (AliliveApplication.screenWidth / 1920.0f * 21.0f);
        params.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 568.0f);
        params.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 10.0f);
        params.rightMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 10.0f);
        this.menuArrow2.setLayoutParams(params);

        this.bottomBar = (RelativeLayout) rootView.findViewById(R.id.mediacontroller_buttom);
        // bottomBar and markImage take FrameLayout.LayoutParams because their parent is a
        // FrameLayout. bottomBar becomes 700 by 150 design pixels.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.bottomBar.getLayoutParams();
        frameParams.height = (int) (AliliveApplication.screenHeight / 1080.0f * 150.0f);
        frameParams.width = (int) (AliliveApplication.screenWidth / 1920.0f * 700.0f);
        this.bottomBar.setLayoutParams(frameParams);

        this.numberBar = (LinearLayout) rootView.findViewById(R.id.mediacontroller_number);

        this.markImage = (ImageView) rootView.findViewById(R.id.media_control_mark);
        frameParams = (FrameLayout.LayoutParams) this.markImage.getLayoutParams();
        frameParams.height = (int) (AliliveApplication.screenHeight / 1080.0f * 171.0f);
        frameParams.width = (int) (AliliveApplication.screenWidth / 1920.0f * 359.0f);
        frameParams.topMargin = (int) (AliliveApplication.screenHeight / 1080.0f * 20.0f);
        frameParams.leftMargin = (int) (AliliveApplication.screenWidth / 1920.0f * 15.0f);
        this.markImage.setLayoutParams(frameParams);
    }
    
    /**
     * Must follow initView. It stores the groups, the playing position and the outgoing handler,
     * picks the number font, then calls bindListeners. groupIndex must be a valid index into keys,
     * since currentName is read from it at once.
     */
    public final void setData(final SparseArray<ArrayList<Channel>> channels, final String title, ArrayList<Integer> keys, HashMap<Integer, String> names, final Handler nextHandler, final int groupIndex, final int channelIndex, ImageLoader imageLoader) {
    	
    	try {
            // Where the runtime lacks SparseArray.clone, NoSuchMethodError is caught and the map
            // is rebuilt by copying each key and value in key order. That copy holds the same
            // ArrayList objects as the argument.
            this.channelGroups = channels.clone();
        } catch (java.lang.NoSuchMethodError e) {
        	this.channelGroups = new SparseArray<>();
            for (int i = 0; i < channels.size(); i++) {
                int key = channels.keyAt(i);
                this.channelGroups.append(key, channels.get(key));
            }
        }
        this.groupKeys = keys;
        this.groupNames = names;
        this.title = title;
        this.handler = nextHandler;
        this.groupIndex = groupIndex;
        this.channelIndex = channelIndex;
        this.imageLoader = imageLoader;
        // currentName starts as the playing group's name, not a channel name.
        this.currentName = this.groupNames.get(keys.get(groupIndex));
        try {
        	// Any failure to load this asset falls back to Typeface.DEFAULT, so the number views
        	// still get a font.
        	this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/number_typeface.jpg");
        } catch (Exception e) {
        	this.typeface = Typeface.DEFAULT;
        }
        bindListeners(this.rootView);
    }

    public final void setCurrentChannel(Channel channel) {
        this.currentChannel = channel;
    }

    public final void setCategoryName(String categoryName) { this.categoryName = categoryName; }


    /**
     * channelNumber must not be null. Numbers shorter than three characters are left-padded with
     * zeros: "7" becomes "007" and "42" becomes "042", while "1234" and an empty string are shown
     * unchanged.
     */
    public final void showChannelInfo(String channelName, String channelNumber) {
        if(inforNumber.getVisibility() != View.VISIBLE){
        	this.inforNumber.setVisibility(View.VISIBLE);
        }
        if(channelNumber.length() == 1){
        	inforNumber.setText("00"+channelNumber);
        }
        else if(channelNumber.length() == 2){
        	inforNumber.setText("0"+channelNumber);
        }
        else{
        	this.inforNumber.setText(channelNumber);
        }
        this.inforName.setText(channelName);
    }

    /**
     * currentName always changes, but the info area changes only when showNumber is false: the
     * number is hidden and the name is shown alone. With showNumber true, the views keep whatever
     * showChannelInfo last wrote.
     */
    public final void updateName(final String name, final boolean showNumber) {
    	this.currentName = name;
        if(!showNumber){

            if(this.inforNumber != null){
            	this.inforNumber.setVisibility(View.GONE);
            }
            if(this.inforName != null){
            	this.inforName.setText(this.currentName);
            }
        	}
    }

    /**
     * menuVisible goes false at once, before any animation ends. Only one wheel is animated, the
     * channel wheel taking precedence over the group wheel; with neither visible nothing else
     * happens. persist is handed to the listener that finishes the hide.
     */
    public final void hidePanel(final boolean persist) {
    	this.menuVisible = false;
    	
        if(this.channelWheel.getVisibility() == View.VISIBLE){
            // As in ChannelHideListener: Up and Down step through the playing group again.
            setChannelPosition(groupIndex, channelIndex);
        	this.titleBar.setVisibility(View.INVISIBLE);
        	this.focusImage.setVisibility(View.GONE);
            // arrow1, typeImage and channelWheel get offsets of -245, -150 and -480 design pixels,
            // scaled by width. Only the channel wheel's animation carries HideAnimationListener,
            // so its end is the single completion point.
            AnimationSet set = AnimationFactory.createFadeSlideAnimation(0.0F,-AliliveApplication.screenWidth/1920.0f*245.0F,0.0F,0.0F,1.0f,1.0f,200,new AccelerateInterpolator());
            AnimationSet set1 = AnimationFactory.createFadeSlideAnimation(0.0F,-AliliveApplication.screenWidth/1920.0f*150.0F,0.0F,0.0F,1.0f,1.0f,200,new AccelerateInterpolator());
            Animation animation = AnimationFactory.createFadeSlideAnimation(0,-AliliveApplication.screenWidth/1920.0f*480.0F,0f,0f,1f,1f,200,new AccelerateInterpolator());
            Animation.AnimationListener l = new HideAnimationListener(this, persist);
            animation.setAnimationListener(l);
            this.arrow1.startAnimation(set);
            this.typeImage.startAnimation(set1);
            this.channelWheel.startAnimation(animation);
        }
        else if(this.typeWheel.getVisibility() == View.VISIBLE){
        	this.titleBar.setVisibility(View.INVISIBLE);
        	this.focusImage.setVisibility(View.GONE);
            // The group wheel alone uses the left_out resource animation, with the listener that
            // also takes persist.
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.left_out);
            Animation.AnimationListener l = new HideClearAnimationListener(this, persist);
            animation.setAnimationListener(l);
            this.typeWheel.startAnimation(animation);
        }
    }

    /**
     * Mirror of hidePanel: if the channel wheel was left visible, it reopens where browsing
     * stopped; otherwise the group wheel is shown. menuVisible goes true at once.
     */
    public final void showChannelPanel() {
    	this.tvListLayout.setVisibility(View.VISIBLE);
        this.menuVisible = true;
        if(this.channelWheel.getVisibility() == View.VISIBLE){
            AnimationSet set = AnimationFactory.createFadeSlideAnimation(-AliliveApplication.screenWidth/1920.0f*245.0f,0f,0f,0f,1f,1f,200,new AccelerateInterpolator());
            AnimationSet set1 = AnimationFactory.createFadeSlideAnimation(-AliliveApplication.screenWidth/1920.0f*150.0f,0f,0f,0f,1f,1f,200,new AccelerateInterpolator());
            Animation animation = AnimationFactory.createFadeSlideAnimation(-AliliveApplication.screenWidth/1920.0f*480.0f,0f,0f,0f,1f,1f,200,new AccelerateInterpolator());
            // Reloads the list of the browsed group (currentGroupIndex), whereas hidePanel left
            // channels on the playing group. Without this, selectChannel would index the wrong
            // list.
            this.channels = channelGroups.get(groupKeys.get(currentGroupIndex));
            this.arrow1.startAnimation(set);
            this.typeImage.startAnimation(set1);
            animation.setAnimationListener(new FocusShowAnimationListener(this));
            this.channelWheel.startAnimation(animation);
        }
        else{
        	// clearAnimation drops any animation still attached, such as a left_out hide, before
        	// the view is made visible and refreshed for left_in.
        	this.typeWheel.clearAnimation();
        	this.typeWheel.setVisibility(View.VISIBLE);
        	this.typeWheel.refresh();
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.left_in);
            animation.setAnimationListener(new ShowAnimationListener(this));
            this.typeWheel.startAnimation(animation);
        }
    }

    /**
     * Opens the number strip with the first digit, but only when the strip is hidden; otherwise
     * the call does nothing. The conversion assumes a KEYCODE_0 to KEYCODE_9 key: for example,
     * KEYCODE_5 (12) minus KEYCODE_0 (7) gives "5".
     */
    public final void showNumberInput(int keyCode) {
        if(this.numberBar != null){
            if(this.numberBar.getVisibility() != View.VISIBLE){
                if(this.sourceIndexText.getVisibility() == View.VISIBLE){
                    this.sourceIndexText.setVisibility(View.GONE);
                }
                numberBar.setVisibility(View.VISIBLE);
                this.selectedNumber.requestFocus();
                selectedNumber.setText(keyCode - KeyEvent.KEYCODE_0 + "") ;
                menuVisible = true;
                // removeMessages before the delayed send keeps a single pending message 16, due
                // 3000 ms after the strip opens.
                uiHandler.removeMessages(16);
              uiHandler.sendMessageDelayed(uiHandler.obtainMessage(16), 3000L);
            }
        }

    }


    /**
     * No bounds checks: gIndex must index groupKeys, and cIndex is stored without being compared
     * with the list size.
     */
    public final void setChannelPosition(int gIndex,int cIndex){
    	this.groupIndex = gIndex;
    	this.channelIndex = cIndex;
    	this.channels = channelGroups.get(groupKeys.get(groupIndex));
    }

  public final void setSwitchFlag(boolean value) {
        switchFlag = value;
       
    }

	/**
	 * Takes the one-based number shown to the user and stores it zero-based. For example,
	 * showSourceIndex(2) displays the source string followed by 2 and sets sourceIndex to 1.
	 */
	public final void showSourceIndex(final int sourceIndex) {
	    if(sourceIndexText != null){
	        if(this.sourceIndexText.getVisibility() != View.VISIBLE){
	            this.sourceIndexText.setVisibility(View.VISIBLE);
	        }
	        this.sourceIndex = sourceIndex - 1;
	        this.sourceIndexText.setText(this.context.getString(R.string.source) + sourceIndex);
	    }
	}

    /**
     * The top menu wheel is reset, cleared of any running animation and refreshed before left_in
     * starts; ShowBarAnimationListener finishes the opening.
     */
    public final void showMenu() {
    	this.menuLayout.setVisibility(View.VISIBLE);
    	this.menuVisible = true;
        this.menuTypeWheel.reset();
        this.menuTypeWheel.clearAnimation();
        this.menuTypeWheel.setVisibility(View.VISIBLE);
    	this.menuTypeWheel.refresh();
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.left_in);
        animation.setAnimationListener(new ShowBarAnimationListener(this));
        this.menuTypeWheel.startAnimation(animation);
    }

    /**
     * Moves the deepest visible wheel forward by times rows, one scrollItem call per row. In the
     * channel browser the channel wheel goes before the group wheel; in the menu the order is
     * program wheel, channel wheel, then type wheel. A times of 0 or less, or no visible layout,
     * moves nothing.
     */
    public final void scrollWheelForward(int times) {
    	if(this.tvListLayout.getVisibility() == View.VISIBLE){
    		if(this.channelWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.channelWheel.scrollItem(itemHeight);
    		}
    		else if(this.typeWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.typeWheel.scrollItem(itemHeight);
    		}
    	}
    	else if(this.menuLayout.getVisibility() == View.VISIBLE){
    		if(this.menuProgramWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.menuProgramWheel.scrollItem(largeItemHeight);
    		}
    		else if(this.menuChannelWheel.getVisibility() == View.VISIBLE){
    			// Rows of the second menu wheel have two heights: smallItemHeight while the top
    			// wheel's selected position is 0, 1 or 2, and largeItemHeight otherwise. On a
    			// 720-pixel-high screen that is 66 or 56 pixels per step.
    			int selectionPos = this.menuTypeWheel.getSelectedPosition();
    			int h;
    			switch(selectionPos){
    			case 0:
    			case 1:
    			case 2:
    				h = this.smallItemHeight;
    				break;
    			default:
    				h = this.largeItemHeight;
    				break;
    			}
    			for(int i = 0; i < times; i++)
    				this.menuChannelWheel.scrollItem(h);
    		}
    		else if(this.menuTypeWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.menuTypeWheel.scrollItem(itemHeight);
    		}
    	}
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
    	// On a key-down, if the group wheel is visible without focus and menuText shows the
    	// classify string, focus moves to the selected group row before dispatch, so that row's
    	// key listener gets the key. The event is always passed on to super.
    	if(this.typeWheel != null && !this.typeWheel.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN && this.typeWheel.getVisibility() == View.VISIBLE && this.menuText.getText().equals(this.context.getString(R.string.classify))){
    		View v = this.typeWheel.getChildAt(this.typeWheel.getSelectedPosition());
    		if(v != null)
    			v.requestFocus();
    	}
    	return super.dispatchKeyEvent(event);
    }


    public final boolean isMenuVisible() {
        return menuVisible;
    }

    public final void hideSourceIndex() {
        if(this.sourceIndexText != null){
            if(this.sourceIndexText.getVisibility() == View.VISIBLE){
                this.sourceIndexText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of scrollWheelForward with negated row heights, choosing the wheel and the row height
     * the same way.
     */
    public final void scrollWheelBackward(int times) {
    	if(this.tvListLayout.getVisibility() == View.VISIBLE){
    		if(this.channelWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.channelWheel.scrollItem(- itemHeight);
    		}
    		else if(this.typeWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.typeWheel.scrollItem(- itemHeight);
    		}
    	}
    	else if(this.menuLayout.getVisibility() == View.VISIBLE){
    		if(this.menuProgramWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.menuProgramWheel.scrollItem(- largeItemHeight);
    		}
    		else if(this.menuChannelWheel.getVisibility() == View.VISIBLE){
    			int h;
    			int selectionPos = this.menuTypeWheel.getSelectedPosition();
    			switch(selectionPos){
    			case 0:
    			case 1:
    			case 2:
    				h = this.smallItemHeight;
    				break;
    			default:
    				h = this.largeItemHeight;
    				break;
    			}
    			for(int i = 0; i < times; i++)
    				this.menuChannelWheel.scrollItem(- h);
    		}
    		else if(this.menuTypeWheel.getVisibility() == View.VISIBLE){
    			for(int i = 0; i < times; i++)
    				this.menuTypeWheel.scrollItem(- itemHeight);
    		}
    	}
    }

    
    /**
     * Advances to the next channel, stepping into the next non-empty group and wrapping from the
     * last group to group 0; a new group starts at its first channel.
     */
    public final void playNext() {
        // An empty list on entry is reloaded from groupIndex, and then from group 0 if that group
        // is empty too. The index restarts at 0, and the check below still advances it by one.
        if (this.channels == null || this.channels.size() == 0) {
            this.channels = channelGroups.get(groupKeys.get(groupIndex));
            if (this.channels == null || this.channels.size() == 0) {
                this.groupIndex = 0;
                this.channels = this.channelGroups.get(this.groupKeys.get(this.groupIndex));
            }
            this.channelIndex = 0;
        }
        while (true) {
            // Within a group the index simply moves up; at the last channel it moves to the next
            // group. For example, with 3 groups, groupIndex 2 and channelIndex 3 of 4 channels,
            // groupIndex wraps to -1 then 0, and channelIndex 0 picks the first channel of group
            // 0.
            if (this.channelIndex < this.channels.size() - 1) {
                this.channelIndex++;
                break;
            } else {
                this.channelIndex = 0;
                if (this.groupIndex == this.groupKeys.size()-1) {
                    this.groupIndex = -1;
                }
                this.groupIndex++;
                this.channels = this.channelGroups.get(this.groupKeys.get(this.groupIndex));
            }
            // A group with an empty list is skipped by looping again: for size 0 the test 0 <
            // size-1 fails, so the next group is tried.
            if (this.channels == null || this.channels.size() == 0) {
                continue;
            }
            break;
        }

        this.currentChannel = this.channels.get(this.channelIndex);
        this.currentName = this.currentChannel.name;

        // removeMessages drops a message 4 still in the queue, so quick repeated presses leave one
        // pending update, for the latest channel.
        this.uiHandler.removeMessages(4);
        this.uiHandler.sendEmptyMessage(4);
    }

    /**
     * Steps back one channel, or to the last channel of the previous group, wrapping from group 0
     * to the last group.
     */
    public final void playPrevious() {
        while (true) {
            if (this.channelIndex > 0) {
                this.channelIndex--;
                // Inside the decrement branch an empty list is refilled from groupIndex, falling
                // back to group 0, and the index is set to that list's last entry.
                if (this.channels == null || this.channels.size() == 0) {
                    this.channels = this.channelGroups.get(this.groupKeys.get(this.groupIndex));
                    if (this.channels == null || this.channels.size() == 0) {
                        this.groupIndex = 0;
                        this.channels = this.channelGroups.get(this.groupKeys.get(this.groupIndex));
                    }
                    this.channelIndex = this.channels.size() - 1;
                }
                // Clamps an index left beyond the list: for example, channelIndex 9 with five
                // channels is decremented to 8, then clamped to 4.
                if (this.channelIndex > this.channels.size() - 1) {
                    this.channelIndex = this.channels.size() - 1;
                }
                this.currentChannel = this.channels.get(this.channelIndex);
                this.currentName = this.currentChannel.name;

                this.uiHandler.removeMessages(4);
                this.uiHandler.sendEmptyMessage(4);
                break;
            } else {
                // At index 0, group 0 wraps to groupKeys.size() before the decrement, so with 3
                // groups it becomes 2. The index then goes to that group's last channel.
                if (this.groupIndex == 0) {
                    this.groupIndex = this.groupKeys.size();
                }
                this.groupIndex--;
                this.channels = this.channelGroups.get(this.groupKeys.get(this.groupIndex));
                this.channelIndex = this.channels.size() - 1;
            }
            // An empty group leaves channelIndex at -1, so the next pass takes the group branch
            // again and keeps moving back.
            if (this.channels == null || this.channels.size() == 0) {
                continue;
            } else {
                this.currentChannel = this.channels.get(this.channelIndex);
                this.currentName = this.currentChannel.name;
                break;
            }
        }

        // The decrement path has already posted message 4; removeMessages here drops it if it is
        // still queued, so one update remains.
        this.uiHandler.removeMessages(4);
        this.uiHandler.sendEmptyMessage(4);
    }

	/**
	 * Closes one level: the deepest visible wheel of whichever layout is showing, with the channel
	 * browser checked first.
	 */
	public final void hideCurrentPanel() {
		if(this.tvListLayout.getVisibility() == View.VISIBLE){
			if(this.channelWheel.getVisibility() == View.VISIBLE){
				this.hideChannelList();
			}
			else if(this.typeWheel.getVisibility() == View.VISIBLE){
				this.hidePanel(false);
			}
		}
		else if(this.menuLayout.getVisibility() == View.VISIBLE){
			if(this.menuProgramWheel.getVisibility() == View.VISIBLE){
				this.hideMenuProgram();
			}
			else if(this.menuChannelWheel.getVisibility() == View.VISIBLE){
				this.hideMenuChannel();
			}
			else if(this.menuTypeWheel.getVisibility() == View.VISIBLE){
				this.hideMenuType();
			}
		}
	}

	/**
	 * Opens one level deeper. In the browser, the selected group row is expanded through
	 * animateSelection. In the menu, a hidden top wheel is shown; otherwise the selected top item
	 * opens through scrollMenuTo.
	 */
	public final void openCurrentPanel() {
		if(this.tvListLayout.getVisibility() == View.VISIBLE){
			if(this.channelWheel.getVisibility() != View.VISIBLE){
				// The selected child must exist and carry an Integer tag, since animateSelection
				// reads the tag at once.
				View v = this.typeWheel.getChildAt(this.typeWheel.getSelectedPosition());
				this.animateSelection(v);
			}
		}
		else if(this.menuLayout.getVisibility() == View.VISIBLE){
			if(this.menuTypeWheel.getVisibility() != View.VISIBLE){
				this.showMenu();
			}
			else if(this.menuChannelWheel.getVisibility() != View.VISIBLE){
				// The selected position is passed as the index, so scrollMenuTo targets child
				// menuAdapter.startIndex plus that position.
				this.scrollMenuTo(this.menuTypeWheel.getSelectedPosition());
			}
			else if(this.menuProgramWheel.getVisibility() == View.VISIBLE){

			}
		}
	}
    /**
     * Scrolls the menu wheel one row at a time until the child at menuAdapter.startIndex + index is
     * selected. It then plays the same collapse animation as animateSelection. For example, if the
     * selected position is 5, the offset is 3 and the index is 4, the target is 7, reached in two
     * scrolls of +itemHeight.
     */
    final void scrollMenuTo(final int index) {
        final int selectionPos = this.menuTypeWheel.getSelectedPosition();
        if (selectionPos != this.menuAdapter.startIndex + index) {
            // The direction depends on which side of the selection the target lies. For example,
            // selected 9 and target 6 give -itemHeight, applied three times.
            int re = selectionPos < this.menuAdapter.startIndex + index ? itemHeight : -itemHeight;
            int realIndex = Math.abs(selectionPos - (this.menuAdapter.startIndex + index));
            for (int i = 0; i < realIndex; i++) {
                this.menuTypeWheel.scrollItem(re);
            }
        }

        // The collapse walks the rows around the target child computed as startIndex + index, not
        // a fresh read of the selected position; indices with no child are skipped. Only the
        // target row carries ScrollAnimationListener, which is given the index.
        for (int i = -3; i < 4; i++) {
            View iv = this.menuTypeWheel.getChildAt(this.menuAdapter.startIndex  + index + i);
            if (iv == null) {
                continue;
            }
            if (i == 0) {
                AnimationSet set = AnimationFactory.createFadeSlideAnimation(0f, 0f, 0f, -itemHeight * i, 1f, 0f, 300, new AccelerateInterpolator());
                set.setAnimationListener(new ScrollAnimationListener(this, index));
                iv.startAnimation(set);
            } else {
                AnimationSet set = AnimationFactory.createFadeSlideAnimation(0f, 0f, 0f, -itemHeight * i, 1f, 0f, 200, new AccelerateInterpolator());
                iv.startAnimation(set);
            }
        }
    }

	/**
	 * Closes the whole menu: menuVisible goes false and the title bar and focus frame are hidden
	 * at once, while the wheel itself leaves with left_out. HideBarAnimationListener handles the
	 * end.
	 */
	final void hideMenuType() {
		this.menuVisible = false;
        this.menuTitleBar.setVisibility(View.INVISIBLE);
		this.menuFocusImage.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.left_out);
		animation.setAnimationListener(new HideBarAnimationListener(this));
		this.menuTypeWheel.startAnimation(animation);
	}

	/**
	 * hideMenuChannel, hideMenuProgram and hideChannelList share one shape: an offset of
	 * -menuWidth plus a ScaleOutAnimation in one set. The listener on the set fires when the whole
	 * set ends. The three differ only in the wheel and the listener class.
	 */
	final void hideMenuChannel() {
		AnimationSet set = AnimationFactory.createFadeSlideAnimation(0f, -menuWidth, 0f, 0f, 1f,1f,200,new AccelerateInterpolator());
		set.setAnimationListener(new LayoutAnimationListener(this));
		set.addAnimation(new ScaleOutAnimation());
		this.menuChannelWheel.startAnimation(set);
	}
	
	final void hideMenuProgram() {
		AnimationSet set = AnimationFactory.createFadeSlideAnimation(0f, -menuWidth, 0f, 0f, 1f,1f,200,new AccelerateInterpolator());
		set.setAnimationListener(new MenuProgramHideListener(this));
		set.addAnimation(new ScaleOutAnimation());
		this.menuProgramWheel.startAnimation(set);
	}

	final void hideChannelList() {
		AnimationSet set = AnimationFactory.createFadeSlideAnimation(0f, -menuWidth, 0f, 0f, 1f,1f,200,new AccelerateInterpolator());
		set.setAnimationListener(new ChannelHideListener(this));
		set.addAnimation(new ScaleOutAnimation());
		this.channelWheel.startAnimation(set);
	}
}
