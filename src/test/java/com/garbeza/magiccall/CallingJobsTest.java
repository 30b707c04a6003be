/*
 * End-to-end tests of calling from the contacts and recents screens against the test server.
 * Before each test, signIn registers a fresh number through requestOTP and activate, writes the
 * preferences the login and OTP screens would, marks the user registered and adds one device
 * contact, Asha. Tests open ContactsScreenActivity, wait for its credits and list, tap rows or
 * keypad keys, then replay the started intent into CallingScreenActivity and inspect its binding
 * and the Linphone core. Billing, recharge and forced logout are checked through the server's
 * credit count and the dialog held by NewUtils.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.magiccall.Activities.callingScreenActivity.CallingScreenActivity;
import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Adapter.RecentsListAdapter;
import com.garbeza.magiccall.Data.Recents;
import com.garbeza.magiccall.Fragments.RecentsFragment;
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.launcher.HostContactsProvider;
import com.garbeza.magiccall.responsedata.ActivateOTP;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class CallingJobsTest extends ServerTestBase {
    /**
     * JUnit builds one instance per test, so this class-wide counter gives each test its own
     * number.
     */
    private static int users;
    /**
     * The first instance gets 9876500010 and the next 9876500011. The number stays ten digits
     * while fewer than 90 instances exist, and the server keys it as "91" plus this value.
     */
    private final String national = "98765000" + (10 + users++);
    private Application app;
    private SharedPrefs prefs;

    @Before
    public void signIn() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        prefs = SharedPrefs.Companion.getInstance(app);
        String device = AppHelper.getInstance().getDeviceId();
        // The national number is sent as the Base64 of its UTF-8 bytes, beside the plain calling
        // code.
        String msisdn = Base64.getEncoder().encodeToString(national.getBytes(StandardCharsets.UTF_8));
        post("requestOTP", "{\"cc_code\":\"91\",\"msisdn\":\"" + msisdn + "\"}", device);
        // The one-time code is read back from the server's record for the full number, calling
        // code first.
        JsonObject answer = post("activate", "{\"calling_code\":\"91\",\"msisdn\":\"" + msisdn + "\",\"otp\":\""
                + server.lastOtp("91" + national) + "\"}", device);
        // What the login screen and the OTP screen's success branch store.
        NewUtils.Companion.getNewUtils().fetchCountryCode(app, "+91" + national);
        ActivateOTP activated = new Gson().fromJson(answer, ActivateOTP.class);
        prefs.setIsNewUser(activated.isNewUser());
        prefs.setHMPShortCode(activated.getAppData().getApp_configurations().getHmp_short_code());
        prefs.setBgShortCode(activated.getAppData().getApp_configurations().getBg_short_code());
        prefs.setCallingServerIp(activated.getAppData().getApp_configurations().getCalling_server_ip());
        prefs.setCallingServerPort(activated.getAppData().getApp_configurations().getCalling_server_port());
        prefs.setUserId(activated.getUserId());
        AppHelper.getInstance().setUserState(AppHelper.User_State.REGISTERED, app);
        // The home screen keeps the app data; its voice sheet keeps the chosen voice.
        prefs.saveAppDataResponse(activated.getAppData());
        // The first voice in the app data is stored as JSON at list position 0, so the calling
        // screen opens with a voice already chosen.
        prefs.setSelectedVoice(new Gson().toJson(activated.getAppData().getCalloVoices().get(0)));
        prefs.setSelectedItemPos(0);
        // This single contact makes Asha the list's first row, which the tests tap at index 0.
        HostContactsProvider.addContact(app.getContentResolver(), "Asha", "+91 98765 43210");
    }

    @Test
    public void pickedContactIsCalledAndListedInRecents() throws Exception {
        ContactsScreenActivity contacts = Robolectric.buildActivity(ContactsScreenActivity.class).setup().get();
        // Ten is the balance the server gives this new number; the billing test counts down from
        // it.
        assertNotNull(await(() -> contacts.getTotalCredits() == 10));
        // The list can only be tapped once its adapter is set and a row is laid out; until then
        // the supplier returns null.
        ExpandableListView list = await(() -> {
            ExpandableListView l = contacts.findViewById(R.id.expandableListView);
            return l != null && l.getExpandableListAdapter() != null && l.getChildCount() > 0 ? l : null;
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent calling = nextStartedActivity();
        assertEquals(CallingScreenActivity.class.getName(), calling.getComponent().getClassName());
        assertEquals("Asha", calling.getStringExtra("name"));

        // Robolectric only records the started intent, so it is replayed here into a real calling
        // screen.
        ActivityController<CallingScreenActivity> controller = Robolectric.buildActivity(CallingScreenActivity.class, calling).setup();
        CallingScreenActivity screen = controller.get();
        // Until the call connects, the saved voice's cards and the emoticons are dimmed.
        assertEquals(View.VISIBLE, screen.getBinding().rvtransLayer.getVisibility());
        // The main looper is moved on 1.2 seconds so the call can connect, after which the timer
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.VISIBLE, screen.getBinding().callTimer.getVisibility());
        // A voice call shows the voice cards, not the backgrounds.
        assertTrue(screen.getBinding().viewPager.isShown() && !screen.getBinding().bgviewPager.isShown());
        org.linphone.core.Core core = LinphoneApplication.Companion.getCoreContext().getCore();
        org.linphone.core.Call call = core.getCalls()[0];
        screen.getBinding().callMute.performClick();
        screen.getBinding().callSpeaker.performClick();
        screen.getBinding().callHold.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After one tap each, the microphone must be off, the speaker on and the call paused,
        // checked once the queued work has run.
        assertTrue(!core.isMicEnabled() && core.isSpeakerEnabled() && call.getState() == org.linphone.core.Call.State.Paused);
        screen.getBinding().callHold.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hold notice's 20-second finish is called off by the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(!screen.isFinishing() && core.getCalls().length == 1);

        // In-call notification: on Android 12 and later a WorkManager job posts it.
        assertNotNull(await(() -> shadowOf((android.app.NotificationManager) app.getSystemService(android.app.NotificationManager.class))
                .getNotification(1)));
        // An emoticon is sent as the DTMF "b<short code>#" (after the voice the shown voice card sent).
        screen.getBinding().callingRvEmoticons.getChildAt(0).findViewById(R.id.emoticon_icon).performClick();
        // With short code 12, for example, the sent DTMF string must end in "b12#"; the voice
        // card's earlier tones come before it.
        assertTrue(call.getDtmfsSent().endsWith("b" + screen.getEmoticonsList().get(0).getShort_code() + "#"));

        screen.getBinding().ivCallDecline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LinphoneApplication.Companion.getCoreContext().getCore().getCalls().length);
        String recents = prefs.getRecentCallsList();
        // The recents JSON must hold Asha's name in its contactName field and her number as stored
        // on the contact.
        assertTrue(recents, recents.contains("\"contactName\":\"Asha\"") && recents.contains("+91 98765 43210"));
    }

    /**
     * Spends the ten credits on one call, then checks that a call with no balance is refused with
     * a dialog that leads to recharge.
     */
    @Test
    public void callsAreBilledUntilNoBalanceLeadsToRecharge() throws Exception {
        // Home registers the SIP account; the platform bills a ten-minute call when it ends.
        NewUtils.Companion.getNewUtils().registerUserForLinphone(app);
        ContactsScreenActivity first = Robolectric.buildActivity(ContactsScreenActivity.class).setup().get();
        assertNotNull(await(() -> first.getTotalCredits() == 10));
        ExpandableListView rows = await(() -> first.<ExpandableListView>findViewById(R.id.expandableListView).getChildCount() > 0
                ? first.<ExpandableListView>findViewById(R.id.expandableListView) : null);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        CallingScreenActivity call = Robolectric.buildActivity(CallingScreenActivity.class, nextStartedActivity()).setup().get();
        // Ten minutes of looper time keep the call up. At one credit per started minute (61 s
        // costs two in CurrentScreensTest), the ten credits fall to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        call.getBinding().ivCallDecline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(await(() -> server.credits("91" + national) == 0));

        ContactsScreenActivity contacts = Robolectric.buildActivity(ContactsScreenActivity.class).setup().get();
        assertNotNull(await(() -> contacts.getTotalCredits() == 0));
        ExpandableListView list = await(() -> {
            ExpandableListView l = contacts.findViewById(R.id.expandableListView);
            return l != null && l.getChildCount() > 0 ? l : null;
        });
        // With no balance the tap opens the NewUtils dialog instead of a call, and the dialog's
        // button starts RechargeScreenActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        NewUtils.Companion.getNewUtils().getDialog().findViewById(R.id.dialog_button).performClick();
        assertEquals(RechargeScreenActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that the calling screen reads app data whose emoticon list is missing from the
     * prefetch copy.
     */
    @Test
    public void theCallScreenOpensOnAPrefetchAnswerWithoutEmoticons() throws Exception {
        // As after a first start: only the prefetch answer is kept, and it lists no emoticons.
        JsonObject prefetch = JsonParser.parseString(prefs.getAppDataResponse()).getAsJsonObject();
        prefetch.remove("calloVoiceEmoticons");
        // The main appdata_response key is emptied, so the stripped copy under
        // prefetch_appdata_response is the only app data left.
        prefs.setStringValueForKey("appdata_response", "");
        prefs.setStringValueForKey("prefetch_appdata_response", prefetch.toString());
        // The intent carries what the contacts screen sends: a name, and the number with its
        // calling code in "dummytest".
        Intent calling = new Intent(app, CallingScreenActivity.class).putExtra("name", "Asha").putExtra("dummytest", "919876543210");
        CallingScreenActivity screen = Robolectric.buildActivity(CallingScreenActivity.class, calling).setup().get();
        // With no list in the data, the emoticons adapter holds zero items.
        assertEquals(0, screen.getBinding().callingRvEmoticons.getAdapter().getItemCount());
        screen.getBinding().ivCallDecline.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks keypad numbers. A refused number leaves the user on the contacts screen with a
     * dialog, and a national number is dialled with the calling code.
     */
    @Test
    public void keypadNumberIsCheckedBeforeCalling() throws Exception {
        ContactsScreenActivity contacts = Robolectric.buildActivity(ContactsScreenActivity.class).setup().get();
        assertNotNull(await(() -> contacts.getTotalCredits() > 0));
        contacts.findViewById(R.id.fabKeypad).performClick();
        dial(contacts, R.id.numpad0, R.id.numpad0, R.id.numpad1, R.id.numpad2, R.id.numpad3);
        contacts.findViewById(R.id.iv_numpadcall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "00" starts an international number: "123" is too short and is refused a number is refused with the "incorrect number" message.
        assertEquals(contacts.getString(R.string.calling_480_incorrect_num),
                ((android.widget.TextView) NewUtils.Companion.getNewUtils().getDialog().findViewById(R.id.subtitle_text)).getText().toString());
        // No intent is recorded, so the refused number did not open the calling screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        NewUtils.Companion.getNewUtils().dismissDialog();
        // A long press on the clear key empties the whole entry before the next number is keyed
        // in.
        contacts.findViewById(R.id.iv_clearnumber).performLongClick();
        // A national number is called with the user's calling code.
        dial(contacts, R.id.numpad9, R.id.numpad8, R.id.numpad7, R.id.numpad6, R.id.numpad5,
                R.id.numpad4, R.id.numpad3, R.id.numpad2, R.id.numpad1, R.id.numpad0);
        contacts.findViewById(R.id.iv_numpadcall).performClick();
        Intent calling = nextStartedActivity();
        // The ten digits 9876543210 with the stored code 91 give "919876543210".
        assertEquals("919876543210", calling.getStringExtra("dummytest"));
    }

    @Test
    public void recentsAreSearchedAndSwipedAway() throws Exception {
        // Two recents, Asha then Ravi, are written to preferences before the screen opens, so the
        // recents tab loads them.
        prefs.saveRecentsCallListToSharedprefs(new java.util.ArrayList<>(java.util.List.of(
                new Recents("Asha", "+91 98765 43210", "5 secs", "null", "Today", "1", false, "null", "10:00", "2024-01-02 10:00:00"),
                new Recents("Ravi", "+91 91234 56789", "00:00", "null", "Today", "0", false, "null", "09:00", "2024-01-02 09:00:00"))));
        ContactsScreenActivity contacts = Robolectric.buildActivity(ContactsScreenActivity.class).setup().get();
        // Page 1 of the view pager is the recents tab.
        contacts.getBinding().viewPager.setCurrentItem(1, false);
        RecentsFragment recents = await(() -> contacts.getRecentsFragment() instanceof RecentsFragment
                && ((RecentsFragment) contacts.getRecentsFragment()).recentsRecyclerView.getAdapter() != null
                ? (RecentsFragment) contacts.getRecentsFragment() : null);
        RecentsListAdapter adapter = (RecentsListAdapter) recents.recentsRecyclerView.getAdapter();
        ((android.widget.EditText) recents.getView().findViewById(R.id.searchEditText)).setText("ravi");
        // The search ignores case: "ravi" leaves only Ravi's row, and an empty query brings both
        // rows back.
        assertNotNull(await(() -> adapter.getItemCount() == 1));
        ((android.widget.EditText) recents.getView().findViewById(R.id.searchEditText)).setText("");
        assertNotNull(await(() -> adapter.getItemCount() == 2));
        // A tap on a row's call icon lands on the row, which calls the contact back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Child 1 is Ravi's row. The loop climbs from the call icon to its first clickable
        // ancestor, which is the view that takes the tap.
        View tapped = recents.recentsRecyclerView.getChildAt(1).findViewById(R.id.iv_recentscall);
        while (!tapped.isClickable()) tapped = (View) tapped.getParent();
        tapped.performClick();
        assertEquals("Ravi", nextStartedActivity().getStringExtra("name"));
        // Swiped while a search shows it alone: the calls the search hides are kept.
        ((android.widget.EditText) recents.getView().findViewById(R.id.searchEditText)).setText("asha");
        assertNotNull(await(() -> adapter.getItemCount() == 1));
        // Position 0 of the filtered list is Asha, so the swipe must remove her from the full
        // stored list and keep the hidden Ravi.
        recents.onItemSwiped(0);
        String kept = prefs.getRecentCallsList();
        assertTrue(kept, !kept.contains("Asha") && kept.contains("Ravi"));
        ((android.widget.EditText) recents.getView().findViewById(R.id.searchEditText)).setText("");
        assertNotNull(await(() -> adapter.getItemCount() == 1));
    }

    /**
     * Activating this number under another device id moves the account. The next contacts screen
     * then shows a dialog whose button returns to intro with LOGGED_OUT set to "yes".
     */
    @Test
    public void signInOnAnotherDeviceLogsThisOneOut() throws Exception {
        String msisdn = Base64.getEncoder().encodeToString(national.getBytes(StandardCharsets.UTF_8));
        post("requestOTP", "{\"cc_code\":\"91\",\"msisdn\":\"" + msisdn + "\"}", "another-device");
        post("activate", "{\"calling_code\":\"91\",\"msisdn\":\"" + msisdn + "\",\"otp\":\""
                + server.lastOtp("91" + national) + "\"}", "another-device");
        Robolectric.buildActivity(ContactsScreenActivity.class).setup();
        assertNotNull(await(() -> NewUtils.Companion.getNewUtils().getDialog()));
        NewUtils.Companion.getNewUtils().getDialog().findViewById(R.id.dialog_button).performClick();
        Intent intro = nextStartedActivity();
        assertEquals(IntroScreenActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("yes", intro.getStringExtra("LOGGED_OUT"));
    }

    /**
     * Taps each key in the given order, so numpad0 then numpad1 enters "01".
     */
    private static void dial(ContactsScreenActivity contacts, int... keys) {
        for (int key : keys) contacts.findViewById(key).performClick();
    }
}
