/*
 * Stand-in for the Play Store's install-referrer service (a host these machines lack; not the real
 * store): it answers the install referrer client's question with the referrer recorded for the
 * package when it was installed from a store link. A test installs the store and records the link.
 */
package com.google.android.finsky.externalreferrer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class GetInstallReferrerService extends Service {

    /** Referrer of each installed package, with the times of the click and of the install. */
    public static final Map<String, Bundle> installs = new HashMap<>();

    public static void recordInstall(String packageName, String referrer, long clickSeconds, long installSeconds) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        details.putLong("install_begin_timestamp_seconds", installSeconds);
        installs.put(packageName, details);
    }

    private final IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
        {
            attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        }

        @Override
        public Bundle c(Bundle request) {
            Bundle details = installs.get(request.getString("package_name"));
            return details != null ? details : new Bundle();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
