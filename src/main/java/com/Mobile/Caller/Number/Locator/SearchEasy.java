/*
 * Looks up a phone number typed by the user against the country chosen in the picker and shows the
 * operator, region, contact name and photo in a result panel. Find parses the number with
 * libphonenumber into newArea and newNetwork, runs getCallDetails to read matching prefix rows
 * from DatabaseHandler in the background, loads the contact profile, and stores the search through
 * DBclass. The chosen country lives in the mypref preferences and a search counter lives in
 * myPrefs, and both steer which prompt or interstitial follows a search. Native, banner and
 * interstitial ads, Firebase Analytics events and Remote Config flags run alongside.
 */
package com.Mobile.Caller.Number.Locator;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Mobile.Caller.Number.Locator.CountryPickPack.CountryCodePicker;
import com.Mobile.Caller.Number.Locator.area_codes.MainActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Most lookup state sits in fields, some of them static, that one method writes and later ones
 * read. For instance, GetNetworkAndAreaName fills newArea and newNetwork, which the panel code,
 * the map button and the recent-list insert then read, so they hold the values of whichever parse
 * ran last.
 */
public class SearchEasy extends AppCompatActivity {
    private static final String TAG2 = "FBLOG";
    /**
     * Static map replaced with a new empty HashMap on each onCreate; nothing in this class puts an
     * entry into it.
     */
    public static Map<String, List<String>> hashsearchmap;
    private static final String TAG = SearchEasy.class.getSimpleName();
    /**
     * Dialling prefix such as "+91", read from the countrycode preference with "+91" as default
     * and replaced when the picker changes; getUserProfile puts it before the typed number when no
     * contact matches.
     */
    public static String countryprefixcode;
    /**
     * Next value written to the HowMany preference; getUserProfile sets it to the stored count
     * plus one, or to 0 when the cycle restarts.
     */
    public static int howManyCount;
    /**
     * Trimmed text from the number field at the last search. A 4-digit entry gets X characters
     * appended, so the SMS, add-contact and block actions can receive a padded value rather than a
     * dialable one.
     */
    public static String mobileno;
    /**
     * Leading digits of the searched number: three for countries other than India and four for
     * India. It is the key passed to DatabaseHandler.getContactVal.
     */
    public static String mobile;
    /**
     * Request code used for both runtime permission requests in this activity.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Two-letter region code from the picker, passed as the default region when libphonenumber
     * parses the typed number; it defaults to "IN".
     */
    public static String selectedCountryCode;
    /**
     * Counter of searches without a contact match that alternates between 0 and 1; being static,
     * it starts again at 0 in a new process.
     */
    public static int isContactfalse;
    public static String areaAddress;
    public static String operator;
    public static String state;
    public static String operatorVal;
    public static String stateVal;
    /**
     * Decoded contact photo of the last search, set to null at the start of each Find and passed
     * to saveBitmap by the map button.
     */
    public Bitmap my_btmp;
    /**
     * Application context assigned in onCreate; the contact lookups and resource decoding use it,
     * so they must run after onCreate has set it.
     */
    public Context ctx;
    private NativeAdLayout nativeAdLayout;
    private AdView adaptive_adView;
    private  FrameLayout adContainerView;
    AdView adView;
    ProgressDialog progressDialog;
    ProgressDialog FbAisLoaging;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView1;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.AdView adViewfb;
    com.facebook.ads.AdView fbadView;
    private InterstitialAd interstitial;
    private InterstitialAd interstitial2;
    private InterstitialAd interstitial_low;
    private AlertDialog.Builder builderAlert;
    private AnimationDrawable frameAnimation;
    private AnimationDrawable frameAnimationtoast;
    Button find, se_call, se_sms, se_block, se_track;
    TextView operatorname, statename, countryname, contactname,heading_toast;
    ImageView operatoricon, popimage, offline_img,offline_down,searcheasy_caller,searcheasy_mnl,recent_search;
    ImageView im;
    EditText mobilenum;
    /**
     * Display name of the selected country; it picks the prefix-table path in getCallDetails and
     * stands in for the area when libphonenumber gives none.
     */
    String locationname;
    int mobilestrts;
    RelativeLayout map_img, scroll_background,userprofile,alldetails,viewlay,iconlay,all_details,banFbLay;
    BufferedInputStream buf;
    String contactName;
    SharedPreferences app_Preferences1;
    SharedPreferences.Editor editor;
    private SharedPreferences.Editor editor1;
    String SelectedCountryName;
    RatingBar ratingBar;
    /**
     * Name of the preference file holding the selected country; the search counter uses a separate
     * file named myPrefs.
     */
    public static final String mypreference = "mypref";
    private Context con;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    TextView comma;
    private Boolean isRated;
    TextView sub_heading_toast;
    Dialog dialog;
    /**
     * Helper created with this activity; callenew_ad asks it to load a new ad and, failing that,
     * to start the screen numbered by AdUntil.activity_num.
     */
    AdUntil adUntil = new AdUntil(this);
    SharedPreferences sharedpreferences;
    List<String> valSetOne;
    LinearLayout load_FB_AdMob_ad;
    CountryCodePicker ccp;
    private FirebaseAnalytics firebaseAnalytics;
    private ProgressDialog dialog_search;
    /**
     * Name of the libphonenumber number type of the last parsed number, such as MOBILE or
     * FIXED_LINE; a parse failure leaves the previous value.
     */
    String isLandline;
    String contactId;
    /**
     * Cursor over the recent searches, opened in onCreate and closed in onDestroy.
     */
    Cursor cr;
    DBclass CBdb;
    /**
     * Region description and carrier name for the last parsed number. GetNetworkAndAreaName resets
     * both to an empty string before parsing, so a failed parse leaves them empty rather than
     * stale; before the first parse they are null.
     */
    String newArea;
    String newNetwork;
    RelativeLayout layout;
    Bundle bundlead;
    /**
     * Prefix-table rows found by the background task for the current prefix; written on the worker
     * thread and read in onPostExecute on the main thread.
     */
    List<Contact> contacts;
    private NativeAd nativeAd;
    private com.google.android.gms.ads.nativead.NativeAd nativeAd_admob;
    private SlidingUpPanelLayout mLayout;
    private Toast toast;
    Geocoder gc;
    String phNo = "+4900000000000";
    String country = "IN";
    /**
     * Result of libphonenumber's validity check for the last parsed number; starts as true.
     */
    boolean isValidNumber = true;
    /**
     * Display name set by getContactname; null when no row matches and "Unknown" after an
     * exception.
     */
    String callerName;
    boolean pemissionCheck;
    /**
     * Permissions still missing, built by requestMissingPermissions and requested by perDilog; its
     * size is what onRequestPermissionsResult compares the results against.
     */
    List<String> permissionsList;
    /**
     * Names of missing permissions for which no rationale should be shown, as reported by
     * addPermission.
     */
    List<String> permissionsNeeded;
    /**
     * Adds a permission to the list only when it is not yet granted, and returns false only in
     * that case when the platform says no rationale should be shown. On a first request the
     * rationale flag is false, so READ_CONTACTS returns false and is also recorded in
     * permissionsNeeded. After one denial the flag turns true, so the permission is still listed
     * but the method returns true. A granted permission returns true and lists nothing.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(SearchEasy.this, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    /**
     * Computes an anchored adaptive banner size from the available width in density-independent
     * pixels; the SDK then picks a matching height for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Reads the container width, so adContainerView must already be found; loadAdaptiveBanner
        // does that before calling here.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels divided by density give dp; for example, 1080 pixels at density 2.75 give 392
        // after truncation.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SearchEasy.this, adWidth);
    }


    /**
     * Looks up the number in the contacts phone lookup and returns the _ID column of the last
     * matching row, or null with no match or on any exception. The result is also left in the
     * contactId field, which is cleared first so an earlier search cannot leak through.
     */
    private String getContactIdFromNumber(String contactNumber) {
        contactId = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber));
            Cursor contactLookupCursor = ctx.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
            if (contactLookupCursor != null) {

                // When several contacts share the number, each row overwrites the last, so the
                // final row's values win.
                while (contactLookupCursor.moveToNext()) {
                    String name = contactLookupCursor.getString(contactLookupCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    contactId = contactLookupCursor.getString(contactLookupCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

                }

                contactLookupCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactId;
    }
    /**
     * Same lookup as getContactIdFromNumber, but returns the display name of the last matching
     * row. Exceptions are swallowed and give null, which getUserProfile treats as no contact.
     */
    private String getContactNameFromNumber(String contactNumber) {
        String contactName = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber));
            Cursor contactLookupCursor = ctx.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
            if (contactLookupCursor != null) {

                while (contactLookupCursor.moveToNext()) {
                    contactName = contactLookupCursor.getString(contactLookupCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));

                }

                contactLookupCursor.close();
            }
        } catch (Exception e) {

        }
        return contactName;
    }
    /**
     * Inflates Native Ad into Container
     */
    private void inflateAd(NativeAd ad) {

        // Removes any earlier view registration on this ad before new views are bound to it.
        ad.unregisterView();
        // Inflate Native Ad into Container
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching so the layout parameters come from nativeAdLayout, then added
        // by hand.
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adView1);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout)
                findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, nativeAdLayout);
        // The choices container is cleared first so repeated inflation shows a single options view
        // at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = (MediaView) adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView1.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView1.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();

        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are handed to registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView1,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Builds fresh permission lists, holding READ_CONTACTS only when it is missing. If anything is
     * missing it opens the explanatory dialog instead of the system prompt, and perDilog issues
     * the actual request. onCreate calls this only on API 23 and above.
     */
    private void requestMissingPermissions() {
        permissionsNeeded = new ArrayList<String>();
        permissionsList = new ArrayList<String>();

        if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS))
            permissionsNeeded.add("READ_CONTACTS");
        if (permissionsList.size() > 0) {
            perDilog();
        }

    }

    /**
     * Reports true whenever the system returns any active network info, without checking whether
     * it is connected; a failure to reach the connectivity service gives false.
     */
    private boolean isNetworkConnected() {

        NetworkInfo info=null;
        ConnectivityManager cm=null;
        try
        {
            cm=(ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            info= cm.getActiveNetworkInfo();
        }
        catch(Exception e) {}
        if(info!=null)
            return true;
        else
            return  false;
    }

    /**
     * Returns whether CALL_PHONE is granted. Below API 23 the install-time grant makes it true.
     * From API 23 a missing grant starts a request and returns false so the caller skips the call,
     * and the user has to press call again after granting.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                // Using PERMISSION_REQUEST_CODE routes the CALL_PHONE result through the same case
                // in onRequestPermissionsResult. There it is compared against permissionsList from
                // the contacts request.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    /**
     * Builds a new banner into ad_view_container and loads it. The container is found first
     * because getAdSize measures its width, and it is cleared before adding so repeated calls do
     * not stack banners.
     */
    private void loadAdaptiveBanner() {

        adContainerView = findViewById(R.id.ad_view_container);

        adaptive_adView = new AdView(this);
        adaptive_adView.setAdUnitId(getString(R.string.admob_banner_id));

        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adaptive_adView.setAdSize(adSize);
        adaptive_adView.loadAd(adRequest);
        // The listener is attached after loadAd; its callbacks only pass through to the base
        // class.
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });

    }
    /**
     * Binds the asset views of the AdMob layout to a loaded native ad. Asset views are registered
     * before they are read back through the getters, and setNativeAd comes after they are filled
     * so the SDK tracks the populated views.
     */
    private void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body or call to action hides its view but keeps its space, while a missing
        // icon is removed from the layout.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

       if(nativeAd.getIcon() == null){
           adView.getIconView().setVisibility(View.GONE);
       }else {
           ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
           adView.getIconView().setVisibility(View.VISIBLE);
       }

        // Tell the Google Mobile Ads SDK that the native ad view is populated.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Video callbacks are attached only for ads carrying video; the end callback does nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }



    /**
     * Requests a native ad from the primary AdMob unit for the fl_adplaceholder frame. A failed
     * load calls refreshAd_sdk_backup once, and that method has no further fallback, so one call
     * makes at most two requests. bundlead is one shared Bundle, so each logged event also carries
     * every key put by earlier events.
     */
    private void refreshAd_sdk() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id));

        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                        // Hides the offline placeholder image as soon as any ad arrives, before
                        // the lifecycle check below.
                        offline_down.setVisibility(View.INVISIBLE);
                        bundlead.putString("search_native_loaded", "search_native_loaded");
                        firebaseAnalytics.logEvent("search_native_loaded", bundlead);
                        // If this callback occurs after the activity is destroyed, you must call
                        // destroy and return or you may get a memory leak.
                        boolean isDestroyed = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            isDestroyed = isDestroyed();
                        }
                        if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                            unifiedNativeAd.destroy();
                            return;
                        }
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAd_admob != null) {
                            nativeAd_admob.destroy();
                        }

                        // The new ad is kept in a field so the next load and onDestroy can destroy
                        // it.
                        nativeAd_admob = unifiedNativeAd;

                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);


                        // A fresh ad view replaces whatever the frame held, so only the latest ad
                        // is shown.
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install_search_easy, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);


                    }
                });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Code to be executed when the user clicks on an ad.
                bundlead.putString("search_native_click", "search_native_click");
                firebaseAnalytics.logEvent("search_native_click", bundlead);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage());
                // Fall back to the backup native ad unit.
                refreshAd_sdk_backup();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Code to be executed when an impression is recorded
                // for an ad.
                bundlead.putString("search_native_showed", "search_native_showed");
                firebaseAnalytics.logEvent("search_native_showed", bundlead);
            }

        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Backup native ad request using admob_native_backup_id, reached only from the primary unit's
     * failure callback. It fills the same frame and logs the same events under search_native2
     * names; a failure here ends the chain.
     */
    private void refreshAd_sdk_backup() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup_id));

        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                        offline_down.setVisibility(View.INVISIBLE);
                        bundlead.putString("search_native2_loaded", "search_native2_loaded");
                        firebaseAnalytics.logEvent("search_native2_loaded", bundlead);
                        // If this callback occurs after the activity is destroyed, you must call
                        // destroy and return or you may get a memory leak.
                        boolean isDestroyed = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            isDestroyed = isDestroyed();
                        }
                        if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                            unifiedNativeAd.destroy();
                            return;
                        }
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAd_admob != null) {
                            nativeAd_admob.destroy();
                        }

                        nativeAd_admob = unifiedNativeAd;

                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install_search_easy, null);
                        populateNativeAdView(unifiedNativeAd, adView);

                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Code to be executed when the user clicks on an ad.
                bundlead.putString("search_native2_click", "search_native2_click");
                firebaseAnalytics.logEvent("search_native2_click", bundlead);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Code to be executed when an impression is recorded
                // for an ad.

                bundlead.putString("search_native2_showed", "search_native2_showed");
                firebaseAnalytics.logEvent("search_native2_showed", bundlead);

            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * After 2200 ms, closes the loading dialog opened by startAnim and shows interstitial if set,
     * otherwise interstitial2; with neither set, only the dialog closes. getUserProfile calls
     * startAnim and then this.
     */
    public void CallAnim() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                try {
                    if (interstitial != null) {

                        displayInterstitial();
                    }
                    else if (interstitial2 != null) {

                        displayInterstitial2();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 2200);

    }

    /**
     * Shows the shared dialog_search progress dialog created in onCreate; stopAnim dismisses the
     * same instance.
     */
    void startAnim() {
        dialog_search.setMessage("Ad is loading...");
        dialog_search.show();
    }

    void stopAnim() {
        dialog_search.dismiss();
    }

    /**
     * Shows the first ready interstitial among the static AdUntil fields, in the order
     * interstitial, interstitial_mid, interstitial_low. With none ready it starts a new load and
     * blocks the screen with a non-cancelable dialog for 5500 ms. It then tries the same order
     * again and, failing that, lets AdUntil open the screen numbered by activity_num.
     */
    public void callenew_ad() {
        InterstitialAd interstitial = AdUntil.interstitial;
        if (interstitial != null) {
            interstitial.show(this);
        } else {
            InterstitialAd interstitial_mid = AdUntil.interstitial_mid;
            if (interstitial_mid != null) {
                interstitial_mid.show(this);
            } else {
                InterstitialAd interstitial_low = AdUntil.interstitial_low;
                if (interstitial_low != null) {
                    interstitial_low.show(this);
                } else {
                    adUntil.loadAd_newAd();
                    dialog_search.setMessage("Ad is loading...");
                    dialog_search.show();
                    dialog_search.setCancelable(false);
                    // Give the new ad some time to load before trying again
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed task can outlive the activity, so it stops before
                            // touching dialogs or showing an ad on a destroyed one.
                            if (isDestroyed()) {
                                return;
                            }
                            if (dialog_search != null && dialog_search.isShowing()) {
                                dialog_search.dismiss();
                            }
                            InterstitialAd interstitial = AdUntil.interstitial;
                            if (interstitial != null) {
                                interstitial.show(SearchEasy.this);
                            } else {
                                InterstitialAd interstitial_mid = AdUntil.interstitial_mid;
                                if (interstitial_mid != null) {
                                    interstitial_mid.show(SearchEasy.this);
                                } else {
                                    InterstitialAd interstitial_low = AdUntil.interstitial_low;
                                    if (interstitial_low != null) {
                                        interstitial_low.show(SearchEasy.this);
                                    } else {
                                        adUntil.callActivity(AdUntil.activity_num);
                                    }
                                }
                            }
                        }
                    }, 5500);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        // The Facebook banner, the native ad and the recent rows read in onCreate are released
        // here.
        if (adViewfb != null) {
            adViewfb.destroy();
        }
        if (nativeAd_admob != null) {
            nativeAd_admob.destroy();
        }
        if (cr != null) {
            cr.close();
        }
        super.onDestroy();
    }

    /**
     * Each display method shows its interstitial only when it is set and does nothing otherwise.
     */
    public void displayInterstitial() {
        if (interstitial != null) {
            interstitial.show(this);
        }
    }

    public void displayInterstitial2() {
        if (interstitial2 != null) {
            interstitial2.show(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                int count = 0;
                // Grants are counted only when the result array has exactly one entry per
                // permission requested in permissionsList. Any other length leaves count at 0,
                // which shows the denial dialog unless permissionsList is empty.
                if (grantResults.length == permissionsList.size()) {
                    for (int i=0; i<permissionsList.size(); i++){
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED ){
                            count++;
                        }
                    }
                }
                // For example, a single READ_CONTACTS request that is granted gives length 1,
                // count 1 and no dialog. If READ_CONTACTS was already granted, permissionsList is
                // empty, so a one-entry CALL_PHONE result leaves count at 0, equal to the size 0,
                // and no dialog appears whatever the user chose.
                if (count != permissionsList.size())
                    showMobDialog();

        }

    }

    /**
     * Places a call to the text currently in the number field, not the stored mobileno, so editing
     * after a search changes the dialled number. ACTION_CALL needs CALL_PHONE, which is why the
     * call button checks isPermissionGranted first.
     */
    public void call_action() {

        final String mSearchString = mobilenum.getText().toString();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mSearchString));
        startActivity(intent);
    }

    /**
     * Shows a full-screen, non-cancelable explanation before the system prompt. Close and
     * no-thanks only dismiss, leaving the permission missing. The allow image dismisses and
     * requests everything in permissionsList under PERMISSION_REQUEST_CODE, and either branch of
     * its handler ends in that same request.
     */
    public void perDilog() {

        Dialog openDialog = new Dialog(SearchEasy.this);
        openDialog.setContentView(R.layout.permis_contact);
        openDialog.setCanceledOnTouchOutside(false);
        openDialog.setCancelable(false);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button cancel = (Button) openDialog.findViewById(R.id.close_p);
        ImageView open = (ImageView) openDialog.findViewById(R.id.allowper);
        ImageView nothanks = (ImageView) openDialog.findViewById(R.id.nothanks);
        RelativeLayout perlayout = (RelativeLayout) openDialog.findViewById(R.id.per_dilog);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
                if (permissionsNeeded.size() > 0) {

                    try {
                        String message = "You need to grant access to " + permissionsNeeded.get(0);
                        for (int i = 1; i < permissionsNeeded.size(); i++)
                            message = message + ", " + permissionsNeeded.get(i);
                        ActivityCompat.requestPermissions(SearchEasy.this,
                                permissionsList.toArray(new String[permissionsList.size()]),
                                PERMISSION_REQUEST_CODE);
                        return;
                    } catch (Exception e) {
                    }
                }
                ActivityCompat.requestPermissions(SearchEasy.this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        PERMISSION_REQUEST_CODE);
            }
        });
        openDialog.show();
    }

    /**
     * Parses the number with the given region as default and records its number type and validity,
     * toasting "Invalid Number" when libphonenumber rejects it. A number starting with + uses its
     * own country code whatever region is passed. On a parse error nothing is shown, and
     * isLandline and isValidNumber keep their earlier values.
     */
    public void GetCountryCode(String mobileNumber, String country) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(mobileNumber, country);

            isLandline = String.valueOf(phoneUtil.getNumberType(phoneNumber));
            isValidNumber = phoneUtil.isValidNumber(phoneNumber);
            if (!isValidNumber) {
                Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_LONG).show();
            }

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
    }

    /**
     * Fills newNetwork with the carrier name and newArea with the offline geocoder's region
     * description, both in English. The carrier mapper and geocoder give an empty string when they
     * have no data, which the panel and map code turn into Unknown or the country name.
     */
    public void GetNetworkAndAreaName(String mobilenum, String country) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        newArea = "";
        newNetwork = "";
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(mobilenum, country);
            // here to detect area

            PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();
            newNetwork = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(phoneNumber, Locale.ENGLISH);
            newArea = geocoder.getDescriptionForNumber(phoneNumber, Locale.ENGLISH);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message as the number field's error in red by spanning a red colour over its whole
     * length. Any exception, such as a null message, is ignored and no error appears.
     */
    protected void ErrorMessege(String message) {
        try {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
            ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
            mobilenum.setError(ssbuilder);
        } catch (Exception e) {

        }

    }

    /**
     * Sets mobileno from the field and callerName from the first phone lookup row. callerName ends
     * as null when no row matches and as Unknown when the query throws.
     */
    public void getContactname() {
        try {
            callerName = null;
            mobileno = mobilenum.getText().toString().trim();
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileno));

            Cursor cursor = getApplicationContext().getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, mobileno, null,
                    null);

            if (cursor.moveToFirst()) {
                callerName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

            }

            cursor.close();
        } catch (Exception e) {
            callerName = "Unknown";
        }
    }

    /**
     * Loads the name and photo for the entered number and drives the prompts that follow a search.
     * A matching contact's photo is decoded into popimage and my_btmp; with no contact id or no
     * stored photo, the picture set by the Find handler stays. A matched name is shown, added to
     * valSetOne and advances the HowMany counter. An unmatched number shows the prefix plus the
     * number and advances isContactfalse instead.
     */
    public void getUserProfile() {
          /* Code for set profile pic */
        String phoneNo = mobilenum.getText().toString().trim();
        contactId = getContactIdFromNumber(phoneNo);
        contactName = getContactNameFromNumber(phoneNo);
        try {
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), uri);

            if (input != null) {
                try {
                    buf = new BufferedInputStream(input);

                    my_btmp = BitmapFactory.decodeStream(buf);
                    popimage.setImageBitmap(my_btmp);
                } catch (Exception e) {

                    popimage.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.unknown_easy));
                }

            }

            input.close();
            if (input == null) {
                popimage.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.unknown_easy));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (contactName != null) {
                contactname.setVisibility(View.VISIBLE);
                contactname.setText(contactName);
                valSetOne.add(contactName);
                int searchcount = app_Preferences1.getInt("HowMany", 0);
                // HowMany cycles through 0, 1 and 2. Stored 0 opens RateActivity and writes 1.
                // Stored 1 runs the ad path when Search_Submit is yes and writes 2. Stored 2 only
                // writes 3. Stored 3 is reset to 0 here, so it opens RateActivity again and writes
                // 1.
                if (searchcount == 3) {
                    howManyCount = 0;
                    editor1.putInt("HowMany", howManyCount);
                    editor1.commit();
                    searchcount = 0;
                }
                if (searchcount == 0) {

                    startActivity(new Intent(getApplicationContext(), RateActivity.class));

                } else {
                    try {
                        if (searchcount == 1) {
                            if (firebaseRemoteConfig.getString("Search_Submit").equalsIgnoreCase("yes")) {
                                startAnim();
                                CallAnim();
                            }
                        }
                    } catch (Exception e) {
                    }


                }

                // HowMany moves on from the stored count, which outlives the process, unlike howManyCount.
                howManyCount = searchcount + 1;
                editor1.putInt("HowMany", howManyCount);

                editor1.commit();

            } else {
                contactname.setText(countryprefixcode + " " + mobilenum.getText().toString().trim());
                contactname.setVisibility(View.VISIBLE);
                // The shown text doubles as contactName for the block action, the map screen and
                // the recent list, for example "+91 9876543210".
                contactName = countryprefixcode + " " + mobilenum.getText().toString().trim();
               // Alternates so that only every second unmatched search reaches the ad path: 0
               // becomes 1 without an ad, and 1 becomes 0 with the ad path when Search_Submit is
               // yes.
               if(isContactfalse==1){
                   isContactfalse = 0 ;
                   if (firebaseRemoteConfig.getString("Search_Submit").equalsIgnoreCase("yes")) {
                       startAnim();
                       CallAnim();
                   }
               }else{
                   isContactfalse++;
               }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app's private file ImageName, replacing the
     * previous one, and returns that name. Any failure returns null, including a null bitmap when
     * no contact photo was found, and the map button passes that null on as bitmapkey.
     */
    public String saveBitmap(Bitmap photo) {
        String mypath = "ImageName";
        try {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            FileOutputStream fo = openFileOutput(mypath, Context.MODE_PRIVATE);
            fo.write(stream.toByteArray());
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
            mypath = null;
        }
        return mypath;
    }

    /**
     * Non-cancelable notice shown after a denied permission; OK only closes it, and nothing is
     * requested again.
     */
    public void showMobDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(SearchEasy.this);
        alertDialog.setTitle("Sorry, Permissions Denied.");
        alertDialog.setMessage("Sorry, This app may not work properly without permissions. Please re-open the app & accept those permissions.");
        alertDialog.setCancelable(false);
        alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already begun finishing the activity; the event is logged
        // afterwards.
        Bundle journeyparams = new Bundle();
        journeyparams.putString("BackPress", "BackPress");
        firebaseAnalytics.logEvent("BackPress", journeyparams);
        try {
            // Reloads the recent rows into FirstPage.crrecent after the back press, closing the
            // old cursor. A database error leaves the old value in place.
            if (FirstPage.crrecent != null) {
                FirstPage.crrecent.close();
            }
            FirstPage.crrecent = CBdb.getAllRecentValues();
        } catch (Exception e) {

        }
    }
    /**
     * Shows a rating dialog. Five stars opens this package's store page and, after 2000 ms, may
     * start Toast_diaplay_Activity. A rating above 0 and up to 4.5 closes the dialog with a
     * thank-you toast. Zero keeps the dialog open with a prompt to pick a rating.
     */
    public void showRate(){
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The window feature is requested before setContentView, as the platform requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rate_dilog_);
        Button ratebtn = (Button) dialog.findViewById(R.id.ratebtn);
        Button cancel = (Button) dialog.findViewById(R.id.close_rate);
        ratingBar = dialog.findViewById(R.id.ratingBar);
        ratebtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ratingBar.getRating() >= 5) {
                    dialog.dismiss();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only when the toast_enable_MNL_MB flag is yes and the device
                            // maker matches the one named here. All three branches start the same
                            // screen; only API 21 and below and exactly API 26 add
                            // FLAG_ACTIVITY_NEW_TASK.
                            if (firebaseRemoteConfig.getString("toast_enable_MNL_MB").equalsIgnoreCase("yes")
                                    && "OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {

                                if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                                    Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);

                                }
                            }

                        }
                    }, 2000);
                    // Opens this app's store listing; the delayed task above runs after this has
                    // already been started.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + getPackageName())));

                    startActivity(intent);
                } else if (ratingBar.getRating() > 0 && ratingBar.getRating() <= 4.5) {
                    dialog.dismiss();
                    Toast.makeText(SearchEasy.this, SearchEasy.this.getResources().getString(R.string.toast_rate_selected), Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(SearchEasy.this, SearchEasy.this.getResources().getString(R.string.toast_rate_select_rate), Toast.LENGTH_SHORT).show();

                }
            }
        });


        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Sets up the screen in a fixed order: country state from mypref, then analytics and
     * preferences, the toast layout, Remote Config defaults, ads, the recent-values database and
     * finally the click listeners. The number field and result views are found before any listener
     * can fire, and the Find listener starts every search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_easy);
        ccp = findViewById(R.id.spincountry);
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        ctx = this.getApplicationContext();
        map_img = (RelativeLayout) findViewById(R.id.map_img);

        editor = sharedpreferences.edit();
        // The saved code is applied to the picker and then read back, so selectedCountryCode holds
        // whatever the picker accepted for it.
        selectedCountryCode = sharedpreferences.getString("country", "IN");
        SelectedCountryName = sharedpreferences.getString("countryname", "India");
        countryprefixcode = sharedpreferences.getString("countrycode", "+91");
        ccp.setCountryForNameCode(selectedCountryCode);

        selectedCountryCode = ccp.getSelectedCountryNameCode();
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // One progress dialog reused by startAnim, stopAnim and callenew_ad.
        dialog_search = new ProgressDialog(SearchEasy.this);
        con = this;
        // A separate preference file from mypref; it holds the HowMany counter and the is_Rated1
        // flag.
        app_Preferences1 = getSharedPreferences("myPrefs", MODE_PRIVATE);
        editor1 = app_Preferences1.edit();

        isRated = app_Preferences1.getBoolean("is_Rated1", false);
        builderAlert = new AlertDialog.Builder(this);

        iconlay= (RelativeLayout) findViewById(R.id.iconlay);
        alldetails= (RelativeLayout) findViewById(R.id.alldetails);
        viewlay= (RelativeLayout) findViewById(R.id.viewlay);
        all_details= (RelativeLayout) findViewById(R.id.all_details);
        searcheasy_mnl=(ImageView)findViewById(R.id.searcheasy_mnl);
        searcheasy_caller=(ImageView)findViewById(R.id.searcheasy_caller);
        offline_down=(ImageView) findViewById(R.id.offline_down);
        recent_search=(ImageView) findViewById(R.id.recent_search);

        /*FOR NEW DESIGN TOAST*/
        LayoutInflater inflater = (LayoutInflater) con
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated to hold the two heading texts that Remote Config fills after a fetch, both set
        // in the Righteous font from assets.
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.custom_toast_layout));
        ImageView image = (ImageView) layout.findViewById(R.id.toast_anim_image);
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Righteous-Regular.ttf");


        heading_toast = (TextView) layout
                .findViewById(R.id.toast_heading);
        sub_heading_toast = (TextView) layout
                .findViewById(R.id.toast_sub_heading);
        heading_toast.setTypeface(face);
        sub_heading_toast.setTypeface(face);

        firebaseRemoteConfig = FirebaseRemoteConfig
                .getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode together with fetch(0) below means each onCreate asks for fresh values
        // instead of using a cached fetch. Until a fetch succeeds, lookups return the defaults
        // from default_strings.
        configSettings.setDeveloperModeEnabled(true);
        firebaseRemoteConfig.setConfigSettings(configSettings.build());

        // set in-app defaults
        firebaseRemoteConfig
                .setDefaults(R.xml.default_strings);


        // The static map is replaced on every creation, so entries never survive into a new
        // instance.
        hashsearchmap = new HashMap<String, List<String>>();
        valSetOne = new ArrayList<String>();
        bundlead = new Bundle();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        System.gc();
        // The native ad request starts before the database and result views are set up; its
        // callback hides offline_down, which is found above.
        refreshAd_sdk();

        try {
            CBdb = new DBclass(getApplicationContext());
            CBdb.openDatabase();
            // Recent rows are opened here and closed in onDestroy; a failure shows the exception
            // text in a toast and leaves the database fields unset.
            cr =CBdb.getAllRecentValues();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "exception at db" + e.getMessage(), Toast.LENGTH_LONG).show();
        }


        LottieAnimationView animationView = findViewById(R.id.animationView);
        animationView.setSpeed(4.3f);
        // Opens the map screen with the current search results. A blank area falls back to the
        // country name and an empty network to unknown. The photo is written to a private file,
        // and only its name travels in the extras.
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application.appOpenAdhanle = false;
                Intent mapIntent = new Intent(getApplicationContext(), Maptest.class);
                Bundle bmapIntent = new Bundle();
                if(newArea.trim().equals("")){
                    newArea = locationname;
                }
                if(newNetwork.equals(""))
                    newNetwork = "unknown";
                bmapIntent.putString("contactName", contactName);
                bmapIntent.putString("newArea", newArea);
                bmapIntent.putString("newNetwork", newNetwork);
                bmapIntent.putString("bitmapkey", saveBitmap(my_btmp));
                mapIntent.putExtras(bmapIntent);
                startActivity(mapIntent);
            }
        });


        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        scroll_background = (RelativeLayout) findViewById(R.id.scroll_background);
        
        operatorname = (TextView) findViewById(R.id.operator);
        operatoricon = (ImageView) findViewById(R.id.operatorImage);
        statename = (TextView) findViewById(R.id.state);
        contactname = (TextView) findViewById(R.id.name);
        countryname = (TextView) findViewById(R.id.country);
        se_call = (Button) findViewById(R.id.se_call);
        se_sms = (Button) findViewById(R.id.se_sms);
        se_block = (Button) findViewById(R.id.se_block);
        se_track = (Button) findViewById(R.id.se_track);
        popimage = (ImageView) findViewById(R.id.logoimage);

        mobilenum = (EditText) findViewById(R.id.et1);
        find = (Button) findViewById(R.id.submit);
        comma= (TextView) findViewById(R.id.comma);
        searcheasy_mnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });
        recent_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i=new Intent(getApplicationContext(), RecentActivity.class);
                    startActivity(i);
                }catch (Exception e){

                }
            }
        });

        searcheasy_caller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getApplicationContext(), HomePage.class);
                startActivity(i);
            }
        });

        // Initial country name for the lookups; the picker listener updates it later.
        locationname = ccp.getSelectedCountryName();
        // Runtime permissions exist only from API 23, so older devices skip the contacts prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        }
        // Each country change updates the in-memory code, prefix and name and commits all three to
        // mypref, so the next onCreate restores the same selection.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {

                selectedCountryCode = ccp.getSelectedCountryNameCode();
                countryprefixcode = ccp.getSelectedCountryCodeWithPlus();
                locationname = ccp.getSelectedCountryName();
                editor.putString("country", selectedCountryCode);
                editor.putString("countryname", ccp.getSelectedCountryName());
                editor.putString("countrycode", countryprefixcode);
                editor.commit();
            }
        });
        firebaseRemoteConfig
                .fetch(0)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(
                                    @NonNull Task<Void> task) {
                                // Values are activated only after a successful fetch; a failed
                                // fetch leaves the toast headings as inflated.
                                if (task.isSuccessful()) {
                                    // Once the config is successfully fetched it must be
                                    // activated or newly fetched values would not be
                                    // available.
                                    firebaseRemoteConfig
                                            .activateFetched();
                                    heading_toast.setText(firebaseRemoteConfig.getString("rate_heading_GPS_Apptech"));
                                    sub_heading_toast.setText(firebaseRemoteConfig.getString("rate_subheading_GPS_Apptech"));
                                }

                            }
                        });

        System.gc();
        // Opens the messaging app addressed to mobileno, which holds the last searched value,
        // possibly X-padded. A failure shows a toast and closes this screen.
        se_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    mIntent.putExtra("sms_body", "");
                    mIntent.putExtra("address", mobileno);
                    mIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(mIntent);
                    getIntent().removeExtra("Phoneno");
                } catch (Exception e) {

                    Toast.makeText(SearchEasy.this, "Exception Occured", Toast.LENGTH_SHORT).show();
                    getIntent().removeExtra("Phoneno");
                    finish();
                }
            }
        });

        se_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With EXTRA_FORCE_CREATE, the contacts app goes to a new-contact form for the
                    // number even when it is already stored.
                    Intent editIntent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:" + mobileno));
                    editIntent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
                    startActivity(editIntent);

                } catch (Exception e) {

                }
            }
        });

        se_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call goes ahead only when CALL_PHONE is already granted; otherwise
                // isPermissionGranted has just asked for it.
                if (isPermissionGranted())
                    call_action();

            }
        });

        se_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchEasy.this);
                builder.setMessage("Are you sure want to block the contact");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Stores the contactName and mobileno left by the last search; for an
                        // unmatched number, contactName is the prefixed form built in
                        // getUserProfile.
                        CBdb.insertValues(contactName, mobileno);
                        Toast.makeText(getApplicationContext(), "Contact has been blocked successfully", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        // Runs one search. An empty entry stops with one toast and entries of 1 to 3 characters
        // stop with another. Four or more characters run the parse, the background prefix lookup
        // and the profile load. For India the first four digits form the prefix, elsewhere the
        // first three; for example, 9876543210 in India gives mobile 9876 and mobilestrts 9.
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean searched = false;
                try {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mobilenum.getWindowToken(), 0);

                    mobilenum.setError(null);
                    mobileno = mobilenum.getText().toString().trim();

                    Bundle journeyparams = new Bundle();
                    journeyparams.putString("Find_Search", "Find_Search");
                    firebaseAnalytics.logEvent("Find_Search", journeyparams);
                    // Resets the photo and bitmap so that a previous contact's picture does not
                    // stay when the new number has none.
                    popimage.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.unknown_easy));
                    my_btmp = null;
                    // Parsing before the length checks fills newArea and newNetwork, which the
                    // recent-list insert below reads.
                    GetNetworkAndAreaName(mobilenum.getText().toString().trim(), selectedCountryCode);
                    GetCountryCode(mobilenum.getText().toString().trim(), selectedCountryCode);
                    if (mobileno != null && mobileno.length() > 0) {
                        if (mobileno.length() > 0 && mobileno.length() < 4) {
                            Toast.makeText(getApplicationContext(), "Please enter complete mobile number.", Toast.LENGTH_LONG).show();

                        } else {
                            if (!locationname.equalsIgnoreCase("INDIA") && mobileno.length() >= 3) {
                                mobile = mobileno.substring(0, 3);
                                // parseInt throws if the first character is not a digit, such as a
                                // leading '+'. The outer catch then ends the search with "Invalid
                                // Number", without the background lookup or a recent entry.
                                mobilestrts = Integer.parseInt(mobileno.substring(0, 1));
                            } else if (locationname.equalsIgnoreCase("INDIA") && mobileno.length() >= 4) {
                                mobile = mobileno.substring(0, 4);
                                mobilestrts = Integer.parseInt(mobileno.substring(0, 1));
                            }
                            if (mobileno.length() == 3) {
                                mobileno = mobileno + "XXXXXXX";
                            }
                            // A four-digit entry such as 9876 becomes 9876XXXXXX, ten characters,
                            // in mobileno only; the field and the parsing code keep the original
                            // text.
                            if (mobileno.length() == 4) {
                                mobileno = mobileno + "XXXXXX";
                            }

                            try {
                                // doInBackground runs on a worker thread and onPostExecute later
                                // on the main thread, so getUserProfile below finishes before the
                                // result panel is filled.
                                new getCallDetails().execute();
                            } catch (Exception e) {

                            }
                            // The profile is loaded once, for a number long enough to look up.
                            // With a contact match it moves HowMany and may open RateActivity or
                            // the ad path.
                            getUserProfile();
                            searched = true;
                        }
                    } else
                        Toast.makeText(getApplicationContext(), "Please enter mobile number.", Toast.LENGTH_LONG).show();


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_LONG).show();
                }
                // Save the search to the recent list
                try {
                    // Only a search that reached the lookup is stored, with the contactName,
                    // newArea and newNetwork it left.
                    if (searched) {
                        CBdb.insertrecentValues(contactName, newArea, newNetwork);
                    }

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    /**
     * Reads prefix rows for mobile on a worker thread behind a blocking spinner, then fills the
     * panel on the main thread. Pakistan, India, Canada and the United States use the prefix table
     * when it has rows; in all other cases the panel shows libphonenumber's carrier and region.
     */
    private class getCallDetails extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SearchEasy.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();


        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                //Geting values from contacts table for comparing
                DatabaseHandler db = new DatabaseHandler(SearchEasy.this);
                // An exception leaves contacts as it was after the previous search.
                contacts = db.getContactVal(mobile);
            } catch (Exception e) {

            }
            return mobile;
        }


        @Override
        protected void onPostExecute(String result) {
            // Reparses the field text, which may have been edited since Find, so the panel
            // reflects the current field rather than the searched value.
            GetNetworkAndAreaName(mobilenum.getText().toString().trim(), selectedCountryCode);
            GetCountryCode(mobilenum.getText().toString().trim(), selectedCountryCode);

            try {
                // progressDialog is the one created in onPreExecute. It is closed before the
                // panel is filled.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Countries are matched by display name, so the picker's names must match these
                // spellings.
                if (locationname.equalsIgnoreCase("Pakistan") || locationname.equalsIgnoreCase("India") || locationname.equalsIgnoreCase("Canada") || locationname.equalsIgnoreCase("United States")) {
                    if (contacts.size() > 0) {
                        try {

                            GetNetworkAndAreaName(mobilenum.getText().toString().trim(), selectedCountryCode);
                            GetCountryCode(mobilenum.getText().toString().trim(), selectedCountryCode);
                            iconlay.setVisibility(View.VISIBLE);
                            viewlay.setVisibility(View.VISIBLE);
                            all_details.setVisibility(View.VISIBLE);
                            // Each row overwrites the operator and state texts, so with several
                            // rows the last one is shown. The country line shows the selected
                            // country name, not the geocoder area.
                            for (Contact ct : contacts) {
                                String log = ct.getOperatorname() + ct.getStatename() + ct.getIconVal();
                                operatorname.setText(ct.getOperatorname());
                                if (statename != null) {
                                    statename.setVisibility(View.VISIBLE);
                                    comma.setVisibility(View.VISIBLE);
                                }
                                statename.setText(ct.getStatename());
                                try {
                                    if (locationname != null) {
                                        countryname.setText(locationname);
                                        countryname.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {

                                }

                            }

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Exception at map", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        GetNetworkAndAreaName(mobilenum.getText().toString().trim(), selectedCountryCode);
                        GetCountryCode(mobilenum.getText().toString().trim(), selectedCountryCode);
                        iconlay.setVisibility(View.VISIBLE);
                        viewlay.setVisibility(View.VISIBLE);
                        all_details.setVisibility(View.VISIBLE);
                        comma.setVisibility(View.GONE);
                        statename.setVisibility(View.GONE);
                        countryname.setVisibility(View.VISIBLE);
                        operatorname.setVisibility(View.VISIBLE);
                        // An empty carrier becomes Unknown, and an empty area falls back to the
                        // selected country name.
                        if(newNetwork.trim().equals("")){
                            operatorname.setText("Unknown");
                        }else
                            operatorname.setText(newNetwork);

                        if(newArea.trim().equals("")){
                            countryname.setText(locationname);
                        }else
                            countryname.setText(newArea);
                    }
                } else {
                    // Countries outside the four use only libphonenumber, with the same fallbacks
                    // as the case with no prefix rows.
                    GetNetworkAndAreaName(mobilenum.getText().toString().trim(), selectedCountryCode);
                    GetCountryCode(mobilenum.getText().toString().trim(), selectedCountryCode);
                    iconlay.setVisibility(View.VISIBLE);
                    viewlay.setVisibility(View.VISIBLE);
                    all_details.setVisibility(View.VISIBLE);
                    comma.setVisibility(View.GONE);

                    statename.setVisibility(View.GONE);
                    countryname.setVisibility(View.VISIBLE);
                    operatorname.setVisibility(View.VISIBLE);
                    if(newNetwork.trim().equals("")){
                        operatorname.setText("Unknown");
                    }else
                        operatorname.setText(newNetwork);

                    if(newArea.trim().equals("")){
                        countryname.setText(locationname);
                    }else
                        countryname.setText(newArea);


                }


            } catch (Exception e) {

            }


        }
    }

}
