/*
 * Runs the app's first screen. On a first launch it shows a start button with terms and privacy
 * links; on later launches it hides them and, after four seconds, opens CountryPick and finishes.
 * The first-launch state is the "isFirst" boolean in the "moreapps" preferences, and the start
 * button writes it false. onCreate also parses the OS version into osVersion, counts launches in
 * the default preferences, checks connectivity, and starts a background task that creates or
 * replaces the database file through DbManager according to the "newdb" flag in "myPrefs". From
 * API 23 it requests missing runtime permissions and warns in a non-cancelable dialog when they
 * are not all granted. Three methods can load sheets of the bundled mobile.xls workbook into
 * DatabaseHandler row by row.
 */
package com.Mobile.Caller.Number.Locator;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.wang.avi.AVLoadingIndicatorView;

import jxl.Sheet;
import jxl.Workbook;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own interstitial ad listener. Of the callbacks, only onAdLoaded and onError change
 * state, setting isFbLoaded to true or false.
 */
public class Splash extends AppCompatActivity implements InterstitialAdListener {
    public static final int SPLASH_SHOW_TIME1 = 3000;
    /**
     * Delay in ms that moveOn waits before opening CountryPick.
     */
    public static final int SPLASH_SHOW_TIME = 4000;
    static Boolean isAdloaded = false;
    public static Boolean isShowad = false;
    /**
     * Launch count as read in onCreate, before the stored value is incremented. On the first
     * launch it reads 0 and 1 is stored.
     */
    static int posi;
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    /**
     * Set from packageInfo when the splash moves on. It stays null when the package lookup failed.
     */
    public static String pkgName;
    static Boolean isInternetPresent;
    SharedPreferences app_Preferences;

