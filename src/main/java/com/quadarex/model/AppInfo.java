/*
 * Plain data holder for one entry of the apps panel, with no behaviour of its own.
 */
package com.quadarex.model;

import android.graphics.Bitmap;

/**
 * One entry of the apps panel.
 */
public final class AppInfo {

    /**
     * Decoded icon, kept in memory as a bitmap.
     */
    public Bitmap icon;

    public String name;

    /**
     * Used to tell whether the app is installed.
     */
    public String packageName;

    /** Where the APK is fetched from when the app is not installed; may be empty. **/
    public String downloadUrl;

    /** A built-in entry that shows customTitle on its own background. **/
    public boolean customized;

    public String customTitle;
}
