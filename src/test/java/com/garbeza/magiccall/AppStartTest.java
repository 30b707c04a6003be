/*
 * Launches the app as a launcher would and checks its first steps against the server of
 * ServerTestBase. A new user goes from the splash screen to the intro screen with the app-flow
 * answer stored, and the analytics session id in CalloApp is cleared in the background and
 * replaced on return.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenActivityKotlin;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTestBase {

    @Test
    public void newUserIsRoutedThroughAppFlowToIntro() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the splash screen through create, start and resume; the screen it then
        // opens is read from the intent that nextStartedActivity returns.
        Robolectric.buildActivity(SplashScreenActivityKotlin.class, launcher).setup();
        Intent next = nextStartedActivity();
        assertEquals(IntroScreenActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPrefs.Companion.getInstance(ApplicationProvider.getApplicationContext()).getAppFlowResponse().isEmpty());
    }

    @Test
    public void theAnalyticsSessionEndsInTheBackgroundAndANewOneStartsOnReturn() {
        ActivityController<IntroScreenActivity> intro = Robolectric.buildActivity(IntroScreenActivity.class).setup();
        String first = CalloApp.sessionId;
        assertNotNull(first);
        intro.pause().stop();   // the app sent to the background, its screen kept
        assertNull(CalloApp.sessionId);
        // Restart and resume bring the same activity back, and the id must be a new one, not the
        // first restored.
        intro.restart().resume();
        assertNotNull(CalloApp.sessionId);
        assertNotEquals(first, CalloApp.sessionId);
    }
}
