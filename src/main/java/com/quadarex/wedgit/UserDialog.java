/*
 * Full-screen translucent dialog with two side-by-side panels, sync and about, sized from a
 * 1920x1080 design to the actual screen. A hover image laid over the sync panel follows focus:
 * focusing the about panel slides it right, focusing the sync panel slides it back, and
 * hoverOffset holds where it sits. Clicking the sync panel starts a sync through the handler.
 * showRestartPrompt later resets the sync text and asks in a confirm dialog whether to restart.
 * Views are found only in onCreate: dismiss relies on it having run, and showRestartPrompt does
 * nothing before it.
 */
package com.quadarex.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarex.activity.VideoPlayerActivity;
import com.quadarex.storage.BitmapUtil;
import com.quadarex.util.AliliveApplication;

import kantv.radio.R;

public final class UserDialog extends Dialog { 
    
	private ImageView synImage;
	private TextView synTitle;
	/**
	 * SyncClickListener and showRestartPrompt read and change these; a visible synPrompt2 is what
	 * allows a sync click.
	 */
	TextView synPrompt2,synPrompt1;
	/**
	 * Overlay moved by SlideOutFocusListener and SlideBackFocusListener.
	 */
	ImageView hoverImage;
    
    private ImageView aboutImage;
    private TextView aboutTitle,aboutVersion,aboutQq,aboutWeb;
    
    /**
     * Receives message 9 from SyncClickListener.
     */
    Handler handler;
    Context context;
    /**
     * Player activity whose exitPlayer the restart listener calls.
     */
    VideoPlayerActivity activity;
    RelativeLayout synLayout;
    
    float hoverOffset;// current horizontal offset of the hover image
    
    /**
     * context must be an Activity, because the restart confirm listener casts it to Activity and
     * finishes it.
     */
    public UserDialog(Context context, Handler handler, VideoPlayerActivity activity) {
    	super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    	this.context = context;
    	this.handler = handler;
    	this.activity = activity;
    }

    public final void showRestartPrompt(){
        // synPrompt1 is set only in onCreate, so before that this method does nothing.
        if(synPrompt1 != null){
        	synPrompt1.setText( getContext().getString( R.string.syn_title1 ) );
            
        	// Showing the second prompt again re-enables the sync click.
        	synPrompt2.setVisibility(View.VISIBLE);
            
            ConfirmDialogBuilder prompt=new ConfirmDialogBuilder(context);
            prompt.setMessage(context.getResources().getString( R.string.restart_app ))
            .setOnDismissListener(new DismissClickListener(this)) 
            .setOnConfirmListener(new RestartClickListener(this));
            Dialog restartDialog=prompt.create();
            restartDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            restartDialog.show();
            
            // The confirm window is sized after show to 600x350 design pixels, for example 400x233
            // on a 1280x720 screen.
            WindowManager.LayoutParams normalParams=restartDialog.getWindow().getAttributes();
    		normalParams.width=(int) ((AliliveApplication.screenWidth/1920.0f)* 600);
		    normalParams.height=(int) ((AliliveApplication.screenHeight/1080.0f)* 350);
		  
		    restartDialog.getWindow().setAttributes(normalParams);
        }
    }
    
    public final void dismiss() {
        // The offset is cleared before focus moves to the sync panel, so a focus listener firing
        // here animates from 0. synLayout must already be set by onCreate.
        hoverOffset = 0;
        synLayout.requestFocus();
    	super.dismiss();
    }
  
