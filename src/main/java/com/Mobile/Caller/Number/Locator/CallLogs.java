/*
 * Shows the device call log as a list, tags each number with an operator, state and icon from a
 * local lookup, and lets the user call, message or block a number. onCreate opens the block-list
 * database, starts the getCallDetails task and requests an interstitial ad. The task reads the
 * call log on a background thread into the static CallLogList, one map per call, and onPostExecute
 * either binds that list to CustomListAdapter or shows a message in info. Long press and tap both
 * record the row in the static listpos, which onContextItemSelected reads to act on that row. A
 * primary AdMob interstitial is requested first and a backup unit only when it fails; a tap shows
 * whichever is loaded, and a dismissed ad triggers a reload of its own unit.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.InputStream;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Facebook listener methods near the end have empty bodies; the interstitials shown on a row
 * tap are the AdMob ones held in mInterstitialAd and mInterstitialAd_backup.
 */
public class CallLogs extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Builds the share intent handed to the ShareActionProvider in onCreateOptionsMenu: plain text
     * with a fixed subject and a message pointing to the app's store page.
     */
    private Intent getDefaultIntent() {
        Intent intent = new Intent("android.intent.action.SEND");
        try {
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "Caller Location Tracker");
            intent.putExtra("android.intent.extra.TEXT", "Please Download Caller Location Tracker App from Google Play: https://play.google.com/store/apps/details?id=com.Mobile.Caller.Number.Locator");
        } catch (Exception unused) {
        }
        return intent;
    }

    /**
     * Keys of each row map. Some code uses the same strings as literals ("phno", "no", "date",
     * "operator", "state", "icon"), so a renamed constant must be matched by the literal uses, or
     * writers and readers will use different keys.
     */
    private static final String CALLTYPE = "calltype";
    private static final String DATE = "date";
    private static final String DURATION = "duration";
    private static final String ICON = "icon";
    /**
     * Holds one map per call-log row, newest first. It is static, cleared and refilled by each run
     * of the getCallDetails task, and the adapter is given this same list object.
     */
    static ArrayList<HashMap<String, Object>> CallLogList = new ArrayList();
    private static final String NO = "no";
    private static final String OPERATOR = "operator";
    private static final String PATH = "path";
    private static final String PHNo = "phno";
    private static final String STATE = "state";
    /**
     * Position of the last row tapped or long-pressed. onContextItemSelected uses it to find the
     * row, because it does not read the menu info.
     */
    static int listpos = 0;
    static int subpress = 2;
    AdView adView;

    /**
     * Block-list database: opened in onCreate, written from the context menu and closed in
     * onDestroy.
     */
    DBclass CBdb;
    String cname;
    String cnum;

    private CustomListAdapter adapter;
    ProgressDialog dialog;
    AssetManager assetManager;
    com.facebook.ads.AdView fb_adview;
    Intent i;
    InputStream ims;
    LayoutInflater inflater;
    public Context context;
    TextView info;
    List<Contact> contacts;
    DatabaseHandler db;

    private com.facebook.ads.InterstitialAd interstitialAd_fb;
    private ShareActionProvider shareActionProvider;
    ListView listview;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd_backup;

    /**
     * Lookup prefix cut from mobileno for the row being read. Like mobileno, valid and oprtrimg,
     * it is an instance field that each loop pass overwrites.
     */
    String mobile;
    String mobileno;
    Boolean exception;
    /**
     * Chained assignment: exception and invalidmobile both start as FALSE. getCallDetails sets
     * exception, and onPostExecute reads it to choose its message.
     */
    Boolean invalidmobile = exception = Boolean.FALSE;
    /**
     * True while the current row's number is long enough and its prefix cut worked. It gates the
     * operator lookup.
     */
    Boolean valid = Boolean.TRUE;
    int oprtrimg = 0;

    String operator;
    String operatorVal;
    String state;
    String stateVal;
    /**
     * Created only by initUpdateAdsTimer; onDestroy cancels it if it was set.
     */
    Timer updateAdsTimer;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_logs);

        try {
            // The application context is later used for each DatabaseHandler lookup and for the
            // adapter's inflater.
            context = getApplicationContext();
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor edit = sharedPreferences.edit();

            info = (TextView) findViewById(R.id.info);
            listview = (ListView) findViewById(R.id.log_list);
            CBdb = new DBclass(this);
            // The database is opened before any menu action can call insertValues on it.
            CBdb.openDatabase();
            // A long press on a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(listview);

            try {
                // The call log is read on a background thread while the progress dialog blocks the
                // screen. Rows appear only when onPostExecute sets the adapter.
                new getCallDetails().execute(new String[0]);
            } catch (Exception unused) {
            }
            // The ad request starts at the same time as the call-log task and does not wait for
            // it.
            loadAd();

            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    // Stores the row for the context menu. Returning false leaves the long press
                    // unconsumed, so the context menu still opens.
                    CallLogs.listpos = position;
                    return false;
                }
            });

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        listview.getItemAtPosition(position);
                        // The tapped row is recorded before CallActivity starts.
                        listpos = position;
                        subpress++;
                        Intent intent = new Intent(getApplicationContext(), CallActivity.class);
                        startActivity(intent);
                        try {
                            // The primary interstitial is preferred. The backup is shown only when
                            // no primary ad is loaded, and nothing is shown when neither is
                            // loaded.
                            if (mInterstitialAd != null) {
                                displayInterstitial();
                            } else if (mInterstitialAd_backup != null) {
                                displayInterstitial2();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception unused) {
                    }
                }
            });
        } catch (Exception unused2) {
        }
    }

    private void initUpdateAdsTimer() {
        updateAdsTimer = new Timer();
        updateAdsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, DateUtils.MINUTE_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Does nothing when no primary ad is loaded. The ad is shown over this activity, not over
     * CallActivity.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(CallLogs.this);
        }
    }

    /**
     * Backup counterpart of displayInterstitial, using mInterstitialAd_backup.
     */
    public void displayInterstitial2() {
        if (mInterstitialAd_backup != null) {
            mInterstitialAd_backup.show(CallLogs.this);
        }
    }

    /**
     * Requests the primary interstitial. On success it stores the ad and attaches callbacks that
     * reload it after each dismissal. On failure it falls back to loadAd_mid.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_full_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Shows a short toast each time this first primary load succeeds; reloads
                        // after a dismissal show none.
                        Toast.makeText(CallLogs.this, "onAdLoaded()", Toast.LENGTH_SHORT).show();
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Asks for a fresh ad from the same unit so the next tap can show
                                // one. If that load fails, mInterstitialAd stays null, and later
                                // taps use the backup if it is loaded.
                                AdRequest adRequest = new AdRequest.Builder().build();

                                InterstitialAd.load(CallLogs.this, getResources().getString(R.string.admob_full_id), adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    }
                                });

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field makes taps skip to the backup, which is requested
                        // right after.
                        mInterstitialAd = null;
                        loadAd_mid();


                    }
                });
    }

    /**
     * Same flow as loadAd but for the backup unit, with no toast and no further fallback when its
     * load fails.
     */
    public void loadAd_mid() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_full_backup_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd_backup reference will be null until
                        // an ad is loaded.
                        mInterstitialAd_backup = interstitialAd;

                        mInterstitialAd_backup.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd_backup = null;
                                Log.d("TAG", "The ad was dismissed.");
                                AdRequest adRequest = new AdRequest.Builder().build();

                                InterstitialAd.load(CallLogs.this, getResources().getString(R.string.admob_full_backup_id), adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd_backup = interstitialAd;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    }
                                });

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd_backup = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed backup load leaves the field null; this class does not retry
                        // it.
                        mInterstitialAd_backup = null;

                    }
                });
    }

    public boolean onContextItemSelected(MenuItem menuItem) {
        // cname is the row's display text, which is the cached name or, when there is none, the
        // number itself. cnum is the number.
        this.cname = CallLogList.get(listpos).get("phno").toString();
        this.cnum = CallLogList.get(listpos).get("no").toString();

        // The three titles tested here are those added in onCreateContextMenu. Any other item
        // returns false so default handling continues.
        if (menuItem.getTitle() == "Call") {
            try {
                // ACTION_CALL dials straight away and needs the call permission. A failure to
                // start, such as a missing permission, is caught and nothing happens.
                Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + this.cnum));
                startActivity(intent);
            } catch (Exception unused) {
            }
        } else if (menuItem.getTitle() == "Message") {
            try {
                // Opens a messaging screen addressed to the number with an empty body.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.putExtra("sms_body", "");
                intent2.putExtra("address", this.cnum);
                intent2.setType("vnd.android-dir/mms-sms");
                startActivity(intent2);
            } catch (Exception unused2) {
            }
        } else if (menuItem.getTitle() == "Add to Block list") {
            try {
                // The display text equals the number only when the log had no name, so such
                // entries are stored with "Unknown" as their name.
                if (this.cname.equals(this.cnum)) {
                    this.cname = "Unknown";
                }
                this.CBdb.insertValues(this.cname, this.cnum);
                Toast.makeText(getApplicationContext(), "Contact added to Blocklist.", Toast.LENGTH_LONG).show();
            } catch (Exception unused3) {
            }
        } else {
            // No matching title, so the item is left to other handlers.
            return false;
        }
        return true;
    }

    /**
     * All three items share group 0, the view's id and order 0, so they keep the order they are
     * added in and are told apart only by title.
     */
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle("Select");
        contextMenu.add(0, view.getId(), 0, "Call");
        contextMenu.add(0, view.getId(), 0, "Message");
        contextMenu.add(0, view.getId(), 0, "Add to Block list");
    }

    private String getDuration(long millis) {
        // millis is in milliseconds. The parts are not zero-padded and the hours wrap at 24. For
        // example, 3725000 ms gives seconds 5, minutes 2, hours 1, so "1:2:5". 65000 ms gives
        // "00:1:5".
        int seconds = (int) (millis / DateUtils.SECOND_IN_MILLIS) % 60;
        int minutes = (int) ((millis / DateUtils.MINUTE_IN_MILLIS) % 60);
        int hours = (int) ((millis / DateUtils.HOUR_IN_MILLIS) % 24);
        if (hours >= 1) {
            return hours + ":" + minutes + ":" + seconds;
        } else if (minutes >= 1) {
            return "00:" + minutes + ":" + seconds;
        } else if (seconds >= 1) {
            return "00:00:" + seconds;
        } else {
            // Zero, or a negative duration whose parts are all below 1, ends here.
            return "00:00:00";
        }
    }

    /**
     * Reads every call-log row into CallLogList. Per row it cuts a number prefix, looks up
     * operator, state and icon, and stores the display name, number, date, duration and call-type
     * icon. It runs on the task's background thread and touches no views.
     */
    private void getCallDetails() {
        Integer[] callTypeIcons = {Integer.valueOf(R.drawable.in), Integer.valueOf(R.drawable.miscall), Integer.valueOf(R.drawable.out)};
        // Holds 25 entries, so icon values from the lookup must lie between 0 and 24.
        Integer[] operatorIcons = {Integer.valueOf(R.drawable.invalid), Integer.valueOf(R.drawable.aircel), Integer.valueOf(R.drawable.airtel), Integer.valueOf(R.drawable.bsnlcdma), Integer.valueOf(R.drawable.bsnlgsm), Integer.valueOf(R.drawable.datacom), Integer.valueOf(R.drawable.mtnldolphin), Integer.valueOf(R.drawable.etisalatindia), Integer.valueOf(R.drawable.idea), Integer.valueOf(R.drawable.loopmobile), Integer.valueOf(R.drawable.mtsindia), Integer.valueOf(R.drawable.pingcdma), Integer.valueOf(R.drawable.reliancemobilecdma), Integer.valueOf(R.drawable.reliancemobilegsm), Integer.valueOf(R.drawable.spicecommunications), Integer.valueOf(R.drawable.stel), Integer.valueOf(R.drawable.ttewntyfour), Integer.valueOf(R.drawable.tatadocomo), Integer.valueOf(R.drawable.tataindicom), Integer.valueOf(R.drawable.uninor), Integer.valueOf(R.drawable.virginmobilecdma), Integer.valueOf(R.drawable.virginmobilegsm), Integer.valueOf(R.drawable.vodafone), Integer.valueOf(R.drawable.videoconmobile), Integer.valueOf(R.drawable.reliancejio)};
        Cursor query;
        try {
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            Uri uri = CallLog.Calls.CONTENT_URI;
            // A null projection returns all columns, and "date DESC" puts the newest call first.
            // If the query fails, the outer catch sets exception and the list stays empty.
            query = contentResolver.query(uri, null, null, null, "date DESC");
            // Column indexes are resolved once, before the loop, and reused for every row.
            int nameIndex = query.getColumnIndex("name");
            int numberIndex = query.getColumnIndex("number");
            int typeIndex = query.getColumnIndex(CallLog.Calls.TYPE);
            int dateIndex = query.getColumnIndex("date");
            int durationIndex = query.getColumnIndex("duration");

            while (query.moveToNext()) {
                // These fields carry over between rows. Without the reset, one invalid number
                // would make every later row invalid as well.
                valid = Boolean.TRUE;
                invalidmobile = Boolean.FALSE;
                oprtrimg = 0;
                try {

                    // The cached name is null when the log stored none, which the PHNo step below
                    // handles.
                    String namepersonal = query.getString(nameIndex);

                    mobileno = query.getString(numberIndex);
                    String type = query.getString(typeIndex);

                    // The date column is milliseconds since the epoch, formatted with the default
                    // locale's date and time style.
                    String dateofcall = DateFormat.getDateTimeInstance().format(new Date(query.getLong(dateIndex)));
                    // The duration column is in seconds. For example, 125 becomes 125000 ms, which
                    // getDuration renders as "00:2:5".
                    String duration = getDuration(query.getLong(durationIndex) * 1000);
                    HashMap<String, Object> hashMap = new HashMap();
                    // Numbers of four characters or fewer get no lookup and take the "Number not
                    // found." values.
                    if (mobileno.length() > 0 && mobileno.length() > 4) {
                        // Strip the country or trunk prefix and keep the digits used for the operator lookup
                        try {
                            // contains matches anywhere in the string. For example,
                            // "+919876543210" gives "9876", and a five-character "+9112" makes
                            // substring throw, so valid becomes false.
                            if (mobileno.contains("+91")) {
                                mobile = mobileno.substring(3, 7);
                            } else if (mobileno.contains("+1")) {
                                mobile = mobileno.substring(2, 5);
                            } else if (mobileno.contains("+001")) {
                                mobile = mobileno.substring(4, 7);
                            } else if (mobileno.substring(0, 2).contains("91") && mobileno.length() > 10) {
                                mobile = mobileno.substring(2, 6);
                            } else if (mobileno.substring(0, 1).contains("1")) {
                                mobile = mobileno.substring(1, 4);
                            } else if (mobileno.substring(0, 3).contains("001")) {
                                mobile = mobileno.substring(3, 6);
                            } else if (mobileno.substring(0, 1).contains("0")) {
                                // For example, "09876543210" passes every earlier test and loses
                                // its leading 0, giving "9876".
                                mobile = mobileno.substring(1, 5);
                            } else if (mobileno.substring(0, 1).contains("+")) {
                                mobile = mobileno.substring(1, 5);
                            } else {
                                // A bare number such as "9876543210" keeps its first four digits,
                                // giving "9876".
                                mobile = mobileno.substring(0, 4);
                            }
                        } catch (Exception unused) {
                            // When the cut fails, the row is treated as not found, and the
                            // previous row's prefix is never looked up.
                            valid = Boolean.FALSE;
                        }
                    } else {
                        valid = Boolean.FALSE;
                    }
                    if (valid) {
                        try {
                            // A new handler is created for every row. It returns the stored
                            // contacts that match the prefix.
                            contacts = new DatabaseHandler(context).getContactVal(mobile);
                            // An empty result gets the same "not found" values as an invalid
                            // number.
                            if (contacts.size() > 0) {
                                for (Contact contact : contacts) {
                                    String log = "OperatorName: " + contact.getOperatorname() + " ,State Name: " + contact.getStatename() + " ,Icon Val: " + contact.getIconVal();
                                    hashMap.put("operator", contact.getOperatorname());
                                    hashMap.put("state", contact.getStatename());
                                    // The icon value indexes operatorIcons, and index 0 is the "not
                                    // found" image. An out-of-range value throws into the catch
                                    // below, leaving the row without operator, state or icon. With
                                    // several matches, the last contact's values overwrite the
                                    // earlier ones.
                                    hashMap.put("icon", operatorIcons[contact.getIconVal()]);
                                    Log.d("Name: ", log);
                                }
                            } else {
                                hashMap.put("operator", "Number not found.");
                                hashMap.put("state", "");
                                hashMap.put("icon", operatorIcons[0]);
                            }
                        } catch (Exception unused2) {
                        }
                    } else {
                        hashMap.put("operator", "Number not found.");
                        hashMap.put("state", "");
                        hashMap.put("icon", operatorIcons[0]);
                    }
                    try {
                        // The visible label prefers the cached contact name and falls back to the
                        // raw number.
                        if (namepersonal != null) {
                            hashMap.put(PHNo, namepersonal);
                        } else {
                            hashMap.put(PHNo, mobileno);
                        }
                    } catch (Exception unused3) {

                    }
                    try {
                        hashMap.put(NO, mobileno);
                        hashMap.put("date", dateofcall);
                        hashMap.put(DURATION, duration);

                    } catch (Exception unused5) {

                    }
                    try {
                        // The call log type constants are 1 incoming, 2 outgoing and 3 missed.
                        // callTypeIcons is ordered in, missed, out, so index 2 goes with type 2 and index
                        // 1 with type 3. Any other type leaves CALLTYPE unset. getView then fails
                        // unboxing it and sets neither image for that row.
                        switch (Integer.parseInt(type)) {
                            case 1:
                                hashMap.put(CALLTYPE, callTypeIcons[0]);
                                break;
                            case 2:
                                hashMap.put(CALLTYPE, callTypeIcons[2]);
                                break;
                            case 3:
                                hashMap.put(CALLTYPE, callTypeIcons[1]);
                                break;
                        }
                    } catch (Exception unused6) {
                    }
                    // The row is added even when some keys are missing. getView copes by catching
                    // the failure.
                    CallLogList.add(hashMap);
                } catch (Exception unused8) {
                    // Any failure outside the inner try blocks marks exception and stops reading.
                    // Rows added before it stay in the list, so onPostExecute still shows them.
                    exception = Boolean.TRUE;
                    break;
                }
            }
            // The cursor is closed only when the loop ends without throwing out of the outer try.
            query.close();
        } catch (Exception unused9) {
            exception = Boolean.TRUE;
        }
    }

    /**
     * Has the same name as the method above. doInBackground writes CallLogs.this.getCallDetails()
     * so that it calls the method, not this class.
     */
    private class getCallDetails extends AsyncTask<String, Void, String> {
        private getCallDetails() {
        }

        protected void onPreExecute() {
            try {
                // The dialog is not cancelable, so the user waits until onPostExecute dismisses
                // it.
                dialog = new ProgressDialog(CallLogs.this);
                dialog.setCancelable(false);
                dialog.setMessage("Please wait...");
                dialog.show();
            } catch (Exception unused) {
            }
        }

        protected String doInBackground(String... strings) {
            try {
                // Clearing first keeps a repeated run from appending duplicate rows to the static
                // list.
                CallLogList.clear();
            } catch (Exception unused) {
            }
            try {
                CallLogs.this.getCallDetails();
            } catch (Exception unused2) {
            }
            return mobile;
        }

        protected void onPostExecute(String result) {
            try {
                // The dialog is closed before the list or the message is shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An empty result shows a message instead of an adapter: the failure message when
                // reading the log failed, else that there are no calls.
                if (CallLogList.size() <= 0) {
                    info.setText(exception ? "Exception occured while retriving your call logs." : "NO CALL LOGS EXISTS.");
                    info.setVisibility(View.VISIBLE);
                } else {
                    try {
                        listview.setAdapter(new CustomListAdapter(context, CallLogList));
                    } catch (Exception unused) {
                        info.setText("Exception occured while retriving your call logs.");
                        info.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Binds CallLogList rows to calllog_list_item views. It fills two images and five text fields
     * per row from the map keys.
     */
    public class CustomListAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, Object>> listData;
        private LayoutInflater layoutInflater;

        public long getItemId(int position) {
            return position;
        }

        public CustomListAdapter(Context context, ArrayList<HashMap<String, Object>> arrayList) {
            // The list is stored by reference, so getCount follows the same static list that
            // getView reads.
            this.listData = arrayList;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return this.listData.size();
        }

        public Object getItem(int position) {
            return this.listData.get(position);
        }

        /**
         * getView reads CallLogList directly. onPostExecute passes that same list, so positions
         * match listData.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A new row view is inflated only when there is no recycled one. Its child views are
            // looked up once and cached in a ViewHolder kept as the view's tag.
            if (view == null) {
                view = this.layoutInflater.inflate(R.layout.calllog_list_item, null);
                holder = new ViewHolder();
                holder.callType = (ImageView) view.findViewById(R.id.calltype);
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.phNo = (TextView) view.findViewById(R.id.tv1);
                holder.duration = (TextView) view.findViewById(R.id.tv2);
                holder.date = (TextView) view.findViewById(R.id.tv3);
                holder.operator = (TextView) view.findViewById(R.id.tv4);
                holder.state = (TextView) view.findViewById(R.id.tv5);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                // A missing CALLTYPE or ICON fails the unboxing, so neither image is set for that
                // row. The text block below still runs.
                int calltype_value = ((Integer) CallLogList.get(position).get(CALLTYPE)).intValue();
                int icon_value = ((Integer) CallLogList.get(position).get(ICON)).intValue();
                holder.callType.setImageDrawable(getResources().getDrawable(calltype_value));
                holder.icon.setImageDrawable(getResources().getDrawable(icon_value));
            } catch (Exception unused) {
            }
            // Texts are set in order. A missing key stops the rest of this block, leaving the
            // later fields as they were.
            try {
                holder.phNo.setText(CallLogList.get(position).get(PHNo).toString());
                holder.duration.setText(CallLogList.get(position).get(DURATION).toString());
                holder.date.setText(CallLogList.get(position).get("date").toString());
                holder.operator.setText(CallLogList.get(position).get("operator").toString());
                holder.state.setText(CallLogList.get(position).get(STATE).toString());
            } catch (Exception unused2) {
            }
            return view;
        }

        class ViewHolder {
            ImageView callType;
            TextView date;
            TextView duration;
            ImageView icon;
            TextView operator;
            TextView phNo;
            TextView state;

            ViewHolder() {
            }
        }
    }

    /**
     * Inflates the share menu and attaches the fixed share intent from getDefaultIntent. It
     * returns true even when that setup throws, so the menu is still shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menushare, menu);
            shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share));
            shareActionProvider.setShareIntent(getDefaultIntent());
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    /**
     * likeus and aboutus each start a view intent, ignoring a failure to launch, and are reported
     * as handled. Any other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id != R.id.likeus) {
            if (id != R.id.aboutus) {
                return super.onOptionsItemSelected(menuItem);
            }
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format(""))));
            } catch (Exception unused) {
            }
        } else {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format(""))));
            } catch (Exception unused2) {
            }
        }
        return true;
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Timer threads outlive the activity unless cancelled, so the timer is stopped here along with
     * the Facebook interstitial, and the block-list database is closed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if (updateAdsTimer != null) {
            updateAdsTimer.cancel();
        }
        if (CBdb != null) {
            CBdb.close();
        }
    }
}
