// Stand-in for Firebase Remote Config settings (stubs/), under the shrunk names the app calls: i_2 and its builder i_2.b.
package com.google.firebase.remoteconfig;

public class i_2 {

    public static class b {

        public void e(boolean developerModeEnabled) {
        }

        public i_2 d() {
            return new i_2();
        }
    }
}
