/*
 * Binds each area to an area_row view, reusing a recycled one when the list offers it, with text
 * for the name and phone code and an image taken from the area's flag view, or none. ArrayAdapter
 * keeps the list and serves getItem.
 */
package com.Mobile.Caller.Number.Locator.area_codes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mobile.Caller.Number.Locator.R;

import java.util.ArrayList;

/**
 * The area list: one row per area with its name and phone code, and the country's flag when the
 * area has one.
 */
public class CustomAdapter extends ArrayAdapter<DataModel> {

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.area_row, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated, unattached, because the list view adds the returned row
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.area_row, parent, false);
        }
        DataModel dataModel = getItem(position);
        ((TextView) convertView.findViewById(R.id.area_name)).setText(dataModel.getName());
        ((TextView) convertView.findViewById(R.id.area_code)).setText(dataModel.getPhonecode());
        ImageView flag = (ImageView) convertView.findViewById(R.id.area_flag);
        // Each field is set on every bind, a null image included for an area without a flag, so a
        // recycled row never keeps the previous area's flag.
        flag.setImageDrawable(dataModel.getFlag() == null ? null : dataModel.getFlag().getDrawable());
        return convertView;
    }
}
