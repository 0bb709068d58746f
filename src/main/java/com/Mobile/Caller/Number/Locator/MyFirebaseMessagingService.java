/*
 * Turns Firebase data messages into a system notification. onMessageReceived passes the payload's
 * title and message entries to sendNotification. That method builds a notification that opens
 * Splash and posts it under a fixed ID, so each new message replaces the last. The bundled app
 * icon serves as large icon, small icon and big picture. getBitmapfromUrl is a separate blocking
 * helper that downloads and decodes an image from a URL.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MainActivity";

    @Override
    public void onNewToken(String token) {
        // The token is only logged; nothing here sends it anywhere.
        Log.e(TAG, "Refreshed token: " + token);
    }

    private void sendRegistrationToServer(String token) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // Messages with an empty data map produce no notification here. Missing "title" or
        // "message" keys give null, which leaves that text out.
        if (remoteMessage.getData().size() > 0) {

            //handle the data message here

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("image"));
        }


    }

    private void sendNotification(String title, String messageBody, String imageUrl) {

        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT lets the tap intent fire once. FLAG_IMMUTABLE is
        // required on API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

        // This ID must match the channel created below, or the notification is dropped on Oreo and
        // later.
        String channelId = "fcm_default_channel";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setLargeIcon(bmp)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bmp))
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.drawable.icon)

                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so repeating
            // this for every message is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // ID 0 is reused for every notification, so only the latest message stays in the shade.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Performs network I/O on the calling thread, so it must not run on the main thread, where the
     * platform throws NetworkOnMainThreadException. It returns null on any failure, such as a
     * malformed URL or an HTTP error, and also when the stream cannot be decoded as an image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // Releases the connection whether the fetch worked or threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
