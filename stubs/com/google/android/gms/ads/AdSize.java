// Stand-in for the AdMob SDK (stubs/): no ad ever loads; every load reports failure through the caller's callback.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
