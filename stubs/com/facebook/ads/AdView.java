// Stand-in for the Facebook Audience Network SDK (stubs/): no ad ever loads or shows.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class AdView extends RelativeLayout {

    public AdView(Context context) {
        super(context);
    }

    public abstract void destroy();
}
