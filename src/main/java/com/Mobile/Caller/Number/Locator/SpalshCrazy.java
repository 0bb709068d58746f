/*
 * Holds a splash screen with a loading indicator while up to three interstitial ads are tried in
 * turn, each later load starting only when the one before it fails to load. The first ad that
 * loads is shown unless the static isfirstadshown flag is already set. Dismissing an ad, a failed
 * show of either of the first two ads, a failed load of the last one, the 18.5-second timeout and
 * a restart all lead to callFirstPage, which opens FirstPage and finishes. onPause sets the flag,
 * and onCreate writes the "moreapps" isFirst preference as false, which Splash reads when it
 * starts.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.Mobile.Caller.Number.Locator.json.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wang.avi.AVLoadingIndicatorView;

public class SpalshCrazy extends Activity {
    Handler handler;
    public InterstitialAd mInterstitialAd;
    public InterstitialAd interstitial_splash;
    public InterstitialAd interstitial_splash_low;

    /**
     * Static, so it keeps its value beyond this instance for as long as the process lives. Once
     * true, a newly loaded ad is held but not shown and the timeout opens nothing. callFirstPage
     * and onPause set it to true.
     */
    public static boolean isfirstadshown = false;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Handler test;
    AVLoadingIndicatorView progress_ad;
    private ProgressDialog dialog_ad;

    public void callAdNew() {
        if (Utils.isConnectingToInternet(getApplicationContext())) {
            if (mInterstitialAd != null) {

            } else if (interstitial_splash != null) {

            } else if (interstitial_splash_low != null) {

            }
        } else {
            // Offline, no ad is waited for and FirstPage opens at once.
            callFirstPage();
        }
    }


    /**
     * This is the single exit path. Setting the flag stops ads that load afterwards from showing.
     * Clearing the handler drops the pending timeout so it cannot open FirstPage a second time.
     * Once the splash is finishing, later calls (an ad dismissed, a restart, a late failed load)
     * open nothing more.
     */
    public void callFirstPage() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(SpalshCrazy.this, FirstPage.class));
        isfirstadshown = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }


    public void createWallAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // First of three chained loads. A failed load starts loadAd_Splash. A loaded ad stops the
        // indicator and is shown while the flag is still false, and its dismissal or a failed show
        // leads to callFirstPage.
        InterstitialAd.load(this, getResources().getString(R.string.admob_application_id_dummy), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        loadAd_Splash();
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        stopAnim();
                        // If the user has left (onPause) or FirstPage has already opened, the ad
                        // stays in the field but is not shown.
                        if (!isfirstadshown) {
                            mInterstitialAd.show(SpalshCrazy.this);
                        }

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                callFirstPage();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                callFirstPage();
                            }
                        });
                    }
                });
    }

    public void loadAd_Splash() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Second tier, reached only when the first load fails. Its own load failure moves on to
        // loadAd_Splash_low.
        InterstitialAd.load(this, getResources().getString(R.string.admob_splash_id_dummy), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitial_splash = null;
                loadAd_Splash_low();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial_splash = interstitialAd;
                stopAnim();
                if (!isfirstadshown) {
                    interstitial_splash.show(SpalshCrazy.this);
                }

                interstitial_splash.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        callFirstPage();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        callFirstPage();
                    }
                });
            }
        });
    }

    public void loadAd_Splash_low() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Last tier. A load failure here ends the chain by hiding the indicator and opening
        // FirstPage, so a start with no ad available can leave before the timeout.
        InterstitialAd.load(this, getResources().getString(R.string.admob_splash_backup_id_dummy), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitial_splash_low = null;
                stopAnim();
                callFirstPage();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial_splash_low = interstitialAd;
                stopAnim();
                if (!isfirstadshown) {
                    interstitial_splash_low.show(SpalshCrazy.this);
                }
                interstitial_splash_low.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        callFirstPage();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashcodelay);
        // Must exist before proganim posts the timeout on it. callFirstPage clears its pending
        // messages.
        handler = new Handler();

        progress_ad = findViewById(R.id.avi_ad);
        sp = getSharedPreferences("moreapps", MODE_PRIVATE);
        editor = sp.edit();
        // commit writes synchronously. When Splash later reads this key as false, it hides its
        // buttons and moves on without a tap.
        editor.putBoolean("isFirst", false);
        editor.commit();
        // The ad chain and the timeout posted by proganim run side by side, and whichever reaches
        // callFirstPage first opens FirstPage.
        createWallAd();

        proganim();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only the first non-null reference, in load order.
        if (mInterstitialAd != null)
            mInterstitialAd = null;
        else if (interstitial_splash != null)
            interstitial_splash = null;
        else if (interstitial_splash_low != null)
            interstitial_splash_low = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application.appOpenAdhanle = false;
        // Leaving the screen blocks later ad shows and makes the timeout open nothing. If the
        // splash comes back into view, onRestart opens FirstPage.
        isfirstadshown = true;
    }

    /**
     * Empty, so the back key does not close the splash while an ad loads.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void proganim() {
        progress_ad.setVisibility(View.VISIBLE);
        startAnim();
        // 18500 ms sets an upper bound of 18.5 seconds on the wait for an ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                // Skipped once the flag is set, so after a pause the timeout only hides the
                // indicator.
                if (!isfirstadshown) {
                    callFirstPage();
                }
            }
        }, 18500);
    }

    void startAnim() {
        progress_ad.show();
    }

    void stopAnim() {
        progress_ad.hide();
    }
}
