package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitials the screens share (tried in the order interstitial, interstitial_mid,
 * interstitial_low) and the screen to open once an ad is over: activity_num 10 opens
 * ContactsCallActivity, 2 opens Search.
 */
public class AdUntil {

    public static InterstitialAd interstitial, interstitial_mid, interstitial_low;
    public static int activity_num;
    Activity activity;

    /**
     * The screens create this in a field initialiser, before their onCreate, so nothing here may
     * touch the activity's resources.
     */
    public AdUntil(Activity activity) {
        this.activity = activity;
    }

    public void loadAd_newAd() {
        load(R.string.admob_full_id, 0);
        load(R.string.admob_full_backup_id, 1);
        load(R.string.admob_application_id_dummy, 2);
    }

    /**
     * A loaded ad goes into its slot. Once it is dismissed or fails to show, the slot is emptied
     * and the flow goes on to the chosen screen.
     */
    private void load(int unitId, final int slot) {
        InterstitialAd.load(activity, activity.getString(unitId), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                set(slot, null);
                                callActivity(activity_num);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                set(slot, null);
                                callActivity(activity_num);
                            }
                        });
                        set(slot, ad);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        set(slot, null);
                    }
                });
    }

    static void set(int slot, InterstitialAd ad) {
        if (slot == 0) {
            interstitial = ad;
        } else if (slot == 1) {
            interstitial_mid = ad;
        } else {
            interstitial_low = ad;
        }
    }

    public void callActivity(int num) {
        Class<?> screen = num == 10 ? ContactsCallActivity.class : num == 2 ? Search.class : null;
        if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        }
    }
}
