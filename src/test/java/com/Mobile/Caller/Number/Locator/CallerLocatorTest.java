/*
 * Robolectric tests that drive the app's screens and call receivers from end to end against a
 * phone whose contacts and call log are served by the nested provider. That provider builds
 * MatrixCursors from static row lists that each test fills and setUp empties, and it records every
 * cursor so a test can check that each was closed. setUp also runs async tasks inline and grants
 * the contacts, call-log and call permissions, so a screen's load is done when setup() returns.
 * Helpers read view texts, the next started activity, freshly bound adapter rows and the latest
 * toast.
 */
package com.Mobile.Caller.Number.Locator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import android.preference.*;
import android.provider.*;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CallerLocatorTest {

    /** The contacts and call-log providers of a phone, serving the rows a test puts in. */
    public static class Phone extends ContentProvider {
        /**
         * A contact row is {id, display name, number} and a call row is {name, number, type, date,
         * duration}. Both lists are static, so every provider instance shares them.
         */
        static List<Object[]> contacts = new ArrayList<>(), calls = new ArrayList<>();
        /**
         * Every cursor handed out, in order, so a test can assert afterwards that the screen
         * closed each one.
         */
        static List<Cursor> served = new ArrayList<>();
        /**
         * Bytes served as the data15 column of a photo query; when null the photo cursor has no
         * row.
         */
        static byte[] photo;

        /**
         * Chooses the cursor's shape from the URI path alone; the projection and sort order are
         * ignored, so rows come back in the order they were added.
         */
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor c;
            if (uri.getPath().startsWith("/calls")) {
                c = new MatrixCursor(new String[]{"name", "number", "type", "date", "duration"});
                // With selection args only the calls whose number equals the first argument are
                // returned; without them every call is returned.
                for (Object[] r : calls) if (args == null || args[0].equals(r[1])) c.addRow(r);
            } else if (uri.getPath().endsWith("/photo")) {
                // This branch comes before the /contacts one because a contact photo path such as
                // /contacts/1/photo also starts with /contacts.
                c = new MatrixCursor(new String[]{"data15"});
                if (photo != null) c.addRow(new Object[]{photo});
            } else if (uri.getPath().startsWith("/contacts")) {
                c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                // Each contact is listed with has_phone_number "1", even one whose number is null,
                // so the screen meets a contact whose phone query then returns nothing.
                for (Object[] r : contacts) c.addRow(new Object[]{r[0], r[1], "1"});
            } else { // data/phones by "contact_id = N", or phone_lookup/<number>; a null number has no row
                c = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
                // A row matches either the selection "contact_id = N" built from its id or a last
                // path segment equal to its number. A row with a null number never matches, so
                // contact 3 yields no phone row.
                for (Object[] r : contacts)
                    if (r[2] != null && (("contact_id = " + r[0]).equals(sel) || uri.getLastPathSegment().equals(r[2]))) c.addRow(r);
            }
            // The cursor is recorded before it is returned, so even one the app never reads is
            // checked for closing.
            served.add(c);
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * A ringing broadcast carrying the incoming number; tests copy it and swap the number where
     * they need another.
     */
    Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra("incoming_number", "9810012345");

    @Before
    public void setUp() {
        // One provider class is registered under both authorities, so query tells them apart only
        // by URI path.
        for (String authority : new String[]{ContactsContract.AUTHORITY, CallLog.AUTHORITY})
            Robolectric.setupContentProvider(Phone.class, authority);
        // The row lists are static and are emptied here so one test's data never reaches the next.
        Phone.contacts.clear();
        Phone.calls.clear();
        Phone.served.clear();
        Phone.photo = null;
        // Async tasks run on the calling thread, so a screen's background load has finished before
        // the test reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted up front so screens load without asking; the denial test revokes one permission
        // itself.
        shadowOf((android.app.Application) app).grantPermissions("android.permission.READ_CONTACTS",
                "android.permission.READ_CALL_LOG", "android.permission.CALL_PHONE");
    }

    /** The toast repeats run on threads of their own: stop them so no toast leaks into the next test. */
    @After
    public void stopToasts() throws InterruptedException {
        // Picks the threads whose class is nested in IncomingCallReceiver, interrupts each and
        // waits up to two seconds for it to end.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getEnclosingClass() == IncomingCallReceiver.class) { t.interrupt(); t.join(2000); }
    }

    /** The texts of the views with these ids, joined by spaces. */
    static String texts(Object root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // The root may be an activity or a single row view, since tests read both.
            View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
            b.append(b.length() > 0 ? " " : "").append(((TextView) v).getText());
        }
        return b.toString();
    }

    /**
     * Robolectric pops the intent, so each call returns the next one started, or null when none is
     * left.
     */
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /**
     * Binds a fresh row for position i through the adapter, with no recycled view, so it shows
     * exactly the bound data.
     */
    static View row(ListView list, int i) { return list.getAdapter().getView(i, null, list); }

    static String toastText() throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, because the toast may be shown from
        // another thread.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) Thread.sleep(20);
        String text = ShadowToast.getTextOfLatestToast();
        // A plain toast has text. A custom one has none, so its text is read from the second child
        // of its view.
        return text != null ? text : ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void homePageFindsIsdAndStdCodes() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        AutoCompleteTextView country = home.findViewById(R.id.autoCompleteTvCountry);
        country.setText("India");
        home.findViewById(R.id.search).performClick();
        // A known country fills in its ISD code, and an unknown one sets an error on the field.
        assertEquals("91", texts(home, R.id.isdcodeval));
        country.setText("Narnia");
        home.findViewById(R.id.search).performClick();
        assertEquals("Invalid Country name.", country.getError().toString());

        AutoCompleteTextView std = home.findViewById(R.id.autoCompleteTvStdCode);
        // Each case is {typed code, expected error}: a known code leaves no error, and an empty
        // field and an unknown code each set their own message.
        for (String[] c : new String[][]{{"22", null}, {"", "Enter any STD code."}, {"9999", "Invalid STD code."}}) {
            // The error is cleared first, so each case sees only the error that its own search
            // sets.
            std.setError(null);
            std.setText(c[0]);
            home.findViewById(R.id.search1).performClick();
            assertEquals(c[1], std.getError() == null ? null : std.getError().toString());
        }
        // Checked after the failing cases, so they must not clear the city that the code 22 found.
        assertEquals("Mumbai", texts(home, R.id.cityname1Val));

        int[] buttons = {R.id.btn_contacts, R.id.btn_calllogs, R.id.btn_search, R.id.btn_setting};
        Class<?>[] screens = {Contacts.class, CallLogs.class, Search.class, Setting.class};
        // Each bottom button must start its matching screen. Because next() pops, the loop checks
        // the intents in click order.
        for (int i = 0; i < 4; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void contactsListAndCallTheTappedOne() {
        // The contacts cover a spaced number with a country code, a three-digit number, one with
        // no number and a ten-digit one that begins with 91.
        Phone.contacts.add(new Object[]{1, "Asha", "+91 98100 12345"});
        Phone.contacts.add(new Object[]{2, "Ravi", "123"});
        Phone.contacts.add(new Object[]{3, "Nophone", null});
        Phone.contacts.add(new Object[]{4, "Gita", "9198100123"});
        Contacts contacts = Robolectric.buildActivity(Contacts.class).setup().get();
        ListView list = contacts.findViewById(R.id.log_list);
        // The first row shows the name, operator and area found for the spaced +91 number.
        assertEquals("Asha Airtel Delhi", texts(row(list, 0), R.id.tv1, R.id.tv5, R.id.tv3));
        assertEquals("Ravi Number not found.", texts(row(list, 1), R.id.tv1, R.id.tv5));
        // a ten-digit number that starts with 91 has no country code; a contact whose number
        // cannot be read is left out, not shown with the number before it
        assertEquals("Gita 9198100123 Number not found.", texts(row(list, 2), R.id.tv1, R.id.tv4, R.id.tv5));
        // Four contacts give three rows, because the contact with no number is dropped.
        assertEquals(3, list.getAdapter().getCount());
        // Every cursor the screen asked for must be closed once loading is done.
        for (Cursor served : Phone.served) assertTrue(served.isClosed());

        list.performItemClick(row(list, 0), 0, 0);
        Intent open = next(contacts);
        assertEquals(ContactsCallActivity.class.getName(), open.getComponent().getClassName());
        // The intent from the tap opens the call screen, which shows the number without its spaces
        // and plus sign.
        ContactsCallActivity call = Robolectric.buildActivity(ContactsCallActivity.class, open).setup().get();
        assertEquals("Asha 919810012345 Airtel", texts(call, R.id.name, R.id.number, R.id.operator));
        call.findViewById(R.id.call).performClick();
        Intent dial = next(call);
        // The call button starts a direct CALL, not a dial, with a tel: URI of the cleaned number.
        assertEquals("android.intent.action.CALL tel:919810012345", dial.getAction() + " " + dial.getData());
    }

    /** Denied again when Android asks for a rationale: the denial dialog, and no load. */
    @Test
    public void contactsDeniedAgainShowsTheDenial() {
        shadowOf((android.app.Application) app).denyPermissions("android.permission.READ_CONTACTS");
        // Denied while Android would still show a rationale, which is the case in which the screen
        // must show its own dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_CONTACTS", true);
        Contacts contacts = Robolectric.buildActivity(Contacts.class).setup().get();
        // -1 is the platform's denied grant result, passed as if it came back from the system
        // dialog.
        contacts.onRequestPermissionsResult(1, new String[]{"android.permission.READ_CONTACTS"}, new int[]{-1});
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // No query reached the provider, so nothing was loaded.
        assertTrue(Phone.served.isEmpty());
    }

    @Test
    public void callLogRowsTapAndBlock() {
        // With no calls the list is empty and the info text says so.
        assertEquals("NO CALL LOGS EXISTS.", texts(Robolectric.buildActivity(CallLogs.class).setup().get(), R.id.info));
        long now = System.currentTimeMillis();
        // The calls have types 1 to 3 (incoming, outgoing, missed), durations of 125 s, 3725 s, 0
        // s and 1 s, and include a ten-digit number that begins with 91.
        Phone.calls.add(new Object[]{null, "9810012345", 1, now, 125});
        Phone.calls.add(new Object[]{"Ravi", "+919820012345", 2, now, 3725});
        Phone.calls.add(new Object[]{null, "12", 3, now, 0});
        Phone.calls.add(new Object[]{null, "9198100123", 1, now, 1});
        CallLogs logs = Robolectric.buildActivity(CallLogs.class).setup().get();
        ListView list = logs.findViewById(R.id.log_list);
        // 125 s shows as 00:2:5 and 3725 s (1 h 2 min 5 s) as 1:2:5, so zero hours are padded but
        // minutes and seconds are not; a zero duration shows as 00:00:00.
        assertEquals("00:2:5 Airtel Delhi", texts(row(list, 0), R.id.tv2, R.id.tv4, R.id.tv5));
        assertEquals("1:2:5 Vodafone", texts(row(list, 1), R.id.tv2, R.id.tv4));
        assertEquals("00:00:00 Number not found.", texts(row(list, 2), R.id.tv2, R.id.tv4));
        assertEquals("Number not found.", texts(row(list, 3), R.id.tv4));
        int[] icons = {R.drawable.in, R.drawable.out, R.drawable.miscall};
        // Types 1, 2 and 3 map to the in, out and missed-call icons in the screen's static row
        // list.
        for (int i = 0; i < 3; i++) assertEquals(icons[i], CallLogs.CallLogList.get(i).get("calltype"));

        // Tapping a row with a stored name opens the call screen with that name and the raw
        // number.
        list.performItemClick(row(list, 1), 1, 1);
        CallActivity call = Robolectric.buildActivity(CallActivity.class, next(logs)).setup().get();
        assertEquals("Ravi +919820012345", texts(call, R.id.name, R.id.number));

        // A long press on the first row selects it. The menu item passed next carries only a
        // title, so the screen must pick its action by title.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        assertTrue(logs.onContextItemSelected(new RoboMenuItem().setTitle("Add to Block list")));
        // A call with no name is stored in the block list as Unknown with its number.
        Cursor blocked = new DBclass(app).getReadableDatabase().rawQuery("SELECT name, number FROM blocklist", null);
        assertTrue(blocked.moveToFirst());
        assertEquals("Unknown 9810012345", blocked.getString(0) + " " + blocked.getString(1));
    }

    /** The share item of the options menu gets its share provider (and Search does not crash). */
    @Test
    public void shareMenuOfSearchAndCallLogs() {
        // Both screens are checked the same way.
        for (Class<? extends Activity> screen : Arrays.asList(Search.class, CallLogs.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            a.openOptionsMenu();
            // Idling the main looper lets the menu be built before the view tree is searched.
            shadowOf(Looper.getMainLooper()).idle();
            ActionMenuView bar = actionMenu(a.getWindow().getDecorView());
            assertNotNull(screen.getSimpleName() + " has no action bar menu", bar);
            MenuItem share = bar.getMenu().findItem(R.id.menu_share);
            assertTrue(MenuItemCompat.getActionProvider(share) instanceof ShareActionProvider);
        }
    }

    static ActionMenuView actionMenu(View v) {
        if (v instanceof ActionMenuView) return (ActionMenuView) v;
        // Depth-first over the children. A view that is not a group skips the loop and yields null
        // unless it is itself the menu view.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ActionMenuView found = actionMenu(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void settingsDriveTheRingingToast() throws InterruptedException {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The click sets inChecked to false and spinner position 2 stores "2". Idling for one
        // second lets the saves land before they are read.
        setting.findViewById(R.id.incoming).performClick();
        ((Spinner) setting.findViewById(R.id.infoPos)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(prefs.getBoolean("inChecked", true));
        assertEquals("2", prefs.getString("pos", null));
        // The preference screen reads the same keys, so it shows the box unchecked and "2" as its
        // BOTTOM entry.
        PreferenceClass screen = Robolectric.buildActivity(PreferenceClass.class).setup().get();
        assertFalse(((CheckBoxPreference) screen.findPreference("inChecked")).isChecked());
        assertEquals("BOTTOM", ((ListPreference) screen.findPreference("pos")).getEntry());

        // With inChecked false a ringing call shows no toast.
        new IncomingCallReceiver().onReceive(app, ringing);
        assertEquals(0, ShadowToast.shownToastCount());

        ((CheckBoxPreference) screen.findPreference("inChecked")).setChecked(true);
        // Once the box is checked again, the same broadcast shows the number, operator and area,
        // each line led by a space.
        new IncomingCallReceiver().onReceive(app, ringing);
        assertEquals(" 9810012345\n Airtel\n Delhi", toastText());
        // Position BOTTOM gives bottom-right gravity stretched across the width.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT | Gravity.FILL_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void ringingNumberRules() throws InterruptedException {
        // ten-digit numbers starting with 91 or 92 are national ones, not country codes
        for (String[] c : new String[][]{{"+923001234567", " +923001234567\n Mobilink\n Pakistan"}, {"5550100", "Number not found"},
                {"9198100123", "Number not found"}, {"9230012345", "Number not found"}}) {
            // The toast record is reset so each case reads its own toast and not the one before.
            ShadowToast.reset();
            // A copy of the ringing intent with only the number swapped; the twelve-digit +92
            // number resolves, while the seven-digit one finds nothing.
            new IncomingCallReceiver().onReceive(app, new Intent(ringing).putExtra("incoming_number", c[0]));
            assertEquals(c[1], toastText());
        }
    }

    @Test
    public void outgoingCallToastFollowsOutChecked() throws InterruptedException {
        // The outgoing number travels in EXTRA_PHONE_NUMBER. The flag is written with commit() so
        // the receiver reads it at once.
        Intent dialled = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+919810012345");
        prefs.edit().putBoolean("outChecked", false).commit();
        new OutgoingCallReceiver().onReceive(app, dialled);
        // No toast appears while outChecked is false.
        assertEquals(0, ShadowToast.shownToastCount());
        prefs.edit().putBoolean("outChecked", true).commit();
        new OutgoingCallReceiver().onReceive(app, dialled);
        assertEquals(" +919810012345\n Airtel\n Delhi", toastText());
    }

    @Test
    public void ringingCallFillsTheCard() {
        // One contact, plus a 60 s call made 300000 ms (five minutes) before now, so the card can
        // show the name and "Last Call 5 minutes ago".
        Phone.contacts.add(new Object[]{1, "Asha", "9810012345"});
        Phone.calls.add(new Object[]{null, "9810012345", 1, System.currentTimeMillis() - 300000, 60});
        // The listener is static, so it is cleared to make this test register its own rather than
        // reuse one from an earlier test.
        IncomingCallContactsDetails.phoneStateLister = null;
        IncomingCallContactsDetails card = new IncomingCallContactsDetails();
        // the first broadcast is a dialled call; the ringing one reaches another receiver
        card.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        new IncomingCallContactsDetails().onReceive(app, ringing);
        // each call, after one taken for Pakistani and one that does not parse, starts afresh
        // (the card is built but, past API 27, not added to the window)
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Texts are kept per number because the same card is read after each call.
        Map<String, String> shown = new HashMap<>();
        // Each number rings and then goes idle before the next, so nothing from one call may carry
        // into the next.
        for (String number : new String[]{"923001234567", "-1", "9810012345"}) {
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING, number);
            // Idling delivers the state change to the listener before the card is read.
            shadowOf(Looper.getMainLooper()).idle();
            shown.put(number, texts(card.hiddeninfo, R.id.username, R.id.network, R.id.state, R.id.timestamp));
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A number that does not parse gets the unknown name and operator texts; the rest of its
        // line is not checked.
        assertTrue(shown.get("-1").startsWith("Unknown Number Operator not found"));
        // A stored contact's number shows the name, operator, area and time since the last call.
        assertEquals("Asha Airtel Delhi Last Call 5 minutes ago", shown.get("9810012345"));
    }
}
