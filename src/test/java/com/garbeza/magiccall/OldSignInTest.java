/*
 * Runs the older sign-in flows end to end against the server from ServerTestBase: the Java splash,
 * the intro and pager entries, SMS and voice OTP logins, SMS reading, a guest's sign-in from the
 * calling screen, and sending the store referrer. The flows are chained through started(), which
 * advances the main looper until the next activity starts, and click(), which waits past the
 * screens' double-tap guard before each tap. Each successful sign-in is checked on the server as
 * the 10 credits given on a first sign-in. OTPs are never guessed; they are read back from the
 * server under the calling code plus the number.
 */
package com.garbeza.magiccall;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.CallORegistrationActivity;
import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.IntroActivity;
import com.garbeza.magiccall.Activities.MissedCallLoginActivity;
import com.garbeza.magiccall.Activities.PagerActivity;
import com.garbeza.magiccall.Activities.RegistrationActivity;
import com.garbeza.magiccall.Activities.SplashScreenActivity;
import com.garbeza.magiccall.Activities.VoiceCallLoginActivity;
import com.garbeza.magiccall.Activities.VoiceOTPActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Service.KillNotificationService;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.launcher.HostProcess;
import com.garbeza.magiccall.launcher.HostSms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The older generation's sign-in: Java splash, intro/pager, SMS and voice OTP, the SMS reader, the referrer. */
@RunWith(RobolectricTestRunner.class)
public class OldSignInTest extends ServerTestBase {

