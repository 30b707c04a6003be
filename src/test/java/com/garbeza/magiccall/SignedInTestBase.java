/*
 * Signs a person in against the replacement server before each test and leaves the app's
 * preferences and user state as a finished OTP login would. JUnit runs the inherited @Before of
 * ServerTestBase first, so the preference holder is cleared and the base URL points at the server
 * by the time signIn runs. signIn posts requestOTP, reads back the code the server issued for
 * NUMBER, posts activate, and copies fields of that answer into SharedPrefs. Subclasses also use
 * post to create server data directly.
 */
package com.garbeza.magiccall;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A person signed in with an SMS OTP from the replacement server: the number split as the login
 * screen splits it, and what the OTP screen's success branch stores.
 */
public abstract class SignedInTestBase extends ServerTestBase {
    protected static final String NUMBER = "919876543210";

    @Before
    public void signIn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        NewUtils.Companion.getNewUtils().fetchCountryCode(context, "+" + NUMBER);
        // The national part is NUMBER without its leading "91", and it is sent Base64-encoded.
        String msisdn = Base64.getEncoder().encodeToString("9876543210".getBytes(StandardCharsets.UTF_8));
        post("requestOTP", "{\"cc_code\":\"+91\",\"msisdn\":\"" + msisdn + "\"}");
        // lastOtp has a code for NUMBER only after the requestOTP call above, so the two posts
        // must stay in this order.
        JsonObject activated = post("activate", "{\"calling_code\":\"+91\",\"msisdn\":\"" + msisdn
                + "\",\"otp\":\"" + server.lastOtp(NUMBER) + "\"}");
        SharedPrefs prefs = SharedPrefs.Companion.getInstance(context);
        prefs.setIsNewUser(activated.get("isNewUser").getAsBoolean());
        prefs.setMsisdnWithDialCode(NewUtils.Companion.getNewUtils().getFinalNumber());
        // If any member on the path appData.app_configurations.trendingURL is missing, this throws
        // and every test in the subclass fails during setup.
        prefs.setTrendingUrl(activated.getAsJsonObject("appData").getAsJsonObject("app_configurations")
                .get("trendingURL").getAsString());
        prefs.setUserId(activated.get("userId").getAsString());
        AppHelper.getInstance().setUserState(AppHelper.User_State.REGISTERED, context);
    }

    /** The connectivity broadcast a device hands each receiver as it registers (Robolectric does not). */
    protected static void deliverConnectivity() {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Goes straight to baseUrl + "callo/api/" + endpoint, not through the app's
     * "api.php?endpoint=" base URL, and returns the answer parsed as a JSON object.
     */
    protected static JsonObject post(String endpoint, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "callo/api/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws an IOException, so a failed call fails
        // the test rather than returning a body.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
