/*
 * Opens the older HomeDashBoardActivity through the base class's open helper and checks it against
 * the test server. The tests cover picking voices and backgrounds, the push-token handover and
 * notification targets, the pop-ups it can show on open (gift, trending, update, recording), a
 * guest's registration, the echo test call and the drawer's screens. The helpers filled and
 * popupWith poll with await, because lists fill and dialogs appear only after server answers
 * arrive. Some tests set shared state in MagiccallUserManager, CalloCallRecordingFinish, CalloApp
 * or SharedPrefs before openDashboard, so the dashboard finds it when it starts.
 */
package com.garbeza.magiccall;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.magiccall.Activities.AboutUsActivity;
import com.garbeza.magiccall.Activities.ContactsTabActivity;
import com.garbeza.magiccall.Activities.FAQWebViewActivity;
import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.MagicCallTermsConditionActivity;
import com.garbeza.magiccall.Activities.MagiccallPrivacyPolicy;
import com.garbeza.magiccall.Activities.QueryActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.Firebase.CalloFirebaseMessagingService;
import com.garbeza.magiccall.Firebase.CalloNotificationManager;
import com.garbeza.magiccall.Firebase.MyFirebaseMessagingService;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The older dashboard, opened signed in as the older sign-in screens leave a person. */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest extends OlderSignInTestBase {

    private static HomeDashBoardActivity openDashboard() {
        return open(HomeDashBoardActivity.class);
    }

    /**
     * Returns null until the list exists and has bound at least one row, so await keeps polling;
     * otherwise it returns the list.
     */
    private static RecyclerView filled(HomeDashBoardActivity home, int id) throws InterruptedException {
        return await(() -> {
            RecyclerView rv = home.findViewById(id);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
    }

    @Test
    public void voicesAndBackgroundsFromTheServerArePickedAndKept() throws Exception {
        HomeDashBoardActivity home = openDashboard();
        RecyclerView voices = filled(home, R.id.fragment_voiceDashBoardRv_list);
        // The server's app data lists four voices; child 1 is the second.
        assertEquals(4, voices.getAdapter().getItemCount());
        voices.getChildAt(1).performClick();
        TextView picked = home.findViewById(R.id.activity_homeDashBoardBottomTv_soundName);
        assertEquals("Chipmunk voice", picked.getText().toString());
        // The picked voice's id is kept in the user manager as text, here "102".
        assertEquals("102", MagiccallUserManager.getInstance().getmCalloVoiceDataId());
        // A free voice: Call opens the contacts to pick whom to call.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(READ_CONTACTS, RECORD_AUDIO, CALL_PHONE);
        home.findViewById(R.id.callLayout).performClick();
        assertEquals(ContactsTabActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        ((ViewPager) home.findViewById(R.id.activity_homeVp_viewPager)).setCurrentItem(1);
        // Page 1 of the dashboard's pager holds the backgrounds list.
        RecyclerView backgrounds = filled(home, R.id.fragment_backDashBoardRv_list);
        assertEquals(3, backgrounds.getAdapter().getItemCount());
        backgrounds.getChildAt(2).performClick();
        // The label shows "Party ambience" while the stored name is "Party".
        assertEquals("Party ambience", picked.getText().toString());
        assertEquals("Party", MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name());
        assertEquals("203", MagiccallUserManager.getInstance().getmCalloAmbianceId());
    }

    @Test
    public void pushTokenIsRegisteredAndTheOldServiceOpensTheScreenAPushNames() throws Exception {
        // Firebase keeps handing the app's messages to the current service.
        List<ResolveInfo> handlers = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.garbeza.magiccall"), 0);
        // Exactly one service handles the messaging action in the manifest, and it is not the one
        // tested below, so CalloFirebaseMessagingService is built and called directly.
        assertEquals(1, handlers.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), handlers.get(0).serviceInfo.name);

        CalloFirebaseMessagingService service = Robolectric.buildService(CalloFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-old-1");
        // The token reaches the server only after the dashboard opens; the await below reads it
        // back under this device's id.
        openDashboard();
        assertEquals("fcm-old-1", await(() -> server.pushTokens().get(AppHelper.getInstance().getDeviceId())));

        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("alert_type", "redeemCoupon")
                .addData("title", "A coupon for you").addData("body", "Scratch it").build());
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes use the same notification id, so the recharge one replaces the coupon one;
        // alert_type decides which screen its content intent opens.
        Notification n = shadowOf(nm).getNotification(CalloNotificationManager.ID_SMALL_NOTIFICATION);
        assertEquals("A coupon for you", shadowOf(n).getContentTitle().toString());
        assertEquals(RedeemCouponsActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("alert_type", "recharge")
                .addData("title", "Low balance").addData("body", "Recharge now").build());
        n = shadowOf(nm).getNotification(CalloNotificationManager.ID_SMALL_NOTIFICATION);
        assertEquals(RechargeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The shown popup whose layout holds the given view. */
    private static Dialog popupWith(int id) throws InterruptedException {
        return await(() -> {
            // Dialogs stay in the shown list after they close, so isShowing is checked too.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
            return null;
        });
    }

    @Test
    public void theTrendingPopUpShowsWhenTheServersVersionIsNewer() throws Exception {
        openDashboard();
        // A new user's gift (giftMinutes with its user_message) shows first; its button leads on to the trending pop-up.
        Dialog gift = popupWith(R.id.freeminsVal);
        // The gift shows 10 free minutes.
        assertEquals("10", ((TextView) gift.findViewById(R.id.freeminsVal)).getText().toString());
        gift.findViewById(R.id.btnAd).performClick();
        Dialog trending = popupWith(R.id.trendingbtnCall);
        assertNotNull(trending);
        // Play is tapped as it shows: a tap fetches the voice's sample if it is not on the device, the next plays it.
        View play = trending.findViewById(R.id.play_state), pause = trending.findViewById(R.id.pause_state);
        assertNotNull(await(() -> {
            // Play is tapped on each poll while it is visible, until pause shows and play is gone.
            if (play.getVisibility() == View.VISIBLE) play.performClick();
            return pause.getVisibility() == View.VISIBLE && play.getVisibility() == View.GONE ? true : null;
        }));
        // On the trending pop-up, btnAd closes it.
        trending.findViewById(R.id.btnAd).performClick();
        assertTrue(!trending.isShowing());
    }

    @Test
    public void aMinimumVersionAboveTheInstalledOneAsksForTheUpdate() throws Exception {
        // The installed version is 2.0.8; a minimum of 3.0 is newer, part by part.
        SharedPrefs.Companion.getInstance(ApplicationProvider.getApplicationContext()).setMinimumSupportedAppVer("3.0");
        openDashboard();
        // The update prompt is found by its message text, since it has no custom view to search
        // for.
        assertNotNull(await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(android.R.id.message);
                if (d.isShowing() && message != null && message.getText().toString().contains("outdated version")) return d;
            }
            return null;
        }));
    }

    @Test
    public void theRecordingPopUpAfterACallIsLikedOnTheServer() throws Exception {
        // What the calling screen leaves when a recorded call ends.
        CalloRecordingModel recording = new CalloRecordingModel();
        recording.setItem_name("Call with Robot");
        // The cover image is left empty.
        recording.setCover_img("");
        recording.setbPartyNo("919812345678");
        recording.setShareUrl(server.baseUrl() + "media/recordings/1.wav");
        CalloCallRecordingFinish.getInstance().setRecordingModel(new ArrayList<>(List.of(recording)));
        // A completed request plus the flag set below put the recording pop-up on the dashboard
        // when it opens.
        CalloCallRecordingFinish.getInstance().setRequestStatus(CalloCallRecordingFinish.RequestStatus.COMPLETED);
        CalloApp.setFromCallingActivity(true);
        openDashboard();
        Dialog popup = popupWith(R.id.btnlike);
        assertEquals("Call with Robot", ((TextView) popup.findViewById(R.id.new_rec_name)).getText().toString());
        popup.findViewById(R.id.btnlike).performClick();
        // await returns 1 once the server counts one like from "app"; boxing makes the types
        // match.
        assertEquals(Integer.valueOf(1), await(() -> server.likeCount("app") == 1 ? 1 : null));
        popup.findViewById(R.id.btnlike).performClick();
        // A second tap by the same user leaves the count at 1.
        assertEquals(1, server.likeCount("app"));   // one like a user
        // A like the server refuses (it knows no such user) leaves the pop-up as it was.
        MagiccallUserManager.getInstance().setUser_id("0");
        popup.findViewById(R.id.btnlike).performClick();
        // A fixed 2 s of real time with the looper idled, since an unchanged pop-up gives nothing
        // to await.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnShare).performClick();
        // Share goes through a chooser; the share intent itself is its EXTRA_INTENT.
        Intent shared = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.baseUrl() + "media/recordings/1.wav"));
    }

    @Test
    public void aGuestWhoBacksOutOfTheCouponsRegistrationIsNotSentBackToIt() throws Exception {
        HomeDashBoardActivity home = openDashboard();
        // The user becomes a guest after the dashboard opens, so registerUser asks for
        // registration.
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.GUEST);
        home.registerUser();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(com.garbeza.magiccall.Activities.RegistrationActivity.class.getName(), asked.intent.getComponent().getClassName());
        // A cancelled registration must not start it again; no further activity-for-result is
        // expected.
        shadowOf(home).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
        // Sets this static flag back to false after the test.
        com.garbeza.magiccall.Utils.MagicCallConstants.FROM_DASHBOARD_SCREEN = false;
    }

    @Test
    public void tryingAVoicePlacesTheEchoCallAndStopEndsIt() throws Exception {
        // The SIP account the older sign-in registers once the number is activated.
        new CalloUserAccountConfiguration(ApplicationProvider.getApplicationContext()).registerUser();
        HomeDashBoardActivity home = openDashboard();
        filled(home, R.id.fragment_voiceDashBoardRv_list).getChildAt(1).performClick();
        // Calls the chosen second voice as an echo test; the call exists as soon as the tap
        // returns.
        home.findViewById(R.id.activity_homeDashBoardBottomImg_testCall).performClick();
        Core core = LinphoneApplication.Companion.getCoreContext().getCore();
        Call call = core.getCalls()[0];
        // Reflection reaches getRemoteAddress, and setAccessible lets it be invoked.
        Method remote = Call.class.getDeclaredMethod("getRemoteAddress");
        remote.setAccessible(true);
        // echo short code, the voice's short code, the echo number, at the server's SIP address
        assertTrue(((Address) remote.invoke(call)).asString().startsWith("sip:22102999999999@127.0.0.1:"));
        // Two seconds of looper time for the echo call to be answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView state = home.findViewById(R.id.activity_homeDashBoardBottomTv_callOnNum);
        assertEquals("Speak", state.getText().toString());   // answered: the person hears their changed voice
        // A second tap on the same button ends the call, which is Released and gone from the core.
        home.findViewById(R.id.activity_homeDashBoardBottomImg_testCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, core.getCalls().length);
        assertEquals(Call.State.Released, call.getState());
        assertEquals("Call", state.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")   // a phone's screen, as the launcher's: the drawer shows every row
    public void theDrawerOpensTheScreenOfEachItem() throws Exception {
        HomeDashBoardActivity home = openDashboard();
        home.findViewById(R.id.activity_homeImg_menu).performClick();
        // The server turns refer-and-earn, invite and coupons off: FAQ and About Us are listed.
        Map<String, Class<?>> screens = Map.of(home.getString(R.string.faq), FAQWebViewActivity.class,
                home.getString(R.string.aboutus), AboutUsActivity.class);
        // The drawer's rows are filled after it opens, so the list is awaited until it has
        // children.
        ListView items = await(() -> {
            ListView list = home.findViewById(R.id.list_menu_items);
            return list.getChildCount() > 0 ? list : null;
        });
        // Only the two expected rows may show; a row whose label is not in the map gives a null
        // screen and fails the test.
        assertEquals(screens.size(), items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            row.performClick();
            Class<?> screen = screens.get(((TextView) row.findViewById(R.id.item_text)).getText().toString());
            assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
        }
        // The footer links outside the list, each checked for the screen it opens.
        Map<Integer, Class<?>> links = Map.of(R.id.tv_contactus, QueryActivity.class,
                R.id.drawer_tnc, MagicCallTermsConditionActivity.class, R.id.drawer_ppolicy, MagiccallPrivacyPolicy.class);
        for (Map.Entry<Integer, Class<?>> link : links.entrySet()) {
            home.findViewById(link.getKey()).performClick();
            assertEquals(link.getValue().getName(), nextStartedActivity().getComponent().getClassName());
        }
    }
}
