/*
 * Tests the Splash screen. On first launch it shows the consent controls and waits until letsgo is
 * tapped; on later launches it hides them. In both cases CountryPick starts and Splash finishes
 * only after SPLASH_SHOW_TIME of looper time. Creating Splash also builds the operator database,
 * sets newdb in myPrefs and asks for READ_PHONE_STATE. Async tasks run on the calling thread, so
 * the database is ready by the time setup returns.
 */
package com.Mobile.Caller.Number.Locator;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void runBackgroundWorkAtOnce() {
        // Without this, the database build would not have finished when
        // operatorDatabaseIsBuiltAndPermissionsAsked reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    void assertConsentShown(Splash splash, int visibility) {
        // All three consent views share one visibility: they are shown together before consent and
        // gone together after.
        for (int id : new int[]{R.id.letsgo, R.id.privacy, R.id.terms_and_conditions}) {
            assertEquals(visibility, splash.findViewById(id).getVisibility());
        }
    }

    String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    /** The screens started so far (the permission request names none). */
    List<String> started(Splash splash) {
        List<String> screens = new ArrayList<String>();
        // Drains the started intents; the permission request has no component and is skipped, so
        // the list holds only screens.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                screens.add(next.getComponent().getClassName());
            }
        }
        return screens;
    }

    void assertCountryPickAfterShowTime(Splash splash) {
        // Half the show time starts nothing and the second half starts CountryPick alone, so the
        // move happens at the full time and not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_SHOW_TIME / 2));
        assertEquals(0, started(splash).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_SHOW_TIME / 2));
        assertEquals(Arrays.asList(CountryPick.class.getName()), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAsksConsentThenCountryPickFollows() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertConsentShown(splash, View.VISIBLE);
        splash.privacy_policy.performClick();
        assertEquals("Privacy Policy", dialogTitle());
        splash.terms_and_conditions.performClick();
        assertEquals("Terms and Conditions", dialogTitle());
        // Ten seconds pass with no screen started, so without consent Splash waits however long it
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, started(splash).size());

        splash.letsgo.performClick();
        assertConsentShown(splash, View.GONE);
        assertCountryPickAfterShowTime(splash);
    }

    @Test
    public void laterLaunchMovesOnAtOnce() {
        // isFirst set to false in moreapps marks a later launch.
        app.getSharedPreferences("moreapps", 0).edit().putBoolean("isFirst", false).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertConsentShown(splash, View.GONE);
        assertCountryPickAfterShowTime(splash);
    }

    @Test
    public void operatorDatabaseIsBuiltAndPermissionsAsked() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(app.getSharedPreferences("myPrefs", 0).getBoolean("newdb", false));
        // 9810 resolves to Airtel right after setup, which holds only because the build ran on the
        // test thread.
        assertEquals("Airtel", new DatabaseHandler(app).getContactVal("9810").get(0).getOperatorname());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(READ_PHONE_STATE));
    }
}
