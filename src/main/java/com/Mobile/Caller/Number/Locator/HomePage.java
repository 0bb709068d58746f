package com.Mobile.Caller.Number.Locator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        open(R.id.btn_contacts, Contacts.class);
        open(R.id.btn_calllogs, CallLogs.class);
        open(R.id.btn_search, Search.class);
        open(R.id.btn_setting, Setting.class);
    }

    void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomePage.this, screen));
            }
        });
    }
}
