/*
 * Firebase messaging service that hands incoming messages to the base class and logs each
 * refreshed registration token at error level.
 */
package com.Mobile.Caller.Number.Locator;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

    }

    @Override
    public void onNewToken(String token) {

        super.onNewToken(token);

        Log.e("Refreshed token:", token);
    }
}
