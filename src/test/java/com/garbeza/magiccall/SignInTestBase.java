package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.splashScreen.SplashScreenActivityKotlin;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts screens the way the app hands them on, from the launcher intent. */
public abstract class SignInTestBase extends ServerTestBase {

    /** A person's tap, past the screens' 2 s guard against double taps. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        view.performClick();
    }

    /** Opens the launcher activity and follows the app to the screen it starts (the intro for a new user). */
    protected static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreenActivityKotlin.class, launcher).setup();
        return follow(null);
    }

    /** Starts the next activity the app asked for, checking its class when one is given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = nextStartedActivity();
        if (expected != null) assertEquals(expected.getName(), next.getComponent().getClassName());
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The activity the app started by now, if any, without waiting for one. */
    protected static Intent startedNow() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
    }

    /** Text of the dialog on screen now (the app's layout_claim_dialog), or null. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView t = d.findViewById(R.id.subtitle_text);
        return t == null ? null : t.getText().toString();
    }
}
