/*
 * Robolectric tests of the USSD screen, opened from FirstPage's button with the interstitial
 * caches emptied. Each operator tile must start Ussd_Airtel, and opened() turns that list screen
 * into one string of its title and codes. The Airtel tile is checked against a timed wait dialog,
 * and the phone-state permission dialog is checked from request through denial to its absence once
 * granted.
 */
package com.Mobile.Caller.Number.Locator.ussd_codes;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.Mobile.Caller.Number.Locator.AdUntil;
import com.Mobile.Caller.Number.Locator.FirstPage;
import com.Mobile.Caller.Number.Locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UssdTest {

    /** Opened from the FirstPage button, with no interstitial cached. */
    static Ussd_activity start() {
        // These caches are static, so they are cleared here and every test takes the path where no
        // interstitial is ready.
        AdUntil.interstitial = AdUntil.interstitial_mid = AdUntil.interstitial_low = null;
        FirstPage hub = Robolectric.buildActivity(FirstPage.class).setup().get();
        hub.findViewById(R.id.ussd_btn).performClick();
        return Robolectric.buildActivity(Ussd_activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /** Title and codes of the list screen the tile started. */
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Every tile opens the same list class; the operator shown depends on the intent, as the
        // "code" extra below shows.
        assertEquals(Ussd_Airtel.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(Ussd_Airtel.class, intent).setup().get();
        ListAdapter codes = ((ListView) list.findViewById(android.R.id.list)).getAdapter();
        String shown = list.getTitle().toString();
        for (int i = 0; i < codes.getCount(); i++) {
            // Items are joined after the title with " | ", giving for Jio "Jio | Balance and data:
            // *333# | Own number: *1#".
            shown += " | " + codes.getItem(i);
        }
        return shown;
    }

    @Test
    public void tilesOpenTheOperatorsCodesAndBackOpensFirstPage() {
        Ussd_activity ussd = start();
        ussd.findViewById(R.id.jio).performClick();
        assertEquals("Jio | Balance and data: *333# | Own number: *1#", opened(ussd));
        ussd.findViewById(R.id.videa).performClick();
        assertEquals("Vi | Balance: *199# | Own number: *111*2# | Offers: *121#", opened(ussd));
        ussd.findViewById(R.id.bsnl).performClick();
        assertEquals("BSNL | Balance: *123# | Own number: *888#", opened(ussd));
        ussd.findViewById(R.id.back_networks).performClick();
        // The back button starts FirstPage.
        assertEquals(FirstPage.class.getName(), shadowOf(ussd).getNextStartedActivity().getComponent().getClassName());
        Intent unknown = new Intent(ussd, Ussd_Airtel.class).putExtra("code", "idea");
        // An operator code the list screen does not know, here "idea", makes it finish during
        // setup.
        assertTrue(Robolectric.buildActivity(Ussd_Airtel.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void airtelOpensAfterTheNoAdWait() {
        Ussd_activity ussd = start();
        ussd.findViewById(R.id.airtel).performClick();
        // This is the wait dialog shown after the tile click.
        Dialog wait = ShadowDialog.getLatestDialog();
        // After 5000 ms the dialog still shows and no activity has started; 500 ms more, 5500 in
        // all, closes it and opens the list. So the wait is longer than 5000 ms and at most 5500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(wait.isShowing());
        assertNull(shadowOf(ussd).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(wait.isShowing());
        assertEquals("Airtel | Balance: *123# | Own number: *282# | Offers: *121#", opened(ussd));
    }

    @Test
    public void phonePermissionIsAskedUntilGrantedAndADenialExplained() {
        Ussd_activity ussd = start();
        // The permission dialog is shown at start because READ_PHONE_STATE has not been granted
        // yet.
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.allowper).performClick();
        assertFalse(asked.isShowing());
        assertArrayEquals(new String[]{READ_PHONE_STATE}, shadowOf(ussd).getLastRequestedPermission().requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED for request code 1, which brings up a dialog
        // explaining the denial.
        ussd.onRequestPermissionsResult(1, new String[]{READ_PHONE_STATE}, new int[]{-1});
        TextView denied = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(denied.getText().toString().startsWith("Sorry, This app may not work"));

        // Resetting clears the latest dialog, so the null check below sees only dialogs from the
        // second start.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        start();
        // Once the permission is granted, starting the screen shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
