/*
 * Checks that an install referrer set on the host's store reaches the server after sign-in. The
 * store is given REFERRER, the user signs in and the referrer client is started as the app's start
 * does. The test then waits for the referred flag in SharedPrefs and for a saveReferrerData
 * analytics event carrying the same string.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.launcher.HostProcess;
import com.garbeza.magiccall.reciever.InstallReferrerReceiverNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest extends HomeTestBase {
    static final String REFERRER = "utm_source=friend&utm_medium=invite";

    @Test
    public void theStoresInstallReferrerReachesTheServerOnceSignedIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HostProcess.installStore(app, REFERRER);
        signIn();
        // The app's start (CalloApp.onCreate) asks the store for the referrer.
        InstallReferrerReceiverNew.Companion.getInstance().initReferrerClient(app);
        // The referred flag in shared prefs shows the referrer was received before the server-side
        // check runs.
        assertTrue(await(() -> SharedPrefs.Companion.getInstance(app).getIsReferredHit()));
        assertTrue(await(() -> server.analyticsEvents().stream().map(e -> e.getAsJsonObject("event"))
                .anyMatch(e -> e.has("action") && e.get("action").getAsString().equals("saveReferrerData")
                        && e.get("itemname").getAsString().equals(REFERRER))));
    }
}
