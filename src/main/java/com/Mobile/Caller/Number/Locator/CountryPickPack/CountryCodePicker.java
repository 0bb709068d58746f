/*
 * A compound view built in code: a flag image and a text label in one horizontal row, and the
 * whole row is clickable. The chosen region is kept in selectedNameCode as an upper-case ISO
 * region code, starting as IN. showSelected turns that code into the label, and only the list
 * dialog and setCountryForNameCode change it. Country names come from Locale in English and
 * dialling codes from libphonenumber.
 */
package com.Mobile.Caller.Number.Locator.CountryPickPack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Mobile.Caller.Number.Locator.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Shows the selected country as a flag and "Name (+code)". A tap opens a list of every country
 * that has a dialling code; picking one selects it and tells the listener.
 */
public class CountryCodePicker extends LinearLayout {

    /**
     * Takes no arguments, so a listener reads the new choice back through the getters. Only a pick
     * from the list dialog fires it; calling setCountryForNameCode directly does not.
     */
    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    ImageView imageViewFlag;
    TextView textViewSelected;
    /**
     * The default region, which the constructor renders as "India (+91)".
     */
    String selectedNameCode = "IN";
    OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageViewFlag = new ImageView(context);
        // The flag drawable is fixed: changing the country updates only the text.
        imageViewFlag.setImageResource(R.drawable.flag);
        addView(imageViewFlag);
        textViewSelected = new TextView(context);
        // These padding values are pixels, not dp.
        textViewSelected.setPadding(16, 16, 16, 16);
        addView(textViewSelected);
        // Renders the default region before the user picks anything.
        showSelected();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountryList();
            }
        });
    }

    /**
     * Every region libphonenumber knows, sorted by its English name.
     */
    static ArrayList<String> allNameCodes() {
        // getSupportedRegions returns a set, so it is copied into a list before sorting. The list
        // is rebuilt on every call.
        ArrayList<String> codes = new ArrayList<String>(PhoneNumberUtil.getInstance().getSupportedRegions());
        // Sorting goes by display name with case ignored, not by ISO code, so DE sorts as Germany
        // among the G names.
        Collections.sort(codes, (a, b) -> nameOf(a).compareToIgnoreCase(nameOf(b)));
        return codes;
    }

    static String nameOf(String nameCode) {
        // A Locale with an empty language and this region gives the country's display name, which
        // is asked for in English.
        return new Locale("", nameCode).getDisplayCountry(Locale.ENGLISH);
    }

    void showCountryList() {
        final ArrayList<String> codes = allNameCodes();
        String[] items = new String[codes.size()];
        for (int i = 0; i < items.length; i++) {
            // Each label pairs the name with its libphonenumber code, e.g. "United States (+1)".
            // items keeps the same indexes as codes, so a tapped row maps back to its code.
            items[i] = nameOf(codes.get(i)) + " (+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(codes.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is an index into the same sorted codes list, so the stored code matches
                // the label the user picked.
                setCountryForNameCode(codes.get(which));
                // The listener is optional. It fires after the label is updated, so the getters
                // already return the new country.
                if (onCountryChangeListener != null) {
                    onCountryChangeListener.onCountrySelected();
                }
            }
        }).show();
    }

    void showSelected() {
        // The label reads like "India (+91)".
        textViewSelected.setText(getSelectedCountryName() + " (" + getSelectedCountryCodeWithPlus() + ")");
    }

    /**
     * Selects the country with this ISO code; an unknown code leaves the selection as it was.
     */
    public void setCountryForNameCode(String nameCode) {
        // The code is upper-cased before the check, so "in" and "IN" both match the upper-case
        // supported set. A null code is skipped.
        if (nameCode != null && PhoneNumberUtil.getInstance().getSupportedRegions().contains(nameCode.toUpperCase(Locale.ROOT))) {
            selectedNameCode = nameCode.toUpperCase(Locale.ROOT);
            showSelected();
        }
    }

    public String getSelectedCountryNameCode() {
        // Always upper case, because both the default and setCountryForNameCode store it that way.
        return selectedNameCode;
    }

    public String getSelectedCountryName() {
        return nameOf(selectedNameCode);
    }

    public String getSelectedCountryCodeWithPlus() {
        // Puts "+" before the libphonenumber code, e.g. "+91" for IN.
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(selectedNameCode);
    }

    public ImageView getImageViewFlag() {
        return imageViewFlag;
    }

    /**
     * Holds one listener: a later call replaces it, and null turns notifications off.
     */
    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }
}
