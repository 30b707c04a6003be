package com.garbeza.magiccall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenActivityKotlin;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.SharedPrefs;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

/**
 * From the launcher screen, signs a number in on the replacement server (requestOTP + activate, as the login screens send
 * them) and stores what OtpScreenActivity's success branch stores, then opens home as the success
 * screen does.
 */
public abstract class HomeTestBase extends ServerTestBase {
    private static int tests;
    /** A number of its own for each test, so each signs in as a new user. */
    protected final String number = String.format("98765432%02d", ++tests);

    protected JsonObject signIn(String deviceId) throws Exception {
        // The program's start: the launcher screen asks appFlow and routes a new user to intro.
        Robolectric.buildActivity(SplashScreenActivityKotlin.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        nextStartedActivity();
        JsonObject activated = activate(deviceId);
        Context context = ApplicationProvider.getApplicationContext();
        SharedPrefs prefs = SharedPrefs.Companion.getInstance(context);
        JsonObject config = activated.getAsJsonObject("appData").getAsJsonObject("app_configurations");
        prefs.setCallingCode("91");
        prefs.setDialCodeWithPlus("+91");
        prefs.setMsisdnWithoutDialCode(number);
        prefs.setIsNewUser(activated.get("isNewUser").getAsBoolean());
        prefs.setMsisdnWithDialCode("91" + number);
        if (activated.getAsJsonObject("appData").has("giftMinutes")) {
            prefs.setFreeCredits(activated.getAsJsonObject("appData").get("giftMinutes").getAsString());
        }
        prefs.setHMPShortCode(config.get("hmp_short_code").getAsString());
        prefs.setEchoShortCode(config.get("echo_short_code").getAsString());
        prefs.setBgShortCode(config.get("bg_short_code").getAsString());
        prefs.setCallingServerIp(config.get("calling_server_ip").getAsString());
        prefs.setCallingServerPort(config.get("calling_server_port").getAsString());
        prefs.setUserId(activated.get("userId").getAsString());
        AppHelper.getInstance().setUserState(AppHelper.User_State.REGISTERED, context);
        return activated;
    }

    /** requestOTP + activate for number as the login screens send them, from the given device. */
    protected JsonObject activate(String deviceId) throws Exception {
        String msisdn = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        post("requestOTP", "{\"cc_code\":\"91\",\"msisdn\":\"" + msisdn + "\"}", deviceId);
        return post("activate", "{\"calling_code\":\"91\",\"msisdn\":\"" + msisdn + "\",\"otp\":\""
                + server.lastOtp("91" + number) + "\"}", deviceId);
    }

    protected JsonObject signIn() throws Exception {
        return signIn(AppHelper.getInstance().getDeviceId());
    }

    protected static HomeScreenActivity openHome() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        while (shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity() != null) {
            // the start of home itself
        }
        return home;
    }

    /** The voices list once the server's app data has filled it. */
    protected static RecyclerView voiceList(HomeScreenActivity home) throws InterruptedException {
        return await(() -> {
            RecyclerView rv = home.findViewById(R.id.rv_voicelist);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
    }
}
