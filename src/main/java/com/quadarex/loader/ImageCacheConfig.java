/*
 * Settings object for an ImageLoader cache: the size of its memory cache and the folder it uses
 * under the cache dir.
 */
package com.quadarex.loader;

import android.content.Context;

import java.io.File;

/**
 * Settings of an ImageLoader image cache: the memory size in bytes and a folder under the
 * app's cache dir.
 */
public final class ImageCacheConfig {

    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes. addImageCache applies this value, so a change must be
     * made before that call.
     */
    public int memoryCacheSize = 5 * 1024 * 1024;

    final File diskCacheDir;

    public ImageCacheConfig(Context context, String dirName) {
        // The folder is only named here; addImageCache creates it.
        diskCacheDir = new File(context.getCacheDir(), dirName);
    }
}
