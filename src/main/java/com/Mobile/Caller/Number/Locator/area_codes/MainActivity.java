/*
 * Lists the area names and phone codes stored for one country locale in an SQLCipher database
 * table named area, with a spinner of every stored locale and a country picker as two ways to
 * choose. onCreate loads the SQLCipher libraries, opens the database through the Databasehelper
 * singleton, fills the spinner, restores the last picked country from the preferences file and
 * shows its areas. The picker listener and the spinner callback each re-query by locale, clear and
 * refill the shared dataModels list, and set a new CustomAdapter on listView. Every query helper
 * reopens db through the singleton, because each load ends by closing the cursor, db and the
 * helper.
 */
package com.Mobile.Caller.Number.Locator.area_codes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.Mobile.Caller.Number.Locator.CountryPickPack.CountryCodePicker;
import com.Mobile.Caller.Number.Locator.DatabaseHandler;
import com.Mobile.Caller.Number.Locator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener {



    ListView listView;
    /**
     * Replaced by a new CustomAdapter over the same dataModels list on every reload.
     */
    private static CustomAdapter adapter;
    CountryCodePicker ccp;
    /**
     * selectedCountryCode is the locale passed to STDAreas; the picker listener saves it under
     * "country" and the picker's name under "countryname".
     */
    String phoneCode,selectedCountryCode,SelectedCountryName;
    Cursor cur, countryCur,STDArea;

    private DatabaseHandler mydb;
    List<String> categories;
    Databasehelper databaseManager;
    /**
     * Reassigned by each query helper and closed after each load, so it is only open between a
     * query and the end of that load.
     */
    SQLiteDatabase db;
    ArrayList<DataModel> dataModels;
    Spinner spinner;
    public static final String mypreference = "mypref";
    SharedPreferences app_Preferences1, sharedpreferences;
    SharedPreferences.Editor editor;

    /**
     * One row per distinct name and phonecode pair for the locale, so duplicate rows show once.
     * The locale is bound to the ? placeholder. The caller must close the returned cursor.
     */
    public Cursor STDAreas(String code) {
        db = Databasehelper.getInstance(MainActivity.this).getWritableDatabase("MobiDataSecure");
        return db.rawQuery("SELECT DISTINCT name,phonecode  from area WHERE countrylocale= ? ", new String[]{code});
    }



    static {
        // Runs when the class loads, so the native HelloJNI method is linked before any instance
        // calls it.
        System.loadLibrary("HelloJNI");
    }

    public native String HelloJNI();

    public Cursor getDataFromDb()
            throws IOException {
        // The passphrase here comes from the native method, not from the literal the other helpers
        // use.
        db = Databasehelper.getInstance(MainActivity.this).getWritableDatabase(HelloJNI());
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        String taable = "";
        if (cursor.moveToFirst()) {
            while ( !cursor.isAfterLast() ) {
                taable = taable+ cursor.getString(0)+",";
                cursor.moveToNext();
            }
        }
        cursor.close();

        // Unlike STDAreas, the locale is written into the SQL text, so this always returns the
        // rows for IN.
        return db.rawQuery("select name,phonecode from area where countrylocale=\"IN\"", null);
    }


    /**
     * One row per stored locale; onCreate turns these into the spinner entries.
     */
    public Cursor getDistinctCountries() {
        db = Databasehelper.getInstance(MainActivity.this).getWritableDatabase("MobiDataSecure");
        return db.rawQuery("SELECT DISTINCT countrylocale  from area", null);
    }


    /**
     * Exceptions from opening or creating the database are printed and not rethrown, so onCreate
     * carries on to the queries.
     */
    public void loadAllData() throws IOException {
        try {

            databaseManager =Databasehelper.getInstance(MainActivity.this);
            databaseManager.createOpenDataBase("MobiDataSecure");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_country);
        mydb = new DatabaseHandler(this);

        ccp = (CountryCodePicker) findViewById(R.id.ccp);

        try {
            // SQLCipher's native libraries must be loaded before any of its databases is opened,
            // so this runs before loadAllData.
            net.sqlcipher.database.SQLiteDatabase.loadLibs(this);
            loadAllData();
            this.countryCur = getDistinctCountries();

        } catch (IOException e) {
            e.printStackTrace();
        }


        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        listView = (ListView) findViewById(R.id.list);
        this.dataModels = new ArrayList<>();
        categories = new ArrayList<String>();

        selectedCountryCode = ccp.getSelectedCountryNameCode();
        // This one flag view is shared by every DataModel built in onCreate.
        final ImageView flag = ccp.getImageViewFlag();
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Restores the last picked locale; on a first run nothing is saved, so IN and India are
        // used.
        selectedCountryCode = sharedpreferences.getString("country", "IN");
        SelectedCountryName = sharedpreferences.getString("countryname", "India");

        // Copies each locale into categories in cursor order; DISTINCT in the query keeps them
        // unique.
        countryCur.moveToFirst();
        while (!countryCur.isAfterLast()) {
            categories.add(countryCur.getString(countryCur.getColumnIndex("countrylocale")));
            countryCur.moveToNext();


        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, categories);

        dataAdapter.
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);
        // Closing here means STDAreas must reopen db before the area query below.
        countryCur.close();
        db.close();
        databaseManager.close();

        // Shows the restored country in the picker, for example IN on a first run.
        ccp.setCountryForNameCode(selectedCountryCode);


        STDArea = STDAreas(selectedCountryCode);

        for (STDArea.moveToFirst(); !STDArea.isAfterLast(); STDArea.moveToNext()) {
            DataModel dm = new DataModel(STDArea.getString(STDArea.getColumnIndex("name")), STDArea.getString(STDArea.getColumnIndex("phonecode")), flag);
            dataModels.add(dm);
        }


        // moveToFirst returns false only for an empty cursor, so the toast appears when the locale
        // has no areas.
        if (!STDArea.moveToFirst()) {
            Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
        }

        adapter = new CustomAdapter(dataModels, getApplicationContext());

        listView.setAdapter(adapter);
        STDArea.close();
        db.close();
        databaseManager.close();


        // A picked country is saved before its areas load, so the next onCreate restores it.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                dataModels.clear();
                selectedCountryCode = ccp.getSelectedCountryNameCode();
                editor.putString("country", selectedCountryCode);
                editor.putString("countryname", ccp.getSelectedCountryName());
                // commit writes synchronously; its boolean result is not checked.
                editor.commit();
                final ImageView flag = ccp.getImageViewFlag();
                STDArea = STDAreas(selectedCountryCode);
                for (STDArea.moveToFirst(); !STDArea.isAfterLast(); STDArea.moveToNext()) {
                    DataModel dm = new DataModel(STDArea.getString(STDArea.getColumnIndex("name")), STDArea.getString(STDArea.getColumnIndex("phonecode")), flag);
                    dataModels.add(dm);
                }


                if (!STDArea.moveToFirst()) {
                    Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
                }

                adapter = new CustomAdapter(dataModels, getApplicationContext());

                listView.setAdapter(adapter);
                STDArea.close();

                db.close();
                databaseManager.close();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DataModel dataModel = dataModels.get(position);
                    }
                });
            }
        });

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // The chosen locale's areas replace the list. They are read again, because onCreate has
        // closed its cursor.
        STDArea = STDAreas(adapterView.getItemAtPosition(position).toString());
        // Clearing first keeps rows of the previous locale out of the list. Unlike the picker, a
        // spinner choice is not saved to preferences.
        dataModels.clear();
        for (STDArea.moveToFirst(); !STDArea.isAfterLast(); STDArea.moveToNext())

        {
            // Each row takes the picker's current flag view, whichever locale the spinner chose.
            dataModels.add(new DataModel(STDArea.getString(STDArea.getColumnIndex("name")), STDArea.getString(STDArea.getColumnIndex("phonecode")), ccp.getImageViewFlag()));
        }

        adapter = new CustomAdapter(dataModels, getApplicationContext());

        listView.setAdapter(adapter);
        STDArea.close();


        db.close();
        databaseManager.close();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataModel dataModel = dataModels.get(position);
            }
        });

    }

    /**
     * With nothing selected the list keeps its last rows.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
