/*
 * Drives the SearchEasy screen under Robolectric against one fake provider that serves both
 * contacts and the call log. A typed number is resolved to operator, circle, country and a
 * matching contact, and the result is saved to the recent list. The result buttons block, text,
 * call or open other screens. The tests also cover CallStateReceiver, which starts PopupAct when a
 * call with a number ends, and the popup's buttons together with its delayed start of Search.
 * setUp resets the static state the screens keep across instances, so each test starts from the
 * same point.
 */
package com.Mobile.Caller.Number.Locator;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchEasyTest {

    Context app = RuntimeEnvironment.getApplication();
    SearchEasy easy;

    @Before
    public void setUp() {
        // One fake provider class is registered for both authorities, so contact and call-log
        // queries both read its static lists.
        Robolectric.setupContentProvider(CallerLocatorTest.Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallerLocatorTest.Phone.class, CallLog.AUTHORITY);
        // The lists and the photo are static, so without clearing here rows from an earlier test
        // would still match.
        CallerLocatorTest.Phone.contacts.clear();
        CallerLocatorTest.Phone.calls.clear();
        CallerLocatorTest.Phone.photo = null;
        // AsyncTask work runs on the calling thread, so lookups are done by the time performClick
        // returns and the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted by default so SearchEasy skips its permission dialog;
        // contactsPermissionAskedAndDenied denies it again for its own case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CONTACTS);
        // The match counter, the flag, the cached ads and the receiver's number and state are
        // static and outlive activities and tests, so they are reset here to keep one test from
        // changing another's result.
        SearchEasy.howManyCount = 0;
        SearchEasy.isContactfalse = 0;
        AdUntil.interstitial = AdUntil.interstitial_mid = AdUntil.interstitial_low = null;
        CallStateReceiver.phNumber = null;
        CallStateReceiver.lastState = EXTRA_STATE_IDLE;
    }

    /** Types the number on SearchEasy, started with the country saved by the country picker, and taps Find. */
    SearchEasy find(String country, String number) {
        // The country is saved only before the first build, because the screen is started with it;
        // later calls reuse the same screen and only type a new number, and setting easy to null
        // forces a rebuild with another country.
        if (easy == null) {
            app.getSharedPreferences("mypref", 0).edit().putString("country", country).commit();
            easy = Robolectric.buildActivity(SearchEasy.class).setup().get();
        }
        ((EditText) easy.findViewById(R.id.et1)).setText(number);
        easy.findViewById(R.id.submit).performClick();
        // Idling the main looper lets work posted by the click finish before any results are read.
        shadowOf(Looper.getMainLooper()).idle();
        return easy;
    }

    static String text(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        // Joins the texts of the given views with single spaces, in the order of the ids, so a
        // whole result can be compared as one string.
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(((TextView) a.findViewById(id)).getText());
        return s.toString();
    }

    String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one started intent and returns null when none is left, the short
        // class name for an explicit intent, or the action and data for an implicit one such as a
        // call or a permission request.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getData();
    }

    void clickAndConfirm(Activity a, int id) {
        a.findViewById(id).performClick();
        // Taps the positive button of the newest alert dialog, which the click is expected to
        // open, then idles for the work that button starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String lastBlocked() {
        // Ordering by _id descending puts the row inserted last first; the method returns null
        // when the blocklist is empty.
        Cursor c = new DBclass(app).getReadableDatabase().rawQuery("SELECT number FROM blocklist ORDER BY _id DESC", null);
        return c.moveToFirst() ? c.getString(0) : null;
    }

    static Intent phoneState(String state, String number) {
        // Builds the broadcast a phone state change delivers; number may be null, as it is for
        // most idle and offhook cases below.
        return new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state).putExtra(EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void indiaNumberShowsOperatorCircleContactAndIsSaved() {
        CallerLocatorTest.Phone.contacts.add(new Object[]{1, "Asha", "9810123456"});
        find("IN", "9810123456");
        // Asha comes from the fake contacts, Airtel Delhi from the operator data for the 9810
        // series, and India from the saved IN.
        assertEquals("Asha Airtel Delhi India", text(easy, R.id.name, R.id.operator, R.id.state, R.id.country));
        Cursor recent = new DBclass(app).getAllRecentValues();
        assertTrue(recent.moveToFirst());
        assertEquals("Asha", recent.getString(0));
        // the contact-match counter opens the rate screen on its first count, and counts once
        assertEquals(".RateActivity", next());
        // The count is kept under HowMany in myPrefs, and one search with a contact match stores
        // 1.
        SharedPreferences counter = app.getSharedPreferences("myPrefs", 0);
        assertEquals(1, counter.getInt("HowMany", 0));
        // it goes on from the stored count, also after a restart (the static count is 0 again)
        SearchEasy.howManyCount = 0;
        counter.edit().putInt("HowMany", 2).commit();
        find("IN", "9810123456");
        assertEquals(3, counter.getInt("HowMany", 0));
    }

    @Test
    public void usPrefixTableAndLibphonenumberElsewhere() {
        // For US the operator stays Unknown and the state comes from the area prefix (212 gives
        // New York); for GB the test name says libphonenumber is used, and the country view shows
        // London.
        assertEquals("Unknown New York United States", text(find("US", "2125550100"), R.id.operator, R.id.state, R.id.country));
        // Dropping the screen makes find save GB and build a fresh SearchEasy.
        easy = null;
        assertEquals("Unknown London", text(find("GB", "2079460000"), R.id.operator, R.id.country));
    }

    @Test
    public void inputErrors() {
        // Empty input, a too-short number and a number with no operator each end in their own
        // toast; resetting before each case means an assertion sees only that case's toast.
        String[][] cases = {{"", "Please enter mobile number."}, {"98", "Please enter complete mobile number."},
                {"5555555555", "Invalid Number"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            find("IN", c[0]);
            assertTrue(c[0], ShadowToast.showedToast(c[1]));
        }
    }

    @Test
    public void buttonsAfterASearch() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A small PNG is served as the contact photo, so the search that matches this contact has
        // a bitmap to load into my_btmp.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CallerLocatorTest.Phone.photo = png.toByteArray();
        CallerLocatorTest.Phone.contacts.add(new Object[]{1, "Asha", "9820012345"});
        find("IN", "9820012345"); // a contact with a photo first
        assertNotNull(easy.my_btmp);
        while (next() != null) ;
        // The loop above drained the intents started earlier, so the null below means this search,
        // with no contact match, started nothing.
        find("IN", "9810123456");
        assertNull(next()); // no contact: no rate screen
        // Block asks for confirmation first; after it, the number is the newest blocklist row.
        clickAndConfirm(easy, R.id.se_block);
        assertEquals("9810123456", lastBlocked());
        easy.findViewById(R.id.se_sms).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The SMS intent carries the mms-sms type and the number in its address extra.
        assertEquals("vnd.android-dir/mms-sms 9810123456", sms.getType() + " " + sms.getStringExtra("address"));

        easy.findViewById(R.id.se_call).performClick(); // asks for CALL_PHONE first
        // Without CALL_PHONE the click only requests it, which shows as an implicit intent with no
        // data; after the grant the same click starts a call to tel: with the number.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS null", next());
        assertArrayEquals(new String[]{CALL_PHONE}, shadowOf(easy).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        easy.findViewById(R.id.se_call).performClick();
        assertEquals("android.intent.action.CALL tel:9810123456", next());

        // Each button is paired by index with the screen it should start, and next() checks and
        // consumes one intent per click.
        int[] ids = {R.id.recent_search, R.id.searcheasy_mnl, R.id.searcheasy_caller, R.id.animationView};
        String[] screens = {".RecentActivity", ".area_codes.MainActivity", ".HomePage", ".Maptest"};
        for (int i = 0; i < ids.length; i++) {
            easy.findViewById(ids[i]).performClick();
            assertEquals(screens[i], next());
        }
        // the map gets no photo, not the one of the contact searched before
        easy.findViewById(R.id.animationView).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("bitmapkey"));
    }

    @Test
    public void contactsPermissionAskedAndDenied() {
        // With READ_CONTACTS denied, building the screen shows a dialog whose allowper button
        // makes the request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_CONTACTS);
        easy = Robolectric.buildActivity(SearchEasy.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.allowper).performClick();
        assertArrayEquals(new String[]{READ_CONTACTS}, shadowOf(easy).getLastRequestedPermission().requestedPermissions);
        // The result is handed in directly with request code 1, and the dialog shown next carries
        // the denial title.
        easy.onRequestPermissionsResult(1, new String[]{READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Sorry, Permissions Denied.", title.getText().toString());
    }

    @Test
    public void endedCallOpensThePopup() {
        CallStateReceiver receiver = new CallStateReceiver();
        // A ring with a number followed by idle marks a finished call.
        receiver.onReceive(app, phoneState(EXTRA_STATE_RINGING, "+919810123456"));
        receiver.onReceive(app, phoneState(EXTRA_STATE_IDLE, null));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The start comes from a receiver context rather than an activity, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The popup is built from the intent the receiver started, so it opens the way the
        // receiver asked.
        ActivityController<PopupAct> controller = Robolectric.buildActivity(PopupAct.class, open).setup();
        PopupAct popup = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The +91 number resolves to Airtel Delhi, and with no call-log row yet the time span
        // reads New Incoming Call.
        assertEquals("+919810123456 Airtel Delhi New Incoming Call",
                text(popup, R.id.Callername, R.id.Networkid, R.id.Stateid, R.id.callspan));
        // back at the front for a number with an earlier call: that call's time
        CallerLocatorTest.Phone.calls.add(new Object[]{null, "+919810123456", 1, System.currentTimeMillis() - 300000, 60});
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 minutes ago", text(popup, R.id.callspan));

        // popimg3 blocks after confirmation and stores the number as it was received, with its
        // +91.
        clickAndConfirm(popup, R.id.popimg3);
        assertEquals("+919810123456", lastBlocked());
        // popimg4 opens SearchEasy at once; popimg5 starts nothing right away, and Search only
        // appears within 5800 ms of looper time.
        popup.findViewById(R.id.popimg4).performClick();
        assertEquals(".SearchEasy", next());
        popup.findViewById(R.id.popimg5).performClick();
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5800));
        assertEquals(".Search", next());
    }

    @Test
    public void onlyTheEndOfACallWithANumberOpensThePopup() {
        CallStateReceiver receiver = new CallStateReceiver();
        // Traced in order: the first idle follows idle and the second follows an offhook with no
        // number, so neither opens anything; the idle after the ring carrying 9820012345 and the
        // offhook opens the popup once; the final idle repeats idle and opens nothing. The number
        // from the ring is kept through the later states that carry none.
        String[][] states = {{EXTRA_STATE_IDLE, null}, {EXTRA_STATE_OFFHOOK, null}, {EXTRA_STATE_IDLE, null},
                {EXTRA_STATE_RINGING, null}, {EXTRA_STATE_RINGING, "9820012345"}, {EXTRA_STATE_OFFHOOK, null},
                {EXTRA_STATE_IDLE, null}, {EXTRA_STATE_IDLE, "9820012345"}};
        int opened = 0;
        for (String[] s : states) {
            receiver.onReceive(app, phoneState(s[0], s[1]));
            // Drains every intent this state change started and counts each one.
            for (; next() != null; opened++) ;
        }
        assertEquals(1, opened);
        assertEquals("9820012345", CallStateReceiver.phNumber);
    }
}
