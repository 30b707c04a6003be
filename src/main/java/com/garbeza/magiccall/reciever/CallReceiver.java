/*
 * Reads the dialed number from an ordered broadcast, logs it when no result data is set yet, and
 * then clears the result data.
 */
package com.garbeza.magiccall.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garbeza.magiccall.Utils.DebugLogManager;

public class CallReceiver extends BroadcastReceiver {
    public static String TAG = "CallReceiver::";

    @Override
    public void onReceive(Context context, Intent intent) {
        String num;
        // The number is taken from the intent extra only when the broadcast carries no result
        // data.
        if (getResultData() == null) {
            num = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            DebugLogManager.getInstance().logsForDebugging(TAG, "phoneNumber::" + num);
        }
        // Runs on every broadcast, so any receiver after this one sees null result data.
        setResultData(null);
    }

}
