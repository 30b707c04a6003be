package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenActivityKotlin;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.SharedPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        server = ReplacementServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        // Every device has an Android id; Robolectric's host starts without one.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1d0e7b3c2f4a61");
        ApplicationProvider.getApplicationContext().getSharedPreferences("MyAppPrefs", 0).edit()
                .putString("baseUrl", server.baseUrl() + "api.php?endpoint=").commit();
    }

    @Test
    public void newUserIsRoutedThroughAppFlowToIntro() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreenActivityKotlin.class, launcher).setup();
        CalloApp app = ApplicationProvider.getApplicationContext();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(IntroScreenActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPrefs.Companion.getInstance(app).getAppFlowResponse().isEmpty());
    }
}
