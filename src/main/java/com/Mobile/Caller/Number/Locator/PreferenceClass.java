/*
 * Shows a settings screen inflated from the settings XML resource through the deprecated
 * PreferenceActivity API. It also acts as a Facebook interstitial listener: only the load callback
 * does anything, showing the ad held in interstitialAd_fb, and every other callback is empty.
 */
package com.Mobile.Caller.Number.Locator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

@SuppressWarnings("deprecation")
public class PreferenceClass extends PreferenceActivity implements InterstitialAdListener {

    private com.facebook.ads.InterstitialAd interstitialAd_fb;

    public PreferenceClass() {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception while inflating the preference XML is swallowed, so the activity stays
            // open without those preferences instead of crashing.
            this.addPreferencesFromResource(R.xml.settings);
        } catch (Exception e) {

        }

    }
}
