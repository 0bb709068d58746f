package com.Mobile.Caller.Number.Locator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds DatabaseHandler's database file from the readable asset
 * "mobileNumberfinderdatabase.sql": one SQL statement per line (or over several lines), each
 * ending with ';', lines starting with "--" skipped.
 */
public class DbManager {

    static final String ASSET = "mobileNumberfinderdatabase.sql";

    private final Context context;

    public DbManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the database anew, replacing any old file. It is built in a side file and renamed
     * at the end, so a failed build never leaves a half-filled database behind.
     */
    public void createDataBase() throws IOException {
        synchronized (DbManager.class) {
            File target = context.getDatabasePath(DatabaseHandler.DATABASE_NAME);
            File building = new File(target.getPath() + "-building");
            target.getParentFile().mkdirs();
            SQLiteDatabase.deleteDatabase(building);
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(building, null);
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"));
            try {
                db.beginTransaction();
                StringBuilder statement = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("--")) {
                        continue;
                    }
                    statement.append(line).append('\n');
                    if (line.endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
                db.setVersion(DatabaseHandler.DATABASE_VERSION);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
                in.close();
            }
            SQLiteDatabase.deleteDatabase(target);
            if (!building.renameTo(target)) {
                throw new IOException("could not rename " + building + " to " + target);
            }
            SQLiteDatabase.deleteDatabase(building);
        }
    }
}
