package com.Mobile.Caller.Number.Locator.area_codes;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The area database (table area: name, phonecode, countrylocale), built on first open from the
 * readable SQL in assets/area_codes.sql. One helper per application.
 */
public class Databasehelper extends SQLiteOpenHelper {

    static final String DB_NAME = "area_codes.db";
    static final String DB_ASSET = "area_codes.sql";
    private static Databasehelper instance;
    private final Context context;

    private Databasehelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * The helper of this application; a new application (a new process) gets a new one.
     */
    public static synchronized Databasehelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new Databasehelper(app);
        }
        return instance;
    }

    /**
     * Opens the database, building it from the asset if it is not there yet.
     */
    public void createOpenDataBase(String password) throws IOException {
        getWritableDatabase(password);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement of the asset ends with ";" at the end of its line; "--" lines are notes.
        try (InputStream in = context.getAssets().open(DB_ASSET)) {
            Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*(\\n|$)");
            while (statements.hasNext()) {
                String sql = statements.next().replaceAll("(?m)^--.*$", "").trim();
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DB_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
