/*
 * Robolectric tests of phone sign-in, driven from the intro screen through the login and OTP
 * screens. The test server issues each code under the full number, calling code plus digits, and
 * the test reads it back from there. The tests cover a wrong code and then the right one leading
 * through the success screen to home with ten credits, a resend once the timer runs out, local
 * number checks made before any code is requested, and a number being blocked after missed captcha
 * taps.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Activities.loginScreen.LoginScreenActivity;
import com.garbeza.magiccall.Activities.loginSuccessfulScreenActivity.LoginSuccessfulScreenActivity;
import com.garbeza.magiccall.Activities.otpScreen.OtpScreenActivity;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.databinding.ActivityLoginBinding;
import com.garbeza.magiccall.databinding.ActivityOtpBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends SignInTestBase {

    /**
     * Every test starts here. The SMS button only moves on once the terms box is ticked, and
     * follow() returns the login activity that was started.
     */
    private LoginScreenActivity loginScreen() throws Exception {
        IntroScreenActivity intro = (IntroScreenActivity) launch();
        tap(intro.getBinding().activityIntroCbTnc);
        tap(intro.getBinding().smsLoginButton);
        return follow(LoginScreenActivity.class);
    }

    @Test
    public void numberAndServerOtpLeadThroughSuccessScreenToHome() throws Exception {
        ActivityLoginBinding login = loginScreen().getBinding();
        login.activityLoginEtPhoneNumber1.setText("9876543210");
        tap(login.buttonRequestOTP);
        OtpScreenActivity otp = follow(OtpScreenActivity.class);
        // The server keys codes by "91" plus the ten typed digits. lastOtp stays null until a code
        // has been issued, so await waits for it.
        String code = await(() -> server.lastOtp("919876543210"));

        // A wrong code gets the server's answer shown as the app's message; the person stays here.
        otp.getBinding().activityLoginEtPhoneNumber1.setText(code.equals("0000") ? "1111" : "0000");
        tap(otp.getBinding().buttonRequestOTP);
        Context app = ApplicationProvider.getApplicationContext();
        assertEquals(app.getString(R.string.wrong_otp_info), await(SignInTestBase::dialogText));

        otp.getBinding().activityLoginEtPhoneNumber1.setText(code);
        tap(otp.getBinding().buttonRequestOTP);
        LoginSuccessfulScreenActivity success = follow(LoginSuccessfulScreenActivity.class);
        // The success screen's dialog button leads on to the home screen.
        tap(success.findViewById(R.id.dialog_button));
        assertEquals(HomeScreenActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        SharedPrefs prefs = SharedPrefs.Companion.getInstance(app);
        assertNotEquals("", prefs.getUserId());
        assertEquals(AppHelper.User_State.REGISTERED, AppHelper.getInstance().getUserState(app));
        // A newly registered number holds 10 credits on the server.
        assertEquals(10, server.credits("919876543210"));
    }

    @Test
    public void resendTimerOffersANewCodeWhenItRunsOut() throws Exception {
        ActivityLoginBinding login = loginScreen().getBinding();
        login.activityLoginEtPhoneNumber1.setText("9123456780");
        tap(login.buttonRequestOTP);
        ActivityOtpBinding otp = follow(OtpScreenActivity.class).getBinding();
        String first = await(() -> server.lastOtp("919123456780"));
        // The resend link stays hidden while the countdown runs.
        assertEquals(View.GONE, otp.resendOTP.getVisibility());

        // The server's otp_timeout (120 s) runs out: the app suggests WhatsApp and offers a resend.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.not_receiving_otp_try_whatsapp), dialogText());
        assertEquals(View.VISIBLE, otp.resendOTP.getVisibility());
        tap(otp.resendOTP);
        assertEquals(View.VISIBLE, otp.otpTimer.getVisibility());
        assertEquals(View.GONE, otp.resendOTP.getVisibility());
        // The server's new code (one in 10^4 times equal to the first) signs in.
        String fresh = await(() -> first.equals(server.lastOtp("919123456780")) ? null : server.lastOtp("919123456780"));
        // If no differing code arrives in time, await gives null and the first code is typed,
        // which covers the case where both codes are equal.
        otp.activityLoginEtPhoneNumber1.setText(fresh != null ? fresh : first);
        tap(otp.buttonRequestOTP);
        assertEquals(LoginSuccessfulScreenActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberChecksBeforeAnyOtpIsAsked() throws Exception {
        ActivityLoginBinding login = loginScreen().getBinding();
        // Fewer than seven digits: the button does nothing.
        login.activityLoginEtPhoneNumber1.setText("98765");
        // This tap asserts nothing by itself; the check on "9198765" below confirms that no code
        // was requested for it.
        tap(login.buttonRequestOTP);
        // An Indian number must have ten digits: the app says so without asking the server.
        login.activityLoginEtPhoneNumber1.setText("987654321");
        tap(login.buttonRequestOTP);
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.check_the_number), await(SignInTestBase::dialogText));
        assertNull(startedNow());
        // Nine digits would have made the msisdn "91987654321".
        assertNull(server.lastOtp("91987654321"));
        assertNull(server.lastOtp("9198765"));
        // A number may not start with 0.
        login.activityLoginEtPhoneNumber1.setText("0987654321");
        // A leading 0 leaves the field empty rather than holding "0987654321".
        assertEquals("", login.activityLoginEtPhoneNumber1.getText().toString());
    }

    @Test
    public void missedCaptchaClicksBlockTheNumber() throws Exception {
        LoginScreenActivity screen = loginScreen();
        ActivityLoginBinding login = screen.getBinding();
        // Bangladesh is one of the calling codes for which the server asks for the captcha.
        for (int i = 0; i < login.flagsSpinnerLatest.getCount(); i++) {
            if (screen.getCountryList().get(i).getCountry_code().equals("+880")) {
                login.flagsSpinnerLatest.setSelection(i);
            }
        }
        // The selection reaches the prefs later, stored as "880" without the plus sign, so this
        // waits for it.
        await(() -> "880".equals(SharedPrefs.Companion.getInstance(screen).getCallingCode()));
        login.activityLoginEtPhoneNumber1.setText("1712345678");
        tap(login.buttonRequestOTP);
        // The captcha appears instead of the OTP screen, so no activity is started.
        assertNull(startedNow());

        // Five taps on innerconstraint2 are what this test counts as missed captcha clicks.
        for (int i = 0; i < 5; i++) tap(login.innerconstraint2);
        // The ternary turns false into null, so await keeps polling until a blockUser query for
        // "880" plus the number reaches the server.
        assertNotNull(await(() -> server.queries().stream().anyMatch(q -> q.get("type").getAsString().equals("blockUser")
                && q.get("msisdn").getAsString().equals("8801712345678")) ? true : null));
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.captcha_verification_failed_block_user_info),
                await(SignInTestBase::dialogText));
        // A blocked number is never sent a code.
        assertTrue(server.lastOtp("8801712345678") == null);
    }
}
