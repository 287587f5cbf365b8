/*
 * Two-level cache: an LRU map of bitmaps capped by their byte size, plus a folder for files.
 * initCache must run before any other method, since they all use the memory cache.
 */
package com.quadarex.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * The image cache of the channel icons: bitmaps in memory, sized in bytes, and a folder for files.
 */
public final class ImageLoader {

    private final Context context;

    private LruCache<String, Bitmap> memoryCache;

    private File diskCacheDir;

    /**
     * volatile, so a change made on one thread is seen by any other thread that reads the flag.
     */
    private volatile boolean pauseWork = false;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Starts with a memory cache of an eighth of the app's memory class.
     */
    public void initCache() {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // For example, a memory class of 64 gives 64 × 1024 × 1024 / 8 = 8,388,608 bytes.
        memoryCache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes instead of entries makes the limit above a byte budget.
                return value.getByteCount();
            }
        };
    }

    /**
     * Sizes the memory cache as configured and makes the config's folder. initCache comes first.
     */
    public void addImageCache(ImageCacheConfig config) {
        // Replaces the eighth set by initCache; resizing evicts least recently used bitmaps until
        // the cache fits the new size.
        memoryCache.resize(config.memoryCacheSize);
        diskCacheDir = config.diskCacheDir;
        diskCacheDir.mkdirs();
    }

    /**
     * Paused while the activity is in the background.
     */
    public void setPauseWork(boolean pause) {
        pauseWork = pause;
    }

    /**
     * Frees the bitmaps held in memory; the files stay.
     */
    public void flushCache() {
        memoryCache.evictAll();
    }

    /**
     * Frees the memory and lets go of the folder.
     */
    public void closeCache() {
        memoryCache.evictAll();
        // The memory cache stays usable afterwards; only the folder reference is cleared.
        diskCacheDir = null;
    }
}
