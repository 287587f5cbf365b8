/*
 * Opens the app behind a tapped grid cell. The cell's page and position are mapped to an entry of
 * the panel's app list, and one entry is routed to an in-app screen. Any other app is launched
 * through the package manager. If the launch throws, the listener installs a previously downloaded
 * APK or starts a new download, and it does nothing when the app has no download URL.
 */
package com.quadarex.wedgit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.quadarex.activity.CleanActivity;
import com.quadarex.model.AppInfo;
import com.quadarex.util.ApkDownloader;

import java.io.File;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    AppItemClickListener(AppsPanel paramAppsPanel) {
        host = paramAppsPanel;
    }

    final AppsPanel host;

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The grid's tag holds its page index. Example: page 2, position 4 gives 5 * (2 * 3) + 4 =
        // 34.
        int i = ((Integer) paramAdapterView.getTag()).intValue();
        // Each page holds 5 x 3 apps
        AppInfo localAppInfo = (AppInfo) host.apps.get(5 * (i * 3) + paramInt);

        if (localAppInfo.packageName.equals("kantv.clean")) {
            Intent localIntent2 = new Intent(host.context, CleanActivity.class);
            host.context.startActivity(localIntent2);
            return;
        }
        try {
            // An exception from either the lookup or the launch falls through to the
            // install-or-download path below.
            Intent localIntent1 = host.context.getPackageManager().getLaunchIntentForPackage(localAppInfo.packageName);
            host.context.startActivity(localIntent1);
            return;
        } catch (Exception localException) {
            // Not installed: install a downloaded APK or start downloading it
            if ((localAppInfo.downloadUrl == null) || (localAppInfo.downloadUrl.equals("")))
                return;

            // The finished APK is expected at <files dir>/qipotv/<app name>.apk. When that file
            // exists, it is handed to the system installer instead of being downloaded again.
            File localFile = new File(host.context.getFilesDir() + "/qipotv", localAppInfo.name + ".apk");

            if (localFile.exists()) {
                Intent localIntent3 = new Intent(android.content.Intent.ACTION_VIEW);
                localIntent3.setDataAndType(Uri.parse("file://" + localFile.toString()), "application/vnd.android.package-archive");
                host.context.startActivity(localIntent3);
                return;
            }
            // A file named after the app without the .apk suffix is removed before the downloader
            // is started for the same name and URL.
            File localObject = new File(host.context.getFilesDir() + "/qipotv", localAppInfo.name);
            if (((File) localObject).exists())
                ((File) localObject).delete();
            new ApkDownloader(host.context, localAppInfo.name, localAppInfo.downloadUrl).download();
            return;
        }

    }
}
