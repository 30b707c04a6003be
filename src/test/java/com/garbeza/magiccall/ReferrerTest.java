package com.garbeza.magiccall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.reciever.InstallReferrerReceiverNew;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest extends HomeTestBase {
    static final String REFERRER = "utm_source=friend&utm_medium=invite";

    @Test
    public void theStoresInstallReferrerReachesTheServerOnceSignedIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        installStoreThatInstalledThisAppFrom(app, REFERRER);
        signIn();
        // The app's start (CalloApp.onCreate) asks the store for the referrer.
        InstallReferrerReceiverNew.Companion.getInstance().initReferrerClient(app);
        assertTrue(await(() -> SharedPrefs.Companion.getInstance(app).getIsReferredHit()));
        assertTrue(await(() -> server.analyticsEvents().stream().map(e -> e.getAsJsonObject("event"))
                .anyMatch(e -> e.has("action") && e.get("action").getAsString().equals("saveReferrerData")
                        && e.get("itemname").getAsString().equals(REFERRER))));
    }

    /** The host's part: a Play Store whose referrer service answers for this app's install. */
    static void installStoreThatInstalledThisAppFrom(Application app, String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).installPackage(store);
        ComponentName service = new ComponentName(store.packageName, GetInstallReferrerService.class.getName());
        shadowOf(pm).addServiceIfNotPresent(service);
        shadowOf(pm).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(GetInstallReferrerService.class).onBind(null));
        GetInstallReferrerService.recordInstall(app.getPackageName(), referrer, 1_700_000_000L, 1_700_000_060L);
    }
}
