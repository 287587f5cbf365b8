/*
 * Adapter that lays items out in slots, with empty RelativeLayouts in the slots that hold no item.
 * The constructor works out wrapped, startIndex and endIndex once, and getCount and getView read
 * them. Every item row shares the given key listener and gets a FunFocusListener and a
 * TypeItemClickListener.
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

/**
 * Adapter of the menu's first level. Like FunWheelAdapter, fewer than 7 items are centred in 7
 * slots with empty views around them. Row k shows images[k] when there is one.
 */
public final class MenuAdapter extends TypeWheelAdapter {

    private Context context;
    private String[] items;
    private int[] images;
    private int itemWidth;
    private int itemHeight;

    public MenuAdapter(Context context, String[] items, int width, int height, int[] images, View.OnKeyListener keyListener) {
        this.context = context;
        this.items = items;
        this.images = images;
        itemWidth = width;
        itemHeight = height;
        this.keyListener = keyListener;
        if (items.length < 7) {
            wrapped = true;
            // Centring: 4 items give startIndex = 3 - 3 / 2 = 2 and endIndex = 5, filling slots 2
            // to 5; 1 item gives 3 and 3; 6 items give 1 and 6.
            startIndex = 3 - (items.length - 1) / 2;
            endIndex = startIndex + (items.length - 1);
        }
    }

    public final int getCount() {
        // A wrapped list always reports 7 slots, whatever the item count.
        return wrapped ? 7 : items.length;
    }

    public final Object getItem(int i) {
        return items[i];
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Slot i shows item i - startIndex; with 4 items slot 2 shows item 0, and slot 6 gives k =
        // 4, which becomes an empty view.
        int k = wrapped ? i - startIndex : i;
        View view1;
        if (k < 0 || k >= items.length) {
            view1 = new RelativeLayout(context);
        } else {
            // A recycled view is reused as it is and refilled below.
            view1 = view != null ? view : LayoutInflater.from(context).inflate(R.layout.fun_wheel_item, null);
            TextView textview = (TextView) view1.findViewById(R.id.fun_item_text);
            ImageView imageview = (ImageView) view1.findViewById(R.id.fun_item_image);
            // images may be shorter than items; rows past its end hide the image.
            if (k < images.length) {
                imageview.setImageResource(images[k]);
            } else {
                imageview.setVisibility(View.GONE);
            }
            textview.setText(items[k]);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 * AliliveApplication.scale);
            textview.setFocusable(true);
            // Both the text and the row carry the item index k, not the slot index, for the
            // listeners to read.
            textview.setTag(Integer.valueOf(k));
            view1.setTag(Integer.valueOf(k));
            textview.setOnKeyListener(keyListener);
            textview.setOnFocusChangeListener(new FunFocusListener(this));
            view1.setOnClickListener(new TypeItemClickListener(this));
        }
        // Empty slots and item rows get the same size, so all the slots stay evenly spaced.
        view1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        return view1;
    }
}
