package com.Mobile.Caller.Number.Locator;

import java.util.HashMap;
import java.util.List;

/**
 * The call-log entry tapped in CallLogs (CallLogs.CallLogList at CallLogs.listpos), shown and
 * called the same way as a contact.
 */
public class CallActivity extends ContactsCallActivity {

    @Override
    List<HashMap<String, Object>> rows() {
        return CallLogs.CallLogList;
    }

    @Override
    int pos() {
        return CallLogs.listpos;
    }
}
