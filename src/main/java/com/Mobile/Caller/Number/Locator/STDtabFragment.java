/*
 * Looks up the name for an STD code entered in a tab. It loads every code from DatabaseHandler as
 * suggestions for an AutoCompleteTextView. On search it trims the input, queries getCity, and
 * shows the result panel tl2 with the matched name and the code, or sets a red error on the input
 * field. It also prepares AdLoader builders for two native ad unit ids.
 */
package com.Mobile.Caller.Number.Locator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class STDtabFragment extends Fragment {

    /**
     * getSimpleName gives "Location", the simple name of android.location.Location.
     */
    protected static final String TAG = android.location.Location.class.getSimpleName();
    AutoCompleteTextView autoCompleteTvStdcode;
    String[] cities;
    public Context context;
    View v;

    DatabaseHandler db;
    List<Contact> contacts;
    RelativeLayout tl2, map_img, adlay;
    Button search;
    TextView cityname1val, stdcode1val;
    AdLoader.Builder builder, builder2;
    AdView g_adView;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView1;
    public STDtabFragment() {
    }
    /**
     * Starts at 3 and goes up by one on each search tap.
     */
    int subpress = 3;
    LayoutInflater inflater1;
    SharedPreferences app_Preferences;
    RelativeLayout banFbLay, ban_lay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is used for the inflater, the database handler and the
        // suggestion adapter.
        context = getActivity().getApplicationContext();
        v = inflater.inflate(R.layout.stdcode_fragment, container, false);

        builder = new AdLoader.Builder(getActivity().getApplicationContext(),
                getResources().getString(R.string.admob_native_id));
        builder2 = new AdLoader.Builder(getActivity().getApplicationContext(),
                getResources().getString(R.string.admob_native_backup_id));
        inflater1 = LayoutInflater.from(context);
        nativeAdContainer = v.findViewById(R.id.native_ad_container);
        adlay = v.findViewById(R.id.nat);
        ban_lay = v.findViewById(R.id.baner);
        map_img = v.findViewById(R.id.map_img);

        // A failed lookup here is swallowed and leaves the affected view fields null.
        try {
            search = (Button) v.findViewById(R.id.search1);
            tl2 = (RelativeLayout) v.findViewById(R.id.rellayout2);
            cityname1val = (TextView) v.findViewById(R.id.cityname1Val);
            stdcode1val = (TextView) v.findViewById(R.id.stdcode1Val);
            autoCompleteTvStdcode = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTvStdCode);

        } catch (Exception e) {

        }
        // If loading the codes throws, cities stays null.
        try {
            db = new DatabaseHandler(context);
            cities = db.getStdCodes();

        } catch (Exception e) {

        }

        ArrayAdapter adapter = new ArrayAdapter(context,
                R.layout.single_item, cities);
        autoCompleteTvStdcode.setAdapter(adapter);
        search.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("static-access")
            @Override
            public void onClick(View view) {
                try {
                    // The result panel is hidden first so that an empty or invalid search does not
                    // leave an earlier result showing.
                    tl2.setVisibility(View.GONE);
                    subpress++;

                    String stdcode = autoCompleteTvStdcode.getText().toString().trim();
                    // Input is trimmed first, so input made only of spaces counts as empty.
                    if (stdcode.length() <= 0) {
                        ErrorMessege(true, "Enter any STD code.");

                    } else {
                        db = new DatabaseHandler(context);
                        contacts = db.getCity(stdcode);
                        if (contacts.size() > 0) {
                            // Each match overwrites the same two TextViews, so when several rows
                            // match, the last one is what stays on screen.
                            for (Contact cn : contacts) {

                                cityname1val.setText(cn.getStatename());
                                stdcode1val.setText(stdcode);
                                tl2.setVisibility(View.VISIBLE);
                            }

                        } else {

                            ErrorMessege(true, "Invalid STD code.");
                        }

                    }

                } catch (Exception e) {

                }
            }

        });

        return v;
    }

    /**
     * Wraps the whole message in a red foreground span, from 0 to its length, and sets it as the
     * input's error only when iserror is true. Exceptions are swallowed.
     */
    protected void ErrorMessege(boolean iserror, String msg) {
        try {
            ForegroundColorSpan fgcsRed = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
            ssbuilder.setSpan(fgcsRed, 0, msg.length(), 0);
            if (iserror) {
                autoCompleteTvStdcode.setError(ssbuilder);
            }
        } catch (Exception e) {

        }
    }
}
