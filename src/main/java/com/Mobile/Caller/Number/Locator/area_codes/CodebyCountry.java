/*
 * Shows the name, name code, dial code with a plus sign and flag of one country, all read back
 * from a CountryCodePicker. On create it restores the country stored in the "mypref" preferences
 * (IN and India on first run), sets the picker to it and copies the picker's values into the four
 * views. Choosing another country refreshes those views and stores the new code and name under the
 * same keys CodebyCity reads. An adaptive banner ad is loaded last, with click, impression and
 * load events logged to Firebase Analytics.
 */
package com.Mobile.Caller.Number.Locator.area_codes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class CodebyCountry extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Shared with CodebyCity, which reads and writes the same "country" and "countryname" keys.
     */
    public static final String mypreference = "mypref";
    SharedPreferences app_Preferences1;
    Cursor STDArea, countryCur, getUSSD, areasForauto;
    Cursor cur;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * A single Bundle is reused for every ad event, so each logged event also carries keys added
     * by earlier ones.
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

    /**
     * Display the picker's current country; set in onCreate and again on each picker change.
     */
    TextView country_name, country_code, dial_code;
    ImageView country_flag_img;

    String[] arr = {"Paries,France", "PA,United States", "Parana,Brazil",
            "Padua,Italy", "Pasadena,CA,United States"};
    List<String> categories, areasList;

    ListView listView;
    ArrayList<DataModel> dataModels;
    ArrayList<DataModel> dataModels2;

    SQLiteDatabase db;

    /**
     * Banner width in dp is the container's pixel width, or the screen width while the container
     * is still unmeasured, divided by density; for example, 1440 px at density 3.5 gives 411 dp,
     * with the fraction dropped by the int cast.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                adWidth);
    }

    /**
     * Runs at the end of onCreate, after setContentView, so the container exists; it is still
     * unmeasured then, so the ad takes the full screen width.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);

        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_banner_id));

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
        // Logs click, impression and load under country_banner names, each also stored as key and
        // value in the shared bundle; load failures are not logged.
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundlead.putString("country_banner_clicked", "country_banner_clicked");
                firebaseAnalytics.logEvent("country_banner_clicked", bundlead);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundlead.putString("country_banner_showed", "country_banner_showed");
                firebaseAnalytics.logEvent("country_banner_showed", bundlead);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bundlead.putString("country_banner_loaded", "country_banner_loaded");
                firebaseAnalytics.logEvent("country_banner_loaded", bundlead);
            }
        });
    }

    private DatabaseHandler mydb;

    /**
     * Views are looked up before preferences are read, since the stored country is written
     * straight into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.codebycountry);

        ccp = (CountryCodePicker) findViewById(R.id.ccp_countrycode);
        country_name = (TextView) findViewById(R.id.country_name);
        country_code = (TextView) findViewById(R.id.country_code);
        dial_code = (TextView) findViewById(R.id.dial_code);
        country_flag_img = (ImageView) findViewById(R.id.country_flag_img);

        bundlead = new Bundle();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        categories = new ArrayList<String>();
        areasList = new ArrayList<String>();

        // The picker's default is read first and then replaced by the stored country.
        selectedCountryCode = ccp.getSelectedCountryNameCode();
        ccp.getImageViewFlag();

        editor = getSharedPreferences(mypreference, Context.MODE_PRIVATE).edit();
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // Nothing is stored on first run, so the screen opens on IN and India; the name read here
        // is not displayed, because the views take the picker's name instead.
        selectedCountryCode = sharedpreferences.getString("country", "IN");
        SelectedCountryName = sharedpreferences.getString("countryname", "India");

        ccp.setCountryForNameCode(selectedCountryCode);
        // Each view is filled from the picker after it is set, so the shown values follow the
        // picker's data for that code rather than the stored name.
        country_name.setText(ccp.getSelectedCountryName());
        country_code.setText(ccp.getSelectedCountryNameCode());
        dial_code.setText(ccp.getSelectedCountryCodeWithPlus());
        // The flag is shown by copying the drawable from the picker's own flag ImageView.
        country_flag_img.setImageDrawable(ccp.getImageViewFlag().getDrawable());

        ccp.setCountryForNameCode(selectedCountryCode);

        // On every picker change the four views are refreshed, and the new code and name are saved
        // with a synchronous commit, which CodebyCity then uses as its starting country.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

                country_name.setText(ccp.getSelectedCountryName());
                country_code.setText(ccp.getSelectedCountryNameCode());
                dial_code.setText(ccp.getSelectedCountryCodeWithPlus());
                country_flag_img.setImageDrawable(ccp.getImageViewFlag().getDrawable());
                editor.putString("country", ccp.getSelectedCountryNameCode());
                editor.putString("countryname", ccp.getSelectedCountryName());
                editor.commit();

            }
        });

        loadAdaptiveBanner();

    }

    /**
     * No spinner selection is handled on this screen.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
