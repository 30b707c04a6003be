package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.Firebase.CalloFirebaseMessagingService;
import com.garbeza.magiccall.Firebase.CalloNotificationManager;
import com.garbeza.magiccall.Firebase.MyFirebaseMessagingService;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.AppHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The older dashboard (issue 14), opened signed in as the older sign-in screens leave a person. */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest extends OlderSignInTestBase {

    private static HomeDashBoardActivity openDashboard() {
        return open(HomeDashBoardActivity.class);
    }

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
        assertEquals(4, voices.getAdapter().getItemCount());
        voices.getChildAt(1).performClick();
        TextView picked = home.findViewById(R.id.activity_homeDashBoardBottomTv_soundName);
        assertEquals("Chipmunk voice", picked.getText().toString());
        assertEquals("102", MagiccallUserManager.getInstance().getmCalloVoiceDataId());

        ((ViewPager) home.findViewById(R.id.activity_homeVp_viewPager)).setCurrentItem(1);
        RecyclerView backgrounds = filled(home, R.id.fragment_backDashBoardRv_list);
        assertEquals(3, backgrounds.getAdapter().getItemCount());
        backgrounds.getChildAt(2).performClick();
        assertEquals("Party", MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name());
        assertEquals("203", MagiccallUserManager.getInstance().getmCalloAmbianceId());
    }

    @Test
    public void pushTokenIsRegisteredAndTheOldServiceOpensTheScreenAPushNames() throws Exception {
        // Firebase keeps handing the app's messages to the current service.
        List<ResolveInfo> handlers = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.garbeza.magiccall"), 0);
        assertEquals(1, handlers.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), handlers.get(0).serviceInfo.name);

        CalloFirebaseMessagingService service = Robolectric.buildService(CalloFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-old-1");
        openDashboard();
        assertEquals("fcm-old-1", await(() -> server.pushTokens().get(AppHelper.getInstance().getDeviceId())));

        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("alert_type", "redeemCoupon")
                .addData("title", "A coupon for you").addData("body", "Scratch it").build());
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(CalloNotificationManager.ID_SMALL_NOTIFICATION);
        assertEquals("A coupon for you", shadowOf(n).getContentTitle().toString());
        assertEquals(RedeemCouponsActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The shown popup whose layout holds the given view. */
    private static Dialog popupWith(int id) throws InterruptedException {
        return await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
            return null;
        });
    }

    @Test
    public void theTrendingPopUpShowsWhenTheServersVersionIsNewer() throws Exception {
        openDashboard();
        Dialog trending = popupWith(R.id.trendingbtnCall);
        assertNotNull(trending);
        trending.findViewById(R.id.btnAd).performClick();
        assertTrue(!trending.isShowing());
    }

    @Test
    public void theRecordingPopUpAfterACallIsLikedOnTheServer() throws Exception {
        // What the calling screen leaves when a recorded call ends.
        CalloRecordingModel recording = new CalloRecordingModel();
        recording.setItem_name("Call with Robot");
        recording.setCover_img("");
        recording.setbPartyNo("919812345678");
        CalloCallRecordingFinish.getInstance().setRecordingModel(new ArrayList<>(List.of(recording)));
        CalloCallRecordingFinish.getInstance().setRequestStatus(CalloCallRecordingFinish.RequestStatus.COMPLETED);
        CalloApp.setFromCallingActivity(true);
        openDashboard();
        Dialog popup = popupWith(R.id.btnlike);
        assertEquals("Call with Robot", ((TextView) popup.findViewById(R.id.new_rec_name)).getText().toString());
        popup.findViewById(R.id.btnlike).performClick();
        assertEquals(Integer.valueOf(1), await(() -> server.likeCount("app") == 1 ? 1 : null));
        popup.findViewById(R.id.btnlike).performClick();
        assertEquals(1, server.likeCount("app"));   // one like a user
    }
}
