/*
 * Checks the intro screen's WhatsApp sign-in button, reached through launch from the launcher
 * activity. Without the com.whatsapp package installed, the app shows a dialog, and its button
 * opens the Play store page. With the package installed, the sign-in attempt ends as cancelled on
 * this host: the server logs that analytics event, and no screen or dialog follows.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.databinding.ActivityIntroScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatsappLoginTest extends SignInTestBase {

    @Test
    public void withoutWhatsappTheAppOffersItsStorePage() throws Exception {
        // The cast fails if a new user is sent anywhere other than the intro.
        IntroScreenActivity intro = (IntroScreenActivity) launch();
        ActivityIntroScreenBinding b = intro.getBinding();
        // The terms checkbox is ticked first. Each tap first advances the clock 2.1 s so that the
        // screen's double-tap guard lets it through.
        tap(b.activityIntroCbTnc);
        tap(b.whatsappLoginButton);
        assertEquals(intro.getString(R.string.install_whatsapp_to_register), dialogText());
        // The dialog's button is what opens the store page.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button));
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", store.getDataString());
    }

    @Test
    public void withWhatsappTheSignInServiceIsAskedAndALeftSignInStaysOnIntro() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        IntroScreenActivity intro = (IntroScreenActivity) launch();
        // The package is installed after launch but before the tap, so the check must happen when
        // the button is tapped.
        shadowOf(intro.getPackageManager()).installPackage(whatsapp);
        ActivityIntroScreenBinding b = intro.getBinding();
        tap(b.activityIntroCbTnc);
        tap(b.whatsappLoginButton);
        // await returns TRUE once the server has logged loginWhatsappCancelled, or returns null
        // after about 10 s, which makes assertTrue throw.
        assertTrue(await(() -> server.analyticsEvents().stream()
                .anyMatch(e -> e.getAsJsonObject("event").get("action").getAsString().equals("loginWhatsappCancelled"))));
        // A cancelled sign-in starts no screen and shows no dialog, so the intro stays in front.
        assertNull(startedNow());
        assertNull(dialogText());
    }
}
