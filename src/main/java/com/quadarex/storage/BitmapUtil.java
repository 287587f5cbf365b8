/*
 * Static helpers for bitmaps and files: decode a resource or a file with a fallback, create a
 * folder with wide permissions, and append a text line.
 */
package com.quadarex.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class BitmapUtil {

    public static Bitmap loadBitmap(Context context, int resId) {
        // Returns whatever the decoder gives, which is null for a resource that isn't an image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes the picture file, or the fallback resource when the file doesn't decode.
     */
    public static Bitmap loadBitmapFromFile(Context context, File file, int fallbackRes) {
        // decodeFile returns null for a missing or unreadable file, and that is what selects the
        // fallback.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap != null ? bitmap : loadBitmap(context, fallbackRes);
    }

    /**
     * Makes the folder (and its parents) and opens it to every user.
     */
    public static void prepareDirectory(String path) {
        File dir = new File(path);
        // The result is ignored, so an existing folder is fine; the permissions below are set
        // either way.
        dir.mkdirs();
        // false as the second argument means the permission applies to everyone, not only the
        // owner.
        dir.setReadable(true, false);
        dir.setWritable(true, false);
        dir.setExecutable(true, false);
    }

    /**
     * Appends the line and a line break to the file.
     */
    public static void appendLine(String path, String line) throws IOException {
        // true opens the file in append mode; the file is created if it doesn't exist.
        try (FileWriter writer = new FileWriter(path, true)) {
            // Always "\n", whatever the platform's line separator.
            writer.write(line + "\n");
        }
    }
}
