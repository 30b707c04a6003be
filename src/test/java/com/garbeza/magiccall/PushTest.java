/*
 * Calls MyFirebaseMessagingService's callbacks directly, in place of Firebase delivery. A new
 * token must reach the test server. Data pushes must become notifications: alert_type "recharge"
 * opens RechargeScreenActivity, and a push without alert_type opens HomeScreenActivity.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity;
import com.garbeza.magiccall.Firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Firebase's delivery needs Google's servers: the test does the host's part and hands the service a token and pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends SignInTestBase {

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        launch();
        // create() runs the service's onCreate before onNewToken is called on it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        // The server stores tokens in a map; await polls until the entry under "5a1d0e7b3c2f4a61"
        // appears.
        assertEquals("fcm-token-1", await(() -> server.pushTokens().get("5a1d0e7b3c2f4a61")));
    }

    @Test
    public void pushesBecomeNotificationsOpeningTheirScreens() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("alert_type", "recharge").addData("title", "Low balance").addData("body", "Top up now").build());
        // Only the notification at index 0 of the manager's list is checked.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Low balance", shadowOf(n).getContentTitle().toString());
        assertEquals(RechargeScreenActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // This push has no alert_type, so the home screen is expected as the target.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("title", "New voices").addData("body", "Try them").build());
        n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Try them", shadowOf(n).getContentText().toString());
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
