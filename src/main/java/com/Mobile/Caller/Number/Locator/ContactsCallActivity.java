package com.Mobile.Caller.Number.Locator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.List;

/**
 * The contact tapped in Contacts (Contacts.CantactList at Contacts.listpos): name, number,
 * operator, state and operator icon, with call and message buttons.
 */
public class ContactsCallActivity extends Activity {

    String number;

    /** The row this screen shows: the list is static, so it is still there when this opens. */
    List<HashMap<String, Object>> rows() {
        return Contacts.CantactList;
    }

    int pos() {
        return Contacts.listpos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_details);
        // After the process was killed the static list is empty: there is nothing to show.
        if (pos() < 0 || pos() >= rows().size()) {
            finish();
            return;
        }
        HashMap<String, Object> row = rows().get(pos());
        number = String.valueOf(row.get("no"));
        // Contacts rows carry "name"; call-log rows carry "phno" (the cached name, else the number),
        // a date and a duration.
        show(R.id.name, row.containsKey("name") ? row.get("name") : row.get("phno"));
        show(R.id.number, number);
        show(R.id.operator, row.get("operator"));
        show(R.id.state, row.get("state"));
        show(R.id.when, row.containsKey("date") ? row.get("date") + "  " + row.get("duration") : "");
        if (row.get("icon") instanceof Integer) {
            ((ImageView) findViewById(R.id.icon)).setImageResource((Integer) row.get("icon"));
        }
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once and needs CALL_PHONE: ask first, the next tap calls.
                if (ActivityCompat.checkSelfPermission(ContactsCallActivity.this, "android.permission.CALL_PHONE")
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContactsCallActivity.this,
                            new String[]{"android.permission.CALL_PHONE"}, 1);
                    return;
                }
                try {
                    Intent intent = new Intent("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.putExtra("sms_body", "");
                    intent.putExtra("address", number);
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    void show(int id, Object text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text == null ? "" : text.toString());
        view.setVisibility(view.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
