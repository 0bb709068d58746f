// Stand-in for Firebase Remote Config settings (stubs/): the unshrunk names SearchEasy calls; nothing in them changes behaviour.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings extends i_2 {

    public static class Builder {

        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
