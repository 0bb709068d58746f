/*
 * Tests the number search screen through its country spinner and Find button. The results are read
 * from the result views, the error on the number box and the resource id of the operator icon.
 * Tapping a result opens Location, whose back button asks for a rating until is_Rated1 is set in
 * myPrefs. RateActivity's star count decides between the store link, a feedback toast, and, with
 * the key extra, a stored score plus a new prompt. setUp clears myPrefs and runs async tasks on
 * the calling thread, so each test starts unrated and sees its results at once.
 */
package com.Mobile.Caller.Number.Locator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Search, Location, RateActivity, RecentActivity and the bundled prefix data. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * The store page the rating paths must open, compared as the exact data string of the started
     * intent.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.Mobile.Caller.Number.Locator";

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clearing myPrefs removes is_Rated1, so Location asks for a rating again in every test.
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Picks the country at spinner position pos, types the number, taps Find. */
    Search find(int pos, String number) {
        // A fresh Search on every call, so spinner state and errors from an earlier search never
        // carry over.
        Search a = Robolectric.buildActivity(Search.class).setup().get();
        ((Spinner) a.findViewById(R.id.spincountry)).setSelection(pos);
        idle(); // the country change clears the error
        ((EditText) a.findViewById(R.id.et1)).setText(number);
        a.findViewById(R.id.submit).performClick();
        idle();
        return a;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * String.valueOf turns a missing error into the text "null", so a box without an error still
     * compares instead of throwing.
     */
    static String error(Activity a) { return String.valueOf(((EditText) a.findViewById(R.id.et1)).getError()); }

    static void assertResult(Activity a, String operator, String state, int icon) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainviewlay).getVisibility());
        assertEquals(operator + " " + state, text(a, R.id.operator) + " " + text(a, R.id.state));
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the check
        // names the operator's logo, or invalid when the operator is unknown.
        assertEquals(icon, shadowOf(((ImageView) a.findViewById(R.id.operatorImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchLooksUpPrefixesAndTheResultOpensLocation() {
        // Position 0 gives INDIA; positions 1 to 3 give the New York, Ontario and Pakistan results
        // below.
        Search a = find(0, "9810123456");
        assertResult(a, "Airtel", "Delhi", R.drawable.airtel);
        assertEquals("INDIA", text(a, R.id.country));
        // the real play-services-base finds no Play services here
        assertTrue(ShadowToast.showedToast("Sorry, 3D Maps are not Supported your Device"));
        assertResult(find(1, "2125550100"), "Unknown", "New York", R.drawable.invalid);
        assertResult(find(2, "4165550100"), "Unknown", "Ontario", R.drawable.invalid);
        // The Pakistan number resolves to Telenor, with the country shown in the state view.
        assertResult(find(3, "3451234567"), "Telenor", "Pakistan", R.drawable.telenor);

        // The first screen, a, still holds its result, and tapping that layout starts Location
        // with isSearch set to true.
        a.findViewById(R.id.mainviewlay).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Location.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSearch", false));
        assertNotNull(Robolectric.buildActivity(Location.class, next).setup().get());
    }

    @Test
    public void searchErrors() {
        // The minimum length depends on the country: 4 digits for position 0 and 3 for position 1.
        assertEquals("Please enter any number.", error(find(0, "")));
        assertEquals("Please enter atlest 4 numbers.", error(find(0, "98")));
        assertEquals("Please enter atlest 3 numbers.", error(find(1, "21")));
        // A full-length number with no known series gets the error, and the result layout stays
        // hidden.
        Search a = find(0, "1234567890");
        assertEquals("Phone number not found.", error(a));
        assertEquals(View.GONE, a.findViewById(R.id.mainviewlay).getVisibility());
        // Pakistan: only its fixed list of series 30 to 35
        assertEquals("Phone number not found.", error(find(3, "3912345")));
        // 4 digits (padded inside) still find the series
        assertResult(find(0, "9820"), "Vodafone", "Mumbai", R.drawable.vodafone);
    }

    static void click(AlertDialog d, int which) {
        // Idles after the click so the dialog's handler, and anything it posts, has run before the
        // checks.
        d.getButton(which).performClick();
        idle();
    }

    Location location() {
        // isSearch true is what a Search result passes, so Location opens as it does after a
        // search.
        return Robolectric.buildActivity(Location.class, new Intent().putExtra("isSearch", true)).setup().get();
    }

    AlertDialog backShowsSupportUs(Location a) {
        // Back on a screen that is not yet rated shows Support Us instead of closing.
        a.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Support Us", shadowOf(d).getTitle().toString());
        assertFalse(a.isFinishing());
        return d;
    }

    @Test
    public void locationBackAsksForARatingUntilRated() {
        Location a = location();
        AlertDialog d = backShowsSupportUs(a);
        assertEquals("NO, THANKS", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // NO, THANKS closes the screen but leaves is_Rated1 unset, so the next Location asks
        // again.
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertFalse(app.getSharedPreferences("myPrefs", 0).getBoolean("is_Rated1", false));

        a = location();
        d = backShowsSupportUs(a);
        assertEquals("RATE APP", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // RATE APP opens the store page, closes the screen and stores is_Rated1.
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
        assertTrue(app.getSharedPreferences("myPrefs", 0).getBoolean("is_Rated1", false));
        // Two seconds of looper time let the delayed toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(ShadowToast.getLatestToast()); // the animated rating toast

        a = location();
        // Once rated, back closes the screen straight away without the dialog.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void toastScreenAnimatesAndClosesItself() {
        Toast_diaplay_Activity a = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        // The animation runs from creation, and the screen stays open until SHOW_TIME of looper
        // time has passed.
        assertTrue(a.frameAnimation.isRunning());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Toast_diaplay_Activity.SHOW_TIME));
        assertTrue(a.isFinishing());
    }

    RateActivity rate(boolean key, float stars) {
        // key travels as an intent extra; the stars are set on the bar before the button reads
        // them.
        RateActivity a = Robolectric.buildActivity(RateActivity.class, new Intent().putExtra("key", key)).setup().get();
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(stars);
        a.findViewById(R.id.rate_button).performClick();
        return a;
    }

    @Test
    public void rateStars() {
        // 5 stars opens the store link and shows a toast asking for a store rating.
        RateActivity a = rate(false, 5);
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("Please give rating on PlayStore", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // 3 stars starts nothing, shows a feedback toast and closes the screen.
        a = rate(false, 3);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Thanks for the feedback.We will look into this", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // 0 stars shows a toast and keeps the screen open, and back does not close it; only
        // close_rate does.
        a = rate(false, 0);
        assertEquals("Please select the rating", ShadowToast.getTextOfLatestToast());
        a.onBackPressed(); // back does nothing
        assertFalse(a.isFinishing());
        a.findViewById(R.id.close_rate).performClick();
        assertTrue(a.isFinishing());

        // with "key", the rating is kept in "posi" and a new prompt opens
        a = rate(true, 4.5f);
        // With key, 4.5 stars stores 2 in posi in the default prefs and starts a new RateActivity;
        // 5 stars stores 50.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("posi", 0));
        assertEquals(RateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        rate(true, 5);
        assertEquals(50, PreferenceManager.getDefaultSharedPreferences(app).getInt("posi", 0));
        // closing leaves the prompt, "key" or not
        a = rate(true, 0);
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // The loop drained the started prompts first, so the null after the close shows that
        // close_rate starts nothing.
        a.findViewById(R.id.close_rate).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void recentSearchesOrTheEmptyImage() {
        RecentActivity a = Robolectric.buildActivity(RecentActivity.class).setup().get();
        // With no recent rows, the placeholder image shows and the list is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.norecentsearch).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recentsearchlist).getVisibility());

        DBclass db = new DBclass(app);
        db.insertrecentValues("Asha", "Delhi", "Airtel");
        // Empty area and network values appear as unknown in the list row.
        db.insertrecentValues("9820012345", "", "");
        db.close();
        a = Robolectric.buildActivity(RecentActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.norecentsearch).getVisibility());
        ListView list = (ListView) a.findViewById(R.id.recentsearchlist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("9820012345 unknown unknown", row(list.getAdapter().getView(0, null, list))); // newest first
        assertEquals("Asha Delhi Airtel", row(list.getAdapter().getView(1, null, list)));

        // FirstPage lists the same rows as plain strings of name, newline, then area and network;
        // the number-only entry is checked only for its start.
        FirstPage hub = Robolectric.buildActivity(FirstPage.class).setup().get();
        ListView recent = (ListView) hub.findViewById(R.id.recentsearchlist);
        assertEquals(2, recent.getAdapter().getCount());
        assertTrue(recent.getAdapter().getItem(0).toString().startsWith("9820012345"));
        assertEquals("Asha\nDelhi, Airtel", recent.getAdapter().getItem(1));
    }

    static String row(View v) {
        return ((TextView) v.findViewById(R.id.name)).getText() + " " + ((TextView) v.findViewById(R.id.areaname)).getText()
                + " " + ((TextView) v.findViewById(R.id.network)).getText();
    }

    @Test
    public void freshInstallFindsTheBundledRows() {
        // Deleting the database makes DatabaseHandler build it again from the bundled rows, as on
        // a fresh install.
        app.deleteDatabase(DatabaseHandler.DATABASE_NAME);
        DatabaseHandler db = new DatabaseHandler(app);
        assertEquals("Mumbai", db.getCity("22").get(0).getStatename());
        assertEquals(91, db.getISDCODEVal("India").get(0).getIconVal());
        // 1234 has no operator row, so the result is an empty list rather than null.
        assertTrue(db.getContactVal("1234").isEmpty());
    }
}
