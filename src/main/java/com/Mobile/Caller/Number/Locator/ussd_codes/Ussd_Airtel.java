package com.Mobile.Caller.Number.Locator.ussd_codes;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.Mobile.Caller.Number.Locator.R;

import java.util.Arrays;

/**
 * Lists one operator's common USSD codes. The extra "code" names the operator (airtel, jio, videa
 * or bsnl); any other value closes the screen.
 */
public class Ussd_Airtel extends AppCompatActivity {

    static final int[] CODES = {R.array.ussd_airtel, R.array.ussd_jio, R.array.ussd_videa, R.array.ussd_bsnl};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int operator = Arrays.asList("airtel", "jio", "videa", "bsnl").indexOf(getIntent().getStringExtra("code"));
        if (operator < 0) {
            finish();
            return;
        }
        setTitle(getResources().getStringArray(R.array.ussd_operators)[operator]);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(CODES[operator])));
        setContentView(list);
    }
}
