package com.Mobile.Caller.Number.Locator.area_codes;

import android.widget.ImageView;

/**
 * One area: its name, its phone code and, on the area list, the flag of its country.
 */
public class DataModel {

    String name;
    String phonecode;
    ImageView flag;

    public DataModel(String name, String phonecode) {
        this(name, phonecode, null);
    }

    public DataModel(String name, String phonecode, ImageView flag) {
        this.name = name;
        this.phonecode = phonecode;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getPhonecode() {
        return phonecode;
    }

    public ImageView getFlag() {
        return flag;
    }

    /**
     * The name: what the auto-search filter matches the typed text against.
     */
    @Override
    public String toString() {
        return name;
    }
}
