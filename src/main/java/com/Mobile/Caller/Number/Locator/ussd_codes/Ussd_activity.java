/*
 * Shows a screen of operator image buttons that each open a detail activity with a "code" extra,
 * logging a Firebase Analytics event per tap. The first button is gated by an interstitial:
 * callenew_ad shows the first ready interstitial from three static slots on AdUntil, or asks
 * AdUntil to load one and retries after 5.5 seconds. Each ad callback clears its slot and opens
 * the detail activity once the ad closes or fails to show. refreshAd_sdk loads a native ad into a
 * placeholder frame and falls back to refreshAd_sdk_backup once on failure, with nativeAd_admob
 * holding the ad on screen. On API 23 and up, onCreate checks READ_PHONE_STATE; perDilog issues
 * the system request, and onRequestPermissionsResult shows a denial alert unless every requested
 * permission was granted.
 */
package com.Mobile.Caller.Number.Locator.ussd_codes;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Mobile.Caller.Number.Locator.AdUntil;
import com.Mobile.Caller.Number.Locator.FirstPage;
import com.Mobile.Caller.Number.Locator.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class Ussd_activity extends AppCompatActivity {
    /**
     * Request code that perDilog passes to requestPermissions; onRequestPermissionsResult only
     * reacts to this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Labels of permissions that are ungranted and have no rationale flag.
     * requestMissingPermissions fills it and the allow button in perDilog reads it.
     */
    List<String> permissionsNeeded;
    /**
     * Every permission not yet granted. It is the array sent to the system and the size that grant
     * results are checked against. It stays null until requestMissingPermissions runs.
     */
    List<String> permissionsList;

    ImageView airtel,jio,videa,bsnl,back_networks;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * One Bundle reused for every native-ad event, so each logged event also carries the keys put
     * by earlier events.
     */
    Bundle bundlead;
    /**
     * Native ad currently shown in the placeholder; a newly loaded ad destroys this one before
     * replacing it.
     */
    private NativeAd nativeAd_admob;
    /**
     * Built at field initialisation with this activity as its argument, before onCreate runs.
     */
    AdUntil adUntil= new AdUntil(this);
    /**
     * Created in onCreate and shown by callenew_ad while it waits for an interstitial to load.
     */
    private ProgressDialog dialog;


    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is
     * ungranted and no rationale should be shown, which the platform reports before the first
     * request and after a permanent denial. Returns true when it is granted, or when it is
     * ungranted but a rationale is due.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestMissingPermissions() {

        // Both lists are rebuilt on each call so entries from an earlier check do not carry over.
        permissionsNeeded = new ArrayList<String>();

        permissionsList = new ArrayList<String>();
        // Example: an ungranted READ_PHONE_STATE with the rationale flag false goes into both
        // lists. With the flag true it goes into permissionsList only.
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("READ_PHONE_STATE");


        // The explanation dialog appears only when something is missing. If the permission is
        // already granted, nothing is shown and permissionsList stays empty.
        if (permissionsList.size() > 0) {
            perDilog();
        }
    }


    /**
     * Binds asset views by id from the inflated layout. Each layout passed in must contain
     * ad_media, ad_headline, ad_body, ad_call_to_action and ad_app_icon with the cast types
     * (TextView, Button, ImageView), or the casts below throw.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, whereas a missing icon below uses
            // GONE and frees its space.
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

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Lifecycle callbacks are attached only when the media content reports video.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    /**
     * Requests one native ad from the primary unit id. On load it is rendered with the native_ussd
     * layout into fl_adplaceholder. On failure the backup unit is tried.
     */
    private void refreshAd_sdk() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id));

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        // The loaded event is logged before the lifecycle check, so it also counts
                        // ads that are then discarded.
                        bundlead.putString("ussd_native_loaded", "ussd_native_loaded");
                        firebaseAnalytics.logEvent("ussd_native_loaded", bundlead);

                        // On API 17 and up, a destroyed activity takes the else branch and the ad
                        // is destroyed unused. Otherwise a finishing activity or a configuration
                        // change also drops it. Below API 17 only the finishing and configuration
                        // check applies.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isDestroyed() : true) {
                            if (isFinishing() || isChangingConfigurations()) {
                                unifiedNativeAd.destroy();
                                return;
                            }
                        } else {
                            unifiedNativeAd.destroy();
                            return;
                        }

                        // Releases the previous ad before the field is pointed at the new one, so
                        // only one native ad is held.
                        if (nativeAd_admob != null) {
                            nativeAd_admob.destroy();
                        }
                        nativeAd_admob = unifiedNativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        // Inflated without a parent; the frame is cleared first, so the
                        // placeholder holds a single ad view at a time.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ussd, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        builder.withAdListener(new AdListener() {
            // A failure here starts exactly one backup request; the backup's own failure listener
            // starts no further request, so one call makes at most two requests.
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the backup ad unit.
                System.gc();
                refreshAd_sdk_backup();
            }
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Impression and click events use the same shared bundle as the loaded event, each
                // under its own key.
                bundlead.putString("ussd_native_showed", "ussd_native_showed");
                firebaseAnalytics.logEvent("ussd_native_showed", bundlead);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundlead.putString("ussd_native_click", "ussd_native_click");
                firebaseAnalytics.logEvent("ussd_native_click", bundlead);

            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequest);

    }
    /**
     * Same flow as refreshAd_sdk but with the backup unit id, the ad_app_install_search_easy
     * layout and the "ussd_native2_" event names.
     */
    private void refreshAd_sdk_backup() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup_id));

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        bundlead.putString("ussd_native2_loaded", "ussd_native2_loaded");
                        firebaseAnalytics.logEvent("ussd_native2_loaded", bundlead);

                        // Same lifecycle gate as in the primary loader: a destroyed, finishing or
                        // reconfiguring activity destroys the ad instead of showing it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isDestroyed() : true) {
                            if (isFinishing() || isChangingConfigurations()) {
                                unifiedNativeAd.destroy();
                                return;
                            }
                        } else {
                            unifiedNativeAd.destroy();
                            return;
                        }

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
            // Builds a description from the error's domain, code and message; no further request
            // follows, which ends the fallback chain.
            public void onAdFailedToLoad(LoadAdError adError) {

                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage());

            }
            @Override
            public void onAdImpression() {

                super.onAdImpression();
                bundlead.putString("ussd_native2_showed", "ussd_native2_showed");
                firebaseAnalytics.logEvent("ussd_native2_showed", bundlead);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                bundlead.putString("ussd_native2_click", "ussd_native2_click");
                firebaseAnalytics.logEvent("ussd_native2_click", bundlead);

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequest);

    }

    /**
     * Entry point for the first button. Priority is main, then mid, then low interstitial. The
     * matching callback is registered right after show() is called.
     */
    public void callenew_ad() {

        if (AdUntil.interstitial != null) {
            AdUntil.interstitial.show(this);
            main_ad_callback();
        } else if (AdUntil.interstitial_mid != null) {
            AdUntil.interstitial_mid.show(this);
            mid_ad_callback();

        } else if (AdUntil.interstitial_low != null) {
            AdUntil.interstitial_low.show(this);
            low_ad_callback();
        } else {
            // No interstitial is ready: ask AdUntil to load one, block input with a non-cancelable
            // progress dialog, then check the slots again after 5500 ms.
            adUntil.loadAd_newAd();
            dialog.setMessage("Ad is loading...");
            dialog.show();
            dialog.setCancelable(false);
            // The no-argument Handler binds to the calling thread's looper, which is the main
            // thread here because this runs from a click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops if the activity was destroyed during the wait, so nothing is shown or
                    // started on a dead activity.
                    if (isDestroyed()) {
                        return;
                    }
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    // Rechecks the slots in the same priority order. If none filled within 5.5
                    // seconds, the detail activity opens directly so the tap is not lost.
                    if (AdUntil.interstitial != null) {
                        AdUntil.interstitial.show(Ussd_activity.this);
                        main_ad_callback();
                    } else if (AdUntil.interstitial_mid != null) {
                        AdUntil.interstitial_mid.show(Ussd_activity.this);
                        mid_ad_callback();
                    } else if (AdUntil.interstitial_low != null) {
                        AdUntil.interstitial_low.show(Ussd_activity.this);
                        low_ad_callback();
                    } else {
                        // Uses the same code extra that the other paths out of callenew_ad pass.
                        Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code", "airtel");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }, 5500);
        }
    }
    /**
     * Callers invoke this only after finding interstitial_low non-null. Both outcomes clear the
     * static slot so a used ad is not shown again, then open the detail activity.
     */
    public void low_ad_callback() {
        AdUntil.interstitial_low.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdUntil.interstitial_low = null;
                Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", "airtel");
                intent.putExtras(bundle);
                startActivity(intent);


            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdUntil.interstitial_low = null;
                Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", "airtel");
                intent.putExtras(bundle);
                startActivity(intent);

            }


        });
    }
    /**
     * Same pattern for the main slot: dismissal or show failure nulls AdUntil.interstitial and
     * opens the detail activity.
     */
    public void main_ad_callback() {
        AdUntil.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                AdUntil.interstitial = null;
                Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", "airtel");
                intent.putExtras(bundle);
                startActivity(intent);


            }
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                AdUntil.interstitial = null;
                Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", "airtel");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Same pattern for the mid slot, clearing AdUntil.interstitial_mid on dismissal or show
     * failure.
     */
    public void mid_ad_callback() {
        AdUntil.interstitial_mid.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdUntil.interstitial_mid = null;
                Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", "airtel");
                intent.putExtras(bundle);
                startActivity(intent);


            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                AdUntil.interstitial_mid = null;
                Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", "airtel");
                intent.putExtras(bundle);
                startActivity(intent);


            }


        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ussd);

        airtel = findViewById(R.id.airtel);
        jio = findViewById(R.id.jio);
        videa = findViewById(R.id.videa);
        bsnl= findViewById(R.id.bsnl);
        back_networks = findViewById(R.id.back_networks);

        // Analytics and the progress dialog are created before any click listener is set, so
        // handlers that use them find them assigned.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dialog = new ProgressDialog(this);

        back_networks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts FirstPage without finishing this activity, so this screen stays on the
                // back stack.
                Intent intent = new Intent(getApplicationContext(), FirstPage.class);
                startActivity(intent);
            }
        });
        // Assigned here, before any native ad callback in this activity can log into it.
        bundlead = new Bundle();


        // Unlike the other three buttons, this one logs its event and then goes through
        // callenew_ad, so the detail activity opens only after the interstitial flow.
        airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("airtel_ussd", "airtel_ussd");
                firebaseAnalytics.logEvent("airtel_ussd", bundle);
                callenew_ad();
            }
        });

        // Runtime permission requests exist from API 23 on, which matches the @RequiresApi on
        // requestMissingPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // May open perDilog over the screen; the listeners below are still set, since the
            // dialog does not block this method.
            requestMissingPermissions();
        }

        // The remaining buttons start the detail activity immediately, each with its own code
        // extra and no interstitial.
        jio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jio_ussd", "jio_ussd");
                firebaseAnalytics.logEvent("jio_ussd", bundle);
                Intent intent = new Intent(getApplicationContext(),Ussd_Airtel.class);
                Bundle bundle1=new Bundle();
                bundle1.putString("code","jio");
                intent.putExtras(bundle1);
                startActivity(intent);
            }
        });

        videa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("videa_ussd", "videa_ussd");
                firebaseAnalytics.logEvent("videa_ussd", bundle);
                Intent intent = new Intent(getApplicationContext(), Ussd_Airtel.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("code", "videa");
                intent.putExtras(bundle1);
                startActivity(intent);

            }
        });

        bsnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bsnl_ussd", "bsnl_ussd");
                firebaseAnalytics.logEvent("bsnl_ussd", bundle);
                Intent intent = new Intent(getApplicationContext(),Ussd_Airtel.class);
                Bundle bundle1=new Bundle();
                bundle1.putString("code","bsnl");
                intent.putExtras(bundle1);
                startActivity(intent);

            }
        });



    }

    /**
     * Only PERMISSION_REQUEST_CODE, the code perDilog passes, is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {

                int grantedCount = 0;
                // grantedCount counts grants only when the result array matches the requested permissionsList
                // in length; otherwise it stays 0. Example: one permission requested and granted
                // gives grantedCount = 1 and no dialog, while a denial leaves it at 0 and shows showMobDialog.
                if(grantResults.length==permissionsList.size()) {
                    for (int j = 0; j < permissionsList.size(); j++) {
                        if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                            grantedCount++;
                        }
                    }
                }

                // The platform returns an empty result array when the request is interrupted; that
                // leaves grantedCount at 0 and also shows the denial alert.
                if (grantedCount != permissionsList.size()) {
                    showMobDialog();
                }

            }

        }
    }

    /**
     * Full-screen transparent dialog that can be closed only through its buttons. Close and "no
     * thanks" only dismiss it, so no system request is made and onRequestPermissionsResult is not
     * called. The allow button dismisses it and then makes the system request.
     */
    public void perDilog() {
        final Dialog openDialog = new Dialog(this);
        openDialog.setContentView(R.layout.permis_phone);
        openDialog.setCanceledOnTouchOutside(false);
        openDialog.setCancelable(false);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT on both axes with a transparent background lets the permis_phone layout
        // draw its own backdrop over the whole screen.
        openDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button close_p = openDialog.findViewById(R.id.close_p);
        ImageView allow_g = openDialog.findViewById(R.id.allowper);
        ImageView nthanks = openDialog.findViewById(R.id.nothanks);
        RelativeLayout permis_dlog = openDialog.findViewById(R.id.per_dilog);


        close_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog.dismiss();
            }
        });

        nthanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });

        allow_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();

                // With permissionsNeeded non-empty, the request is made inside the try and the
                // method returns. Otherwise, or if that block throws, the request below runs
                // instead. Either way the same permissionsList is sent with
                // PERMISSION_REQUEST_CODE.
                if (permissionsNeeded.size() > 0) {
                    try {
                        String message = "You need to grant access to " + permissionsNeeded.get(0);
                        for (int i = 1; i < permissionsNeeded.size(); i++)
                            message = message + ", " + permissionsNeeded.get(i);
                        ActivityCompat.requestPermissions(Ussd_activity.this,
                                permissionsList.toArray(new String[permissionsList.size()]),
                                PERMISSION_REQUEST_CODE);
                        return;
                    } catch (Exception e) {

                    }
                }


                // Converts the list into the String array that requestPermissions takes; its order
                // matches the grant results checked in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Ussd_activity.this, permissionsList.toArray(new String[permissionsList.size()]),
                        PERMISSION_REQUEST_CODE);
            }
        });

        openDialog.show();

    }

    /**
     * Non-cancelable alert shown after a denial. Its OK handler does nothing beyond the button's
     * default dismissal, so the permission is not requested again.
     */
    public void showMobDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sorry, Permissions Denied.");
        builder.setMessage("Sorry, This app may not work properly without permissions. Please re-open the app & accept those permissions.");
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

}
