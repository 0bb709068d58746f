package com.Mobile.Caller.Number.Locator.area_codes;

import android.content.Context;

import java.util.ArrayList;

/**
 * The area list that follows the typed text: getFilter() is ArrayAdapter's own, which keeps the
 * areas whose name, or a word of it, starts with the text (ignoring case), so "Mum" keeps Mumbai
 * and "york" keeps New York. The list given stays whole; an empty text shows every area again.
 */
public class CustomAdapter_Autosearch extends CustomAdapter {

    public CustomAdapter_Autosearch(ArrayList<DataModel> data, Context context) {
        super(data, context);
    }
}
