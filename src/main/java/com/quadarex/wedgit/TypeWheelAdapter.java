/*
 * Adapter that turns a list of maps into fixed-size wheel rows. For each position it inflates or
 * reuses a row and copies each key's value into the matching child view. It then tags the row with
 * its position and attaches the shared key listener and a new click listener bound to this
 * adapter.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarex.util.AliliveApplication;

import java.util.List;
import java.util.Map;

import kantv.radio.R;

public class TypeWheelAdapter extends BaseAdapter {
	
    private List items;
    private LayoutInflater inflater;
    /**
     * Only subclasses set these; this class leaves wrapped false and both indexes 0.
     */
    protected boolean wrapped;
    protected int startIndex;
    protected int endIndex;
    /**
     * viewIds and keys are parallel: viewIds[k] is filled from the map value under keys[k], so
     * keys must be at least as long as viewIds.
     */
    private int[] viewIds;
    private String[] keys;
    private int layoutResId;
    private int itemWidth;
    private int itemHeight;
    
    private Context context;
    View.OnKeyListener keyListener;

    /**
     * Leaves the data fields null, for subclasses such as FunWheelAdapter that override the data
     * methods.
     */
    public TypeWheelAdapter() {
    	super();
        wrapped = false;
        startIndex = 0;
        endIndex = 0;
    }

    public TypeWheelAdapter(Context context, List items, String[] keys, int[] views, int itemWidth, int itemHeight, View.OnKeyListener keyListener) {
        wrapped = false;
        startIndex = 0;
        endIndex = 0;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.keys = keys;
        viewIds = views;
        layoutResId=R.layout.type_wheel_item;
        this.itemWidth = itemWidth;
    	this.itemHeight = itemHeight;
    	this.keyListener = keyListener;
    }

    public int getCount() {
    	  return items.size();
    }

    public Object getItem(int i) {
    	   return items.get(i);
    }

    public long getItemId(int i) { 
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = inflater.inflate(layoutResId, null);
        }
        Map map = (Map) items.get(i);
        int j = viewIds.length;
        for (int k = 0; k < j; k++) {
            View view1 = view.findViewById(viewIds[k]);
            Object obj = map.get(keys[k]);
            // Text views show the value's string, or an empty string for null. Image views need a
            // Bitmap value and are hidden for null. Other views, or an id that is not found, are
            // skipped.
            if (view1 instanceof TextView) {
            	((TextView)view1).setText(obj != null ? obj.toString() : "");
            	((TextView)view1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30*AliliveApplication.scale);
            } else if (view1 instanceof ImageView) {
                if (obj != null) {
                	((ImageView)view1).setImageBitmap((Bitmap)obj);
                	view1.setVisibility(View.VISIBLE);
                } else
                    view1.setVisibility(View.GONE);
            }
        } 
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        view.setTag(Integer.valueOf(i));
        view.setFocusable(true);
        view.setOnKeyListener(keyListener);
        view.setOnClickListener(new TypeItemClickListener(this)); 
        return view;
    }
}
