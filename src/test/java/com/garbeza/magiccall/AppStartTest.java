/*
 * Checks that a first launch routes a new user to the intro screen. The test starts the splash
 * screen with the launcher intent against the server from ServerTestBase. It then reads the next
 * activity started and checks that the app-flow response the splash screen fetched was saved to
 * SharedPrefs.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenActivityKotlin;
import com.garbeza.magiccall.Utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTestBase {

    @Test
    public void newUserIsRoutedThroughAppFlowToIntro() throws Exception {
        // Builds the same MAIN/LAUNCHER intent the home-screen icon sends, so the splash screen
        // takes its normal cold-start path.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreenActivityKotlin.class, launcher).setup();
        // The splash screen's own start has already been consumed by setup, so the next started
        // activity is where it routed the user.
        Intent next = nextStartedActivity();
        assertEquals(IntroScreenActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty stored app-flow response shows the splash screen reached the server before
        // routing.
        assertFalse(SharedPrefs.Companion.getInstance(ApplicationProvider.getApplicationContext()).getAppFlowResponse().isEmpty());
    }
}
