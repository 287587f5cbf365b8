/*
 * Gives the app's kantv folder on external storage.
 */
package com.quadarex.storage;

import android.os.Environment;

public final class StoragePaths {

    /**
     * The app's folder on external storage (debug output).
     */
    public static String getPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/kantv";
    }
}
