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

    private Context context4;
    private String[] items4;
    private int[] images4;
    private int itemWidth4;
    private int itemHeight4;

    public MenuAdapter(Context context, String[] items, int width, int height, int[] images, View.OnKeyListener onkeylistener) {
        context4 = context;
        items4 = items;
        images4 = images;
        itemWidth4 = width;
        itemHeight4 = height;
        keyListener = onkeylistener;
        if (items.length < 7) {
            wrapped = true;
            startIndex = 3 - (items.length - 1) / 2;
            endIndex = startIndex + (items.length - 1);
        }
    }

    public final int getCount() {
        return wrapped ? 7 : items4.length;
    }

    public final Object getItem(int i) {
        return items4[i];
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        int k = wrapped ? i - startIndex : i;
        View view1;
        if (k < 0 || k >= items4.length) {
            view1 = new RelativeLayout(context4);
        } else {
            view1 = view != null ? view : LayoutInflater.from(context4).inflate(R.layout.fun_wheel_item, null);
            TextView textview = (TextView) view1.findViewById(R.id.fun_item_text);
            ImageView imageview = (ImageView) view1.findViewById(R.id.fun_item_image);
            if (k < images4.length) {
                imageview.setImageResource(images4[k]);
            } else {
                imageview.setVisibility(View.GONE);
            }
            textview.setText(items4[k]);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 * AliliveApplication.scale);
            textview.setFocusable(true);
            textview.setTag(Integer.valueOf(k));
            view1.setTag(Integer.valueOf(k));
            textview.setOnKeyListener(keyListener);
            textview.setOnFocusChangeListener(new FunFocusListener(this));
            view1.setOnClickListener(new TypeItemClickListener(this));
        }
        view1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth4, itemHeight4));
        return view1;
    }
}
