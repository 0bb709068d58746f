/*
 * Watches phone-state broadcasts and, while an incoming call rings, shows a custom toast naming
 * the caller (or the raw number), the operator and region, and an operator icon. onReceive reads
 * placement and enable flags from default shared preferences into fields and stores the context in
 * ctx. It looks up the caller's contact name and then calls getDetails, which relies on those
 * fields. getDetails cuts an operator prefix from the number and resolves it either through
 * DatabaseHandler or through a fixed two-digit table when ispak is set. fireLongToast then
 * re-shows the built imageToast on a background thread to keep it on screen longer.
 */
package com.Mobile.Caller.Number.Locator;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class IncomingCallReceiver extends BroadcastReceiver {

    /**
     * Reference to the latest thread started by fireLongToast; each call replaces it without
     * touching an earlier thread.
     */
    Thread toastThread;
    /**
     * Placement code parsed from the "pos" preference string: 1 puts the toast centred vertically
     * on the left, 2 at bottom right, and any other value at top right.
     */
    int pos;
    SharedPreferences app_Preferences;
    Toast imageToast;
    /**
     * mobile holds the operator prefix cut by getDetails; callerName holds the contact display
     * name, or null when the lookup threw.
     */
    String mobile, state, callerName;
    public Context ctx;
    List<Contact> contacts;
    DatabaseHandler db;
    /**
     * Screen width in pixels, set in onReceive before getDetails runs and used there to choose
     * text size and padding.
     */
    int width;
    /**
     * Set by getDetails for the +92 and leading-92 number forms; when true the database lookup is
     * skipped and the two-digit table in getDetails picks the operator.
     */
    Boolean ispak = false;
    /**
     * Drawable ids indexed directly by Contact.getIconVal(); there are 25 entries, so stored icon
     * values must fall in 0..24, with 0 the invalid image.
     */
    Integer[] icons = {
            R.drawable.invalid, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnlcdma,
            R.drawable.bsnlgsm, R.drawable.datacom, R.drawable.mtnldolphin, R.drawable.etisalatindia,
            R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma,
            R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
            R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo, R.drawable.tataindicom,
            R.drawable.uninor, R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
            R.drawable.vodafone, R.drawable.videoconmobile, R.drawable.reliancejio};
    /**
     * Six drawables indexed only by the hard-coded branches in getDetails, never by database
     * values; index 0 is the invalid image.
     */
    Integer[] pakicons = {R.drawable.invalid, R.drawable.moblink, R.drawable.telenor, R.drawable.ufone, R.drawable.warid,
            R.drawable.zong};
    /**
     * Filled from the "inChecked" and "outChecked" preferences, both defaulting to true; only
     * incomingcall gates any behaviour in this class.
     */
    public boolean incomingcall, outgoingcall, isOn;
    int mobilestrts;
    /**
     * Calls show() on imageToast five times, sleeping 1850 ms after each, so one toast stays
     * visible across several long-duration periods. Only passes where imageToast is non-null count
     * toward the five. Any exception, including an interrupt during sleep, is logged, cancels the
     * toast and ends the loop.
     */
    private void fireLongToast() {
        toastThread = new Thread() {
            public void run() {
                int count = 0;

                while (count < 5) {
                    try {

                        if (imageToast != null) {

                            imageToast.show();
                            sleep(1850);
                            count++;
                        }

                    } catch (Exception e) {
                        Log.e("LongToast", "", e);
                        imageToast.cancel();
                        break;
                    }
                }
            }
        };
        toastThread.start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Clears a static flag on Application first, so it is reset even when the intent carries
        // no extras.
        Application.appOpenAdhanle=false;
        try {
            app_Preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);

            ctx = context;

        // Without extras there is neither a state nor a number to act on.
        if (extras == null)
            return;
        // If parseInt throws on a non-numeric "pos", the two flag reads are skipped. incomingcall
        // then keeps its prior value, which is false on a fresh instance, and the ringing branch
        // below does nothing.
        try {
            String pos_id = app_Preferences.getString("pos", "0");
            pos = Integer.parseInt(pos_id);
            incomingcall = app_Preferences.getBoolean("inChecked", true);
            outgoingcall = app_Preferences.getBoolean("outChecked", true);

        } catch (Exception e) {
        }
        String state = extras.getString(TelephonyManager.EXTRA_STATE);
        // Only the ringing state is handled; off-hook and idle broadcasts fall through. A missing
        // state extra throws here and is swallowed by the outer catch.
        if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
            if(incomingcall) {
                width = ctx.getResources().getDisplayMetrics().widthPixels;
                // The number is trimmed first, so any space still present is internal; numbers
                // containing *, # or such a space are not looked up or shown.
                String inc_number = extras.getString("incoming_number").trim();
                if (!(inc_number.contains("*") || inc_number.contains("#") || inc_number.contains(" "))) {
                    Uri uri;
                    try {
                        // PhoneLookup matches the number against saved contacts, and only the
                        // first row's display name is taken. Any exception, such as a
                        // SecurityException without contacts permission, sets callerName to null,
                        // so the toast falls back to the raw number.
                        uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(inc_number));
                        Cursor cur = ctx.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                        if (cur.moveToFirst()) {
                            callerName = cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        }

                        cur.close();
                    } catch (Exception e) {
                        callerName = null;
                    }
                    // Runs whether or not a contact name was found.
                    getDetails(inc_number);
                }
            }
        }
        } catch (Exception e) {

        }
    }
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    public void getDetails(String inc_number) {
        try {
            if(inc_number.length()>0) {
                try {
                    // Numbers of four characters or fewer leave mobile as it was before this call,
                    // and the database lookup below still runs with that value.
                    if (inc_number.length() > 4) {

                        // take the operator prefix after the country code
                        if (inc_number.contains("+91")) {
                            // Branches are tested in order and contains() matches anywhere in the
                            // number. "+919876543210" yields characters 3..6, "9876";
                            // "+12025550123" reaches the +1 branch and yields "202";
                            // "+923001234567" yields "300" and sets ispak.
                            mobile = inc_number.substring(3, 7);
                        } else if (inc_number.contains("+1")) {
                            mobile = inc_number.substring(2, 5);
                        } else if (inc_number.contains("+001")) {
                            mobile = inc_number.substring(4, 7);
                        } else if (inc_number.contains("+92")) {
                            mobile = inc_number.substring(3, 6);
                            ispak = true;
                        } else if (inc_number.substring(0, 2).contains("91") && inc_number.length() > 10) {
                            mobile = inc_number.substring(2, 6);
                        } else if (inc_number.substring(0, 2).contains("92") && inc_number.length() > 10) {
                            ispak = true;
                            mobile = inc_number.substring(2, 5);
                        } else if (inc_number.substring(0, 1).contains("1")) {
                            mobile = inc_number.substring(1, 4);
                        } else if (inc_number.substring(0, 3).contains("001")) {
                            mobile = inc_number.substring(3, 6);
                        } else if (inc_number.substring(0, 1).contains("0")) {
                            // A leading zero is dropped: "09876543210" is not caught by the "001"
                            // test above, so it reaches this branch and gives "9876".
                            mobile = inc_number.substring(1, 5);
                        } else if (inc_number.substring(0, 1).contains("+")) {
                            mobile = inc_number.substring(1, 5);
                        } else {
                            // Plain local numbers keep their first four digits, e.g. "9876543210"
                            // gives "9876".
                            mobile = inc_number.substring(0, 4);
                        }
                    }
                } catch (Exception e) {

                }
            }
            try {

                // A new DatabaseHandler is opened on every call. A null or empty result, or any
                // exception here, sends control to the else branch below.
                db = new DatabaseHandler(ctx);
                if (!ispak) {

                    contacts = db.getContactVal(mobile);
                } else {
                    contacts = null;
                }
            } catch (Exception e) {
                contacts = null;
            }

            // Each returned row builds a toast and starts a repeat thread.
            if (contacts != null && contacts.size() > 0) {
                for (Contact cn : contacts) {
                    Log.d("Name: ", "OperatorName: " + cn.getOperatorname() + " ," + "State Name: " + cn.getStatename() + " ," + "Icon Val: " + cn.getIconVal());

                    imageToast = new Toast(ctx);
                    if (pos == 1)
                        imageToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT | Gravity.FILL_HORIZONTAL, 0, 0);
                    else if (pos == 2)
                        imageToast.setGravity(Gravity.BOTTOM | Gravity.RIGHT | Gravity.FILL_HORIZONTAL, 0, 0);
                    else
                        imageToast.setGravity(Gravity.TOP | Gravity.RIGHT | Gravity.FILL_HORIZONTAL, 0, 0);
                    LinearLayout layout = new LinearLayout(ctx);

                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setBackgroundColor(Color.BLACK);
                    layout.setPadding(2, 4, 2, 4);
                    TextView tv = new TextView(ctx);
                    // The first line shows the contact name when one was found, otherwise the
                    // number as received; operator and state follow on their own lines.
                    if (callerName==null) {
                        tv.setText(" " + inc_number + "\n " + cn.getOperatorname() + "\n " + cn.getStatename());
                    }else{
                        tv.setText(" " + callerName + "\n " + cn.getOperatorname() + "\n " + cn.getStatename());
                    }
                    ImageView image = new ImageView(ctx);
                    // Text size steps with screen width: below 360 px it is 15, below 500 px 16,
                    // otherwise 17 with wider padding on the image and row.
                    if (width < 360) {

                        tv.setTextSize(15);
                    } else if (width < 500) {

                        tv.setTextSize(16);
                    } else {
                        image.setPadding(2, 4, 2, 4);
                        layout.setPadding(4, 8, 4, 8);

                        tv.setTextSize(17);
                    }
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    tv.setTextColor(Color.WHITE);
                    image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));


                    // getIconVal() indexes icons directly; a value outside 0..24 throws, and the
                    // outer catch drops the toast for this call.
                    image.setImageResource(icons[cn.getIconVal()]);
                    layout.addView(image);
                    layout.addView(tv);
                    imageToast.setView(layout);
                    imageToast.setDuration(Toast.LENGTH_LONG);


                    // The view and duration must be set before this call, since the thread only
                    // calls show().
                    fireLongToast();
                }
            } else {
                // Reached when the database gave no rows or was skipped. For ispak numbers only
                // the first two prefix digits decide: "300" becomes "30", which selects
                // pakicons[1]. Codes outside 30..35 get the short "Number not found" toast.
                if (ispak) {
                    mobile = mobile.substring(0, 2);
                    if (mobile.equals("31") || mobile.equals("32") || mobile.equals("33") || mobile.equals("34") || mobile.equals("35") || mobile.equals("30")) {
                        imageToast = new Toast(ctx);
                        if (pos == 1)
                            imageToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT | Gravity.FILL_HORIZONTAL, 0, 0);
                        else if (pos == 2)
                            imageToast.setGravity(Gravity.BOTTOM | Gravity.RIGHT | Gravity.FILL_HORIZONTAL, 0, 0);
                        else
                            imageToast.setGravity(Gravity.TOP | Gravity.RIGHT | Gravity.FILL_HORIZONTAL, 0, 0);
                        LinearLayout layout = new LinearLayout(ctx);

                        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setBackgroundColor(Color.BLACK);
                        layout.setPadding(2, 4, 2, 4);
                        TextView tv = new TextView(ctx);

                        String operatorLabel = "";
                        ImageView image = new ImageView(ctx);
                        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Codes map to icons as 30 to index 1, 31 to 5, 32 to 4, 33 to 3, 34 to 2
                        // and 35 to 0, the invalid image; each sets its label alongside.
                        if (mobile.equals("30")) {
                            operatorLabel = "Mobilink";
                            image.setImageResource(pakicons[1]);
                        } else if (mobile.equals("31")) {
                            operatorLabel = "ZONG";
                            image.setImageResource(pakicons[5]);
                        } else if (mobile.equals("32")) {
                            operatorLabel = "Warid";
                            image.setImageResource(pakicons[4]);
                        } else if (mobile.equals("33")) {
                            operatorLabel = "Ufone";
                            image.setImageResource(pakicons[3]);
                        } else if (mobile.equals("34")) {
                            operatorLabel = "Telenor";
                            image.setImageResource(pakicons[2]);
                        } else if (mobile.equals("35")) {
                            operatorLabel = "SCOM";
                            image.setImageResource(pakicons[0]);
                        }

                // Name or number comes first, then the operator label, then a fixed country line.
                if (callerName==null) {
                    tv.setText(" " + inc_number + "\n " + operatorLabel + "\n Pakistan");
                }else{
                    tv.setText(" " + callerName + "\n " + operatorLabel + "\n Pakistan");
                }
                        layout.addView(image);
                        if (width < 360) {

                            tv.setTextSize(15);
                        } else if (width < 500) {

                            tv.setTextSize(16);
                        } else {
                            image.setPadding(2, 4, 2, 4);
                            layout.setPadding(4, 8, 4, 8);

                            tv.setTextSize(17);
                        }
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(Color.WHITE);

                        layout.addView(tv);
                        imageToast.setView(layout);
                        imageToast.setDuration(Toast.LENGTH_LONG);
                        fireLongToast();
                    } else {
                        Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-ispak numbers with no matching rows end here.
                    Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){

        }
    }
}
