// The host's part for a call the person dials in the phone's own dialer (not part of the app):
// before placing it, the telephony stack sends the ordered NEW_OUTGOING_CALL broadcast (the
// number as extra and as result data) to the receivers holding PROCESS_OUTGOING_CALLS, then
// places the call to the result data they leave, or none if it is null. Used by the launcher's
// "dial" command.
package com.garbeza.magiccall.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class HostCalls {
    private HostCalls() {
    }

    public static void dial(Context context, String number) {
        context.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
                Manifest.permission.PROCESS_OUTGOING_CALLS, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent i) {
                        String to = getResultData();
                        System.out.println("[host] outgoing call to " + number
                                + (to == null ? ": not placed (a receiver cancelled it)" : ": placed to " + to));
                    }
                }, null, Activity.RESULT_OK, number, null);
    }
}
