/*
 * Reacts to network-change broadcasts by checking connectivity with CallOBaseUtils.isInternetOn().
 * When online it only logs; when offline it shows a short no-connection toast and logs, but only
 * if the receiving context is a CallingActivity.
 */
package com.garbeza.magiccall.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private String TAG = "NetworkChangeReceiver :: ";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "onReceive() NetworkChanged");
        try {
            if (CallOBaseUtils.isInternetOn()) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "Online Connect Intenet ");
            } else {
                // The context is a CallingActivity only when the receiver was registered on that
                // activity, so the offline toast appears only there.
                if (context instanceof CallingActivity) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    DebugLogManager.getInstance().logsForDebugging(TAG, "Connectivity Failure !!! ");
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException from the check or the toast is printed and swallowed, so the
            // broadcast ends without crashing.
            e.printStackTrace();
        }
    }
}
