package com.garbeza.magiccall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import com.garbeza.magiccall.launcher.HostProcess;
import replacement.ReplacementServer;

/**
 * Runs the replacement backend for a test class and points the app at it through its base-URL
 * setting, as the launcher does.
 */
public abstract class ServerTestBase {
    protected static ReplacementServer server;


    @BeforeClass
    public static void startServer() {
        server = ReplacementServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        // Each test is a fresh install: Robolectric reuses its sandbox across tests, which would
        // carry the app's process-wide holders (the last test's prefs, user and database) over.
        for (String[] f : new String[][] {{"Utils.SharedPrefs", "instance"},
                {"Utils.AppSharedPreferences", "myInstance"}, {"Utils.AppSharedPreferences", "mSharedPrefs"},
                {"Helper.MagiccallUserManager", "callOUserManager"}, {"DB.MySQLiteHelper", "sAppDbHelper"}}) {
            java.lang.reflect.Field field = Class.forName("com.garbeza.magiccall." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Context context = ApplicationProvider.getApplicationContext();
        HostProcess.start(ApplicationProvider.getApplicationContext());
        // Every device has an Android id; Robolectric's host starts without one.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0e7b3c2f4a61");
        context.getSharedPreferences("MyAppPrefs", 0).edit()
                .putString("baseUrl", server.baseUrl() + "api.php?endpoint=").commit();
    }

    /** Lets the main looper and the app's background threads run until the condition holds (at most 10 s). */
    protected static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        return null;
    }

    /** The next activity the app started, waiting for it as {@link #await} does. */
    protected static Intent nextStartedActivity() throws InterruptedException {
        return await(() -> shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity());
    }

    /** An api.php request as a device sends it, with the answer. */
    protected static JsonObject post(String endpoint, String body, String deviceId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api.php?endpoint=" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Device_id", deviceId);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
