/*
 * Supplies the cells of an app grid. Each cell shows one AppInfo's icon, clipped to rounded
 * corners, and its name, with sizes scaled from a 1920x1080 design to the current screen. The
 * inflater context, the per-position background resources and the fallback background are all read
 * from the AppsPanel on every getView call. Every cell is forced to the width and height given at
 * construction.
 */
package com.quadarex.wedgit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarex.model.AppInfo;
import com.quadarex.util.AliliveApplication;

import java.util.List;

import kantv.radio.R;

public final class AppGridAdapter extends BaseAdapter {
    private int itemHeight;

    private int itemWidth;

    private List apps;

    final AppsPanel host;

    /**
     * Mind the argument order: the first int becomes the cell width and the second the cell
     * height.
     */
    public AppGridAdapter(AppsPanel appsPanel, List paramList, int paramInt1, int paramInt2) {
        host = appsPanel;
        this.apps = paramList;
        itemHeight = paramInt2;
        itemWidth = paramInt1;
    }

    public final int getCount() {
        return apps.size();
    }

    public final Object getItem(int paramInt) {
        return apps.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * Reuses convertView when it is given. Otherwise the cell is inflated without a parent, so it
     * has no usable layout params until they are replaced near the end of this method.
     */
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null) {

            paramView = LayoutInflater.from(host.context)
                    .inflate(R.layout.app_grid_item, null);

        }

        AppInfo localAppInfo = (AppInfo) this.apps.get(paramInt);
        ImageView localImageView = (ImageView) paramView
                .findViewById(R.id.grid_item_icon);

        if (localAppInfo.icon != null) {
            // Draw the icon with rounded corners
            Bitmap localBitmap1 = localAppInfo.icon;
            // Rounded-corner masking works in two steps. An empty ARGB_8888 bitmap of the icon's
            // size gets a rounded rectangle painted on it. The icon is then drawn over it in
            // SRC_IN mode, which keeps icon pixels only where the rectangle left coverage, so
            // corners of radius 4 px end up transparent.
            Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1.getWidth(),
                    localBitmap1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(localBitmap2);

            Paint localPaint = new Paint();

            Rect localRect1 = new Rect(0, 0, localBitmap1.getWidth(),
                    localBitmap1.getHeight());
            RectF localRectF = new RectF(localRect1);

            localPaint.setAntiAlias(true);
            localCanvas.drawARGB(0, 0, 0, 0);

            // Only the alpha of this fill matters, because SRC_IN replaces its colour with the
            // icon's pixels.
            localPaint.setColor(-12434878);
            localCanvas.drawRoundRect(localRectF, 4.0F, 4.0F, localPaint);

            localPaint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));

            localCanvas.drawBitmap(localBitmap1, localRect1, localRect1,
                    localPaint);
            localImageView.setImageBitmap(localBitmap2);

        } else {
            // Clears any icon left over from a recycled cell.
            localImageView.setImageBitmap(null);
        }

        RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) localImageView
                .getLayoutParams();
        // Example at 1280x720: the width and height are (int)(128 * 1280/1920) = 85 and (int)(128
        // * 720/1080) = 85, and the top margin is 20.
        localLayoutParams1.width = ((int) (128.0F * (AliliveApplication.screenWidth / 1920.0F)));
        localLayoutParams1.height = ((int) (128.0F * (AliliveApplication.screenHeight / 1080.0F)));
        localLayoutParams1.topMargin = ((int) (AliliveApplication.screenHeight / 1080.0F * 30.0F));
        localImageView.setLayoutParams(localLayoutParams1);

        TextView localTextView = (TextView) paramView
                .findViewById(R.id.grid_item_name);
        RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) localTextView
                .getLayoutParams();
        localLayoutParams2.bottomMargin = ((int) (20.0F * (AliliveApplication.screenHeight / 1080.0F)));
        localLayoutParams2.width = ((int) (300.0F * (AliliveApplication.screenWidth / 1920.0F)));
        localTextView.setLayoutParams(localLayoutParams2);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.0F * AliliveApplication.scale);
        paramView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
                itemHeight));

        // The custom background and title apply only when the app is customized and this position
        // has an entry in the panel's backgrounds array. With three backgrounds, a customized app
        // at position 5 gets the default background and its plain name.
        if ((localAppInfo.customized) && (paramInt < host.backgrounds.length)) {
            paramView.setBackgroundResource(host.backgrounds[paramInt]);
            localTextView.setText(localAppInfo.customTitle);
        } else {
            paramView.setBackgroundDrawable(host.defaultBackground);
            localTextView.setText(localAppInfo.name);
        }

        return paramView;

    }
}
