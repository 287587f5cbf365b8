/*
 * Single SQLite helper for one table of favourite station ids, giving lookup, insert, delete and
 * the full id set to the loader and the player threads.
 */
package com.quadarex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadarex.model.Channel;

import java.util.HashSet;

/**
 * Keeps the ids of the favourite stations.
 */
public final class RadioDbHelper extends SQLiteOpenHelper {

    /**
     * Shared by every caller; getInstance is synchronized so two threads can't build two helpers.
     */
    private static RadioDbHelper instance;

    private final Context appContext;

    private RadioDbHelper(Context appContext) {
        super(appContext, "radio.db", null, 1);
        this.appContext = appContext;
    }

    /**
     * One helper per application; a new application (as a new host run gives) gets a new one.
     */
    public static synchronized RadioDbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Identity is compared, so only a different application object makes a new helper; the
        // same app always gets the same one.
        if (instance == null || instance.appContext != appContext) {
            instance = new RadioDbHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the primary key, so each station is stored at most once.
        db.execSQL("CREATE TABLE favorite (id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Closes the database; the next call opens it again.
     */
    public void closeDb() {
        close();
    }

    public boolean isFavorite(String id) {
        // The ? binding passes the id as a value, so quotes in an id don't change the query.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM favorite WHERE id = ?", new String[]{id});
        try {
            // True when at least one row matched; the cursor is closed on every path.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addFavorite(Channel channel) {
        ContentValues values = new ContentValues();
        values.put("id", channel.id);
        // CONFLICT_IGNORE makes adding an existing favourite do nothing instead of failing.
        getWritableDatabase().insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavorite(String id) {
        // Removing an id that isn't stored deletes no rows and is not an error.
        getWritableDatabase().delete("favorite", "id = ?", new String[]{id});
    }

    public HashSet<String> getFavoriteIds() {
        HashSet<String> ids = new HashSet<>();
        // An empty table gives an empty set, not null.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM favorite", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
}
