/*
 * Checks three area-code screens, each reached by its button on FirstPage. All three read and
 * write the chosen country in the mypref preferences, and that is how a pick on one screen decides
 * what another opens with. The helpers choose a country in the picker dialog by the start of its
 * entries and type into the city box. They then wait for the filter, which runs off the main
 * thread. They also flatten the list to a comma-separated string, which the tests compare with the
 * IN and PK constants.
 */
package com.Mobile.Caller.Number.Locator.area_codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Mobile.Caller.Number.Locator.FirstPage;
import com.Mobile.Caller.Number.Locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The area list, code by city and code by country, each opened from the FirstPage hub.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaCodesTest {

    /**
     * The expected rows for India and Pakistan, in list order and in the format rows produces.
     */
    static final String IN = "Delhi 11, Mumbai 22, Kolkata 33, Chennai 44, Bengaluru 80";
    static final String PK = "Karachi 21, Lahore 42, Islamabad 51";

    @Test
    public void areaListShowsTheSavedCountryAndFollowsThePicker() {
        Activity screen = fromHub(R.id.area_codes_btn, MainActivity.class);
        // India is listed before any country is picked.
        assertEquals(IN, rows(screen));

        pick(screen, R.id.ccp, "United States");
        assertEquals("New York 212, San Francisco 415, Los Angeles 213, Chicago 312", rows(screen));
        // A pick stores both the code and the name, under country and countryname.
        assertEquals("US", prefs().getString("country", null));
        assertEquals("United States", prefs().getString("countryname", null));

        pick(screen, R.id.ccp, "France");
        // A country without rows empties the list and shows a toast.
        assertEquals("", rows(screen));
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());

        // a locale chosen in the spinner of the table's locales lists its areas
        Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
        // The spinner lists locales as codes; its listener is called directly with PK's position,
        // as a user selection would call it.
        int pk = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition("PK");
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, pk, pk);
        assertEquals(PK, rows(screen));
    }

    @Test
    public void codeByCityFiltersByTypedTextAndFollowsThePicker() {
        Activity screen = fromHub(R.id.code_by_city_btn, CodebyCity.class);
        assertEquals(IN, rows(screen));

        type(screen, "Mum");
        assertEquals("Mumbai 22", rows(screen));

        pick(screen, R.id.ccp, "Pakistan");
        // A pick on this screen replaces the typed filter's result with the new country's full
        // list.
        assertEquals(PK, rows(screen));
        assertEquals("PK", prefs().getString("country", null));
    }

    @Test
    public void codeByCountryShowsTheCountryAndStoresTheChoice() {
        Activity screen = fromHub(R.id.code_by_country_btn, CodebyCountry.class);
        assertEquals("India IN +91", details(screen));
        assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.country_flag_img)).getDrawable());

        pick(screen, R.id.ccp_countrycode, "Pakistan");
        assertEquals("Pakistan PK +92", details(screen));
        assertEquals("PK", prefs().getString("country", null));
        assertEquals("Pakistan", prefs().getString("countryname", null));
    }

    /** The filter ignores case, matches any word of the name, and an emptied box shows all again. */
    @Test
    public void cityFilterRules() {
        // US is stored before the screen is built, so it opens with the US rows.
        prefs().edit().putString("country", "US").commit();
        Activity screen = Robolectric.buildActivity(CodebyCity.class).setup().get();
        type(screen, "york");
        assertEquals("New York 212", rows(screen));
        // Lower-case "san fr" still matches San Francisco, and "Paris" below matches nothing.
        type(screen, "san fr");
        assertEquals("San Francisco 415", rows(screen));
        type(screen, "Paris");
        assertEquals("", rows(screen));
        type(screen, "");
        assertEquals("New York 212, San Francisco 415, Los Angeles 213, Chicago 312", rows(screen));
    }

    /** A country chosen on one screen is the one the others open with; reopening never duplicates rows. */
    @Test
    public void chosenCountryCarriesOverAndTheDatabaseIsBuiltOnce() {
        // Opening MainActivity a second time after CodebyCity must still list PK exactly once,
        // which shows reopening adds no duplicate rows.
        pick(Robolectric.buildActivity(CodebyCountry.class).setup().get(), R.id.ccp_countrycode, "Pakistan");
        assertEquals(PK, rows(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals(PK, rows(Robolectric.buildActivity(CodebyCity.class).setup().get()));
        assertEquals(PK, rows(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    static Activity fromHub(int button, Class<? extends Activity> expected) {
        FirstPage hub = Robolectric.buildActivity(FirstPage.class).setup().get();
        hub.findViewById(button).performClick();
        // The hub's click must start exactly the expected screen, which is then built from that
        // same intent.
        android.content.Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the picker and chooses the country whose list entry starts with this name. */
    static void pick(Activity screen, int picker, String country) {
        screen.findViewById(picker).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = dialog.getItems();
        for (int i = 0; i < items.length; i++) {
            // Matching the name followed by " (" keeps one country name from matching a longer
            // name that starts with it.
            if (items[i].toString().startsWith(country + " (")) {
                dialog.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no " + country + " in the picker");
    }

    /** Types into the city box and waits for the filter, which runs on its own thread. */
    static void type(Activity screen, String text) {
        // The list text before typing is the baseline, and the loop waits until it changes.
        String before = rows(screen);
        ((EditText) screen.findViewById(R.id.autoCompl)).setText(text);
        // The wait gives up after five seconds of wall time, so typing that leaves the list as it
        // was returns after the wait instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (rows(screen).equals(before) && System.currentTimeMillis() < end && pause());
    }

    static boolean pause() {
        try {
            // The filter thread needs real time, which idling the looper does not give; pause
            // returns true so it can sit inside the loop condition.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    /** The list rows as shown: "name code", comma separated. */
    static String rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView inflates each row fresh, so rows that are not on
            // screen are read too.
            android.view.View row = adapter.getView(i, null, list);
            shown.append(i == 0 ? "" : ", ").append(text(row, R.id.area_name)).append(' ').append(text(row, R.id.area_code));
        }
        return shown.toString();
    }

    static String details(Activity screen) {
        android.view.View root = screen.getWindow().getDecorView();
        return text(root, R.id.country_name) + " " + text(root, R.id.country_code) + " " + text(root, R.id.dial_code);
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs() {
        // The same preferences file the screens use for country and countryname.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }
}
