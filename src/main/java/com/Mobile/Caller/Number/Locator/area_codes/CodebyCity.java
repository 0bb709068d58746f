/*
 * Shows a searchable list of area names and their phone codes for one country, read from a
 * SQLCipher database. onCreate loads the SQLCipher libraries and prepares the database through
 * Databasehelper. It then reads the stored country from the "mypref" preferences (IN and India on
 * first run), queries that country's distinct area name and phonecode rows into dataModels2, and
 * binds them to a CustomAdapter_Autosearch whose filter follows the EditText. Picking another
 * country in the CountryCodePicker saves it and rebuilds the list from a fresh query. An adaptive
 * banner ad is loaded alongside, with its click, impression and load events sent to Firebase
 * Analytics.
 */
package com.Mobile.Caller.Number.Locator.area_codes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.Mobile.Caller.Number.Locator.CountryPickPack.CountryCodePicker;
import com.Mobile.Caller.Number.Locator.DatabaseHandler;
import com.Mobile.Caller.Number.Locator.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class CodebyCity extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Preference file name; CodebyCountry uses the same file and the same "country" and
     * "countryname" keys, so a country chosen on either screen is the starting country of the
     * other.
     */
    public static final String mypreference = "mypref";
    SharedPreferences app_Preferences1;
    /**
     * STDArea and countryCur stay open until onDestroy; areasForauto is closed as soon as its rows
     * are copied into dataModels2.
     */
    Cursor STDArea, countryCur, getUSSD, areasForauto;
    Cursor cur;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * One Bundle is reused for every ad event; each event adds its own key, so later events also
     * carry keys put there by earlier ones.
     */
    Bundle bundlead;

    Spinner spinner;
    private static CustomAdapter adapter;
    private static CustomAdapter_Autosearch adapter_autosearch;
    String phoneCode;

    private AdView adaptive_adView;
    private FrameLayout adContainerView;

    String selectedCountryCode, SelectedCountryName;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    CountryCodePicker ccp;
    Databasehelper databaseManager;

    EditText autocomplete;
    String[] arr = {"Paries,France", "PA,United States", "Parana,Brazil",
            "Padua,Italy", "Pasadena,CA,United States"};
    List<String> categories, areasList;

    ListView listView;
    ArrayList<DataModel> dataModels;
    /**
     * Rows from the area query that back the search adapter; cleared and refilled on each country
     * change.
     */
    ArrayList<DataModel> dataModels2;

    SQLiteDatabase db;

    /**
     * Returns an anchored adaptive banner size whose width in dp is the ad container's pixel width
     * divided by screen density; for example, 1080 px at density 2.75 gives 392 dp after the int
     * cast drops the fraction.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container is not yet measured while onCreate runs, so this is zero then and the
        // screen width below is used instead.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                adWidth);
    }

    private void loadAdaptiveBanner() {
        // Needs the layout set by setContentView, since the container is looked up here.
        adContainerView = findViewById(R.id.ad_view_container);

        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_banner_id));

        // Clearing first leaves this new AdView as the container's only child.
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);

        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        AdSize adSize = getAdSize();

        // Set the adaptive ad's size.
        adaptive_adView.setAdSize(adSize);
        // Start loading the ad.
        adaptive_adView.loadAd(adRequest);
        // Each callback stores its event name as both key and value in the shared bundle and logs
        // it under that same name; load failures are passed to the superclass only.
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundlead.putString("city_banner_clicked", "city_banner_clicked");
                firebaseAnalytics.logEvent("city_banner_clicked", bundlead);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundlead.putString("city_banner_showed", "city_banner_showed");
                firebaseAnalytics.logEvent("city_banner_showed", bundlead);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundlead.putString("city_banner_loaded", "city_banner_loaded");
                firebaseAnalytics.logEvent("city_banner_loaded", bundlead);
            }
        });
    }

    private DatabaseHandler mydb;

    // DB QUERIES
    public Cursor STDAreas(String countryCode) {
        // Returns one row per distinct name and phonecode pair whose countrylocale equals the
        // given code; the code is bound as a query argument, and db is repointed at the handle
        // opened here.
        db = Databasehelper.getInstance(CodebyCity.this).getWritableDatabase("db_password_placeholder");
        return db.rawQuery("SELECT DISTINCT name,phonecode  from area WHERE countrylocale= ? ", new String[]{countryCode});
    }

    public Cursor STDAreas_ForAuto(String countryCode) {
        // Same query as STDAreas, giving a separate cursor used to fill the search list.
        db = Databasehelper.getInstance(CodebyCity.this).getWritableDatabase("db_password_placeholder");
        return db.rawQuery("SELECT DISTINCT name,phonecode  from area WHERE countrylocale= ? ", new String[]{countryCode});
    }

    public Cursor getDistinctCountries() {
        // One row per distinct countrylocale value in the area table.
        db = Databasehelper.getInstance(CodebyCity.this).getWritableDatabase("db_password_placeholder");
        return db.rawQuery("SELECT DISTINCT countrylocale  from area", null);
    }

    public void loadAllData() throws IOException {
        // Any exception from preparing the database is printed and not rethrown, so callers see no
        // failure from this method.
        try {
            databaseManager = Databasehelper.getInstance(CodebyCity.this);
            databaseManager.createOpenDataBase("db_password_placeholder");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the layout must be set before views are looked up, and SQLCipher's native
     * libraries must be loaded before any database call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.codebycity);
        mydb = new DatabaseHandler(this);

        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        autocomplete = (EditText) findViewById(R.id.autoCompl);
        bundlead = new Bundle();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            SQLiteDatabase.loadLibs(this);
            loadAllData();
            countryCur = getDistinctCountries();
        } catch (IOException e) {
            e.printStackTrace();
        }

        listView = (ListView) findViewById(R.id.list);

        dataModels = new ArrayList<>();
        dataModels2 = new ArrayList<>();
        categories = new ArrayList<String>();
        areasList = new ArrayList<String>();

        // The picker's own default is read first, then replaced by the stored country below.
        selectedCountryCode = ccp.getSelectedCountryNameCode();
        ccp.getImageViewFlag();

        loadAdaptiveBanner();

        editor = getSharedPreferences(mypreference, Context.MODE_PRIVATE).edit();
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // On first run nothing is stored, so the screen starts at IN and India.
        selectedCountryCode = sharedpreferences.getString("country", "IN");
        SelectedCountryName = sharedpreferences.getString("countryname", "India");

        ccp.setCountryForNameCode(selectedCountryCode);
        STDArea = STDAreas(selectedCountryCode);
        areasForauto = STDAreas_ForAuto(selectedCountryCode);

        // Copies each row into a DataModel of name and phonecode; on an empty cursor moveToFirst
        // fails and isAfterLast is already true, so the loop adds nothing.
        areasForauto.moveToFirst();
        while (!areasForauto.isAfterLast()) {
            dataModels2.add(new DataModel(areasForauto.getString(areasForauto.getColumnIndex("name")), areasForauto.getString(areasForauto.getColumnIndex("phonecode"))));
            areasForauto.moveToNext();
        }

        // moveToFirst returns false only when the query found no rows for the country.
        if (!areasForauto.moveToFirst()) {
            Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
        }

        adapter_autosearch = new CustomAdapter_Autosearch(dataModels2, getApplicationContext());
        autocomplete.addTextChangedListener(new TextWatcher() {

            // Only onTextChanged acts; the other two callbacks are required by TextWatcher and are
            // left empty.
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each change passes the whole current text, not just the typed characters, to the
            // adapter's filter.
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

                adapter_autosearch.getFilter().filter(cs.toString());
                adapter_autosearch.notifyDataSetChanged();
            }
        });

        listView.setAdapter(adapter_autosearch);

        // The rows now live in dataModels2, so the cursor and database handles are no longer
        // needed; a country change reopens them through STDAreas_ForAuto.
        areasForauto.close();

        db.close();
        databaseManager.close();

        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            // Clears both lists, saves the new country's code and name with a synchronous commit,
            // then rebuilds dataModels2 and a fresh search adapter from that country's rows.
            @Override
            public void onCountrySelected() {

                dataModels.clear();
                dataModels2.clear();
                selectedCountryCode = ccp.getSelectedCountryNameCode();
                editor.putString("country", selectedCountryCode);
                editor.putString("countryname", ccp.getSelectedCountryName());
                editor.commit();

                ccp.getImageViewFlag();
                areasForauto = STDAreas_ForAuto(selectedCountryCode);

                areasForauto.moveToFirst();
                while (!areasForauto.isAfterLast()) {
                    dataModels2.add(new DataModel(areasForauto.getString(areasForauto.getColumnIndex("name")), areasForauto.getString(areasForauto.getColumnIndex("phonecode"))));
                    areasForauto.moveToNext();
                }

                if (!areasForauto.moveToFirst()) {
                    Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
                }

                // A new adapter is created, so a filter from earlier typing is not carried over
                // until the text changes again.
                adapter_autosearch = new CustomAdapter_Autosearch(dataModels2, getApplicationContext());
                adapter_autosearch.notifyDataSetChanged();
                listView.setAdapter(adapter_autosearch);

                areasForauto.close();

                db.close();
                databaseManager.close();
            }
        });
    }

    /**
     * The country and area cursors opened in onCreate are released with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        STDArea.close();
        countryCur.close();
    }

    /**
     * Installs a CustomAdapter over dataModels in place of the search adapter, then closes
     * countryCur and the database handles.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        adapterView.getItemAtPosition(position).toString();

        dataModels.clear();
        STDArea.moveToFirst();
        while (!STDArea.isAfterLast()) {

            STDArea.moveToNext();
        }

        adapter = new CustomAdapter(dataModels, getApplicationContext());
        listView.setAdapter(adapter);

        countryCur.close();

        db.close();
        databaseManager.close();

        // Clicks map the list position straight to an index in dataModels.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Get the selected item
                DataModel dataModel = dataModels.get(position);
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