    /**
     * Read from "myPrefs" in onCreate before the background task starts. False means an existing
     * database file is deleted and rebuilt.
     */
    private boolean newdb;
    DatabaseHandler db;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Button letsgo;
    TextView privacy_policy;
    TextView terms_and_conditions;
    /**
     * True until the "moreapps" isFirst key is written false. A missing key counts as true.
     */
    boolean isFirst;
    AssetManager assetManager;
    SharedPreferences app_Preferences1;
    /**
     * Stays 0 if the version text cannot be parsed.
     */
    public static double osVersion = 0;
    Activity activity;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * Built by requestMissingPermissions. onRequestPermissionsResult compares the result count
     * against its size, so that method must run before results arrive.
     */
    List<String> permissionsNeeded;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private InterstitialAd interstitialAd_fb;
    private Application admobApp;
    AVLoadingIndicatorView progress;
    PackageInfo packageInfo = null;
    ProgressDialog Dialog;
    boolean isFbLoaded = false;
    ProgressDialog progressDialog;

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        isFbLoaded = false;

    }

    @Override
    public void onAdLoaded(Ad ad) {
        isFbLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
    /**
     * Makes the indicator visible before starting it. stopAnim only hides it and leaves the
     * visibility flag as set here.
     */
    void startAnim() {
        progress.setVisibility(View.VISIBLE);
        progress.show();
    }

    void stopAnim() {
        progress.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the first three characters after removing "v"/"V". For example, "5.1.1"
            // becomes "5.1", giving 5.1, and "10.0" becomes "10.", giving 10.0. A shorter release,
            // such as "9" or "12", is kept whole.
            String release = android.os.Build.VERSION.RELEASE;
            release = release.replace("v", "");
            release = release.replace("V", "");
            release = release.substring(0, Math.min(3, release.length()));
            // A release that still holds letters after the v/V removal fails to parse. The empty
            // catch then leaves osVersion as it was.
            osVersion = Double.parseDouble(release);
        } catch (Exception ex) {
        }


        setContentView(R.layout.splash);
        progress = (AVLoadingIndicatorView) findViewById(R.id.avi);
        try {
            app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(Splash.this);
            // Example: a stored 4 is read into posi and 5 is written back. A missing key reads 0
            // and stores 1.
            posi = app_Preferences1.getInt("posi", 0);
            SharedPreferences.Editor ed = app_Preferences1.edit();
            ed.putInt("posi", posi + 1);
            ed.commit();
        } catch (Exception e) {
        }


        letsgo = (Button) findViewById(R.id.letsgo);
        privacy_policy = (TextView) findViewById(R.id.privacy);
        terms_and_conditions = (TextView) findViewById(R.id.terms_and_conditions);

        sp = getSharedPreferences("moreapps", MODE_PRIVATE);
        // Defaults to true when the key was never written. The start button here and
        // SpalshCrazy.onCreate both write false.
        isFirst = sp.getBoolean("isFirst", true);
        try {


            Context mContext = getBaseContext();
            app_Preferences = mContext.getSharedPreferences("myPrefs", MODE_PRIVATE);
            newdb = app_Preferences.getBoolean("newdb", false);
            try {
                // If the named package is not installed, packageInfo stays null. Later reads of
                // packageInfo.packageName then throw.
                packageInfo = getPackageManager().getPackageInfo(getResources().getString(R.string.package_name), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            isInternetPresent = isConnectingToInternet();
            db = new DatabaseHandler(this);
            // Runs the database setup off the main thread. moveOn does not wait for it, so
            // CountryPick can open before it finishes.
            new CopyDataFromExcelToDatabase().execute();
            letsgo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFirst is written false before moving on, so the next launch skips the
                    // buttons.
                    editor = sp.edit();
                    editor.putBoolean("isFirst", false);
                    editor.commit();
                    letsgo.setVisibility(View.GONE);
                    privacy_policy.setVisibility(View.GONE);
                    terms_and_conditions.setVisibility(View.GONE);
                    moveOn();
                    try {
                        // Wrapped because packageInfo may be null.
                        pkgName = packageInfo.packageName;

                    } catch (Exception ex) {
                    }

                }
            });
            // On any API level, a first launch keeps the buttons and waits for a tap, and a later
            // launch hides them. Only below API 23 does this block also set pkgName.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isFirst) {
                if (isFirst) {
                } else {
                    letsgo.setVisibility(View.GONE);
                    terms_and_conditions.setVisibility(View.GONE);
                    privacy_policy.setVisibility(View.GONE);
                    // Not wrapped locally. A null packageInfo throws here, and the outer catch ends
                    // the block silently.
                    pkgName = packageInfo.packageName;


                }

            } else {
                if (isFirst) {


                } else {
                    letsgo.setVisibility(View.GONE);
                    terms_and_conditions.setVisibility(View.GONE);
                    privacy_policy.setVisibility(View.GONE);


                }


            }

        } catch (Exception ex) {
        }
        // Outside the try, so later launches move on even when the block above threw, for example
        // on a null packageInfo.
        if (!isFirst) {
            moveOn();
        }
        // Runtime permissions apply from API 23. The request runs on every launch, and the
        // four-second delay of moveOn goes on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        }


        terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String url = String.format("");
                    alertDialog(url, "Terms and Conditions");
                } catch (Exception ex) {
                }
            }
        });
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String url = String.format("");
                    alertDialog(url, "Privacy Policy");
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Opens CountryPick after SPLASH_SHOW_TIME and closes the splash.
     */
    void moveOn() {
        // The posted start is not tied to the activity's lifecycle. It runs after the delay even
        // if the screen has been paused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, CountryPick.class));
                finish();
            }
        }, SPLASH_SHOW_TIME);
    }

    /**
     * Shows the page at url inside a WebView, in a titled dialog with a Close button.
     */
    public void alertDialog(String url, String title) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        WebView wv = new WebView(this);
        wv.loadUrl(url);
        // Links tapped in the page load in the same WebView. Returning true stops the system from
        // handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        alert.setView(wv);
        alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    public void createSTDCODESDatabaseFromExcel() {
        try {
            // If getAssets throws, the message is logged and the method carries on. It returns
            // early only when the logging itself throws.
            assetManager = getAssets();
        } catch (Exception e) {
            try {
                Log.e("Exception", e.getMessage());
            } catch (Exception ex) {
                return;
            }
        }
        try {
            InputStream inputstream;
            inputstream = assetManager.open("mobile.xls");

            // Sheet index 1 is the workbook's second sheet.
            Sheet sheet = Workbook.getWorkbook(inputstream).getSheet(1);
            // The workbook is read whole, so the asset can be closed before the rows are used.
            inputstream.close();
            int RowCount = sheet.getRows();
            int ColCount = sheet.getColumns();
            System.out.println("Row Count=" + RowCount);
            System.out.println("Column Count=" + ColCount);
            // Runs once with i = 0, so column 0 holds the name and column 1 the code.
            for (int i = 0; i < 1; i++) {
                // Starts at row 1, so row 0 is not imported.
                for (int j = 1; j < RowCount; j++) {
                    // A code that is not a whole number throws. The outer catch then ends the
                    // whole import at that row, and no later rows are read.
                    String name = sheet.getCell(i, j).getContents().trim();

                    // read the cell from another column in the same row 
                    int code = Integer.parseInt(sheet.getCell(i + 1, j).getContents().trim());

                    // A new DatabaseHandler is built for each row.
                    new DatabaseHandler(this).addStdValue(new Contact(name, code));
                    Log.d("Inserted: ", name + "  " + code);

                }

            }
        } catch (Exception e) {
        }
    }

    public void createISDCODESDatabaseFromExcel() {
        try {
            assetManager = getAssets();
        } catch (Exception e) {
            try {
                Log.e("Exception", e.getMessage());
            } catch (Exception ex) {
                return;
            }
        }
        try {
            InputStream inputstream;
            inputstream = assetManager.open("mobile.xls");

            // Sheet index 2 is the third sheet.
            Sheet sheet = Workbook.getWorkbook(inputstream).getSheet(2);
            inputstream.close();
            int RowCount = sheet.getRows();
            int ColCount = sheet.getColumns();
            System.out.println("Row Count=" + RowCount);
            System.out.println("Column Count=" + ColCount);
            for (int i = 0; i < 1; i++) {
                // Starts at row 0, unlike the STD import. The first row must hold a number in
                // column 1, or the import stops before any insert.
                for (int j = 0; j < RowCount; j++) {
                    String Countrycode = sheet.getCell(i, j).getContents().trim();

                    // read the cell from another column in the same row 
                    int code = Integer.parseInt(sheet.getCell(i + 1, j).getContents().trim());

                    new DatabaseHandler(this).addIsdValue(new Contact(Countrycode, code));
                    Log.d("Inserted: ", Countrycode + "  " + code);

                }

            }
        } catch (Exception e) {
        }
    }

    public void createDatabaseFromExcelSheet() {
        try {
            assetManager = getAssets();
        } catch (Exception e) {
            try {
                Log.e("Exception", e.getMessage());
            } catch (Exception ex) {
                return;
            }
        }
        try {
            InputStream inputstream;
            inputstream = assetManager.open("mobile.xls");

            // Sheet index 0. Columns 0 to 5 hold prefix, operator, state, icon number, lat and
            // lang, and the last two are kept as text.
            Sheet sheet = Workbook.getWorkbook(inputstream).getSheet(0);
            inputstream.close();
            int RowCount = sheet.getRows();
            int ColCount = sheet.getColumns();

            System.out.println("Row Count=" + RowCount);
            System.out.println("Column Count=" + ColCount);
            for (int i = 0; i < 1; i++) {
                for (int j = 0; j < RowCount; j++) {
                    // A row whose first field is blank or not a number is skipped, and the rest
                    // of the sheet is still imported.
                    int prefix;
                    try {
                        prefix = Integer.parseInt(sheet.getCell(i, j).getContents().trim());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    String operatorName = sheet.getCell(i + 1, j).getContents().trim();
                    String stateName = sheet.getCell(i + 2, j).getContents().trim();

                    // Rows with an empty operator or state are skipped before the fourth value is
                    // parsed, so those rows need no number there.
                    if (operatorName.equals("") || stateName.equals(""))
                        continue;
                    // Only the prefix parse is caught locally. A non-numeric value here ends the
                    // whole import at this row.
                    int iconVal = Integer.parseInt(sheet.getCell(i + 3, j).getContents().trim());


                    String lat = sheet.getCell(i + 4, j).getContents().trim();
                    String lang = sheet.getCell(i + 5, j).getContents().trim();
                    // A new handler per row, as in the other import methods.
                    DatabaseHandler db = new DatabaseHandler(this);

                    Contact contact = new Contact(prefix, operatorName, stateName, iconVal, lat, lang);
                    db.addContact(contact);
                    Log.d("Inserted: ", prefix + " "
                            + operatorName + " " + stateName + " " + iconVal + lat + lang);

                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes sure the database file exists. It creates the file when it is missing, and replaces an
     * existing one when newdb was false in onCreate. Errors are swallowed, and the pre- and
     * post-execute hooks do nothing.
     */
    private class CopyDataFromExcelToDatabase extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                File database = getApplicationContext().getDatabasePath(
                        "mobileNumberfinderdatabase");
                if (database.exists()) {
                    // newdb is written true before the copy in both branches. The flag is
                    // therefore true even if createDataBase throws, and a later launch keeps any
                    // existing file.
                    SharedPreferences.Editor ed1 = app_Preferences.edit();
                    ed1.putBoolean("newdb", true);
                    ed1.commit();
                    // Tests the value read in onCreate, not the one just written. Example: an old
                    // file with newdb false is deleted and rebuilt once; on the next launch newdb
                    // reads true and the file is kept.
                    if (!newdb) {
                        database.delete();
                        DbManager db = new DbManager(getApplicationContext());
                        db.createDataBase();
                    }
                } else {
                    SharedPreferences.Editor ed1 = app_Preferences.edit();
                    ed1.putBoolean("newdb", true);
                    ed1.commit();
                    DbManager db = new DbManager(getApplicationContext());
                    db.createDataBase();
                }

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing service or a null list
     * gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Not cancelable, so only OK closes it. OK sets pkgName only on non-first launches.
     */
    public void showMobDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sorry, Permissions Denied.");
        builder.setMessage("Sorry, This app may not work properly without permissions. Please re-open the app & accept those permissions.");
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!isFirst) {

                    try {
                        pkgName = packageInfo.packageName;

                    } catch (Exception ex) {
                    }

                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns false only when the permission is missing and no rationale is due, which holds both
     * before the first request and after the user chose not to be asked again. Example: a
     * permission never asked for is added to the list and returns false, so its label also goes
     * into permissionsNeeded.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    private void requestMissingPermissions() {

        // permissionsList gets every missing permission. permissionsNeeded gets labels only for
        // those where addPermission returned false, so it can be shorter.
        permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("READ_PHONE_STATE");
        if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS))
            permissionsNeeded.add("READ_CONTACTS");
        if (!addPermission(permissionsList, Manifest.permission.READ_CALL_LOG))
            permissionsNeeded.add("READ_CALL_LOG");
        if (!addPermission(permissionsList, Manifest.permission.PROCESS_OUTGOING_CALLS))
            permissionsNeeded.add("PROCESS_OUTGOING_CALLS");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("ACCESS_FINE_LOCATION");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("CAMERA");

        // Nothing is requested when all seven are granted. Otherwise both branches send the full
        // permissionsList under PERMISSION_REQUEST_CODE.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                ActivityCompat.requestPermissions(Splash.this, permissionsList.toArray(new String[permissionsList.size()]),
                        PERMISSION_REQUEST_CODE);
                return;
            }
            ActivityCompat.requestPermissions(Splash.this, permissionsList.toArray(new String[permissionsList.size()]),
                    PERMISSION_REQUEST_CODE);


        }


    }

    /**
     * Dismisses the dialog and drops the reference, so a second call does nothing.
     */
    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                int grantedCount = 0;
                // Grants are counted only when the result count equals permissionsNeeded.size().
                // Example: with 3 labels and 3 results all granted, grantedCount = 3 and no dialog appears.
                // With 4 results and 3 labels, grantedCount stays 0.
                if (grantResults.length == permissionsNeeded.size()) {
                    for (int j = 0; j < permissionsNeeded.size(); j++) {
                        if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                            grantedCount++;
                        }
                    }
                }
                // When permissionsNeeded is empty, 0 equals 0 and no dialog appears, whatever was
                // granted. An empty result array, as from a cancelled request, shows the dialog
                // whenever at least one label was counted.
                if (grantedCount != permissionsNeeded.size()) {
                    showMobDialog();
                }

        }

    }

    public void showProgressBar() {
        // Each call replaces the field, so closeProgressDialog reaches only the latest dialog.
        progressDialog = new ProgressDialog(Splash.this);
        progressDialog.setMessage("Ad is Loading....");
        progressDialog.show();
    }

}
