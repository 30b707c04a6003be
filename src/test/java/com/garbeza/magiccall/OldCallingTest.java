/*
 * Drives the older calling screens end to end against the test server that ServerTestBase
 * provides. Before each test, signIn posts requestOTP and activate for a fresh number, then
 * replays what the older OTP screen and dashboard store: the normalised number, the parsed app
 * data, the registered state and a picked voice, plus two contacts in the host's address book. The
 * tests then use the contacts tab, the dialer, CallingActivity on the newer SIP core and
 * CalloCallingActivity on the LinphoneManager stack. They check both the views and what the server
 * recorded: feedback, call errors and credits.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.Activities.ContactsTabActivity;
import com.garbeza.magiccall.Activities.DialerActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Service.ForgroundNotificationService;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.launcher.HostContactsProvider;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/** The older contacts tab, dialer and both older calling screens, signed in as the older sign-in leaves a person. */
@RunWith(RobolectricTestRunner.class)
public class OldCallingTest extends ServerTestBase {
    /**
     * Static, so it outlives the new instance JUnit builds for each test: the first number is
     * "9876600010", the next "9876600011", and the number stays ten digits for the first ninety
     * instances.
     */
    private static int users;
    /**
     * A number no earlier test has signed in, so each test starts as a new user with its own
     * balance on the server.
     */
    private final String national = "98766000" + (10 + users++);
    private Application app;
    /**
     * Raw activate response body, kept so tests can parse it again or rewrite it (the out-of-reach
     * and spent-balance tests both do).
     */
    private String answer;

