package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.Mobile.Caller.Number.Locator.area_codes.CodebyCity;
import com.Mobile.Caller.Number.Locator.area_codes.CodebyCountry;
import com.Mobile.Caller.Number.Locator.area_codes.MainActivity;
import com.Mobile.Caller.Number.Locator.compass.AndroidSurfaceviewExample;
import com.Mobile.Caller.Number.Locator.ussd_codes.Ussd_activity;

import java.util.ArrayList;

/**
 * The hub every flow ends in: the recent searches, and one button per feature.
 */
public class FirstPage extends AppCompatActivity {

    /**
     * The recent searches (name, area, network), newest first. SearchEasy reloads it too.
     */
    public static Cursor crrecent;
    DBclass CBdb;
    ListView recentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        recentList = (ListView) findViewById(R.id.recentsearchlist);
        CBdb = new DBclass(getApplicationContext());
        CBdb.openDatabase();
        open(R.id.search_easy_btn, SearchEasy.class);
        open(R.id.area_codes_btn, MainActivity.class);
        open(R.id.code_by_city_btn, CodebyCity.class);
        open(R.id.code_by_country_btn, CodebyCountry.class);
        open(R.id.caller_locator_btn, HomePage.class);
        open(R.id.ussd_btn, Ussd_activity.class);
        findViewById(R.id.compass_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstPage.this, AndroidSurfaceviewExample.class).putExtra("isFlash", true));
            }
        });
    }

    /**
     * The list is read again each time the hub comes to the front, so a search made on another
     * screen shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> rows = new ArrayList<String>();
        try {
            if (crrecent != null) {
                crrecent.close();
            }
            crrecent = CBdb.getAllRecentValues();
            for (crrecent.moveToFirst(); !crrecent.isAfterLast(); crrecent.moveToNext()) {
                rows.add(crrecent.getString(0) + "\n" + crrecent.getString(1) + ", " + crrecent.getString(2));
            }
        } catch (Exception e) {
        }
        recentList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    void open(int buttonId, Class<?> screen) {
        open(this, buttonId, screen);
    }

    /**
     * Makes the button open the screen; HomePage's buttons work the same way.
     */
    static void open(final Activity from, int buttonId, final Class<?> screen) {
        from.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                from.startActivity(new Intent(from, screen));
            }
        });
    }
}
