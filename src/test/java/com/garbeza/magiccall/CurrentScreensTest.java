/*
 * Checks the screens a new user meets in their current layout: the home toolbar, the recharge
 * packs pager and the schedule confirmation screen. It also checks billing for calls placed
 * straight through LinphoneApplication after the SIP account is registered.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.magiccall.Activities.ScheduleConfirmationActivity;
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The current screens as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class CurrentScreensTest extends HomeTestBase {

    @Test
    public void homeToolbarKeepsTheTitleAndNotificationsOnScreen() throws Exception {
        signIn();
        HomeScreenActivity home = openHome();
        voiceList(home);
        View notifications = home.findViewById(R.id.notification_button);
        Rect shown = new Rect();
        // The button counts as fully on screen only if its visible rectangle is as wide as the
        // view itself, so any clipping fails the test.
        assertTrue(notifications.getGlobalVisibleRect(shown));
        assertEquals(notifications.getWidth(), shown.width());
    }

    @Test
    public void rechargePacksShowInTheOverlayThatSwipesThem() throws Exception {
        signIn();
        RechargeScreenActivity recharge = Robolectric.buildActivity(RechargeScreenActivity.class).setup().get();
        assertTrue(await(() -> recharge.getBinding().viewPager.getAdapter() != null && recharge.getBinding().viewPager.isShown()));
        // The packs pager must sit directly inside viewPager1, the overlay that swipes them.
        assertEquals(recharge.getBinding().viewPager1, recharge.getBinding().viewPager.getParent());
    }

    @Test
    public void scheduleConfirmationOkAndBackLeaveTheScreen() {
        ScheduleConfirmationActivity ok = Robolectric.buildActivity(ScheduleConfirmationActivity.class).setup().get();
        ok.findViewById(R.id.tv_scheduleclick).performClick();
        assertTrue(ok.isFinishing());
        ScheduleConfirmationActivity back = Robolectric.buildActivity(ScheduleConfirmationActivity.class).setup().get();
        // Back goes through the OnBackPressedDispatcher, as a system back would.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void aCallIsBilledByStartedMinuteOnlyOnceAnswered() throws Exception {
        signIn();
        NewUtils.Companion.getNewUtils().registerUserForLinphone(ApplicationProvider.getApplicationContext());
        shadowOf(Looper.getMainLooper()).idle();
        SharedPrefs prefs = SharedPrefs.Companion.getInstance(ApplicationProvider.getApplicationContext());
        // Built the same way as the calling screen's dial string, from the stored server IP and
        // port.
        String sip = "sip:11101919812345678@" + prefs.getCallingServerIp() + ":" + prefs.getCallingServerPort();   // as the calling screen dials
        // A voice's echo test (the preview's Try), answered by the test line appData names: nothing to bill.
        CalloApp.startEcho("sip:" + prefs.getEchoShortCode() + "101999999999@" + prefs.getCallingServerIp() + ":" + prefs.getCallingServerPort());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        LinphoneApplication.Companion.getCoreContext().hangUp();
        shadowOf(Looper.getMainLooper()).idle();
        // Hung up while ringing: nothing to bill.
        LinphoneApplication.Companion.startCall(sip, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LinphoneApplication.Companion.getCoreContext().hangUp();
        shadowOf(Looper.getMainLooper()).idle();
        // Answered, 61 s: two started minutes.
        LinphoneApplication.Companion.startCall(sip, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        LinphoneApplication.Companion.getCoreContext().hangUp();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the three calls, only the answered one is billed. It lasts 61 s, which starts two
        // minutes, so the server's balance goes from 10 to 8.
        assertTrue(await(() -> server.credits("91" + number) == 8));
    }
}