    protected final void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.dialog_user_bg);  
       
        root.setBackgroundDrawable(new BitmapDrawable( getContext().getResources(), BitmapUtil.loadBitmap( context,R.drawable.file_dialog_bg)));
       
        synLayout=(RelativeLayout)findViewById(R.id.dialog_user_syn_relative);
        RelativeLayout aboutLayout=(RelativeLayout)findViewById(R.id.dialog_user_about_relative);
      
        Bitmap bitmap=BitmapUtil.loadBitmap( getContext(), R.drawable.user_dialog_re_bg);
        // One drawable is shared by both panel backgrounds.
        BitmapDrawable rundrawable= new BitmapDrawable( getContext().getResources(), bitmap);
      
        synLayout.setBackgroundDrawable(rundrawable);
        aboutLayout.setBackgroundDrawable(rundrawable);
    
        hoverImage=(ImageView)findViewById(R.id.dialog_user_hover);
        synImage=(ImageView)findViewById(R.id.dialog_user_syn_image);
        synTitle=(TextView)findViewById(R.id.dialog_user_syn_title);
        synPrompt1=(TextView)findViewById(R.id.dialog_user_syn_prompt1);
        synPrompt2=(TextView)findViewById(R.id.dialog_user_syn_prompt2);
        synTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 30*AliliveApplication.scale );
        synPrompt1.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 22*AliliveApplication.scale );
        synPrompt2.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 22*AliliveApplication.scale );

        aboutImage=(ImageView)findViewById(R.id.dialog_user_about_image);
        aboutTitle=(TextView)findViewById(R.id.dialog_user_about_title);
        aboutVersion=(TextView)findViewById(R.id.dialog_user_about_version);
        aboutQq=(TextView)findViewById(R.id.dialog_user_about_qq);
        aboutWeb=(TextView)findViewById(R.id.dialog_user_about_web);
        aboutTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 30*AliliveApplication.scale );
        aboutVersion.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 22*AliliveApplication.scale );
        aboutQq.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 22*AliliveApplication.scale );
        aboutWeb.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 22*AliliveApplication.scale );
       
        RelativeLayout.LayoutParams syncParams=(RelativeLayout.LayoutParams)synLayout.getLayoutParams();    
	    syncParams.width=(int) ((AliliveApplication.screenWidth/1920.0f)* 472);
	    syncParams.height=(int) ((AliliveApplication.screenHeight/1080.0f)* 642);	   
	    syncParams.topMargin=(int) ((AliliveApplication.screenHeight/1080.0f)*  230);
	    syncParams.leftMargin=(int) ((AliliveApplication.screenWidth/1920.0f)*  200);
	    synLayout.setLayoutParams(syncParams);
	    // The hover image takes the sync panel's own LayoutParams object, so it covers the same
	    // area. At 1280x720 that is 314x428 at left 133, top 153.
	    hoverImage.setLayoutParams(syncParams);
	    hoverImage.setImageBitmap( BitmapUtil.loadBitmap( getContext(), R.drawable.user_dialog_re_bghover) );
	     
        // syncParams now points at the about panel's params, which mirror the sync panel but with
        // a right margin instead of a left one.
        syncParams=(RelativeLayout.LayoutParams)aboutLayout.getLayoutParams();    
	    syncParams.width=(int) ((AliliveApplication.screenWidth/1920.0f)* 472);
	    syncParams.height=(int) ((AliliveApplication.screenHeight/1080.0f)* 642);	   
	    syncParams.topMargin=(int) ((AliliveApplication.screenHeight/1080.0f)*  230);
	    syncParams.rightMargin=(int) ((AliliveApplication.screenWidth/1920.0f)*  200);
	    aboutLayout.setLayoutParams(syncParams);
        
	    RelativeLayout.LayoutParams imageParams=(RelativeLayout.LayoutParams)synImage.getLayoutParams();    
	    imageParams.width=(int) ((AliliveApplication.screenWidth/1920.0f)*  196);
	    imageParams.height=(int) ((AliliveApplication.screenHeight/1080.0f)*  214);
	    imageParams.topMargin=(int) ((AliliveApplication.screenHeight/1080.0f)*  80);
	    imageParams.bottomMargin=(int) ((AliliveApplication.screenHeight/1080.0f)*  30);
	    synImage.setLayoutParams(imageParams);
	    // The two panel images share one LayoutParams object, as do synPrompt2 and aboutWeb below,
	    // so a later change to one changes both.
	    aboutImage.setLayoutParams(imageParams);	    
	    
	    RelativeLayout.LayoutParams promptParams=(RelativeLayout.LayoutParams)synPrompt2.getLayoutParams();
	    promptParams.bottomMargin=(int) ((AliliveApplication.screenHeight/1080.0f)* 80);
	    synPrompt2.setLayoutParams(promptParams);
	    aboutWeb.setLayoutParams(promptParams);
	    
	    ImageView leftImage=(ImageView)findViewById(R.id.dialog_user_left_image);
	    TextView title=(TextView)findViewById(R.id.dialog_user_title);
	    title.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 30*AliliveApplication.scale );
	    RelativeLayout.LayoutParams leftImageParams=(RelativeLayout.LayoutParams)leftImage.getLayoutParams();
	    // The left image and title are placed by design offsets; for example, left margin 70
	    // becomes 46 px at 1280 wide.
	    leftImageParams.width=(int) ((AliliveApplication.screenWidth/1920.0f)* 21 );
	    leftImageParams.height=(int) ((AliliveApplication.screenHeight/1080.0f)* 34);
	    leftImageParams.leftMargin=(int) ((AliliveApplication.screenWidth/1920.0f)* 70);
	    leftImageParams.topMargin=(int) ((AliliveApplication.screenHeight/1080.0f)* 50);
	    leftImage.setLayoutParams(leftImageParams);
	    RelativeLayout.LayoutParams titleParams=(RelativeLayout.LayoutParams)title.getLayoutParams();
	    titleParams.topMargin=(int) ((AliliveApplication.screenHeight/1080.0f)* 30);
	    titleParams.leftMargin=(int) ((AliliveApplication.screenWidth/1920.0f)* 130 );
	    title.setLayoutParams(titleParams);
	    
	    try{
            // Reads this app's own version name. If the lookup fails, the stack trace is printed
            // and the version text keeps its layout value.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo( getContext().getPackageName(), 0);
            aboutVersion.setText( getContext().getString(R.string.version)+packageInfo.versionName );
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        };

        // Focus on the sync panel slides the hover image back, and focus on the about panel slides
        // it out. Only the sync panel reacts to clicks; clicks on the about panel do nothing.
        synLayout.setOnFocusChangeListener(new SlideBackFocusListener(this) );
        aboutLayout.setOnFocusChangeListener(new SlideOutFocusListener(this));
        synLayout.setOnClickListener(new SyncClickListener(this));
        
        aboutLayout.setOnClickListener(new EmptyClickListener(this));
    }
}
