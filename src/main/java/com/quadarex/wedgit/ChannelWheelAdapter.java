/*
 * Feeds channel rows to a wheel-style list. When there are fewer than 7 channels, the wheel is
 * padded to 7 fixed slots with the channels centred, and empty filler views fill the other slots.
 * When there are none, slot 3 shows a focusable "no channel" message. With 7 or more channels,
 * positions map directly to list indices. Every row tags its view and name field with the
 * channel's list index and wires the caller's key listener. The click and focus handlers, chosen
 * per mode, read those tags.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarex.model.Channel;
import com.quadarex.util.AliliveApplication;

import java.util.ArrayList;
import java.util.List;

import kantv.radio.R;

public final class ChannelWheelAdapter extends TypeWheelAdapter {
    /**
     * Holds a copy of the caller's list, so changes the caller makes afterwards are not seen.
     */
    private List<Channel> channels = new ArrayList<>();
    private boolean dirty = false;
    private LayoutInflater inflater;
    private int itemHeight;

    private int itemWidth;

    private View.OnLongClickListener longClickListener;

    private Context context;

    private Typeface typeface;

    /**
     * The wrapped, startIndex, endIndex and keyListener fields are inherited from
     * TypeWheelAdapter. Here they are set from the channel count.
     */
    public ChannelWheelAdapter(Context context, List<Channel> channels, int width, int height, View.OnKeyListener keyListener, View.OnLongClickListener longClickListener) {
        this.channels.clear();
        this.channels.addAll(channels);
        inflater = LayoutInflater.from(context);
        itemHeight = height;
        itemWidth = width;
        this.context = context;
        this.keyListener = keyListener;
        this.longClickListener = longClickListener;
        // Fewer than 7 channels: center them inside a fixed 7-slot wheel
        if (channels.size() < 7) {
            wrapped = true;
            // Integer division centres the run on slot 3. With 4 channels, startIndex = 3 - 3/2 =
            // 2 and endIndex = 5. With 6 channels, the run is 1 to 6. With 0 channels, -1/2
            // truncates to 0, giving startIndex 3 and endIndex 2, an empty range. That case is
            // handled separately in getView.
            startIndex = 3 - (channels.size() - 1) / 2;
            endIndex = startIndex + (channels.size() - 1);
        }

        try {
            // If the font asset cannot be loaded, numbers are shown in the default typeface.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/number_typeface.jpg");
            return;
        } catch (Exception localException) {
            typeface = Typeface.DEFAULT;
        }
    }

    /**
     * In wrapped mode the count is fixed at 7 slots, whatever the channel count.
     */
    public final int getCount() {
        if (wrapped)
            return 7;
        return channels.size();
    }

    public final Object getItem(int paramInt) {
        return channels.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * Picks one of three layouts: the empty-wheel message, a centred row or filler in wrapped
     * mode, or a direct row for a full list. All of them get the same item size at the end.
     */
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        boolean bool = wrapped;
        TextView localTextView2;
        Channel localChannel;
        int i;
        if (bool) {
            if (channels.size() == 0) {
                if (paramInt == 3) {
                    // This branch always inflates a fresh view, ignoring convertView. The tag is
                    // the slot number 3, not a list index.
                    paramView = inflater.inflate(R.layout.channel_wheel_item, null);

                    TextView localTextView1 = (TextView) paramView.findViewById(R.id.channel_item_name);
                    localTextView1.setFocusable(true);
                    localTextView1.setText(context.getString(R.string.no_channel));
                    localTextView1.setTag(Integer.valueOf(3));
                    localTextView1.setOnFocusChangeListener(new NoChannelFocusListener(this));

                    RelativeLayout localRelativeLayout = (RelativeLayout) paramView.findViewById(R.id.channel_item_relative1);
                    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localRelativeLayout.getLayoutParams();
                    localLayoutParams.height = (int) (AliliveApplication.screenHeight / 1080.0F * 100.0F);
                    localRelativeLayout.setLayoutParams(localLayoutParams);

                    ImageView localImageView = (ImageView) paramView.findViewById(R.id.channel_item_image);
                    localImageView.setVisibility(View.GONE);
                    localTextView1.setOnKeyListener(keyListener);
                    localTextView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    localTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27.0F * AliliveApplication.scale);
                    paramView.findViewById(R.id.channel_item_bottom_line).setVisibility(View.GONE);
                } else {
                    // Filler slots are bare RelativeLayouts with no content, sized only by the
                    // params set at the end of getView.
                    paramView = new RelativeLayout(context);
                }
            } else if ((paramInt >= startIndex) && (paramInt <= endIndex)) {
                if (paramView == null) {
                    paramView = inflater.inflate(R.layout.channel_wheel_item, null);
                }
                // Slot position minus startIndex is the index into channels. Both tags below use
                // that value, so listeners receive list indices, not slot positions.
                localChannel = channels.get(paramInt - startIndex);
                TextView localTextView3 = (TextView) paramView.findViewById(R.id.channel_item_id);
                localTextView2 = (TextView) paramView.findViewById(R.id.channel_item_name);
                TextView localTextView6= (TextView) paramView.findViewById(R.id.channel_item_program);
                ImageView localImageView = (ImageView) paramView.findViewById(R.id.channel_item_image);
                RelativeLayout localRelativeLayout1= (RelativeLayout) paramView.findViewById(R.id.channel_item_relative1);
                RelativeLayout localRelativeLayout2 = (RelativeLayout) paramView.findViewById(R.id.channel_item_relative2);
                LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams) localRelativeLayout1.getLayoutParams();
                localLayoutParams1.height = (int) (AliliveApplication.screenHeight / 1080.0F * 100.0F);
                localLayoutParams1.bottomMargin = (int) (AliliveApplication.screenHeight / 1080.0F * 20.0F);
                localRelativeLayout1.setLayoutParams(localLayoutParams1);
                localRelativeLayout2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) localTextView3.getLayoutParams();
                // The number box width is scaled by the height ratio, like the 100-unit row
                // height, so the box stays as wide as the row is tall.
                localLayoutParams2.width = (int) (AliliveApplication.screenHeight / 1080.0F * 100.0F);
                localLayoutParams2.bottomMargin = (int) (AliliveApplication.screenHeight / 1080.0F * 3.0F);
                localTextView3.setLayoutParams(localLayoutParams2);
                RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams) localImageView.getLayoutParams();
                localLayoutParams3.width = (int) (19.0F * (AliliveApplication.screenWidth / 1920.0F));
                localLayoutParams3.height = (int) (AliliveApplication.screenHeight / 1080.0F * 25.0F);
                localLayoutParams3.leftMargin = (int) (35.0F * (AliliveApplication.screenWidth / 1920.0F));
                localLayoutParams3.rightMargin = (int) (46.0F * (AliliveApplication.screenWidth / 1920.0F));
                localImageView.setLayoutParams(localLayoutParams3);
                localTextView2.setFocusable(true);
                localTextView2.setTag(Integer.valueOf(paramInt - startIndex));
                localTextView2.setOnFocusChangeListener(new WrappedFocusListener(this));
                localTextView2.setOnKeyListener(keyListener);
                paramView.setOnClickListener(new WrappedItemClickListener(this));
                localTextView2.setOnClickListener(new WrappedNameClickListener(this));

                // The channel number must parse as an int. Otherwise a NumberFormatException
                // propagates out of getView.
                i = Integer.parseInt(localChannel.number);

                // Channel numbers are shown zero-padded to three digits
                if ((i >= 0) && (i < 10))
                    localTextView3.setText("00" + i);
                else if (i < 100)
                    localTextView3.setText("0" + i);
                else
                    localTextView3.setText("" + i);

                localTextView2.setText(localChannel.name);
                paramView.setTag(Integer.valueOf(paramInt - startIndex));
                localTextView3.setTypeface(typeface);
                localTextView6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F * AliliveApplication.scale);
                localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27.0F * AliliveApplication.scale);
                localTextView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0F * AliliveApplication.scale);
            } else {
                // Slots outside startIndex to endIndex are empty fillers.
                paramView = new RelativeLayout(context);
            }
        } else {
            if (paramView == null) {
                paramView = inflater.inflate(R.layout.channel_wheel_item, null);
            }

            // Here the position is the list index itself, and only this mode attaches the optional
            // long-click listener.
            Channel localChannel1 = channels.get(paramInt);

            TextView localTextView4 = (TextView) paramView.findViewById(R.id.channel_item_id);
            localTextView2 = (TextView) paramView.findViewById(R.id.channel_item_name);
            paramView.findViewById(R.id.channel_item_program);
            paramView.findViewById(R.id.channel_item_image);

            localTextView2.setFocusable(true);
            localTextView2.setTag(Integer.valueOf(paramInt));
            localTextView2.setOnFocusChangeListener(new ChannelFocusListener(this));

            localTextView2.setOnKeyListener(keyListener);

            paramView.setOnClickListener(new ChannelItemClickListener(this));
            localTextView2.setOnClickListener(new ChannelNameClickListener(this));

            if (longClickListener != null)
                localTextView2.setOnLongClickListener(longClickListener);

            RelativeLayout.LayoutParams localLayoutParams4 = (RelativeLayout.LayoutParams) localTextView4.getLayoutParams();
            localLayoutParams4.width = (int) (AliliveApplication.screenHeight / 1080.0F * 100.0F);
            localLayoutParams4.bottomMargin = (int) (AliliveApplication.screenHeight / 1080.0F * 3.0F);
            localTextView4.setLayoutParams(localLayoutParams4);

            i = Integer.parseInt(localChannel1.number);

            // Same zero padding as the wrapped branch: 7 shows as "007", 42 as "042" and 123 as
            // "123".
            if ((i >= 0) && (i < 10))
                localTextView4.setText("00" + i);
            else if (i < 100)
                localTextView4.setText("0" + i);
            else {
                localTextView4.setText(new StringBuilder(String.valueOf(i)).toString());
            }
            RelativeLayout localRelativeLayout1 = (RelativeLayout) paramView.findViewById(R.id.channel_item_relative1);
            RelativeLayout localRelativeLayout2 = (RelativeLayout) paramView.findViewById(R.id.channel_item_relative2);
            LinearLayout.LayoutParams localLayoutParams6 = (LinearLayout.LayoutParams) localRelativeLayout1.getLayoutParams();

            localLayoutParams6.height = (int) (AliliveApplication.screenHeight / 1080.0F * 100.0F);
            localLayoutParams6.bottomMargin = (int) (AliliveApplication.screenHeight / 1080.0F * 20.0F);
            localRelativeLayout1.setLayoutParams(localLayoutParams6);

            localRelativeLayout2.setVisibility(View.GONE);
            localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27.0F * AliliveApplication.scale);
            localTextView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0F * AliliveApplication.scale);
            localTextView2.setText(localChannel1.name);
            localTextView4.setTypeface(typeface);
            paramView.setTag(Integer.valueOf(paramInt));
        }
        // Applied to every returned view, fillers included, so each slot occupies the full item
        // size.
        paramView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        return paramView;

    }
}
