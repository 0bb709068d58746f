package com.Mobile.Caller.Number.Locator;

/**
 * One row of DatabaseHandler: an operator row (number prefix, operator, state, icon index, lat,
 * lang) or an STD/ISD row (city or country name and its code). The icon index is a position in
 * the 25-entry icon arrays of the screens (0 is the invalid icon); on STD/ISD rows the same
 * field holds the code.
 */
public class Contact {

    int _mobilenumber;
    String _operatorname;
    String _statename;
    int _iconval;
    String _lat;
    String _lang;

    /** An STD row (city, STD code) or an ISD row (country, ISD code). */
    public Contact(String name, int code) {
        this._statename = name;
        this._iconval = code;
    }

    /** An operator row: the number prefix, e.g. 9810, then what that prefix tells. */
    public Contact(int mobilenumber, String operatorname, String statename, int iconval, String lat, String lang) {
        this._mobilenumber = mobilenumber;
        this._operatorname = operatorname;
        this._statename = statename;
        this._iconval = iconval;
        this._lat = lat;
        this._lang = lang;
    }

    public String getOperatorname() {
        return _operatorname;
    }

    /** The state or circle of an operator row, the city or country of an STD/ISD row. */
    public String getStatename() {
        return _statename;
    }

    public int getIconVal() {
        return _iconval;
    }

    public String getLat() {
        return _lat;
    }

    public String getLang() {
        return _lang;
    }
}
