// The host's part at process start (not part of the app): Android names the app's process after its
// package and installs the content providers the manifest declares (Picasso's, androidx.startup's for
// WorkManager) before the app runs; Robolectric leaves both out. The device's contacts provider
// (HostContactsProvider) is installed beside them.
package com.garbeza.magiccall.launcher;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.shadows.ShadowContentResolver;

public final class HostProcess {
    private HostProcess() {
    }

    public static void start(Application app) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        app.getApplicationInfo().processName = app.getPackageName();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            ContentProvider provider = Class.forName(p.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance();
            provider.attachInfo(app, p);
            ShadowContentResolver.registerProviderInternal(p.authority, provider);
        }
        HostContactsProvider.install();
    }
}