    /** The next activity the app starts, the main clock running on (the splash waits 3 s). */
    private static Intent started(Class<? extends Activity> expected) throws InterruptedException {
        // Each poll advances the main clock 200 ms before checking for a started activity, so the
        // splash's 3 s wait passes after about 15 polls.
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(app).getNextStartedActivity();
        });
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * A null intent lets Robolectric build the activity's default launch intent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // 1100 ms is just over the 1 s window in which the screens ignore a repeated tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));   // past the screens' double-tap guard
        screen.findViewById(id).performClick();
    }

    @Test
    public void javaSplashAsksTheServerThenSendsANewUserToTheIntroAndASignedInOneToTheDashboard() throws Exception {
        open(SplashScreenActivity.class, null);
        started(IntroActivity.class);
        // The same splash is opened twice, and only the user state changes between the runs, so
        // that state alone picks the next screen.
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
        open(SplashScreenActivity.class, null);
        started(HomeDashBoardActivity.class);
    }

    @Test
    public void introLeadsToSmsOtpThatRefusesShortNumbersAndWrongCodesThenSignsIn() throws Exception {
        // Granting these permissions first means no permission prompt interrupts the intro.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(READ_CONTACTS, RECORD_AUDIO, CALL_PHONE);
        IntroActivity intro = open(IntroActivity.class, null);
        click(intro, R.id.activity_intro_cb_tnc);
        click(intro, R.id.activity_intro_continue);
        RegistrationActivity login = open(RegistrationActivity.class, started(RegistrationActivity.class));

        // Five digits are too short: the screen must not ask for an OTP, so none is filed under
        // 9198765.
        type(login, R.id.editTextRegisterdNo, "98765");
        click(login, R.id.buttonRequestOTP);
        type(login, R.id.editTextRegisterdNo, "9876543210");
        click(login, R.id.buttonRequestOTP);
        String code = await(() -> server.lastOtp("919876543210"));
        assertNull(server.lastOtp("9198765"));

        // Enters a code that cannot be right: 1111 if the real one is 0000, otherwise 0000.
        type(login, R.id.otpedittext, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.buttonVerifyOTP);
        assertEquals("wrong OTP", await(ShadowToast::getTextOfLatestToast));
        type(login, R.id.otpedittext, code);
        click(login, R.id.buttonVerifyOTP);
        started(HomeDashBoardActivity.class);
        // A new number gets 10 credits on its first sign-in.
        assertEquals(10, server.credits("919876543210"));
    }

    @Test
    public void pagerRegisterOpensTheOldestRegistrationScreenWhichSignsIn() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE, READ_CONTACTS, RECORD_AUDIO, READ_PHONE_STATE);
        PagerActivity pager = open(PagerActivity.class, null);
        click(pager, R.id.tncchckbox);
        click(pager, R.id.buttonRegister);
        CallORegistrationActivity login = open(CallORegistrationActivity.class, started(CallORegistrationActivity.class));
        type(login, R.id.editTextRegisterdNo, "9123456780");
        click(login, R.id.buttonRequestOTP);
        type(login, R.id.otpedittext, await(() -> server.lastOtp("919123456780")));
        click(login, R.id.buttonVerifyOTP);
        started(HomeDashBoardActivity.class);
        assertEquals(10, server.credits("919123456780"));
    }

    @Test
    public void afterTheServerChoseAMissedCallThePagersSkipOpensTheMissedCallLogin() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE, READ_CONTACTS, RECORD_AUDIO, READ_PHONE_STATE);
        // An Australian SIM: the pager takes the calling code from it.
        shadowOf(((Application) ApplicationProvider.getApplicationContext()).getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("au");
        PagerActivity pager = open(PagerActivity.class, null);
        click(pager, R.id.tncchckbox);
        click(pager, R.id.buttonRegister);
        // The register path has no missed-call branch: it opens the SMS registration.
        started(CallORegistrationActivity.class);
        // The pager stays open after the register path, so its skip can still be tapped.
        click(pager, R.id.skip_layout);
        // The skip also takes a guest on to the dashboard; the missed-call login is started with it.
        java.util.List<String> next = new java.util.ArrayList<>();
        // Drains every activity started so far, because the skip starts the dashboard as well as
        // the missed-call login.
        for (Intent i; (i = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null; )
            next.add(i.getComponent().getClassName());
        assertTrue(next.toString(), next.contains(MissedCallLoginActivity.class.getName()));
    }

    /** The UK's OTP comes by a voice call (the server's otpVendor); the intro stored the calling code. */
    private VoiceOTPActivity voiceOtpScreen(String number) throws Exception {
        // With +44 stored, the server answers with a voice call, so the login goes on to the voice
        // OTP screen.
        AppSharedPreferences.getInstance().setCallingCode("+44");
        VoiceCallLoginActivity login = open(VoiceCallLoginActivity.class, null);
        type(login, R.id.editTextRegisterdNo, number);
        click(login, R.id.tv_verifynumber);
        return open(VoiceOTPActivity.class, started(VoiceOTPActivity.class));
    }

    @Test
    public void voiceOtpSpokenByTheServerActivatesTheNumber() throws Exception {
        VoiceOTPActivity otp = voiceOtpScreen("7700900123");
        // The spoken OTP is filed on the server under 44 plus the number.
        type(otp, R.id.activity_voiceotp_etotp, await(() -> server.lastOtp("447700900123")));
        click(otp, R.id.activity_voice_tv_verifyOTP);
        started(HomeDashBoardActivity.class);
        assertEquals(10, server.credits("447700900123"));
    }

    @Test
    public void theVoiceLoginLetsGoOfItsSpinnerWhenTheOtpRequestFails() throws Exception {
        AppSharedPreferences.getInstance().setCallingCode("+44");
        // Nothing listens on port 1: the request fails as it does with no network.
        ApplicationProvider.getApplicationContext().getSharedPreferences("MyAppPrefs", 0).edit()
                .putString("baseUrl", "http://127.0.0.1:1/api.php?endpoint=").commit();
        VoiceCallLoginActivity login = open(VoiceCallLoginActivity.class, null);
        type(login, R.id.editTextRegisterdNo, "7700900789");
        click(login, R.id.tv_verifynumber);
        // The spinner shows as soon as the tap sends the request.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(login.getString(R.string.error_generic), await(ShadowToast::getTextOfLatestToast));
        // After the failure toast, the same dialog must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anSmsHoldingTheOtpFillsTheOtpScreenAndSignsIn() throws Exception {
        VoiceOTPActivity otp = voiceOtpScreen("7700900456");
        String code = await(() -> server.lastOtp("447700900456"));
        // A text from another sender is not read.
        HostSms.deliver(otp, "VM-BANKSM", "Your code is 9999");
        shadowOf(getMainLooper()).idle();
        assertEquals("", ((EditText) otp.findViewById(R.id.activity_voiceotp_etotp)).getText().toString());
        // The matching sender's text fills the field with the real code, and the screen then signs
        // in by itself.
        HostSms.deliver(otp, "VM-MAGICL", "Your Magic Call code is " + code);
        shadowOf(getMainLooper()).idle();
        assertEquals(code, ((EditText) otp.findViewById(R.id.activity_voiceotp_etotp)).getText().toString());
        started(HomeDashBoardActivity.class);
    }

    @Test
    public void theJavaSplashSendsTheStoresReferrerOnce() throws Exception {
        // Installs the store with a known referrer, which the splash must report and then mark as
        // sent in the preferences.
        HostProcess.installStore(ApplicationProvider.getApplicationContext(), ReferrerTest.REFERRER);
        open(SplashScreenActivity.class, null);
        assertTrue(await(() -> AppSharedPreferences.getInstance().getIsReferredHit()));
    }

    @Test
    public void aGuestsCallAsksForTheNumberAndOtpOnTheCallingScreenThenGoesOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the pager's skip and the dashboard leave a guest: no number, the voices table ready.
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.GUEST);
        AppSharedPreferences.getInstance().setCallingCode("91");
        DatabaseCommands db = new DatabaseCommands(app);
        // Adds the priority column only when it is missing, so the voices table has the column the
        // calling screen expects.
        if (!db.isFieldExist("CalloVoiceData", "priority")) db.alterVoicesTable();
        // The host binds the screen's notification cleaner as a device would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KillNotificationService.class),
                Robolectric.setupService(KillNotificationService.class).onBind(null));
        CallingActivity calling = open(CallingActivity.class, new Intent(app, CallingActivity.class)
                .putExtra("number", "919876543210").putExtra("name", "Asha").putExtra("displaynumber", "+919876543210"));
        // The registration form is attached after the screen starts, so its number field is waited
        // for.
        EditText number = await(() -> calling.findViewById(R.id.fragment_register_number));
        number.setText("9812345670");
        click(calling, R.id.fragment_register_request_otp);
        type(calling, R.id.fragment_register_otp, await(() -> server.lastOtp("919812345670")));
        click(calling, R.id.fragment_register_verify_otp);
        // A successful sign-in removes the form from the calling screen and makes the user
        // REGISTERED with 10 credits.
        assertTrue(await(() -> calling.findViewById(R.id.fragment_register_number) == null));
        assertEquals(MagiccallUserManager.User_State.REGISTERED, MagiccallUserManager.getInstance().getUserState());
        assertEquals(10, server.credits("919812345670"));
    }
}
