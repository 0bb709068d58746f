package com.Mobile.Caller.Number.Locator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * On a dialled call, shows the operator toast of IncomingCallReceiver for the dialled number,
 * when the outgoing switch of the settings (outChecked) is on.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        // Service codes such as *123# have no operator to show.
        if (!prefs.getBoolean("outChecked", true) || number == null || number.contains("*") || number.contains("#")) {
            return;
        }
        IncomingCallReceiver toast = new IncomingCallReceiver();
        toast.ctx = context;
        toast.width = context.getResources().getDisplayMetrics().widthPixels;
        try {
            toast.pos = Integer.parseInt(prefs.getString("pos", "0"));
        } catch (NumberFormatException e) {
        }
        toast.getDetails(number.replace(" ", ""));
    }
}
