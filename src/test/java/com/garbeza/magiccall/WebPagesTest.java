/*
 * Opens each web-page screen and reads the URL its WebView last loaded, since Robolectric loads
 * nothing. The expected URLs carry the query parameters each screen adds. The game hub test also
 * calls the page's share interface and checks that a chooser wrapping a text send intent is
 * started.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.garbeza.magiccall.Activities.FAQWebViewActivity;
import com.garbeza.magiccall.Activities.GameHubActivity;
import com.garbeza.magiccall.Activities.MagicCallTermsConditionActivity;
import com.garbeza.magiccall.Activities.MagiccallPrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The web pages each screen loads (Robolectric's WebView renders nothing). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends SignedInTestBase {

    /**
     * Builds and sets up the screen, then returns the last URL its shadow WebView recorded for the
     * given view id, or null if none was loaded.
     */
    private static String loaded(Class<? extends Activity> screen, int webView) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void faqLoadsWithTheCallingCodeAndLanguage() {
        assertEquals("https://faq.appvendor.example/faq/?cc_code=91&lang=en&device_type=android",
                loaded(FAQWebViewActivity.class, R.id.faq_webview));
    }

    @Test
    public void termsAndPrivacyLoadInTheDeviceLanguage() {
        assertEquals("https://voiceapp.example/app/terms-conditions.php?lang=en",
                loaded(MagicCallTermsConditionActivity.class, R.id.tnc_webview));
        assertEquals("https://voiceapp.example/app/privacy-policy.php?lang=en",
                loaded(MagiccallPrivacyPolicy.class, R.id.ppolicy_webview));
    }

    @Test
    public void gameHubLoadsTheServersGamesPageAndSharesThroughAChooser() throws Exception {
        GameHubActivity hub = Robolectric.buildActivity(GameHubActivity.class).setup().get();
        WebView page = hub.findViewById(R.id.spotlight_webview);
        // The games page is built from the replacement server's base URL, not from a fixed host.
        assertEquals(server.baseUrl() + "media/games.html", shadowOf(page).getLastLoadedUrl());

        // The object the activity registered under "shareButton". Its class need not be public, so
        // performClick is looked up by reflection and made accessible.
        Object share = shadowOf(page).getJavascriptInterface("shareButton");
        Method click = share.getClass().getMethod("performClick", String.class);
        click.setAccessible(true);
        click.invoke(share, "Play with me");
        // A chooser carries the real send intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
