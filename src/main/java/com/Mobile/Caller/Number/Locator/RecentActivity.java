/*
 * Lists recent searches read from DBclass and shows a placeholder image when there are none. Below
 * the list it loads an adaptive AdMob banner and logs banner load, impression and click events to
 * Firebase Analytics. The cursor from getAllRecentValues stays open for the screen's lifetime, and
 * the inner adapter reads rows straight from it by position. onDestroy closes both the cursor and
 * the database.
 */
package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;

public class RecentActivity extends Activity {
    DBclass CBdb;
    RecentAdapter cAdapter;
    Cursor crrecent;
    TextView name, networkname, areaname;
    ListView listview1;
    ImageView image, norecentsearch;
    private FirebaseAnalytics firebaseAnalytics;
    RelativeLayout banneradspace;
    LinearLayout load_FB_AdMob_ad;
    private FrameLayout adContainerView;
    private AdView adaptive_adView;
    Bundle bundlead;


    public static RecyclerView recyclerView;
    ArrayList<String> personNames = new ArrayList<>(Arrays.asList("Person 1", "Person 2",
            "Person 3", "Person 4", "Person 5", "Person 6", "Person 7", "Person 8", "Person 9",
            "Person 10", "Person 11", "Person 12", "Person 13", "Person 14"));
    ArrayList<Integer> personImages = new ArrayList<>(Arrays.asList(R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more,
            R.drawable.more));

    /**
     * Returns the adaptive banner size for the container's width in dp, using the current
     * orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Determine the width of the FrameLayout the ad will be loaded into.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // The cast truncates the result; for example, 1080 px at density 2.75 gives 392.7, which
        // becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call replaces the container's contents with a new AdView, sizes it, requests an ad and
     * attaches the listener that hides the placeholder and logs events.
     */
    private void loadAdaptiveBanner() {

        adContainerView = findViewById(R.id.ad_view_container);

        adaptive_adView = new AdView(RecentActivity.this);

        adaptive_adView.setAdUnitId(getString(R.string.admob_banner_id));

        // Clearing the container first keeps it from holding more than one AdView.
        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);

        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adaptive_adView.setAdSize(adSize);
        adaptive_adView.loadAd(adRequest);

        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banneradspace layout is hidden only after a successful load; on failure it
                // stays as it is.
                banneradspace.setVisibility(View.GONE);
                // bundlead is one Bundle shared by every callback, so keys add up: an impression
                // logged after a load carries both recent_banner_loaded and recent_banner_showed.
                bundlead.putString("recent_banner_loaded", "recent_banner_loaded");
                firebaseAnalytics.logEvent("recent_banner_loaded", bundlead);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bundlead.putString("recent_banner_showed", "recent_banner_showed");
                firebaseAnalytics.logEvent("recent_banner_showed", bundlead);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bundlead.putString("recent_banner_clicked", "recent_banner_clicked");
                firebaseAnalytics.logEvent("recent_banner_clicked", bundlead);
            }
        });
    }

    public RecentActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_main);

        listview1 = (ListView) findViewById(R.id.recentsearchlist);
        norecentsearch = (ImageView) findViewById(R.id.norecentsearch);
        // Uses the application context; the database opened here is closed in onDestroy.
        CBdb = new DBclass(getApplicationContext());
        CBdb.openDatabase();
        banneradspace = (RelativeLayout) findViewById(R.id.banneradspace);

        // The analytics instance and bundlead must exist before loadAdaptiveBanner, because its
        // listener callbacks use both.
        firebaseAnalytics = FirebaseAnalytics.getInstance(RecentActivity.this);
        bundlead = new Bundle();
        // The call runs before the first layout pass, so the container's width is still 0 and
        // getAdSize falls back to the full screen width.
        loadAdaptiveBanner();

        // If the query throws, crrecent stays null, no adapter is attached and neither the list
        // nor the placeholder is made visible.
        try {
            crrecent = CBdb.getAllRecentValues();

            // The adapter is attached in both cases; with zero rows it reports a count of 0.
            if (crrecent.getCount() == 0) {
                norecentsearch.setVisibility(View.VISIBLE);
            } else {
                listview1.setVisibility(View.VISIBLE);
            }
            cAdapter = new RecentAdapter(getApplicationContext());
            listview1.setAdapter(cAdapter);

        } catch (Exception e) {

        }
    }

    /**
     * The cursor and the database opened in onCreate are released with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // crrecent is null when the query in onCreate failed.
        if (crrecent != null) {
            crrecent.close();
        }
        CBdb.close();
    }

    /**
     * Serves rows straight from the activity's crrecent cursor, so the row count and contents
     * follow whatever that cursor holds.
     */
    class RecentAdapter extends BaseAdapter {

        Context context;

        public RecentAdapter(Context c) {
            super();
            this.context = c;
        }

        @Override
        public int getCount() {
            return crrecent.getCount();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            try {
                LayoutInflater inflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflates a new row on every call and ignores any view passed in for reuse.
                convertView = inflater.inflate(R.layout.rowlayout_recycleitem, viewGroup, false);

                name = convertView.findViewById(R.id.name);
                networkname = convertView.findViewById(R.id.network);
                image = convertView.findViewById(R.id.image);
                areaname = convertView.findViewById(R.id.areaname);

                // Moves the shared cursor to the requested row before reading; columns 0, 1 and 2
                // fill name, area and network.
                crrecent.moveToPosition(position);

                name.setText(crrecent.getString(0));
                areaname.setText(crrecent.getString(1));
                // An empty area becomes "unknown"; a null column makes equals throw, which is
                // caught below.
                if (crrecent.getString(1).equals("")) {
                    areaname.setText("unknown");
                }

                networkname.setText(crrecent.getString(2));
                if (crrecent.getString(2).equals("")) {
                    networkname.setText("unknown");
                }

            } catch (Exception e) {
                // Shows a toast and still returns the row view built so far, so that row may be
                // only partly filled.
                Toast.makeText(RecentActivity.this.getApplicationContext(),
                        "exception at listview." , Toast.LENGTH_SHORT).show();
            }
            return convertView;
        }
    }

}
