/*
 * Handles a broadcast by fetching the system ConnectivityManager service from the given context
 * and reading the intent's no-connectivity extra.
 */
package com.garbeza.magiccall.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkReceiver extends BroadcastReceiver {
    private String LOG_TAG = "NetworkReceiver :: ";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing extra yields false, so only an explicit true marks the device as having no
        // connectivity.
        Boolean noConnect = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    }
}
