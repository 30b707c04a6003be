/*
 * Drives the home screen's preview sheet under Robolectric. Each test signs in, opens home, taps
 * the first item of a list to raise the sheet tagged "BottomTestFragment", then presses its
 * echo-test control and checks the sheet's text and visibility. The voice test follows the
 * permission path first: one tap only requests RECORD_AUDIO, and a second tap after the grant
 * starts the echo. It then waits for the server's analytics event, stops the echo and follows the
 * call button to the contacts screen. Timing rests on advancing the main looper's clock.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity;
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends HomeTestBase {

    @Test
    public void voiceEchoTestAsksForTheMicThenConnectsOverSipAndCallOpensContacts() throws Exception {
        signIn();
        HomeScreenActivity home = openHome();
        View sheet = openSheet(home, voiceList(home));
        TextView action = sheet.findViewById(R.id.tv_echo_action);

        sheet.findViewById(R.id.ll_echo_test).performClick();
        // With the microphone not yet granted, the first tap only requests it; the assertion reads
        // the first permission in the latest request.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Advances the main looper four seconds so work posted after the grant has run before the
        // second tap.
        idle(4);
        sheet.findViewById(R.id.ll_echo_test).performClick();
        // The loader is checked straight after the tap, before any looper time passes; two seconds
        // later the action reads "stop" and the loader is gone.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.loader_container).getVisibility());
        idle(2);
        assertEquals(home.getString(R.string.stop), action.getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.loader_container).getVisibility());
        // The echo counts as connected only once the server has logged an event with action
        // newUserEchoConnected and item name robot; await keeps checking until one appears.
        assertTrue(await(() -> server.analyticsEvents().stream().map(e -> e.getAsJsonObject("event"))
                .anyMatch(e -> e.has("action") && e.get("action").getAsString().equals("newUserEchoConnected")
                        && e.get("itemname").getAsString().equals("robot"))));

        idle(4);
        sheet.findViewById(R.id.ll_echo_test).performClick();
        idle(1);
        // After the stopping tap and one second of looper time, the action text goes back to the
        // try text.
        assertEquals(home.getString(R.string._trytext), action.getText().toString());

        sheet.findViewById(R.id.ll_bottom_call).performClick();
        assertEquals(ContactsScreenActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the carousel shows the saved images from their files
    public void backgroundPlaysItsSavedAudio() throws Exception {
        signIn();
        HomeScreenActivity home = openHome();
        voiceList(home);
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Returns the list only once it is attached and has at least one laid-out row, since
        // openSheet clicks its first child.
        RecyclerView backgrounds = await(() -> {
            RecyclerView rv = home.findViewById(R.id.rv_backgroundlist);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        View sheet = openSheet(home, backgrounds);
        sheet.findViewById(R.id.ll_echo_test).performClick();
        assertEquals(home.getString(R.string.stop), ((TextView) sheet.findViewById(R.id.tv_echo_action)).getText().toString());
        // A playing background also shows its gif container.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.gif_container).getVisibility());
    }

    /** Taps the list's first item and returns the preview sheet it opens. */
    private static View openSheet(HomeScreenActivity home, RecyclerView list) throws InterruptedException {
        // Two seconds of looper time first, so the list has a laid-out first child to click.
        idle(2);
        list.getChildAt(0).performClick();
        View sheet = await(() -> {
            // The sheet is found by its fragment tag; await repeats until the fragment exists and
            // has a view.
            androidx.fragment.app.Fragment f = home.getSupportFragmentManager().findFragmentByTag("BottomTestFragment");
            return f != null ? f.getView() : null;
        });
        idle(4);
        return sheet;
    }

    private static void idle(int seconds) {
        // idleFor runs every main-looper task due within the span, so delayed posts fire without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
