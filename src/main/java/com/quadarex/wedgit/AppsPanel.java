/*
 * Builds one list of AppInfo entries in the constructor and serves it to a paged view as slices of
 * 15. getCount, getItem and getView all work out pages from that list by index arithmetic. Each
 * page is rendered as a new five-column GridView with its own AppGridAdapter and
 * AppItemClickListener, both bound back to this adapter. Item sizes are scaled from a 1920 x 1080
 * design to the screen size held in AliliveApplication.
 */
package com.quadarex.wedgit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quadarex.model.AppInfo;
import com.quadarex.util.AliliveApplication;

import java.util.ArrayList;
import java.util.List;

import kantv.radio.R;

/**
 * Adapter of the apps pages: each page is a 5 x 3 grid of apps. The cleaner entry comes first,
 * then the two apps offered for download, then the launchable installed apps.
 */
public final class AppsPanel extends BaseAdapter {

    Context context;

    /**
     * Filled only by the constructor; page p holds entries 15p to 15p + 14.
     */
    List<AppInfo> apps = new ArrayList<AppInfo>();

    /**
     * Backgrounds of the customized entries, by grid position.
     */
    int[] backgrounds = { R.drawable.app_clean_bg };

    Drawable defaultBackground = new ColorDrawable(0xff2b3a4a);

    private int itemWidth;

    private int itemHeight;

    public AppsPanel(Context context) {
        this.context = context;
        // Example: on a 1280 x 720 screen the width is 300 * (1280 / 1920) = 200 px and the height
        // is 230 * (720 / 1080) = 153.33, truncated to 153 px.
        itemWidth = (int) (300.0F * (AliliveApplication.screenWidth / 1920.0F));
        itemHeight = (int) (230.0F * (AliliveApplication.screenHeight / 1080.0F));

        // The cleaner gets no icon and no download URL; name copies the title so code that reads
        // name gets the same text.
        AppInfo cleaner = new AppInfo();
        cleaner.packageName = "kantv.clean";
        cleaner.customized = true;
        cleaner.customTitle = context.getString(R.string.clean_entry_title);
        cleaner.name = cleaner.customTitle;
        apps.add(cleaner);

        // Offered for download while not installed; ControllerHandler case 28 installs the same
        // files/qipotv/<name>.apk that ApkDownloader saves.
        String[][] offered = {
                { "亲亲宝贝", "kantv.qinqin", "http://zb.radio-portal.example/apk/qinqin.apk" },
                { "奇珀市场", "kantv.market", "http://zb.radio-portal.example/apk/market.apk" } };
        // Each row holds the name, the package and the download URL, in that column order.
        for (String[] entry : offered) {
            AppInfo app = new AppInfo();
            app.name = entry[0];
            app.packageName = entry[1];
            app.downloadUrl = entry[2];
            apps.add(app);
        }

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // One entry is added per launcher activity, in the order the package manager returns them,
        // so a package with two such activities appears twice.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo();
            app.packageName = info.activityInfo.packageName;
            app.name = info.loadLabel(pm).toString();
            // Icons are kept as bitmaps; see toBitmap.
            app.icon = toBitmap(info.loadIcon(pm));
            apps.add(app);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as it is, with no copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size of their own are drawn at the design icon size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 128;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 128;
        // Any other drawable is drawn once into a new ARGB bitmap; a drawable whose intrinsic size
        // is -1 falls back to 128 x 128.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Pages of 15 apps; the last page may hold fewer.
     */
    public final int getCount() {
        // Ceiling division: 31 apps give (31 + 14) / 15 = 3 pages, 30 give 2, and an empty list
        // gives 0.
        return (apps.size() + 14) / 15;
    }

    public final Object getItem(int position) {
        // With 31 apps, page 2 spans indices 30 to min(31, 45) = 31, a one-item sublist that is a
        // view onto apps.
        return apps.subList(position * 15, Math.min(apps.size(), position * 15 + 15));
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * The grid is tagged with its page index, which AppItemClickListener reads. Its height holds
     * all its rows, since a grid inside a ScrollView would otherwise show one row.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        List page = (List) getItem(position);
        // A new grid is built on every call, and convertView is not reused.
        GridView grid = new GridView(context);
        grid.setNumColumns(5);
        grid.setTag(Integer.valueOf(position));
        grid.setAdapter(new AppGridAdapter(this, page, itemWidth, itemHeight));
        grid.setOnItemClickListener(new AppItemClickListener(this));
        // The row count rounds up: 7 apps give (7 + 4) / 5 = 2 rows, so the grid is 2 * itemHeight
        // high.
        grid.setLayoutParams(new LinearLayout.LayoutParams(5 * itemWidth,
                (page.size() + 4) / 5 * itemHeight));
        return grid;
    }
}
