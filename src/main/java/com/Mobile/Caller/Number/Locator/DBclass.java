package com.Mobile.Caller.Number.Locator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's own data, in its own database file "callerlocatoruser": the block list (name,
 * number) and the recent searches (name, area, network).
 */
public class DBclass extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "callerlocatoruser";

    public DBclass(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE blocklist(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT)");
        db.execSQL("CREATE TABLE recent(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, area TEXT, network TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /** Opens the database, creating it on first use; the other calls open it too when needed. */
    public void openDatabase() {
        getWritableDatabase();
    }

    /** Adds a number to the block list. */
    public void insertValues(String name, String number) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        getWritableDatabase().insert("blocklist", null, values);
    }

    /** Saves one search to the recent list. */
    public void insertrecentValues(String name, String area, String network) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("area", area);
        values.put("network", network);
        getWritableDatabase().insert("recent", null, values);
    }

    /** The recent searches, columns name, area, network, newest first. */
    public Cursor getAllRecentValues() {
        return getWritableDatabase().rawQuery("SELECT name, area, network FROM recent ORDER BY _id DESC", null);
    }
}
