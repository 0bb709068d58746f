// Stand-in for FirebaseApp (stubs/): initializeApp(Context) keeps the app context the other Firebase stand-ins read.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context app;

    public static void initializeApp(Context context) {
        app = context.getApplicationContext();
    }

    /** The context given to initializeApp(Context); like Firebase, fails when nothing initialised it. */
    public static Context getApplicationContext() {
        if (app == null) {
            throw new IllegalStateException("Firebase is not initialised: call FirebaseApp.initializeApp(Context) first");
        }
        return app;
    }
}
