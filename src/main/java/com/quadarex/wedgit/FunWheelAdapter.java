/*
 * Wheel adapter that shows a fixed array of strings, each row with text and an optional selected
 * or unselected icon. With fewer than seven items it pads the list to seven slots, centres the
 * items in them and gives blank fillers to the other slots. With seven or more items it shows one
 * row per item. Each text row and its container are tagged with the item's index, get the shared
 * key listener and new click and focus listeners bound to this adapter, and are sized to the fixed
 * item width and height.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarex.util.AliliveApplication;

import kantv.radio.R;

public final class FunWheelAdapter extends TypeWheelAdapter {

	private Context context;
	private boolean showImage;
	private int selectedIndex;
	private String[] items;
 
	/**
	 * Pixel size given to every row, filler rows included.
	 */
	private int itemWidth;
	private int itemHeight;

	/**
	 * width and height are the item size in pixels. selectedIndex is the index in items of the item
	 * shown as selected. showImage says whether the select icon is shown.
	 */
	public FunWheelAdapter(Context context, String[] items, int width, int height, int selectedIndex, boolean showImage, View.OnKeyListener keyListener) {
		this.items = items;
		super.wrapped = false; 
		this.context = context;
		super.startIndex = 0;
		super.endIndex = 0;
		itemHeight = height;
		itemWidth = width;
		// Short lists are centred in slots 0 to 6 around slot 3. For 4 items, startIndex = 3 - 3/2
		// = 2 and endIndex = 5, so slots 0, 1 and 6 are blank. For 1 item, both indexes are 3.
		if (items.length < 7) {
			super.wrapped = true;
			super.startIndex = 3 - (items.length - 1) / 2;
			super.endIndex = super.startIndex + (items.length - 1);
		}
		this.selectedIndex = selectedIndex;
		this.showImage = showImage;
		this.keyListener = keyListener;
	}

	public final int getCount() {
		// Wrapped mode always reports seven slots, including the blank fillers.
		if (super.wrapped) {
			return 7;
		} else {
			return items.length;
		}
	}

	public final Object getItem(int i) {
		return items[i];
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup){ 
		View view1;
		if (super.wrapped) {
			// Slots outside startIndex..endIndex get a new empty RelativeLayout with no tag or
			// listeners.
			if (i < super.startIndex || i > super.endIndex) {
				view1 = new RelativeLayout(context);
			} else {
				if (view != null) {
					view1 = view;
				} else {
					view1 = LayoutInflater.from(context).inflate(R.layout.fun_wheel_item, null);
				}
				// Slot i maps to item i - startIndex. That item index, not the slot, goes into the
				// tags and is compared with selectedIndex.
				String s = items[i - super.startIndex];
				TextView textview = (TextView) view1.findViewById(R.id.fun_item_text);
				ImageView imageview = (ImageView) view1.findViewById(R.id.fun_item_image);
				if (showImage) {
					RelativeLayout.LayoutParams layoutparams5 = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
					// Sizes are given for a 1920x1080 design and scaled to the screen: on a
					// 1280-wide screen the icon width is 1280/1920 * 36 = 24 px.
					layoutparams5.width = (int) ((AliliveApplication.screenWidth/1920.0f)* 36);
					layoutparams5.height = (int) ((AliliveApplication.screenHeight/1080.0f)* 37);
					layoutparams5.leftMargin = (int) ((AliliveApplication.screenWidth/1920.0f)* 36);
					layoutparams5.rightMargin =(int) ((AliliveApplication.screenWidth/1920.0f)* 20);
					imageview.setLayoutParams(layoutparams5);
					if (i - super.startIndex == selectedIndex)  {
						imageview.setImageResource(R.drawable.fun_select); 
					} else {
						imageview.setImageResource(R.drawable.fun_noselect);
					}
				} else {
					// Without the icon, the text is centred horizontally in the row.
					imageview.setVisibility(View.GONE);
					RelativeLayout.LayoutParams layoutparams6 = (RelativeLayout.LayoutParams) textview.getLayoutParams();
					layoutparams6.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					textview.setLayoutParams(layoutparams6);
				}
			
				textview.setText(s);
				textview.setTag(Integer.valueOf(i - super.startIndex));
				textview.setOnKeyListener(keyListener);
				textview.setOnFocusChangeListener(new FunWrappedFocusListener(this));
				view1.setTag(Integer.valueOf(i - super.startIndex));
				textview.setFocusable(true);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25*AliliveApplication.scale);
				textview.setOnClickListener(new FunWrappedTextClickListener(this));
				view1.setOnClickListener(new FunWrappedItemClickListener(this));
			}
		} else {
			if (view != null) {
				view1 = view;
			} else {
				view1 = LayoutInflater.from(context).inflate(R.layout.fun_wheel_item,null);	
			}
			String s1 = items[i];
			TextView textview1 = (TextView) view1.findViewById(R.id.fun_item_text);
			ImageView imageview1 = (ImageView) view1.findViewById(R.id.fun_item_image);
			if (showImage) {
				RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) imageview1.getLayoutParams();
				layoutparams.width = (int) ((AliliveApplication.screenWidth/1920.0f)* 36);
				layoutparams.height = (int) ((AliliveApplication.screenHeight/1080.0f)* 37);
				layoutparams.leftMargin = (int) ((AliliveApplication.screenWidth/1920.0f)* 36);
				layoutparams.rightMargin=(int) ((AliliveApplication.screenWidth/1920.0f)* 20);
				imageview1.setLayoutParams(layoutparams);
			} else {
				RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) textview1.getLayoutParams();
				layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				textview1.setLayoutParams(layoutparams1);
				imageview1.setVisibility(View.GONE);
			}
			textview1.setText(s1);
			// The icon drawable is chosen even when the icon is hidden.
			if (i == selectedIndex) {
				imageview1.setImageResource(R.drawable.fun_select);
			} else {
				imageview1.setImageResource(R.drawable.fun_noselect); 
			}
			textview1.setFocusable(true);
			textview1.setTag(Integer.valueOf(i));
			view1.setTag(Integer.valueOf(i));
			textview1.setOnKeyListener(keyListener);
			textview1.setOnFocusChangeListener(new FunFocusListener(this));
			textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25*AliliveApplication.scale);
			textview1.setOnClickListener(new FunTextClickListener(this));
			view1.setOnClickListener(new FunItemClickListener(this));
		}
		// Every returned view, fillers included, gets fixed LinearLayout parameters of itemWidth
		// by itemHeight.
		view1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		return view1;
	}
}
