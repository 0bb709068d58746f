package com.Mobile.Caller.Number.Locator;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The caller-locator hub: ISD code by country and city by STD code, and the way to the contacts,
 * the call log, the number search and the settings.
 */
public class HomePage extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        // After a restart the fragment manager brings the two fragments back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.isd_frame, new CountryFragment())
                    .add(R.id.std_frame, new STDtabFragment())
                    .commit();
        }
        FirstPage.open(this, R.id.btn_contacts, Contacts.class);
        FirstPage.open(this, R.id.btn_calllogs, CallLogs.class);
        FirstPage.open(this, R.id.btn_search, Search.class);
        FirstPage.open(this, R.id.btn_setting, Setting.class);
    }
}
