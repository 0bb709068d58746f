// Stand-in for FirebaseApp (stubs/), under the shrunk name CountryPick calls: n(Context) keeps the app context the other Firebase stand-ins read.
package com.google.firebase;

import android.content.Context;

public class h_2 {

    private static Context app;

    public static void n(Context context) {
        app = context.getApplicationContext();
    }

    /** The context given to n(Context); like Firebase, fails when nothing initialised it. */
    public static Context a() {
        if (app == null) {
            throw new IllegalStateException("Firebase is not initialised: call h_2.n(Context) first");
        }
        return app;
    }
}
