// Stand-in for Firebase's RemoteMessage (stubs/), under the shrunk name the app uses: just the data payload.
package com.google.firebase.messaging;

import java.util.Map;

public class t0 {

    private final Map<String, String> data;

    public t0(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
