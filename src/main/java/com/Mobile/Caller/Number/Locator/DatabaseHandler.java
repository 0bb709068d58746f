/*
 * Reads and writes the three lookup tables through SQLiteOpenHelper. The constructor makes sure
 * the file exists before the helper opens it. The helper calls onCreate only for a file with no
 * version set, and onCreate creates any missing tables. Every query and insert opens the database,
 * does its work and closes it again. The query shapes share two helpers: column and pairs, which
 * maps rows to Contact.
 */
package com.Mobile.Caller.Number.Locator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The operator, STD and ISD tables in "mobileNumberfinderdatabase". When the file does not exist
 * yet, DbManager builds it from the bundled SQL asset, so whichever screen comes first finds the
 * rows. Prefixes and codes are matched as numbers, so "011" finds STD code 11.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "mobileNumberfinderdatabase";
    /**
     * DbManager writes this version into the file it builds, so the helper treats that file as
     * current and neither creates nor upgrades it.
     */
    public static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Takes the same lock as createDataBase, so two handlers constructed at once cannot both
        // start a build.
        synchronized (DbManager.class) {
            // Only the file's presence is checked: an existing file is used as it is.
            if (!context.getDatabasePath(DATABASE_NAME).exists()) {
                try {
                    // The build runs on the calling thread and reads the whole asset before the
                    // constructor returns.
                    new DbManager(context).createDataBase();
                } catch (IOException | SQLException e) {
                    // onCreate then makes the tables empty.
                    Log.e("DatabaseHandler", "could not build " + DATABASE_NAME, e);
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op on a file that already has the tables. mobilenumber is
        // the primary key, so a prefix has at most one operator row.
        db.execSQL("CREATE TABLE IF NOT EXISTS mobileNumberfinder(mobilenumber INTEGER PRIMARY KEY, operatorname TEXT, statename TEXT, iconval INTEGER, lat TEXT, lang TEXT)");
        // The STD and ISD tables have no key, so a code may be stored more than once and getCity
        // can return several cities.
        db.execSQL("CREATE TABLE IF NOT EXISTS stdcodes(city TEXT, stdcode INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS isdcodes(country TEXT, isdcode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public void addContact(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("mobilenumber", contact._mobilenumber);
        values.put("operatorname", contact._operatorname);
        values.put("statename", contact._statename);
        values.put("iconval", contact._iconval);
        values.put("lat", contact._lat);
        values.put("lang", contact._lang);
        insert("mobileNumberfinder", values);
    }

    public void addStdValue(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("city", contact._statename);
        // An STD row keeps its code in _iconval, where the (name, code) Contact constructor puts
        // it.
        values.put("stdcode", contact._iconval);
        insert("stdcodes", values);
    }

    public void addIsdValue(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("country", contact._statename);
        values.put("isdcode", contact._iconval);
        insert("isdcodes", values);
    }

    /** The operator rows for a number prefix (e.g. "9810", or "212" for the USA). */
    public List<Contact> getContactVal(String prefix) {
        List<Contact> list = new ArrayList<Contact>();
        // A null prefix returns an empty list without opening the database.
        if (prefix == null) {
            return list;
        }
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT mobilenumber, operatorname, statename, iconval, lat, lang"
                + " FROM mobileNumberfinder WHERE mobilenumber = ?", new String[]{prefix});
        while (c.moveToNext()) {
            // Indexes follow the SELECT order: 0 is the prefix, 3 the icon index, and 4 and 5 are
            // lat and lang.
            list.add(new Contact(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3),
                    c.getString(4), c.getString(5)));
        }
        c.close();
        // The handle is closed before returning, so callers have nothing to close.
        db.close();
        return list;
    }

    /** All STD codes, for the autocomplete. */
    public String[] getStdCodes() {
        // The codes come back as strings although the column is INTEGER; getString converts them,
        // so 11 becomes "11".
        return column("SELECT stdcode FROM stdcodes ORDER BY stdcode");
    }

    /** The cities of an STD code (in getStatename). */
    public List<Contact> getCity(String stdcode) {
        return pairs("SELECT city, stdcode FROM stdcodes WHERE stdcode = ?", stdcode);
    }

    /** All country names, for the autocomplete. */
    public String[] getCountryVal() {
        return column("SELECT country FROM isdcodes ORDER BY country");
    }

    /** The ISD code (in _iconval) of a country name, case ignored. */
    public List<Contact> getISDCODEVal(String country) {
        // Only a whole-name match counts. The list is empty for an unknown country and may hold
        // several rows if a country is stored more than once.
        return pairs("SELECT country, isdcode FROM isdcodes WHERE country = ? COLLATE NOCASE", country);
    }

    private void insert(String table, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(table, null, values);
        // The row id that insert returns, or -1 on failure, is dropped, so callers cannot tell
        // whether the row went in.
        db.close();
    }

    private String[] column(String sql) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        // The array is sized from the row count before reading, so the loop fills every slot; an
        // empty table gives an empty array.
        String[] values = new String[c.getCount()];
        // The cursor starts before the first row, so i counts the rows as moveToNext steps through
        // them.
        for (int i = 0; c.moveToNext(); i++) {
            values[i] = c.getString(0);
        }
        c.close();
        db.close();
        return values;
    }

    private List<Contact> pairs(String sql, String arg) {
        List<Contact> list = new ArrayList<Contact>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{arg});
        while (c.moveToNext()) {
            // Column 0 is the name and column 1 the code, matching the (name, code) Contact
            // constructor.
            list.add(new Contact(c.getString(0), c.getInt(1)));
        }
        c.close();
        db.close();
        return list;
    }
}
