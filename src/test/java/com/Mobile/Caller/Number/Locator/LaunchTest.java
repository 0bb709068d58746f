/*
 * Robolectric tests of the launch path: the country picker on a first launch, the welcome panel on
 * later ones, and the splash that leads on to FirstPage. A later launch is set up through the
 * isFirst flag in the moreapps preferences. The chosen country lands in the mypref preferences
 * under country, countryname and countrycode.
 */
package com.Mobile.Caller.Number.Locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchPicksCountryAndGoesOnToFirstPage() {
        CountryPick pick = Robolectric.buildActivity(CountryPick.class).setup().get();
        // With no isFirst flag stored, the picker shows and the welcome panel is gone.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.ccp).getVisibility());
        assertEquals(View.GONE, pick.findViewById(R.id.welcomerel).getVisibility());

        pick.findViewById(R.id.ccp).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter countries = list.getListView().getAdapter();
        // The dialog lists countries by display name, so Pakistan's row index is searched for
        // rather than fixed.
        int pakistan = 0;
        while (!countries.getItem(pakistan).toString().startsWith("Pakistan")) {
            pakistan++;
        }
        shadowOf(list).clickOnItem(pakistan);
        SharedPreferences mypref = pick.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Picking a row stores the ISO code, the name and the dialling code with its plus sign at
        // once, before Next is tapped.
        assertEquals("PK", mypref.getString("country", null));
        assertEquals("Pakistan", mypref.getString("countryname", null));
        assertEquals("+92", mypref.getString("countrycode", null));

        // Each link opens a dialog, and its title is what gets checked.
        pick.findViewById(R.id.privacy).performClick();
        assertEquals("Privacy Policy", dialogTitle());
        pick.findViewById(R.id.terms_and_conditions).performClick();
        assertEquals("Terms and Conditions", dialogTitle());

        // Next leads on to the splash screen.
        pick.findViewById(R.id.searcheasynew).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(SpalshCrazy.class.getName(), next.getComponent().getClassName());

        // No ad ever loads: the three failed loads lead on to FirstPage.
        SpalshCrazy.isfirstadshown = false;
        // isfirstadshown is static, so it is reset before the splash is built.
        ActivityController<SpalshCrazy> splash = Robolectric.buildActivity(SpalshCrazy.class, next).setup();
        // Idling the looper runs the failed ad loads until the splash starts FirstPage.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirstPage.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // coming back to the splash, as after a dismissed ad, opens no second FirstPage
        splash.pause().stop().restart();
        // restart() runs the start and resume callbacks again, yet no intent is queued, so the
        // splash does not navigate twice.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void nextStoresTheCountryThePickerKept() {
        CountryPick pick = Robolectric.buildActivity(CountryPick.class).setup().get();
        pick.findViewById(R.id.searcheasynew).performClick();
        SharedPreferences mypref = pick.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // With no pick made, Next stores the country the picker starts on, India with +91.
        assertEquals("IN India +91", mypref.getString("country", null) + " " + mypref.getString("countryname", null)
                + " " + mypref.getString("countrycode", null));
    }

    static String dialogTitle() {
        // Reads the appcompat alertTitle view of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void laterLaunchShowsWelcomeThenFirstPage() {
        // isFirst false marks a later launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapps", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
        CountryPick pick = Robolectric.buildActivity(CountryPick.class).setup().get();
        assertEquals(View.VISIBLE, pick.findViewById(R.id.welcomerel).getVisibility());
        assertEquals(View.GONE, pick.findViewById(R.id.ccp).getVisibility());
        // Nothing starts at once: the welcome panel stays until its delay runs out.
        assertTrue(shadowOf(pick).getNextStartedActivity() == null);

        // Advancing the main looper clock by 6.1 s passes the welcome delay, after which FirstPage
        // is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(FirstPage.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }
}
