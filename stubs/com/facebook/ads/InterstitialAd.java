// Stand-in for the Facebook Audience Network SDK (stubs/): no ad ever loads or shows.
package com.facebook.ads;

public abstract class InterstitialAd {

    public abstract void show();

    public abstract void destroy();
}
