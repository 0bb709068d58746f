/*
 * Runs the country-selection start screen and, on later launches, a timed interstitial ad before
 * the main screen. On creation it reads the isFirst flag from the moreapps preferences, starts a
 * Firebase Remote Config fetch, and wires the terms, privacy and search controls. On a first run
 * the user picks a country. The picker's change listener and the search button both save its name
 * code, name and dial code into the mypref preferences, and the search button also clears isFirst
 * and opens SpalshCrazy. When isFirst is already false, the picker is hidden, the welcome layout
 * is shown, and callAd waits, shows an ad held by the Application object if one exists, and then
 * opens FirstPage.
 */
package com.Mobile.Caller.Number.Locator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.Mobile.Caller.Number.Locator.CountryPickPack.CountryCodePicker;
import com.Mobile.Caller.Number.Locator.json.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class CountryPick extends AppCompatActivity {

    CountryCodePicker ccp;
    String selectedCountryCode;
    ConnectivityManager connectivityManager;
    TextView selectcountry, terms_and_conditions, privacy_policy;
    /**
     * True until the search button stores false under isFirst in the moreapps preferences;
     * onCreate uses it to choose between the picker and the ad flow.
     */
    boolean isFirst;
    SharedPreferences sp;
    Button SearchNew;
    RelativeLayout welcomerel;
    ImageView steptwo;
    Application admobApp;
    String splash_ad;
    AVLoadingIndicatorView progress;
    SharedPreferences sharedpreferences;
    /**
     * Preference file name and the three keys for the picked country's name code, its name, and
     * its dial code with a leading plus.
     */
    public static final String mypreference = "mypref";
    public static final String Country = "country";
    public static final String CountryName = "countryname";
    public static final String CountryCode = "countrycode";
    private InterstitialAd interstitial;
    private InterstitialAd interstitial_backup;
    SharedPreferences.Editor editor;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Wait in milliseconds before callAd tries an ad, 6100 ms; the retry in callAdFirst waits 400
     * ms less, 5700 ms.
     */
    private final int SPLASH_DISPLAY_LENGTH = 6100;
    DatabaseReference root_db;

    public static ArrayList<Offline_Model> offline_list, Sorted_offline_list;
     String[] offline_packages = {"com.gps.route.finder.location.directions.tracker.maps.navigation",
            "com.Men.Women.Photo.Suite.Editor.App", "com.Transparent.Screen.Live.Wallpaper"};
     int[] offline_drawable = {R.drawable.new_ad_1, R.drawable.new_ad_2, R.drawable.new_ad_3};
     RelativeLayout offline_ad_lay;
     ImageView close, ad_bg_icon;
     Button download;
    boolean connected = false;
    public static ArrayList<Integer> Sorted_offline_ads_draw;
    public static ArrayList<String> Sorted_offline_ads_pack;
    public boolean isLoaded;
     String package_name = "false";
    static Boolean  isAdloaded = false;
    Offline_Model offline_model;

    /**
     * Shows url in a WebView inside a dialog titled msg, with a Close button that only dismisses
     * it. shouldOverrideUrlLoading loads each followed link into the same view and returns true,
     * so links stay inside the dialog instead of opening another app.
     */
    public void alertDialog(String url, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CountryPick.this);
        alertDialogBuilder.setTitle(msg);
        WebView wv = new WebView(CountryPick.this);
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
        alertDialogBuilder.setView(wv);

        alertDialogBuilder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Shows the progress indicator, then after SPLASH_DISPLAY_LENGTH hides it and moves on to
     * FirstPage, showing an interstitial first when online and one is held. The primary
     * mInterstitialAd is tried before interstitial_splash. Each shown ad opens FirstPage once it
     * is dismissed or fails to show. An exception inside the delayed run is only printed.
     */
    public void callAd() {
        {

            progress.setVisibility(View.VISIBLE);
            startAnim();
            // A Handler built with no arguments posts to the current thread's looper; callAd is
            // called from onCreate on the main thread, so run executes there and may touch views.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    stopAnim();
                    try {
                        if (Utils.isConnectingToInternet(getApplicationContext())) {
                            if (admobApp.mInterstitialAd != null) {
                                admobApp.mInterstitialAd.show(CountryPick.this);
                                // The callback is attached to the ad just shown, so closing the ad
                                // or a failure to present it both lead to FirstPage.
                                admobApp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        Intent intent = new Intent(CountryPick.this, FirstPage.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        Intent intent = new Intent(CountryPick.this, FirstPage.class);
                                        startActivity(intent);
                                    }


                                });
                            } else {
                                // Fallback ad, tried only when the primary one is null.
                                if (admobApp.interstitial_splash != null) {
                                    admobApp.interstitial_splash.show(CountryPick.this);
                                    admobApp.interstitial_splash.setFullScreenContentCallback(new FullScreenContentCallback(){
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            Intent intent = new Intent(CountryPick.this, FirstPage.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            Intent intent = new Intent(CountryPick.this, FirstPage.class);
                                            startActivity(intent);
                                        }


                                    });
                                } else {
                                    // No ad is held, so FirstPage opens straight after the wait.
                                    Intent intent = new Intent(CountryPick.this, FirstPage.class);
                                    startActivity(intent);
                                }

                            }

                        } else {

                            // Offline, the ad step is skipped entirely.
                            Intent intent = new Intent(CountryPick.this, FirstPage.class);
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, SPLASH_DISPLAY_LENGTH);

        }
    }

    /**
     * True when the package's application carries the FLAG_SYSTEM bit, meaning it is installed as
     * part of the system image.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Runs the same ad chain as callAd, but straight away instead of after a delay. When online
     * and neither ad is held, it shows the indicator, waits SPLASH_DISPLAY_LENGTH minus 400 ms,
     * 5700 ms, and runs the chain once more. If there is still no ad, it opens FirstPage directly.
     * Offline, FirstPage opens at once.
     */
    public void callAdFirst() {

        if (Utils.isConnectingToInternet(getApplicationContext())) {
            if (admobApp.mInterstitialAd != null) {
                admobApp.mInterstitialAd.show(CountryPick.this);
                admobApp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Intent intent = new Intent(CountryPick.this,FirstPage.class);
                        startActivity(intent);
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Intent intent = new Intent(CountryPick.this,FirstPage.class);
                        startActivity(intent);
                    }
                });
            } else {
                if (admobApp.interstitial_splash != null) {
                    admobApp.interstitial_splash.show(CountryPick.this);
                    admobApp.interstitial_splash.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(CountryPick.this,FirstPage.class);
                            startActivity(intent);
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Intent intent = new Intent(CountryPick.this,FirstPage.class);
                            startActivity(intent);
                        }
                    });
                } else {

                    // Only this branch shows the indicator; when an ad is already held it is shown
                    // with no wait.
                    progress.setVisibility(View.VISIBLE);
                    startAnim();

                    // No ad ready yet: wait, then try again before moving on
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            stopAnim();
                            // Connectivity is checked again because it may have changed during the
                            // wait.
                            if (Utils.isConnectingToInternet(getApplicationContext())) {
                                if (admobApp.mInterstitialAd != null) {
                                    admobApp.mInterstitialAd.show(CountryPick.this);
                                    admobApp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            Intent intent = new Intent(CountryPick.this,FirstPage.class);
                                            startActivity(intent);
                                        }
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            Intent intent = new Intent(CountryPick.this,FirstPage.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    if (admobApp.interstitial_splash != null) {
                                        admobApp.interstitial_splash.show(CountryPick.this);
                                        admobApp.interstitial_splash.setFullScreenContentCallback(new FullScreenContentCallback(){
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                Intent intent = new Intent(CountryPick.this,FirstPage.class);
                                                startActivity(intent);
                                            }
                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                Intent intent = new Intent(CountryPick.this,FirstPage.class);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(CountryPick.this, FirstPage.class);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                Intent intent = new Intent(CountryPick.this, FirstPage.class);
                                startActivity(intent);
                            }
                        }
                    }, SPLASH_DISPLAY_LENGTH - 400);
                }
            }
        } else {
            startActivity(new Intent(this, FirstPage.class));
        }
    }

    /** True for large or xlarge screens. */
    public boolean isTablet(Context context) {
        // screenLayout packs several fields, so masking with SCREENLAYOUT_SIZE_MASK keeps only the
        // size bits before comparing; small and normal screens give false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }


    /**
     * Reports whether mobile data or Wi-Fi is connected. A network type the device lacks, for
     * which getNetworkInfo returns null, counts as not connected. If the check throws, connected
     * keeps its previous value, which is false until a check succeeds.
     */
    public boolean netcheck() {
        try {
            // Either mobile or Wi-Fi in state CONNECTED is enough; CONNECTING or any other state
            // counts as not connected.
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                    NetworkInfo.State.CONNECTED) ||
                    (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                            NetworkInfo.State.CONNECTED)) {

                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception e) {

        }
        return this.connected;
    }

    /**
     * Finds the views, loads preferences and remote config, and attaches the click and
     * country-change listeners. When isFirst is false, it hides the picker and starts callAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_pick);

        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        SearchNew = (Button) findViewById(R.id.searcheasynew);
        selectcountry = (TextView) findViewById(R.id.selectcountry);
        welcomerel = (RelativeLayout) findViewById(R.id.welcomerel);
        steptwo = (ImageView) findViewById(R.id.steptwo);
        progress = (AVLoadingIndicatorView) findViewById(R.id.avi);
        privacy_policy = (TextView) findViewById(R.id.privacy);
        terms_and_conditions = (TextView) findViewById(R.id.terms_and_conditions);
        // Firebase is set up before FirebaseRemoteConfig.getInstance below, which needs a default
        // app.
        FirebaseApp.initializeApp(this);
        sp = getBaseContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
        // The moreapps preferences replace the myPrefs ones just read, so sp, isFirst and the
        // isFirst write in the search listener all use moreapps.
        sp = getSharedPreferences("moreapps",
                MODE_PRIVATE);
        // A missing key reads as true, so a fresh install starts on the picker.
        isFirst = sp.getBoolean("isFirst", true);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // One editor is kept in a field and shared by the search button and the country listener.
        editor = sharedpreferences.edit();

        // The static lists are replaced with new empty lists each time this activity is created.
        offline_list = new ArrayList<>();
        Sorted_offline_list = new ArrayList<>();
        Sorted_offline_ads_draw = new ArrayList<>();
        Sorted_offline_ads_pack = new ArrayList<>();

        offline_ad_lay = (RelativeLayout) findViewById(R.id.offline_ad_cp);
        ad_bg_icon = (ImageView) findViewById(R.id.ad_bg_icon_cp);
        download = (Button) findViewById(R.id.ad_install_BTN_cp);
        close = (ImageView) findViewById(R.id.close_ads_new_cp);

        // Developer mode relaxes fetch throttling, and fetch(0) sets a cache expiration of zero
        // seconds, so each launch asks the server for fresh values. Defaults from default_strings
        // apply until a fetch succeeds and activateFetched makes the fetched values current. The
        // fetch runs in the background, and nothing here waits for it.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setDeveloperModeEnabled(true);
        firebaseRemoteConfig.setConfigSettings(configSettings.build());
        firebaseRemoteConfig.setDefaults(R.xml.default_strings);
        firebaseRemoteConfig.fetch(0).addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activateFetched();
                        }
                    }
                });


        // Each link opens its page inside alertDialog; exceptions while building the dialog are
        // ignored.
        terms_and_conditions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    alertDialog(String.format("http://cdn.example/moreapps/terms-and-conditions.html"), "Terms and Conditions");
                } catch (Exception ex) {
                }
            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    alertDialog(String.format("http://cdn.example/moreapps/privacy-policy.html"), "Privacy Policy");
                } catch (Exception ex) {
                }
            }
        });

        // Ends the first run: hides the picker, saves the country, clears isFirst and opens
        // SpalshCrazy. The next launch then takes the isFirst false branch below.
        SearchNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                            ccp.setVisibility(View.GONE);
                            selectcountry.setVisibility(View.GONE);
                            SearchNew.setVisibility(View.GONE);
                            steptwo.setVisibility(View.GONE);
                            // The picker's country is stored here too, for a user who kept its
                            // default, so that the change listener never ran.
                            editor.putString(Country, ccp.getSelectedCountryNameCode());
                            editor.putString(CountryName, ccp.getSelectedCountryName());
                            editor.putString(CountryCode, ccp.getSelectedCountryCodeWithPlus());
                            editor.commit();
                            // The editor field now points at the moreapps preferences, where
                            // isFirst is kept.
                            editor = sp.edit();
                            editor.putBoolean("isFirst", false);
                            editor.commit();
                            // SpalshCrazy is opened here rather than FirstPage; the ad flow in
                            // callAd runs only on later launches, once isFirst is false.
                            Intent intent = new Intent(CountryPick.this, SpalshCrazy.class);
                            startActivity(intent);
                            }
        });

        // Both SDK branches act the same way. On a first run nothing changes and the picker stays.
        // Otherwise the picker views are hidden, the welcome layout is shown, and callAd begins
        // its timed ad flow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isFirst == true) {

            } else {
                if (isFirst == false) {
                    ccp.setVisibility(View.GONE);
                    selectcountry.setVisibility(View.GONE);
                    SearchNew.setVisibility(View.GONE);
                    steptwo.setVisibility(View.GONE);
                    welcomerel.setVisibility(View.VISIBLE);
                    callAd();
                }
            }
        } else if (isFirst == true) {

        } else {
            if (isFirst == false) {

                ccp.setVisibility(View.GONE);
                selectcountry.setVisibility(View.GONE);
                SearchNew.setVisibility(View.GONE);
                steptwo.setVisibility(View.GONE);
                welcomerel.setVisibility(View.VISIBLE);
                callAd();
            }
        }

        // Saves each new selection into mypref at once with a synchronous commit, so the choice is
        // stored even before the search button is pressed.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

                selectedCountryCode = ccp.getSelectedCountryNameCode();
                editor.putString(Country, selectedCountryCode);
                editor.putString(CountryName, ccp.getSelectedCountryName());
                editor.putString(CountryCode, ccp.getSelectedCountryCodeWithPlus());
                editor.commit();

            }
        });
    }

    /**
     * Shows the loading indicator; it is paired with stopAnim around each ad wait.
     */
    void startAnim() {
        progress.show();
    }

    /**
     * Hides the indicator again when the wait ends.
     */
    void stopAnim() {
        progress.hide();
    }
}
