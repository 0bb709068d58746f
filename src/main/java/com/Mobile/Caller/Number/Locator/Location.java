/*
 * Activity that reads latv, latn and area from its extras and, on back press, asks for a store
 * rating until the user accepts. onCreate inflates a custom toast with a frame animation and
 * starts a Firebase Remote Config fetch that replaces the toast's heading texts once it succeeds.
 * It also loads the rated flag from the "myPrefs" preferences. showRate uses those fields:
 * accepting opens the store page and stores the flag, then two seconds later may show the toast or
 * a separate activity, depending on a remote flag and the device maker. The class also implements
 * the Facebook interstitial listener and shows the ad as soon as it loads.
 */
package com.Mobile.Caller.Number.Locator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.Mobile.Caller.Number.Locator.json.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

@SuppressLint("Registered")
public class Location extends FragmentActivity implements InterstitialAdListener {

    /**
     * Same object as this, kept for system-service calls.
     */
    private Context con;

    protected static final String TAG = Location.class.getSimpleName();
    private Toast toast;
    private AnimationDrawable frameAnimation, frameAnimationtoast;
    TextView heading_toast;
    private InterstitialAd interstitialAd_fb;
    boolean isSearch;
    static boolean isAdmobShown = false;
    String latv, latn, area;
    AdView fb_adview;

