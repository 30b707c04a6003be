package com.garbeza.magiccall;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;

/** A person signed in as the older sign-in screens leave them. */
public abstract class OlderSignInTestBase extends HomeTestBase {

    /** The server's activate answer stored as RegistrationActivity's success branch stores it. */
    @Before
    public void signInAsTheOlderScreens() throws Exception {
        JsonObject activated = activate(AppHelper.getInstance().getDeviceId());
        new CalloActivateOTPParser(ApplicationProvider.getApplicationContext()).parseJSONResponse(activated.toString());
        AppSharedPreferences.getInstance().setCallingCode("91");
        MagiccallUserManager.getInstance().setUserMsisdn(number);
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The sticky connectivity broadcast a device hands each receiver as it registers.
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return activity;
    }
}
