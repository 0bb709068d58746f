/*
 * Starts Firebase when the process starts, then fires two asynchronous interstitial loads that
 * share one request. The main ad unit goes into mInterstitialAd and the splash unit into
 * interstitial_splash. Each callback writes only its own field, so the two loads can finish in
 * either order.
 */
package com.Mobile.Caller.Number.Locator;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;

/**
 * Loads the app-wide interstitials once per process. The screens read them through the static
 * fields, which stay null while no ad has loaded.
 */
public class Application extends android.app.Application {

    public static boolean appOpenAdhanle;
    /**
     * The load callbacks write these fields some time after onCreate returns, so a screen that
     * reads them early sees null and must check for it.
     */
    public static InterstitialAd mInterstitialAd, interstitial_splash;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase starts with the app, as its own start-up provider does on a device.
        FirebaseApp.initializeApp(this);
        // Built once with default settings and passed to both loads.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_full_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure the field stays null, which is how the screens tell that no
                        // ad is ready.
                        mInterstitialAd = null;
                    }
                });
        // The splash unit loads alongside the main one, and neither load waits for the other.
        InterstitialAd.load(this, getResources().getString(R.string.admob_splash_id_dummy), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial_splash = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial_splash = null;
                    }
                });
    }
}
