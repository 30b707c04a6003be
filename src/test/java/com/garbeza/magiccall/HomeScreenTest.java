/*
 * Tests the home screen after signIn and openHome from HomeTestBase. They cover the server's voice
 * list and its saved images, the one-time free-credits dialog and the drawer's sign-out. They also
 * check the server-ordered logout, where each menu entry leads, the offline popup for the game hub
 * and the update check. Most tests call voiceList first so the screen's data is loaded before they
 * tap anything.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.AboutUsActivity;
import com.garbeza.magiccall.Activities.FAQWebViewActivity;
import com.garbeza.magiccall.Activities.GameHubActivity;
import com.garbeza.magiccall.Activities.MagicCallTermsConditionActivity;
import com.garbeza.magiccall.Activities.MagiccallPrivacyPolicy;
import com.garbeza.magiccall.Activities.QueryActivity;
import com.garbeza.magiccall.Activities.TransactionHistoryActivity;
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void homeListsTheServersVoicesAndSavesTheirImages() throws Exception {
        signIn();
        HomeScreenActivity home = openHome();
        RecyclerView voices = voiceList(home);
        assertNotNull(voices);
        // The server lists four voices and Robot comes first.
        assertEquals(4, voices.getAdapter().getItemCount());
        assertEquals("Robot", ((TextView) voices.getChildAt(0).findViewById(R.id.iv_name)).getText().toString());
        // Images go to a voicesImages folder in the external cache, or the internal cache when
        // there is no external one. Robot is saved as "101_Robot.png".
        File images = new File(home.getExternalCacheDir() != null ? home.getExternalCacheDir() : home.getCacheDir(), "voicesImages");
        assertTrue(await(() -> new File(images, "101_Robot.png").length() > 0));
        // Home asks for the notification permission as it opens.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void newUserIsShownTheFreeCreditsOnce() throws Exception {
        signIn();
        openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) dialog.findViewById(R.id.freeminsVal)).getText().toString());
        dialog.findViewById(R.id.ok_dialog_button).performClick();
        openHome();
        // After OK the second home does not show a new dialog, so the latest dialog is still the
        // same object.
        assertTrue(dialog == ShadowDialog.getLatestDialog());
    }

    @Test
    public void signOutAsksThenClearsTheUserAndReturnsToIntro() throws Exception {
        signIn();
        HomeScreenActivity home = openHome();
        voiceList(home);
        ListView drawer = home.findViewById(R.id.list_menu_items);
        // Drawer row 3 is sign-out; it first asks, and the dialog's OK confirms.
        drawer.getAdapter().getView(3, null, drawer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog_button).performClick();
        Intent intro = nextStartedActivity();
        assertEquals(IntroScreenActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("yes", intro.getStringExtra("LOGGED_OUT"));
        // The stored user id is emptied.
        assertEquals("", SharedPrefs.Companion.getInstance(home).getUserId());
        assertEquals(server.baseUrl() + "api.php?endpoint=", SharedPrefs.Companion.getInstance(home).getApiBaseUrl());   // the next user's server
        assertTrue(home.isFinishing());
    }

    @Test
    public void serverOrdersLogoutWhenTheNumberSignedInOnAnotherDevice() throws Exception {
        signIn();
        // Activating the number again under a different id makes the server treat this device as
        // replaced.
        activate("0f0f0f0f0f0f0f0f");
        HomeScreenActivity home = openHome();
        Dialog moved = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.subtitle_text) != null
                ? ShadowDialog.getLatestDialog() : null);
        assertEquals(home.getString(R.string.user_migrated_to_another_device),
                ((TextView) moved.findViewById(R.id.subtitle_text)).getText().toString());
        moved.findViewById(R.id.dialog_button).performClick();
        assertEquals(IntroScreenActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPrefs.Companion.getInstance(home).getUserId());
    }

    @Test
    public void drawerFooterAndBottomMenuOpenTheirScreens() throws Exception {
        signIn();
        HomeScreenActivity home = openHome();
        voiceList(home);
        ListView drawer = home.findViewById(R.id.list_menu_items);
        // Drawer rows 1 and 2 open the FAQ and About screens, and the footer links open
        // contact-us, privacy policy and terms.
        drawer.getAdapter().getView(1, null, drawer).performClick();
        assertStarted(FAQWebViewActivity.class);
        drawer.getAdapter().getView(2, null, drawer).performClick();
        assertStarted(AboutUsActivity.class);
        home.findViewById(R.id.tv_contactus).performClick();
        assertStarted(QueryActivity.class);
        home.findViewById(R.id.drawer_ppolicy).performClick();
        assertStarted(MagiccallPrivacyPolicy.class);
        home.findViewById(R.id.drawer_tnc).performClick();
        assertStarted(MagicCallTermsConditionActivity.class);
        BottomNavigationView menu = home.findViewById(R.id.bottomNavigationView);
        // The bottom menu's three items open transaction history, recharge and the game hub, in
        // that order.
        menu.setSelectedItemId(R.id.menu_item1);
        assertStarted(TransactionHistoryActivity.class);
        menu.setSelectedItemId(R.id.menu_item2);
        assertStarted(RechargeScreenActivity.class);
        menu.setSelectedItemId(R.id.menu_item3);
        assertStarted(GameHubActivity.class);
    }

    @Test
    public void offlineTheGameHubShowsTheNoInternetPopupUntilTheNetworkReturns() throws Exception {
        signIn();
        HomeScreenActivity home = openHome();
        voiceList(home);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network becomes a disconnected Wi-Fi, while the online one is kept to restore
        // later.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_item3);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string._no_internet), ((TextView) popup.findViewById(R.id.title_text)).getText().toString());
        // No screen was started while offline.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Restoring the network alone is not enough; the connectivity broadcast is what lets the
        // popup close.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !popup.isShowing());
        assertFalse(popup.isShowing());
    }

    @Test
    public void updatePromptOnlyForARemoteVersionAboveThisBuild() throws Exception {
        NewUtils utils = NewUtils.Companion.getNewUtils();
        // A remote version counts as outdated only above this build: 797 is not outdated and 798
        // is.
        assertFalse(utils.isAppOutdated(797));
        assertTrue(utils.isAppOutdated(798));
        // The remote defaults name this build's version: home opens with no update prompt.
        signIn();
        HomeScreenActivity home = openHome();
        voiceList(home);
        // No dialog shown since home opened may carry the force-update message.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView subtitle = shown.findViewById(R.id.subtitle_text);
            assertFalse(subtitle != null && home.getString(R.string.force_update_message).contentEquals(subtitle.getText()));
        }
    }

    /**
     * The next started intent must name the given screen.
     */
    private static void assertStarted(Class<?> screen) throws InterruptedException {
        assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
