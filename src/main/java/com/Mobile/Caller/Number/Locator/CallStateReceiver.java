package com.Mobile.Caller.Number.Locator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Keeps the ringing number in phNumber, which PopupAct reads, and opens PopupAct once that call
 * is over (IDLE after RINGING or OFFHOOK).
 */
public class CallStateReceiver extends BroadcastReceiver {

    public static String phNumber;
    static String lastState = TelephonyManager.EXTRA_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Android 9+ sends each state twice (with and without the number): only the first
            // IDLE after a call opens the popup.
            if (!TelephonyManager.EXTRA_STATE_IDLE.equals(lastState) && phNumber != null) {
                context.startActivity(new Intent(context, PopupAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            lastState = state;
        } else if (state != null) {
            // A call that starts without a number (one this app may not read) forgets the last one.
            if (number != null) {
                phNumber = number;
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(lastState)) {
                phNumber = null;
            }
            lastState = state;
        }
    }
}
