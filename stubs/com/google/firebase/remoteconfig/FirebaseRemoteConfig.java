// Stand-in for Firebase Remote Config (stubs/): the unshrunk names SearchEasy calls, over the same instance as c.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig extends c {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return b(cacheExpirationSeconds);
    }

    public String getString(String key) {
        return e(key);
    }
}
