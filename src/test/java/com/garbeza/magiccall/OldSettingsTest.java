/*
 * Checks the older settings, language, FAQ, query, feedback and refund screens, plus the
 * outgoing-call receiver. It uses the open, post, await and server members that
 * OlderSignInTestBase provides. Switch changes are checked in two places, as the toast the screen
 * shows and as the value the server returns in the user's app data. The language test flips the
 * static CalloApp flags and restores the dashboard one at its end. The receiver test sends an
 * ordered broadcast and reads the result data that the app's receivers leave behind.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.CalloFaqActivity;
import com.garbeza.magiccall.Activities.CalloQueryActivity;
import com.garbeza.magiccall.Activities.CalloSettingsActivity;
import com.garbeza.magiccall.Activities.MagicCallFeedbackActivity;
import com.garbeza.magiccall.Activities.MagicCallTermsConditionActivity;
import com.garbeza.magiccall.Activities.RefundandCancellationActivity;
import com.garbeza.magiccall.Activities.SelectLanguageActivity;
import com.garbeza.magiccall.Activities.SettingsActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The older settings, language, FAQ, query, feedback and refund screens and the outgoing-call receiver. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest extends OlderSignInTestBase {

    /** The app data the server now gives this user, as the dashboard asks for it. */
    private JsonObject configuration() throws Exception {
        // Requests appData with the current user id and device id, and returns only its
        // app_configurations object, where the settings values are kept as strings.
        return post("appData", "{\"userId\":\"" + MagiccallUserManager.getInstance().getUser_id() + "\"}",
                AppHelper.getInstance().getDeviceId()).getAsJsonObject("appData").getAsJsonObject("app_configurations");
    }

    private static String settled(String expected) throws InterruptedException {
        // Returns the expected text only once the latest toast matches it. Used before
        // assertEquals, this lets the request's answer arrive before the check.
        return await(() -> expected.equals(ShadowToast.getTextOfLatestToast()) ? expected : null);
    }

    @Test
    public void settingsSwitchesAreSentKeptAndAnswered() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class);
        // Tapping the shown "enabled" switch turns notifications off. The "disabled" twin must
        // then be visible and the server must hold "0".
        settings.findViewById(R.id.notification_switch_enabled).performClick();
        assertEquals("Settings updated.", settled("Settings updated."));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.notification_switch_disabled).getVisibility());
        assertEquals("0", configuration().get("notifications").getAsString());

        CalloSettingsActivity older = open(CalloSettingsActivity.class);
        older.findViewById(R.id.recording_switch_disabled).performClick();
        // The recording change is sent in the background, so the server's value is polled.
        // Exceptions while polling count as "not yet" rather than failing the test.
        assertEquals("1", await(() -> {
            try {
                String v = configuration().get("call_recording").getAsString();
                return v.equals("1") ? v : null;
            } catch (Exception e) {
                return null;
            }
        }));
    }

    @Test
    public void settingsRefusedByTheServerSayItFailed() throws Exception {
        // The server knows no user 999999, so it refuses the change. The screen must show the
        // server's reason in its failure toast.
        MagiccallUserManager.getInstance().setUser_id("999999");
        open(SettingsActivity.class).findViewById(R.id.notification_switch_enabled).performClick();
        String failure = "Your settings could not be changed: unknown user or setting";
        assertEquals(failure, settled(failure));
    }

    @Test
    public void aLanguageIsPickedStoredAndTheDashboardAskedToReload() throws Exception {
        // Set so the screen takes the from-dashboard path and sets fromLanguageSelection on
        // confirm.
        CalloApp.languageSelectionfromDashboard = true;
        SelectLanguageActivity screen = open(SelectLanguageActivity.class);
        ListView list = await(() -> {
            ListView l = screen.findViewById(R.id.mLanguageListView);
            // Waits for at least two rows, because row 1 is the one tapped below.
            return l != null && l.getChildCount() > 1 ? l : null;
        });
        list.getChildAt(1).findViewById(R.id.langcheckbox).performClick();
        screen.findViewById(R.id.cnfirmbutton).performClick();
        // Row 1 is the language stored as "ar".
        assertEquals("ar", AppSharedPreferences.getInstance().getLangValueForKey(screen, "requested_language"));
        assertTrue(CalloApp.fromLanguageSelection);
        assertTrue(screen.isFinishing());

        // Picked and left by Back: the code and its display name are both kept.
        AppSharedPreferences.getInstance().setLangValueForKey(screen, "en", "requested_language");
        SelectLanguageActivity again = open(SelectLanguageActivity.class);
        ListView rows = await(() -> {
            ListView l = again.findViewById(R.id.mLanguageListView);
            return l != null && l.getChildCount() > 1 ? l : null;
        });
        rows.getChildAt(1).findViewById(R.id.langcheckbox).performClick();
        // Leaving by Back still stores the ticked language, along with the display name shown in
        // that row.
        again.onBackPressed();
        assertEquals("ar", AppSharedPreferences.getInstance().getLangValueForKey(again, "requested_language"));
        assertEquals(((TextView) rows.getChildAt(1).findViewById(R.id.langselected)).getText().toString(),
                AppSharedPreferences.getInstance().getValueForKey(again, "display_language"));
        // Restores the static flag so later tests start from the default false.
        CalloApp.languageSelectionfromDashboard = false;
    }

    @Test
    public void faqQuestionsFromTheServerExpandAndLinkToTheTerms() throws Exception {
        CalloFaqActivity faq = open(CalloFaqActivity.class);
        ExpandableListView list = await(() -> {
            ExpandableListView l = faq.findViewById(R.id.expandableListView);
            // Waits until the server's questions have reached the adapter.
            return l != null && l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getGroupCount() > 0 ? l : null;
        });
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // Group 0's first child is the answer to the first question the server sent.
        assertEquals("10 credits on your first sign-in.", list.getExpandableListAdapter().getChild(0, 0).toString());
        faq.findViewById(R.id.tncclick).performClick();
        assertEquals(MagicCallTermsConditionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQueryIsCheckedSentAndThankedAndTheFeedbackAndRefundPagesOpen() throws Exception {
        CalloQueryActivity query = open(CalloQueryActivity.class);
        EditText email = query.findViewById(R.id.et_email_id);
        EditText message = query.findViewById(R.id.et_message);
        // A malformed address with a filled message is refused locally with a toast.
        email.setText("not-an-address");
        message.setText("The echo test is silent");
        query.findViewById(R.id.btn_submit).performClick();
        assertEquals("Invalid email ID", ShadowToast.getTextOfLatestToast());

        email.setText("someone@example.com");
        message.setText("");
        query.findViewById(R.id.btn_submit).performClick();
        // With the message empty nothing reaches the server, so its query list stays empty.
        assertTrue(server.queries().isEmpty());   // an empty field leaves the button without its action

        message.setText("The echo test is silent");
        query.findViewById(R.id.btn_submit).performClick();
        List<JsonObject> queries = await(() -> server.queries().isEmpty() ? null : server.queries());
        assertEquals("The echo test is silent", queries.get(0).get("query").getAsString());
        assertEquals("someone@example.com", queries.get(0).get("email").getAsString());
        TextView thanks = await(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d != null && d.isShowing() ? d.findViewById(android.R.id.message) : null;
            return m != null && m.length() > 0 ? m : null;   // the answer's alert, not the task's progress dialog
        });
        // The server numbers queries from 1, and this is the first one of the test.
        assertEquals("Thank you for contacting us. Your query number is 1.", thanks.getText().toString());

        WebView feedback = open(MagicCallFeedbackActivity.class).findViewById(R.id.feedback_webview);
        // The pages are checked by their path ending only, since the host comes from the
        // configured base URL.
        assertTrue(shadowOf(feedback).getLastLoadedUrl().endsWith("media/feedback.html"));
        WebView refund = open(RefundandCancellationActivity.class).findViewById(R.id.refund_webview);
        assertTrue(shadowOf(refund).getLastLoadedUrl().endsWith("refundAndCancellation.php"));
    }

    @Test
    public void anOutgoingCallBroadcastIsHandledAsTheReceiverSays() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A one-element array lets the anonymous receiver write back. "unset" tells "not called
        // yet" apart from a null result.
        String[] result = {"unset"};
        // Ordered broadcast restricted to the app's package, with initial result data equal to the
        // dialled number. The final receiver runs after the app's receivers and sees whatever
        // result data they left.
        context.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).setPackage(context.getPackageName())
                        .putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent i) {
                        result[0] = getResultData();
                    }
                }, null, Activity.RESULT_OK, "5551234", null);
        await(() -> !"unset".equals(result[0]));
        // A null result data means the app's receiver cleared the number for this call.
        assertNull(result[0]);
    }
}
