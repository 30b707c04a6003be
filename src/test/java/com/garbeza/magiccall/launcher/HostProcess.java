// The host's part at process start (not part of the app): Android names the app's process after its
// package and installs the content providers the manifest declares (Picasso's, androidx.startup's for
// WorkManager) before the app runs, and its VM is Dalvik; Robolectric leaves these out. The device's contacts provider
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
        // A device's VM reports itself as "Dalvik"; Retrofit then answers enqueued calls on the
        // main thread. Only Retrofit's platform is picked under that name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        app.getApplicationInfo().processName = app.getPackageName();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            ContentProvider provider = Class.forName(p.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance();
            provider.attachInfo(app, p);
            ShadowContentResolver.registerProviderInternal(p.authority, provider);
        }
        HostContactsProvider.install();
        // A device's shared storage is mounted; Robolectric's starts out removed.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }
}
