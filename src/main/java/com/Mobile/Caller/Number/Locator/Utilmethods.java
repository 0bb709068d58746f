package com.Mobile.Caller.Number.Locator;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Small helpers shared by the screens. */
public class Utilmethods {

    /** A spinner adapter over the given items, with the platform's spinner layouts. */
    public ArrayAdapter<String> createSpinAdapter(String[] items, Context context) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
