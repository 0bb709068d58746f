/*
 * Lists the device's contacts, each with an operator name, a state label and an icon found through
 * DatabaseHandler.getContactVal from a short prefix of the contact's digits. onCreate shows an
 * adaptive banner, then either asks for READ_CONTACTS (Android M and later) or starts the
 * getCallDetails task at once. The task fills the static CantactList off the UI thread, and
 * CustomListAdapter then reads that same list row by row. Permission answers come back in
 * onRequestPermissionsResult, which either starts the task or shows a denial dialog. Tapping a row
 * stores its position in listpos, then opens ContactsCallActivity directly or hands the step to
 * adUntil.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Contacts extends Activity {
    private static final String DATE = "date";
    private static final String DURATION = "duration";
    private static final String ICON = "icon";
    private static final String NAME = "name";
    private static final String NO = "no";
    private static final String OPERATOR = "operator";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String PHNo = "phno";
    private static final String STATE = "state";
    private static final String TAG = "FBLOG";
    /**
     * Static, so the choice holds across instances. When true, a row tap skips adUntil and starts
     * ContactsCallActivity directly.
     */
    public static boolean isshowadfirst = false;
    /**
     * Static and shared by every instance. Each load clears it on the background thread and
     * refills it with one map per contact, keyed by NAME, NO, OPERATOR, STATE and ICON. getView
     * reads it directly by position.
     */
    static ArrayList<HashMap<String, Object>> CantactList = new ArrayList();
    /**
     * Static row index, written on both tap and long press before any screen change, so it holds
     * the most recently touched row.
     */
    static int listpos = 0;
    static int subpress = 2;
    DBclass CBdb;
    ProgressDialog progressDialog;
    Activity activity;
    /**
     * Built during field initialisation with this activity, before onCreate runs.
     */
    AdUntil adUntil = new AdUntil(this);
    AdView adView;
    private FrameLayout adContainerView;
    private CustomListAdapter adapter;
    private AdView adaptive_adView;
    AssetManager assetManager;
    int backClick;
    RelativeLayout banneradspace;
    Bundle bundlead;
    Cursor c;
    String cname;
    String cnum;
    List<Contact> contacts;
    public Context context;
    DatabaseHandler db;
    private ProgressDialog dialog_p;
    SharedPreferences.Editor editor;
    com.facebook.ads.AdView fb_adview;
    private FirebaseAnalytics firebaseAnalytics;
    boolean first;
    Intent i;
    LayoutInflater inflater;
    TextView info;
    private InterstitialAd interstitial;
    private InterstitialAd interstitial2;
    private com.facebook.ads.InterstitialAd interstitialAd_fb;
    private InterstitialAd interstitial_mid;
    InputStream is;
    ListView listview;
    LinearLayout load_FB_AdMob_ad;
    private ShareActionProvider mShareActionProvider;
    String mobile;
    String mobileno;
    String name;
    String operator;
    String operatorVal;
    List<String> permissionsList;
    List<String> permissionsNeeded;
    Cursor phones;
    SharedPreferences pref;
    String state;
    String stateVal;
    Timer updateAdsTimer;
    /**
     * These flags are Boolean objects that get reassigned. getCallDetails resets valid to true for
     * each contact before classifying that contact's number.
     */
    Boolean invalidmobile = Boolean.valueOf(false);
    int operatoricon = 0;
    Boolean exception = Boolean.valueOf(false);
    Boolean valid = Boolean.valueOf(true);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_logs);

        // The completion callback is empty, and loadAdaptiveBanner is called without waiting for
        // it.
        MobileAds.initialize(Contacts.this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Any exception in this block is swallowed, so a failure here skips every later step,
        // including the list listeners and the contact load.
        try {
            this.context = getApplicationContext();
            this.pref = PreferenceManager.getDefaultSharedPreferences(this);
            this.editor = this.pref.edit();
            this.info = (TextView) findViewById(R.id.info);
            this.listview = (ListView) findViewById(R.id.log_list);
            this.CBdb = new DBclass(this);
            // The database opened here is closed in onDestroy.
            this.CBdb.openDatabase();
            registerForContextMenu(this.listview);
            this.banneradspace = findViewById(R.id.banneradspace);
            this.dialog_p = new ProgressDialog(this);
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            this.bundlead = new Bundle();
            // Must run after banneradspace, firebaseAnalytics and bundlead are set, because the
            // banner's listener uses all three.
            loadAdaptiveBanner();

            // Runtime permissions start at M. Below that, permissions are granted at install, so
            // the contacts load straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestMissingPermissions();
            } else {
                try {
                    new getCallDetails().execute(new String[0]);
                } catch (Exception e) {
                }
            }
            // Returning false leaves the long press unconsumed, so the context menu registered
            // above can still open after listpos is recorded.
            this.listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    listpos = pos;
                    return false;
                }
            });
            this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                    try {
                        Contacts.this.listview.getItemAtPosition(position);
                        listpos = position;
                        // With isshowadfirst false, activity_num is set to 10 and then passed to
                        // adUntil.callActivity, which decides what happens next.
                        if (isshowadfirst) {
                            Intent intent = new Intent(Contacts.this.getApplicationContext(), ContactsCallActivity.class);
                            Contacts.this.startActivity(intent);
                        } else {
                            Contacts.this.adUntil.activity_num = 10;
                            Contacts.this.adUntil.callActivity(Contacts.this.adUntil.activity_num);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e2) {
        }
    }

    /**
     * Each release is null-checked because onCreate may have thrown before a field was set.
     * updateAdsTimer is assigned only by initUpdateAdsTimer.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd_fb != null) {
            this.interstitialAd_fb.destroy();
        }
        if (this.updateAdsTimer != null) {
            this.updateAdsTimer.cancel();
        }
        if (this.CBdb != null) {
            this.CBdb.close();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // isPermissionGranted also requests CALL_PHONE with this code,
        // so that result arrives here too and is counted against permissionsList.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Example: permissionsList holds READ_CONTACTS and grantResults is
            // [PERMISSION_GRANTED], so the count is 1 and the load starts. A cancelled request
            // gives an empty array, so the count stays 0 and the denial dialog appears.
            int perGranCount = 0;
            // Grants are counted only when the result array has one entry per requested
            // permission in permissionsList.
            if (grantResults.length == this.permissionsList.size()) {
                for (int i = 0; i < this.permissionsList.size(); i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        perGranCount++;
                    }
                }
            }
            // Contacts load only when every requested permission was granted.
            if (perGranCount == this.permissionsList.size()) {
                try {
                    new getCallDetails().execute(new String[0]);
                } catch (Exception e) {
                }
            } else {
                showMobDialog();
            }
        }
    }

    /**
     * Adds the permission to the list whenever it is missing. Returns false only when it is
     * missing and the system advises no rationale, which is the case on a first request or after
     * "don't ask again". Returns true when it is granted or a rationale is advised.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both lists are rebuilt on each call. permissionsNeeded gets a short label only when
     * addPermission returned false, while permissionsList holds every permission still missing.
     */
    private void requestMissingPermissions() {
        this.permissionsNeeded = new ArrayList();
        this.permissionsList = new ArrayList();
        if (!addPermission(this.permissionsList, "android.permission.READ_CONTACTS")) {
            this.permissionsNeeded.add("READ_CONTACTS");
        }
        // Anything missing leads to the explanation dialog first. If READ_CONTACTS is already
        // granted, the contacts load at once.
        if (this.permissionsList.size() > 0) {
            perDilog();
        } else {
            try {
                new getCallDetails().execute(new String[0]);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Full-screen dialog that cannot be dismissed by touching outside or pressing back. Close and
     * "no thanks" only dismiss it, so no request is made and the list stays unloaded.
     */
    public void perDilog() {
        final Dialog openDialog = new Dialog(this);
        openDialog.setContentView(R.layout.permis_contact);
        openDialog.setCanceledOnTouchOutside(false);
        openDialog.setCancelable(false);
        // A transparent window background and full-screen size let the permis_contact layout draw
        // its own backdrop over the whole screen.
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button closeBtn = (Button) openDialog.findViewById(R.id.close_p);
        ImageView allowpe = (ImageView) openDialog.findViewById(R.id.allowper);
        ImageView nothank = (ImageView) openDialog.findViewById(R.id.nothanks);
        RelativeLayout dilog = (RelativeLayout) openDialog.findViewById(R.id.per_dilog);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        nothank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });
        // The dialog is closed before the system prompt is requested, so the two never overlap.
        allowpe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openDialog.dismiss();
                if (Contacts.this.permissionsNeeded.size() > 0) {
                    try {
                        String message = "You need to grant access to " + Contacts.this.permissionsNeeded.get(0);
                        for (int i = 1; i < Contacts.this.permissionsNeeded.size(); i++) {
                            message = message + ", " + Contacts.this.permissionsNeeded.get(i);
                        }
                        // Both paths request the same permissions with PERMISSION_REQUEST_CODE, so
                        // the answer is handled in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(Contacts.this, Contacts.this.permissionsList.toArray(new String[Contacts.this.permissionsList.size()]), PERMISSION_REQUEST_CODE);
                        return;
                    } catch (Exception e) {
                    }
                }
                ActivityCompat.requestPermissions(Contacts.this, Contacts.this.permissionsList.toArray(new String[Contacts.this.permissionsList.size()]), PERMISSION_REQUEST_CODE);
            }
        });
        openDialog.show();
    }

    /**
     * Shown after a denial. It cannot be cancelled, so the user must press OK, which only closes
     * it. Nothing here asks again or loads contacts, so the list stays empty until the activity
     * runs again.
     */
    public void showMobDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Sorry, Permissions Denied.");
        alertDialogBuilder.setMessage("Sorry, This app may not work properly without permissions. Please re-open the app & accept those permissions.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Returning true with no items added allows the menu, but it has no entries.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every selection is reported as handled without any action.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * The task shares its name with the outer private method getCallDetails. doInBackground calls
     * that method explicitly through Contacts.this.
     */
    private class getCallDetails extends AsyncTask<String, Void, String> {
        private getCallDetails() {
        }

        protected void onPreExecute() {
            try {
                Contacts.this.progressDialog = new ProgressDialog(Contacts.this);
                // Cancelable, so back hides the spinner while the background load carries on.
                Contacts.this.progressDialog.setCancelable(true);
                Contacts.this.progressDialog.setMessage("Please wait...");
                Contacts.this.progressDialog.show();
            } catch (Exception e) {
            }
        }

        /**
         * Runs on a worker thread. Clearing first stops a repeated load from adding duplicate
         * rows. It returns whatever prefix the last contact left in the mobile field.
         */
        protected String doInBackground(String... params) {
            try {
                Contacts.CantactList.clear();
            } catch (Exception e) {
            }
            try {
                Contacts.this.getCallDetails();
            } catch (Exception e2) {
            }
            return Contacts.this.mobile;
        }

        protected void onPostExecute(String result) {
            try {
                // progressDialog is created in onPreExecute. If that failed, this throws and the outer
                // catch drops the whole update.
                if (Contacts.this.progressDialog.isShowing()) {
                    Contacts.this.progressDialog.dismiss();
                }
                // An empty result leaves the list without an adapter and shows the message instead.
                if (Contacts.CantactList.size() <= 0) {
                    Contacts.this.info.setText("NO CONTACTS EXISTS.");
                    Contacts.this.info.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    CustomListAdapter customListAdapter = new CustomListAdapter(Contacts.this.context, Contacts.CantactList);
                    Contacts.this.listview.setAdapter(customListAdapter);
                } catch (Exception e) {
                    Contacts.this.info.setText("Exception occured while retriving your contacts.");
                    Contacts.this.info.setVisibility(View.VISIBLE);
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Schedules a task that first runs after one minute and then once a minute on the UI thread,
     * with an empty body. The Timer thread runs until onDestroy cancels it.
     */
    private void initUpdateAdsTimer() {
        try {
            this.updateAdsTimer = new Timer();
            this.updateAdsTimer.schedule(new TimerTask() {
                public void run() {
                    Contacts.this.runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            }, DateUtils.MINUTE_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS);
        } catch (Exception e) {
        }
    }

    /**
     * getCount and getItem use listData, but getView reads Contacts.CantactList by position. The
     * two agree because onPostExecute passes that same list in.
     */
    public class CustomListAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, Object>> listData;
        private LayoutInflater layoutInflater;

        public CustomListAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
            this.listData = listData;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return this.listData.size();
        }

        public Object getItem(int position) {
            return this.listData.get(position);
        }

        /**
         * A row's id is simply its position.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates and looks up child views only when no recycled view is given, and stores the
         * holder in the view tag so reused rows skip findViewById. Any exception is swallowed and
         * the view is returned as it stands.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = this.layoutInflater.inflate(R.layout.calllog_list_item, null);
                    holder = new ViewHolder();
                    holder.callType = (ImageView) convertView.findViewById(R.id.calltype);
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.phNo = (TextView) convertView.findViewById(R.id.tv1);
                    holder.duration = (TextView) convertView.findViewById(R.id.tv2);
                    holder.date = (TextView) convertView.findViewById(R.id.tv3);
                    holder.operator = (TextView) convertView.findViewById(R.id.tv4);
                    holder.state = (TextView) convertView.findViewById(R.id.tv5);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // ICON holds a drawable resource id taken from toatalcountryicons. A map without
                // ICON makes this unboxing throw before any text is set.
                int iconRes = ((Integer) (Contacts.CantactList.get(position)).get(Contacts.ICON)).intValue();
                holder.icon.setImageDrawable(Contacts.this.getResources().getDrawable(iconRes));
                holder.phNo.setText(((Contacts.CantactList.get(position)).get(Contacts.NAME)).toString());
                holder.duration.setVisibility(View.GONE);
                holder.callType.setVisibility(View.GONE);
                // The holder names don't match what they display. date shows the state, operator
                // shows the number, and state shows the operator name. duration and callType are
                // hidden.
                holder.date.setText(((Contacts.CantactList.get(position)).get(Contacts.STATE)).toString());
                holder.operator.setText(((Contacts.CantactList.get(position)).get(Contacts.NO)).toString());
                holder.state.setText(((Contacts.CantactList.get(position)).get(Contacts.OPERATOR)).toString());
            } catch (Exception e) {
            }
            return convertView;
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

    private void getCallDetails() {
        // Drawable ids indexed by the icon value that the lookup returns. There are 25 entries,
        // and index 0 (R.drawable.invalid) marks invalid or unmatched numbers. An icon value
        // outside 0 to 24 throws inside the lookup try, and that contact gets no icon.
        Integer[] toatalcountryicons = new Integer[]{Integer.valueOf(R.drawable.invalid), Integer.valueOf(R.drawable.aircel), Integer.valueOf(R.drawable.airtel), Integer.valueOf(R.drawable.bsnlcdma), Integer.valueOf(R.drawable.bsnlgsm), Integer.valueOf(R.drawable.datacom), Integer.valueOf(R.drawable.mtnldolphin), Integer.valueOf(R.drawable.etisalatindia), Integer.valueOf(R.drawable.idea), Integer.valueOf(R.drawable.loopmobile), Integer.valueOf(R.drawable.mtsindia), Integer.valueOf(R.drawable.pingcdma), Integer.valueOf(R.drawable.reliancemobilecdma), Integer.valueOf(R.drawable.reliancemobilegsm), Integer.valueOf(R.drawable.spicecommunications), Integer.valueOf(R.drawable.stel), Integer.valueOf(R.drawable.ttewntyfour), Integer.valueOf(R.drawable.tatadocomo), Integer.valueOf(R.drawable.tataindicom), Integer.valueOf(R.drawable.uninor), Integer.valueOf(R.drawable.virginmobilecdma), Integer.valueOf(R.drawable.virginmobilegsm), Integer.valueOf(R.drawable.vodafone), Integer.valueOf(R.drawable.videoconmobile), Integer.valueOf(R.drawable.reliancejio)};
        try {
            // Queries every contact with all columns, no filter and the default sort order.
            this.c = getApplicationContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            while (this.c.moveToNext()) {
                String id = this.c.getString(this.c.getColumnIndexOrThrow("_id"));
                // has_phone_number holds "1" or "0" as text. Contacts without a number get no row
                // at all.
                if (this.c.getString(this.c.getColumnIndex("has_phone_number")).equalsIgnoreCase("1")) {
                    // Filters phone rows by contact id. Only the first row is read, so a contact
                    // with several numbers shows once, with its first number.
                    this.phones = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + id, null, null);
                    // If the contact has no phone rows, the read below throws and mobileno becomes
                    // null.
                    this.phones.moveToFirst();
                    // mobileno, name and mobile are fields, not locals. A number that cannot be
                    // read is cleared, so the previous contact's number is not used for this one.
                    try {
                        this.mobileno = this.phones.getString(this.phones.getColumnIndex("data1"));
                        // Keeps only digits. Example: "+91 98765-43210" becomes "919876543210".
                        this.mobileno = this.mobileno.replaceAll("[^0-9]", "");
                    } catch (Exception e) {
                        this.mobileno = null;
                    }
                    this.phones.close();
                    try {
                        // If this read throws, the name field keeps the value it held for the
                        // previous contact.
                        this.name = this.c.getString(this.c.getColumnIndex("display_name"));
                    } catch (Exception e2) {
                    }
                    this.valid = Boolean.valueOf(true);
                    // A fresh map per contact, so rows never share entries.
                    HashMap<String, Object> map = new HashMap();
                    try {
                        // Only the digits survive the strip above. Up to 4 digits marks the number
                        // invalid. The branches then take a short prefix after any country or
                        // trunk code as the lookup key. A number too short for the substring its
                        // branch takes throws, and the catch below marks it invalid. For example,
                        // "00123" (5 digits) has no digits 3..5, so it is invalid.
                        if (this.mobileno.length() <= 0 || this.mobileno.length() <= 4) {
                            this.valid = Boolean.valueOf(false);
                        } else if (this.mobileno.contains("+91")) {
                            this.mobile = this.mobileno.substring(3, 7);
                        } else if (this.mobileno.contains("+1")) {
                            this.mobile = this.mobileno.substring(2, 5);
                        } else if (this.mobileno.contains("+001")) {
                            this.mobile = this.mobileno.substring(4, 7);
                        } else if (this.mobileno.substring(0, 2).contains("91") && this.mobileno.length() > 10) {
                            this.mobile = this.mobileno.substring(2, 6);
                        } else if (this.mobileno.substring(0, 1).contains("1")) {
                            this.mobile = this.mobileno.substring(1, 4);
                        } else if (this.mobileno.substring(0, 3).contains("001")) {
                            this.mobile = this.mobileno.substring(3, 6);
                        } else if (this.mobileno.substring(0, 1).contains("0")) {
                            this.mobile = this.mobileno.substring(1, 5);
                        } else if (this.mobileno.substring(0, 1).contains("+")) {
                            this.mobile = this.mobileno.substring(1, 5);
                        } else {
                            // Default case: the first four digits. Example: "9876543210" gives
                            // "9876".
                            this.mobile = this.mobileno.substring(0, 4);
                        }
                    } catch (Exception e3) {
                        // No number could be read: the contact is left out of the list
                        if (this.mobileno == null) {
                            continue;
                        }
                        this.valid = Boolean.valueOf(false);
                    }
                    if (this.valid.booleanValue()) {
                        try {
                            // A new DatabaseHandler on the application context is created for each
                            // contact and given the prefix. If this throws, the map keeps no
                            // OPERATOR, STATE or ICON entries, but the contact is still added.
                            this.contacts = new DatabaseHandler(this.context).getContactVal(this.mobile);
                            if (this.contacts.size() > 0) {
                                // Every match writes to the same keys, so when there are several
                                // matches, the last one decides the row.
                                for (Contact cn : this.contacts) {
                                    String log = "OperatorName: " + cn.getOperatorname() + " ,State Name: " + cn.getStatename() + " ,Icon Val: " + cn.getIconVal();
                                    map.put(OPERATOR, cn.getOperatorname());
                                    map.put(STATE, cn.getStatename());
                                    map.put(ICON, toatalcountryicons[cn.getIconVal()]);
                                    Log.d("Name: ", log);
                                }
                            } else {
                                // With no match, the row gets the same placeholder text and
                                // index-0 icon as an invalid number.
                                map.put(OPERATOR, "Number not found.");
                                map.put(STATE, "");
                                map.put(ICON, toatalcountryicons[0]);
                            }
                        } catch (Exception e4) {
                        }
                    } else {
                        map.put(OPERATOR, "Number not found.");
                        map.put(STATE, "");
                        map.put(ICON, toatalcountryicons[0]);
                    }
                    // Every row stores the name and the full digit string, not the prefix used for
                    // the lookup.
                    map.put(NAME, this.name);
                    map.put(NO, this.mobileno);
                    CantactList.add(map);
                }
            }
            this.c.close();
        } catch (Exception e5) {
        }
    }

    /**
     * Replaces any earlier view in the container with a new AdView, sizes it to the available
     * width and starts loading. The placeholder banneradspace stays visible unless an ad loads.
     */
    private void loadAdaptiveBanner() {
        this.adContainerView = findViewById(R.id.ad_view_container);
        this.adaptive_adView = new AdView(this);
        this.adaptive_adView.setAdUnitId(getString(R.string.admob_banner_id));
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(this.adaptive_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The size is set before loadAd, as the AdView requires a size before it loads.
        this.adaptive_adView.setAdSize(adSize);
        this.adaptive_adView.loadAd(adRequest);
        this.adaptive_adView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                Contacts.this.banneradspace.setVisibility(View.GONE);
                // bundlead is shared, so keys build up across events. Example: after a load and
                // then an impression, the impression event carries both keys.
                Contacts.this.bundlead.putString("contcts_banner_loaded", "contcts_banner_loaded");
                Contacts.this.firebaseAnalytics.logEvent("contcts_banner_loaded", Contacts.this.bundlead);
            }

            public void onAdImpression() {
                super.onAdImpression();
                Contacts.this.bundlead.putString("contcts_banner_showed", "contcts_banner_showed");
                Contacts.this.firebaseAnalytics.logEvent("contcts_banner_showed", Contacts.this.bundlead);
            }

            public void onAdClicked() {
                super.onAdClicked();
                Contacts.this.bundlead.putString("contcts_banner_clicked", "contcts_banner_clicked");
                Contacts.this.firebaseAnalytics.logEvent("contcts_banner_clicked", Contacts.this.bundlead);
            }
        });
    }

    /**
     * Converts the width from pixels to dp for the adaptive size. Example: 1080 px at density 2.75
     * gives 392 dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenDensity = displayMetrics.density;
        float adWidthPixels = this.adContainerView.getWidth();
        // In onCreate the container has not been laid out yet, so its width is 0 and the full
        // screen width is used.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / screenDensity));
    }

    /**
     * Shows the first ready interstitial held by adUntil, in the order interstitial,
     * interstitial_mid, interstitial_low. If none is ready, it asks adUntil to load one, shows a
     * "loading..." dialog the user cannot cancel, and checks again after 5800 ms. If still none is
     * ready, it opens ContactsCallActivity.
     */
    public void callenew_ad() {
        if (this.adUntil.interstitial != null) {
            this.adUntil.interstitial.show(this);
        } else if (this.adUntil.interstitial_mid != null) {
            this.adUntil.interstitial_mid.show(this);
        } else if (this.adUntil.interstitial_low != null) {
            this.adUntil.interstitial_low.show(this);
        } else {
            this.adUntil.loadAd_newAd();
            this.dialog_p.setMessage("loading...");
            this.dialog_p.show();
            this.dialog_p.setCancelable(false);
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Skips the dialog and the ad if the activity was destroyed during the wait,
                    // since its window is gone.
                    if (!isDestroyed()) {
                        if (Contacts.this.dialog_p != null && Contacts.this.dialog_p.isShowing()) {
                            Contacts.this.dialog_p.dismiss();
                        }
                        if (Contacts.this.adUntil.interstitial != null) {
                            Contacts.this.adUntil.interstitial.show(Contacts.this);
                        } else if (Contacts.this.adUntil.interstitial_mid != null) {
                            Contacts.this.adUntil.interstitial_mid.show(Contacts.this);
                        } else if (Contacts.this.adUntil.interstitial_low != null) {
                            Contacts.this.adUntil.interstitial_low.show(Contacts.this);
                        } else {
                            Intent intent = new Intent(Contacts.this.getApplicationContext(), ContactsCallActivity.class);
                            Contacts.this.startActivity(intent);
                        }
                    }
                }
            }, 5800);
        }
    }

    /**
     * Builds a tel: URI from cnum. Example: "12345" gives "tel:12345". ACTION_CALL dials directly
     * and needs CALL_PHONE, and any failure to start is swallowed.
     */
    public void callAct() {
        try {
            Intent callIntent = new Intent("android.intent.action.CALL");
            callIntent.setData(Uri.parse("tel:" + this.cnum));
            startActivity(callIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Below M this always returns true. Otherwise it requests CALL_PHONE and returns false at
     * once, and the answer arrives later in onRequestPermissionsResult.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("TAG", "Permission is granted");
            return true;
        } else if (checkSelfPermission("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            Log.v("TAG", "Permission is granted");
            return true;
        } else {
            Log.v("TAG", "Permission is revoked");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, PERMISSION_REQUEST_CODE);
            return false;
        }
    }

    /**
     * Fills this activity's own interstitial field, while callenew_ad reads adUntil's fields. The
     * reference is cleared after the ad is dismissed or fails to show, so each loaded ad is shown
     * at most once.
     */
    public void loadAd() {
        InterstitialAd.load(this, getResources().getString(R.string.admob_full_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Contacts.this.interstitial = interstitialAd;
                Log.i(Contacts.TAG, "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Contacts.this.interstitial = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }

                    public void onAdDismissedFullScreenContent() {
                        Contacts.this.interstitial = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }
                });
            }

            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed primary load falls back to the backup unit once. Nothing retries after
                // that.
                Contacts.this.interstitial = null;
                Contacts.this.loadAd_mid();
            }
        });
    }

    /**
     * Loads the backup unit into interstitial_mid and clears it after dismissal or a failed show.
     * A failed load only leaves it null.
     */
    public void loadAd_mid() {
        InterstitialAd.load(this, getResources().getString(R.string.admob_full_backup_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Contacts.this.interstitial_mid = interstitialAd;
                Log.i(Contacts.TAG, "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Contacts.this.interstitial_mid = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }

                    public void onAdDismissedFullScreenContent() {
                        Contacts.this.interstitial_mid = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }
                });
            }

            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Contacts.this.interstitial_mid = null;
            }
        });
    }
}
