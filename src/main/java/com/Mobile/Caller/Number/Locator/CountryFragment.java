/*
 * Lets the user type a country name with autocomplete and shows that country's ISD code from the
 * local database. onCreateView inflates the layout, makes two AdLoader builders from the primary
 * and backup native ad unit ids, fills the autocomplete list from DatabaseHandler.getCountryVal,
 * and wires the search button. A click hides the result panel and looks the trimmed text up with
 * getISDCODEVal. On a match it fills the name and code views and shows the panel again; with no
 * match it puts a red error on the input field through ErrorMessege.
 */
package com.Mobile.Caller.Number.Locator;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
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

public class CountryFragment extends Fragment {

    View rootView;
    TextView isdcodeval, countrynameval;
    AutoCompleteTextView autoCompleteTvCountry;
    AdLoader.Builder builder,builder2;
    Button search;
    RelativeLayout tl1, adlay,ad1;
    RelativeLayout map_img,banFbLay,ban_lay;
    String[] isdcodes, countrys;
    DatabaseHandler db;
    List<Contact> contacts;
    private LinearLayout adView1;
    protected static final String TAG = Location.class.getSimpleName();
    LayoutInflater inflater1;
    private NativeAd nativeAd;
    Context context;
    private LinearLayout nativeAdContainer;
    int subpress=3;
    AdView g_adView;
    /**
     * Sets msg as the input field's error, coloured red along its whole length by a span from
     * index 0 to msg.length(). Nothing is shown when Error is false, and any exception is
     * swallowed.
     */
    protected void ErrorMessege(boolean Error, String msg) {
        try {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
            ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
            if (Error == true)
                autoCompleteTvCountry.setError(ssbuilder);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application context, not the activity, backs the adapter and the database handlers,
        // so they are not tied to the activity's lifetime.
        context = getActivity().getApplicationContext();
        rootView = inflater.inflate(R.layout.countrycode_fragment, container, false);

        builder =  new AdLoader.Builder(getActivity().getApplicationContext(),
                getResources().getString(R.string.admob_native_id));
        builder2 =  new AdLoader.Builder(getActivity().getApplicationContext(),
                getResources().getString(R.string.admob_native_backup_id));
        inflater1 = LayoutInflater.from(context);
        nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
        adlay = (RelativeLayout) rootView.findViewById(R.id.nat);
        ad1 = (RelativeLayout) rootView.findViewById(R.id.baner);

        try {

            search = (Button) rootView.findViewById(R.id.search);
            tl1 = (RelativeLayout) rootView.findViewById(R.id.rellayout1);

            countrynameval = (TextView) rootView.findViewById(R.id.countrynameVal);
            isdcodeval = (TextView) rootView.findViewById(R.id.isdcodeval);
            map_img = (RelativeLayout) rootView.findViewById(R.id.map_img);
            autoCompleteTvCountry = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTvCountry);
        } catch (Exception e) {

        }
        try {

            db = new DatabaseHandler(context);
            countrys = db.getCountryVal();
        } catch (Exception e) {
        }
        // Suggests names from countrys as the user types, each suggestion row inflated from
        // single_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.single_item, countrys);
        autoCompleteTvCountry.setAdapter(adapter);

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    // The result panel is hidden first, so a failed lookup leaves no earlier
                    // result on screen.
                    tl1.setVisibility(View.GONE);
                    subpress = subpress+1;
                    if(subpress==4){
                        subpress=0;
                    }
                    // Surrounding spaces are trimmed, so a stray space typed after the name does
                    // not stop the lookup from matching.
                    String getcounty = autoCompleteTvCountry.getText().toString().trim();
                    db = new DatabaseHandler(context);
                    contacts = db.getISDCODEVal(getcounty);
                    if (contacts.size() > 0) {
                        // Every matching row writes the same two views, so when several rows
                        // match, the last row's code is the one left showing.
                        for (Contact cn : contacts) {
                            countrynameval.setText(getcounty);
                            isdcodeval.setText(String.valueOf(cn._iconval));
                            tl1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ErrorMessege(true, "Invalid Country name.");
                    }

                } catch (Exception e) {

                }
            }

        });
        return rootView;

    }

}
