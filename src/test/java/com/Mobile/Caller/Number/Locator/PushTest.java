/*
 * Checks the app's two Firebase messaging services under Robolectric. A data message with title
 * and message keys must post a notification whose tap starts Splash. A message without data must
 * post nothing from either service. Each service must log a new token under its own tag and
 * message form. Results are read back through the shadow NotificationManager, the application's
 * started activities and ShadowLog.
 */
package com.Mobile.Caller.Number.Locator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    Context app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void dataMessagePostsANotificationThatOpensSplash() throws Exception {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("title", "New USSD codes");
        data.put("message", "Jio balance: *333#");
        // setupService creates and attaches the service the way the system would, so
        // onMessageReceived runs with a working context; the map goes in as the message's data.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        // Id 0 is the one looked up, so the service must post under that id for this to find the
        // notification.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("New USSD codes", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Jio balance: *333#", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent records the activity it starts on the application shadow,
        // where the next line reads it.
        posted.contentIntent.send();
        Intent opened = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void messageWithoutDataPostsNone() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new HashMap<String, String>()));
        // Both services get the empty message; a count of zero shows that neither posts without
        // data.
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onMessageReceived(new RemoteMessage(new HashMap<String, String>()));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void newTokenIsLogged() {
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onNewToken("token-1");
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        // The two services log in different forms: one uses the tag "Refreshed token:" with the
        // bare token, the other the tag MainActivity with the prefix inside the message.
        assertEquals("token-1", ShadowLog.getLogsForTag("Refreshed token:").get(0).msg);
        assertEquals("Refreshed token: token-2", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }
}
