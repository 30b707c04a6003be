/*
 * Robolectric tests of the intro screen, run against the test server that the sign-in base
 * provides. The first test checks that there is one indicator dot per slide and that both login
 * buttons are shown. It then waits for the prefetched app data to be saved and checks that an
 * image arrives under the external cache for every voice and ambience listed, plus a .wav file for
 * each ambience. The second test checks that the no-internet dialog appears while the shadow
 * network is disconnected, and that it clears after a connectivity broadcast reports a connection.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.databinding.ActivityIntroScreenBinding;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest extends SignInTestBase {

    @Test
    public void introShowsSlidesAndStoresThePrefetchedVoicesAndBackgrounds() throws Exception {
        IntroScreenActivity intro = (IntroScreenActivity) launch();
        ActivityIntroScreenBinding b = intro.getBinding();
        // The pager's page count must equal the dot count, so an extra or missing dot fails here.
        assertEquals(b.activityIntroViewpager.getAdapter().getCount(), b.dotsLayout.getChildCount());
        // The server's app flow offers both ways in; neither works before the terms are accepted.
        assertEquals(View.VISIBLE, b.smsLoginButton.getVisibility());
        assertEquals(View.VISIBLE, b.whatsappLoginButton.getVisibility());
        tap(b.smsLoginButton);
        assertNull(startedNow());

        // The prefs hold an empty string until the prefetch answer has been stored. Mapping empty
        // to null makes await keep polling, and the raw JSON it finally returns is parsed below.
        String prefetch = await(() -> {
            String s = SharedPrefs.Companion.getInstance(intro).getPrefetchAppDataResponse();
            return s.isEmpty() ? null : s;
        });
        JsonObject data = JsonParser.parseString(prefetch).getAsJsonObject();
        File cache = intro.getExternalCacheDir();
        for (JsonElement v : data.getAsJsonArray("calloVoices")) {
            // name() joins uid and name with an underscore, so uid "v1" and name "robot" give
            // voicesImages/v1_robot.png.
            assertFileArrives(new File(cache, "voicesImages/" + name(v) + ".png"));
        }
        for (JsonElement a : data.getAsJsonArray("calloAmbiences")) {
            assertFileArrives(new File(cache, "ambiencesImages/" + name(a) + ".png"));
            // Ambience audio is keyed by uid alone, with no name part.
            assertFileArrives(new File(cache, "ambiences/" + a.getAsJsonObject().get("uid").getAsString() + ".wav"));
        }
    }

    @Test
    public void noInternetPopupComesAndGoesWithTheConnection() throws Exception {
        IntroScreenActivity intro = (IntroScreenActivity) launch();
        ConnectivityManager cm = (ConnectivityManager) intro.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The terms are ticked first, so the dialog can only come from the connectivity check.
        tap(intro.getBinding().activityIntroCbTnc);
        tap(intro.getBinding().smsLoginButton);
        assertEquals(intro.getString(R.string.check_you_wifi_mobile_data_connectivity), dialogText());
        assertNull(startedNow());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's network alone tells the app nothing; this broadcast is what it
        // reacts to.
        intro.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(await(() -> dialogText() == null));
    }

    private static String name(JsonElement item) {
        return item.getAsJsonObject().get("uid").getAsString() + "_" + item.getAsJsonObject().get("name").getAsString();
    }

    private static void assertFileArrives(File f) throws InterruptedException {
        // length() is 0 both for a missing file and for an empty one, so await keeps polling until
        // real content exists. The path serves as the failure message.
        assertTrue(f.getPath(), await(() -> f.length() > 0));
    }
}