    /**
     * Runs before every test; the calling screens read the number, voices and server address this
     * leaves behind.
     */
    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Granted up front, because the contacts tab reads contacts and the calling screens record
        // audio and place calls.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE);
        // java.util's basic encoder never inserts line breaks, so the JSON string below stays on
        // one line.
        String msisdn = Base64.getEncoder().encodeToString(national.getBytes(StandardCharsets.UTF_8));
        // The dial code is sent with its plus here, while the OTP is looked up under "91" plus the
        // national number without one.
        post("requestOTP", "{\"cc_code\":\"+91\",\"msisdn\":\"" + msisdn + "\"}");
        answer = post("activate", "{\"calling_code\":\"+91\",\"msisdn\":\"" + msisdn + "\",\"otp\":\""
                + server.lastOtp("91" + national) + "\"}");
        // What the older OTP screen stores on success, and the voice its dashboard had picked.
        NewUtils.Companion.getNewUtils().fetchCountryCode(app, "+91" + national);
        SharedPrefs.Companion.getInstance(app).setMsisdnWithDialCode(NewUtils.Companion.getNewUtils().getFinalNumber());
        // Parses the activate answer as the older OTP screen does; the voice picked a few lines
        // down is read back from the database after this parse.
        new CalloActivateOTPParser(app).parseJSONResponse(answer);
        MagiccallUserManager.getInstance().setUserMsisdn(national);
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
        // Index 0 is the first stored voice; a picked voice is what lets the calling screens place
        // a call.
        MagiccallUserManager.getInstance().setmCalloVoiceData(new DatabaseCommands(app).getVoices().get(0));
        // Two formats on purpose: an international number with spaces, and a national one with a
        // leading zero. The tests check how each is passed on.
        HostContactsProvider.addContact(app.getContentResolver(), "Asha", "+91 98765 43210");
        HostContactsProvider.addContact(app.getContentResolver(), "Ravi", "09123456789");
    }

    @Test
    public void contactsAreListedSearchedAndPicked() throws Exception {
        // Uses the ExpandableListView's group count as the number of contacts shown.
        ContactsTabActivity tab = Robolectric.buildActivity(ContactsTabActivity.class).setup().get();
        ExpandableListView list = tab.findViewById(R.id.contacts_list);
        // Waits for the contacts loader to finish; the adapter is null until then.
        assertNotNull(await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2));
        EditText search = tab.findViewById(R.id.searchField);
        // The filter applies as the text changes: "zz" matches no one, clearing it brings back
        // both contacts, and "ash" keeps just one.
        search.setText("zz");
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        search.setText("");
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        search.setText("ash");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // Lets the list lay out its filtered row, so child 0 exists for the click.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent calling = nextStartedActivity();
        assertEquals(CallingActivity.class.getName(), calling.getComponent().getClassName());
        assertEquals("Asha", calling.getStringExtra("name"));
        // The spaced "+91 98765 43210" reaches the calling screen with its spaces removed.
        assertEquals("+919876543210", calling.getStringExtra("displaynumber"));
    }

    @Test
    public void callOnTheSipModuleConnectsSwitchesAndIsRated() throws Exception {
        ActivityController<CallingActivity> controller = Robolectric.buildActivity(CallingActivity.class,
                new Intent(app, CallingActivity.class).putExtra("name", "Asha").putExtra("number", "919876543210")
                        .putExtra("displaynumber", "+919876543210")).setup();
        // The controller is kept so the test can pause and resume this same screen later.
        CallingActivity screen = controller.get();
        // The call is placed once getBalance answers (on OkHttp's thread); then it rings and is answered.
        assertNotNull(await(() -> LinphoneApplication.Companion.getCoreContext().getCore().getCalls().length > 0));
        // 1.2 s of looper time for the ring and answer callbacks to reach the screen before the
        // timer is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNotNull(await(() -> screen.findViewById(R.id.callTimer).getVisibility() == View.VISIBLE));
        org.linphone.core.Core core = LinphoneApplication.Companion.getCoreContext().getCore();
        org.linphone.core.Call call = core.getCalls()[0];
        // Mute, speaker and hold are each toggled once; after idling, the mic is off, the speaker
        // is on and the call is Paused.
        screen.findViewById(R.id.callMute).performClick();
        screen.findViewById(R.id.callSpeaker).performClick();
        screen.findViewById(R.id.callHold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!core.isMicEnabled() && core.isSpeakerEnabled() && call.getState() == org.linphone.core.Call.State.Paused);
        // A second hold tap toggles the call back out of Paused before the notification is
        // checked.
        screen.findViewById(R.id.callHold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The in-call notification, from the foreground service the screen starts (run as the host runs it).
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ForgroundNotificationService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it from the recorded
        // intent and delivers start id 1.
        Robolectric.buildService(ForgroundNotificationService.class, service).create().startCommand(0, 1);
        assertEquals(app.getString(R.string.incall_notif_active), shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(1)).getContentText());
        // Another voice, then an emoticon, go to the call as DTMF "b<short code>#".
        java.util.List<com.garbeza.magiccall.Model.CalloVoiceData> voices = new DatabaseCommands(app).getVoices();
        ((me.crosswall.lib.coverflow.core.PagerContainer) screen.findViewById(R.id.voice_pager_container)).getViewPager().setCurrentItem(1);
        // 100 ms of looper time for the page change to be sent as DTMF.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // endsWith is used because the call's DTMF string builds up over the call; on failure the
        // message shows the whole string.
        assertTrue(call.getDtmfsSent(), call.getDtmfsSent().endsWith("b" + voices.get(1).getVoice_short_code() + "#"));
        RecyclerView emoticons = screen.findViewById(R.id.calling_recycler_list_emoticon);
        emoticons.getChildAt(0).findViewById(R.id.emoticon_icon).performClick();
        assertTrue(call.getDtmfsSent(), call.getDtmfsSent().endsWith("b" + new DatabaseCommands(app).getEmoticonData().get(0).getEmoticon_short_code() + "#"));

        screen.findViewById(R.id.callDecline).performClick();
        // Idling runs the hang-up, after which the core holds no calls and the rating bar appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, core.getCalls().length);
        RatingBar stars = await(() -> screen.findViewById(R.id.rating_bar));
        // Back on the screen while the rating shows, a voice picked: the ended call is not placed again.
        MagiccallUserManager.getInstance().setmCalloVoiceData(voices.get(0));
        // Pausing and resuming imitates a return to the screen; assertNull then waits out the
        // whole await to show that no call appears.
        controller.pause().resume();
        assertNull(await(() -> core.getCalls().length > 0 ? true : null));
        stars.setRating(4);
        screen.findViewById(R.id.submit_feedback_button).performClick();
        // The rating reaches the server as a callFeedback query whose rating field is 4.
        JsonObject rated = await(() -> server.queries().stream()
                .filter(q -> q.get("type").getAsString().equals("callFeedback")).findFirst().orElse(null));
        assertEquals(4.0, rated.get("rating").getAsDouble(), 0);
    }

    @Test
    public void aCallToASipServerOutOfReachFailsAndReportsTheCallError() throws Exception {
        // The server's next app data hands out a SIP server that isn't on this machine.
        new CalloActivateOTPParser(app).parseJSONResponse(answer.replace("\"calling_server_ip\":\"127.0.0.1\"",
                "\"calling_server_ip\":\"203.0.113.10\""));
        Robolectric.buildActivity(CallingActivity.class, new Intent(app, CallingActivity.class).putExtra("name", "Asha")
                .putExtra("number", "919876543210").putExtra("displaynumber", "+919876543210")).setup();
        JsonObject error = await(() -> server.queries().stream()
                .filter(q -> q.get("type").getAsString().equals("callError")).findFirst().orElse(null));
        // The screen reports the failed call to the server as a callError query with this message.
        assertEquals("I/O error", error.get("message").getAsString());
    }

    @Test
    public void spentBalanceFromTheServerStopsTheCallForARecharge() throws Exception {
        // A ten-minute call on the registered account, billed by the platform when it ends, spends the balance.
        com.google.gson.JsonObject config = com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("appData").getAsJsonObject("app_configurations");
        // The address and port come from the activate answer and are stored before createConfig
        // reads them.
        SharedPrefs.Companion.getInstance(app).setCallingServerIp(config.get("calling_server_ip").getAsString());
        SharedPrefs.Companion.getInstance(app).setCallingServerPort(config.get("calling_server_port").getAsString());
        // The SIP module keeps the configuration of the process's first application; a fresh process reads this one's.
        LinphoneApplication.Companion.createConfig(app);
        // Registers the SIP account on the newer core, so the call below is placed on the
        // registered account.
        NewUtils.Companion.getNewUtils().registerUserForLinphone(app);
        Intent asha = new Intent(app, CallingActivity.class).putExtra("name", "Asha").putExtra("number", "919876543210")
                .putExtra("displaynumber", "+919876543210");
        CallingActivity first = Robolectric.buildActivity(CallingActivity.class, asha).setup().get();
        assertNotNull(await(() -> LinphoneApplication.Companion.getCoreContext().getCore().getCalls().length > 0));   // placed once getBalance answers
        // Ten minutes of looper time pass while the call is up, so the platform bills a ten-minute
        // call when it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        first.findViewById(R.id.callDecline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the server shows the number's credit at zero before a second call is tried.
        assertNotNull(await(() -> server.credits("91" + national) == 0));
        CallingActivity screen = Robolectric.buildActivity(CallingActivity.class,
                new Intent(app, CallingActivity.class).putExtra("name", "Asha").putExtra("number", "919876543210")
                        .putExtra("displaynumber", "+919876543210")).setup().get();
        // The second screen shows a low-balance alert instead of dialling; the next lines check
        // its text and that no call was placed.
        android.app.Dialog alert = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals("Your balance is low. Recharge to keep calling.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, LinphoneApplication.Companion.getCoreContext().getCore().getCalls().length);
        ((androidx.appcompat.app.AlertDialog) alert).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert's positive button leads to recharge.
        assertEquals(RechargeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialerCallsATypedNumberAndRefusesAShortOne() throws Exception {
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        // Four digits, "9876", are too short, so the call button starts nothing.
        for (int key : new int[] {R.id.btn9, R.id.btn8, R.id.btn7, R.id.btn6}) dialer.findViewById(key).performClick();
        dialer.findViewById(R.id.dialercallbtn).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // These six digits are added to the four already typed, giving "9876543210".
        for (int key : new int[] {R.id.btn5, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1, R.id.btnzero}) dialer.findViewById(key).performClick();
        dialer.findViewById(R.id.dialercallbtn).performClick();
        Intent calling = nextStartedActivity();
        assertEquals(CallingActivity.class.getName(), calling.getComponent().getClassName());
        assertEquals("9876543210", calling.getStringExtra("displaynumber"));
        assertEquals("Asha", calling.getStringExtra("name"));   // the contact's name for the typed number
    }

    @Test
    public void callOnTheLegacyStackGoesFromRegistrationToHangUpAndIsListed() throws Exception {
        // The SIP library as the older pager starts it, its service run as the host runs it, and the user's account
        // as the sign-in registers it.
        CalloCallManager.getInstance().initializeSipLibrary(app);
        // initializeSipLibrary starts LinphoneService; Robolectric only records that, so the
        // service is created here from the recorded intent.
        Robolectric.buildService(LinphoneService.class, shadowOf(app).getNextStartedService()).create();
        new com.garbeza.magiccall.Helper.CalloUserAccountConfiguration(app).registerUser();
        // A default proxy config means the account is registered, so the call below has an account
        // to use.
        assertNotNull(await(() -> org.linphone.LinphoneManager.getLc().getDefaultProxyConfig() != null));

        com.garbeza.magiccall.DB.DatabaseCommands db = new com.garbeza.magiccall.DB.DatabaseCommands(app);
        com.garbeza.magiccall.Model.CalloAppPrefrences prefs = db.getAppPreferences();
        prefs.setRecordingsEnabled(true);   // call recording turned on, as the settings screen stores it
        db.insert_into_preferences_table(prefs);
        com.garbeza.magiccall.Utils.AppSharedPreferences.getInstance().setShowFeedback(true);   // as appData turns it on
        ActivityController<CalloCallingActivity> controller = Robolectric.buildActivity(CalloCallingActivity.class,
                new Intent(app, CalloCallingActivity.class).putExtra("name", "Ravi").putExtra("number", "919123456789")
                        .putExtra("displaynumber", "09123456789")).setup();
        CalloCallingActivity screen = controller.get();
        LinphoneCore lc = org.linphone.LinphoneManager.getLc();
        // Waits until the library reports a current call.
        assertNotNull(await(() -> lc.getCurrentCall()));
        // 1.2 s of looper time lets the call be answered and its media start before state and
        // timer are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(org.linphone.core.LinphoneCall.State.StreamsRunning, lc.getCurrentCall().getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.callTimer).getVisibility());
        screen.findViewById(R.id.callMute).performClick();
        screen.findViewById(R.id.callSpeaker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lc.isMicMuted() && lc.isSpeakerEnabled());
        // Talked a minute and 2 s, past 5 s in all: the recordings are asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        screen.findViewById(R.id.callDecline).performClick();
        // Six seconds after the hang-up let the end-of-call work run on the looper before the call
        // count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, lc.getCalls().length);
        assertNotNull(await(() -> server.credits("91" + national) == 8));   // billed by the started minute
        assertNotNull(await(() -> com.garbeza.magiccall.Helper.CalloCallRecordingFinish.getInstance().getRecordingModel()));   // for the dashboard's pop-up
        // The feedback shows; the person picks the next voice on the dashboard and comes back: nothing is dialled.
        MagiccallUserManager.getInstance().setmCalloVoiceData(new DatabaseCommands(app).getVoices().get(0));
        controller.pause().resume();
        // Checks that nothing happens by waiting a fixed 2 s of real time while idling the looper,
        // since a call that never starts cannot be awaited.
        for (int i = 0; i < 40; i++) {   // the balance answer would have come by now
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, lc.getCalls().length);
        // A call with no voice and no background picked is refused and its screen closes.
        MagiccallUserManager.getInstance().setmCalloVoiceData(new com.garbeza.magiccall.Model.CalloVoiceData());
        com.garbeza.magiccall.Utils.AppSharedPreferences.getInstance().setShowFeedback(false);
        CalloCallingActivity next = Robolectric.buildActivity(CalloCallingActivity.class,
                new Intent(app, CalloCallingActivity.class).putExtra("name", "Ravi").putExtra("number", "919123456789")
                        .putExtra("displaynumber", "09123456789")).setup().get();
        // Each poll moves the looper 200 ms forward, so a delayed finish gets to run.
        assertNotNull(await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return next.isFinishing();
        }));
        assertEquals(0, lc.getCalls().length);

        ContactsTabActivity tab = Robolectric.buildActivity(ContactsTabActivity.class).setup().get();
        tab.findViewById(R.id.recentBtn).performClick();
        RecyclerView history = tab.findViewById(R.id.recycler_history_list);
        // Lays the list out in a 1000 × 1000 box so its first row is bound before it is read.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        assertEquals("Ravi", ((TextView) history.getChildAt(0).findViewById(R.id.text_contact_name)).getText().toString());
    }

    /**
     * Posts the raw body to api.php with the endpoint as a query parameter and returns the reply
     * as text. No device id is sent, unlike the shared helper. getInputStream throws for an HTTP
     * error status, so a refused request fails the test.
     */
    private static String post(String endpoint, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api.php?endpoint=" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