    SharedPreferences app_Preferencesrate;
    /**
     * Shared editor for "myPrefs"; the positive rating button writes through it.
     */
    private SharedPreferences.Editor editor2;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private TextView nativeAdStatus;
    private AlertDialog.Builder builder;
    /**
     * Read once in onCreate; while false, back press opens the rating dialog instead of leaving.
     */
    private Boolean isRated;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    TextView sub_heading_toast;
    com.google.android.gms.ads.AdView g_adView;
    RelativeLayout ban_lay, adlay, banFbLay;
    RelativeLayout map_img;
    private LinearLayout l_adView;
    private LinearLayout adView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location);
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        Bundle bundle = getIntent().getExtras();
        map_img = (RelativeLayout) findViewById(R.id.map_img);

        // The launching intent must carry extras; a null bundle throws here before any other setup
        // runs.
        latv = bundle.getString("latv", null);


        latn = bundle.getString("latn", null);

        area = bundle.getString("area", null);

        con = this;
        app_Preferencesrate = getSharedPreferences("myPrefs", MODE_PRIVATE);
        editor2 = app_Preferencesrate.edit();
        isRated = app_Preferencesrate.getBoolean("is_Rated1", false);
        builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(LAYOUT_INFLATER_SERVICE);
        // When the current content view contains custom_toast_layout, the inflated views are
        // attached to it and that root is returned; otherwise the toast layout is inflated on its
        // own.
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.custom_toast_layout));
        ImageView image = (ImageView) layout.findViewById(R.id.toast_anim_image);
        // createFromAsset throws if the font file is not in assets.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        heading_toast = (TextView) layout.findViewById(R.id.toast_heading);
        sub_heading_toast = (TextView) layout.findViewById(R.id.toast_sub_heading);
        heading_toast.setTypeface(custom_font);
        sub_heading_toast.setTypeface(custom_font);

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode together with fetch(0) below means every onCreate asks the server for
        // fresh values instead of using cached ones.
        firebaseRemoteConfigSettings.setDeveloperModeEnabled(true);
        firebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings.build());
        // Until a fetch is activated, getString returns these XML defaults, so showRate and the
        // toast texts have values even offline.
        firebaseRemoteConfig.setDefaults(R.xml.default_strings);


        // A cache expiration of 0 seconds forces a network fetch; completion arrives
        // asynchronously on the main thread.
        firebaseRemoteConfig
                .fetch(0)

                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if (task.isSuccessful()) {

                            // Fetched values only become readable after activation, so the
                            // headings are read after this call; on failure the defaults set above
                            // stay in place.
                            firebaseRemoteConfig.activateFetched();
                            heading_toast.setText(firebaseRemoteConfig.getString("toast_text_heading_MNL_MB"));
                            sub_heading_toast.setText(firebaseRemoteConfig.getString("toast_sub_heading_MNL_MB"));

                        }
                    }
                });

        image.setBackgroundResource(R.drawable.toastanim);
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(layout);

        // The background must be set above before this cast; the toastanim resource has to be an
        // animation-list drawable or the cast throws.
        frameAnimationtoast = (AnimationDrawable) image.getBackground();


    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


    @Override
    public void onBackPressed() {
        // After acceptance the flag is committed and the activity finishes, so this check only
        // needs the value loaded in onCreate.
        if (!isRated) {
            showRate();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Builds and shows the non-cancelable rating dialog. Both buttons end by calling the base
     * back-press handling, so the dialog replaces the first back press instead of adding a second
     * one.
     */
    public void showRate() {

       String yes_str2;
        // The button label comes from remote config only when Utils.isConnectingToInternet reports
        // a connection; otherwise fixed text is used.
        if(Utils.isConnectingToInternet(getApplicationContext())) {
            yes_str2 = firebaseRemoteConfig.getString("default_rate_MNL_MB");
        }
        else{
            yes_str2= "RATE APP";
        }
        builder.setMessage("Rate IT")
                .setTitle("If you love this App, Please rate 5 stars to support us, Thank You!");
        // This message replaces the one set just above, and the title given to the built dialog
        // later replaces the builder's title.
        builder.setMessage("If you love this App, Please rate 5 stars to support us, Thank You!")
                .setCancelable(false)
                .setPositiveButton(yes_str2,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String str = String.format("https://play.google.com/store/apps/details?id=" + getPackageName());
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                                startActivity(i);
                                // commit() writes the flag synchronously, so later creations skip
                                // the dialog; declining writes nothing, so the dialog comes back
                                // next time.
                                editor2.putBoolean("is_Rated1", true);
                                editor2.commit();
                                // The Handler binds to the main looper of this click callback. Its
                                // runnable fires 2000 ms later, after the activity has already
                                // begun finishing at the end of this method, which is why it uses
                                // the application context.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Nothing is shown unless the remote value equals "yes",
                                        // ignoring case.
                                        if (firebaseRemoteConfig.getString("toast_enable_MNL_MB").equalsIgnoreCase("yes")) {
                                            // For one specific manufacturer string, a separate
                                            // activity shows the message instead of the toast. At
                                            // or below Lollipop and exactly on Oreo it adds
                                            // FLAG_ACTIVITY_NEW_TASK; other API levels start it
                                            // without that flag.
                                            if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                                                int currentapiVersion = Build.VERSION.SDK_INT;
                                                if (currentapiVersion <= Build.VERSION_CODES.LOLLIPOP) {
                                                    Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else if (currentapiVersion == Build.VERSION_CODES.O) {
                                                    Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                }
                                            } else {

                                                frameAnimationtoast.start();

                                                try {
                                                    // Any toast already on screen is cancelled first, so
                                                    // show() below displays the promotion again instead
                                                    // of queueing behind it.
                                                    if(toast.getView().isShown()) {
                                                        toast.cancel();
                                                    }
                                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P ) {
                                                        if(toast.getView().isShown()) {
                                                            toast.cancel();
                                                        }
                                                    }
                                                    toast.show();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    }
                                }, 2000);
                                // Runs right after the click, before the delayed runnable.
                                Location.super.onBackPressed();
                            }
                        })
                .setNegativeButton("NO, THANKS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Location.super.onBackPressed();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle("Support Us");
        alert.show();
    }

    /**
     * Returns true when any active network is reported, without checking that it is connected. A
     * null ConnectivityManager makes getActiveNetworkInfo throw; that is caught and leaves ni
     * null, so the result is false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
        }

        NetworkInfo ni = null;
        try {
            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }

        return ni != null;
    }

    /**
     * Load errors and the remaining listener events are ignored.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it finishes loading.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
