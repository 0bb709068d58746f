// Stand-in for Firebase Remote Config (stubs/), under the shrunk name the app calls: values are only the in-app defaults; fetch succeeds at once.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.h_2;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class c {

    private final Map<String, String> values = new HashMap<>();

    public static c c() {
        return FirebaseRemoteConfig.getInstance();
    }

    /** Settings (developer mode) change nothing here. */
    public void i(i_2 settings) {
    }

    /** Defaults from an XML resource: defaultsMap / entry / key, value. */
    public void j(int xmlResId) {
        XmlResourceParser xml = h_2.a().getResources().getXml(xmlResId);
        try {
            String tag = null;
            String key = null;
            for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (ev == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (ev == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText().trim();
                } else if (ev == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, xml.getText());
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "cannot read defaults", e);
        } finally {
            xml.close();
        }
    }

    /** Fetch: there is no server, so the task is already complete and successful. */
    public Task<Void> b(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Activate: nothing was fetched, so the defaults stay. */
    public void a() {
    }

    public String e(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
