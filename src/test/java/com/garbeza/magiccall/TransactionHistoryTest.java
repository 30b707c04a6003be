/*
 * Creates a transaction on the replacement server, then drives the app's screens against it. The
 * first test opens the history screen, waits for rows, checks the first row's id and pending
 * status, expands it and taps need help. It then submits the help form and checks the thank-you
 * alert and the query the server recorded. The second test submits the form twice with one bad
 * field each, expecting the email check before the GPay id check and no query reaching the server.
 * fill builds the form from an intent and types its fields.
 */
package com.garbeza.magiccall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.NeedHelpActivity;
import com.garbeza.magiccall.Activities.TransactionHistoryActivity;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The server's transactions listed, and "need help" about one of them. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest extends SignedInTestBase {

    /**
     * Requests a new transaction for the user id kept in SharedPrefs and returns the id the server
     * assigns, so each test checks a transaction of its own.
     */
    private String newTransaction() throws Exception {
        String userId = SharedPrefs.Companion.getInstance(ApplicationProvider.getApplicationContext()).getUserId();
        return post("requestTransactonId", "{\"userid\":\"" + userId + "\",\"pack_id\":\"p50\",\"payment_type\":\"googlepay\"}")
                .get("transactionId").getAsString();
    }

    @Test
    public void historyListsTheServersTransactionsAndNeedHelpSendsAQuery() throws Exception {
        String txn = newTransaction();
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        deliverConnectivity();
        RecyclerView list = history.findViewById(R.id.transaction_recycler_view);
        // await gives null after its 10 s limit, so assertNotNull fails if the list never gets a
        // row.
        assertNotNull(await(() -> list.getAdapter().getItemCount() > 0));
        // Running the main looper for a second lets the layout pass happen; without it
        // findViewHolderForAdapterPosition can find no holder.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame lays the rows out
        assertTrue(list.isShown());
        // The test expects the transaction it just created in the first row.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals(txn, ((TextView) row.itemView.findViewById(R.id.transaction_id)).getText().toString());
        assertEquals(history.getString(R.string.pending_text),
                ((TextView) row.itemView.findViewById(R.id.transaction_status)).getText().toString());

        // Tapping the header expands the row; the holder is looked up again after the looper runs
        // rather than reusing row.
        row.itemView.findViewById(R.id.header_constraint).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View needHelp = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_needhelp);
        // isShown alone holds for a view of zero height, so the height check proves the expanded
        // part was laid out.
        assertTrue(needHelp.isShown() && needHelp.getHeight() > 0);
        needHelp.performClick();
        Intent help = nextStartedActivity();
        assertEquals(txn, help.getStringExtra("txnid"));
        // Both values pass the form's checks, so the submit goes to the server.
        NeedHelpActivity form = fill(help, "me@example.com", "GPA.1234-5678-9012-34567");
        form.findViewById(R.id.btn_submit).performClick();
        // The form's progress dialog shows first; the answer comes in an alert with a message.
        Dialog thanks = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Null keeps await polling until a dialog with a message view is the latest one.
            return latest != null && latest.findViewById(android.R.id.message) != null ? latest : null;
        });
        assertNotNull(thanks);
        assertEquals(form.getString(R.string.thank_you_for_feedback),
                ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        // The query recorded last must carry this transaction's id and the message fill typed.
        JsonObject query = server.queries().get(server.queries().size() - 1);
        assertEquals(txn, query.get("transaction_id").getAsString());
        assertEquals("Charged twice", query.get("query").getAsString());
    }

    @Test
    public void needHelpChecksTheEmailThenTheGPayId() throws Exception {
        // Builds the intent the history screen sends, with an empty gpaid, without opening that
        // screen.
        Intent help = new Intent().putExtra("txnid", newTransaction()).putExtra("paymentType", "googlepay").putExtra("gpaid", "");
        // The query count before submitting; comparing it at the end shows neither rejected submit
        // reached the server.
        int queries = server.queries().size();

        // Only the email is invalid here, so the toast shows the email check.
        NeedHelpActivity form = fill(help, "me@example", "GPA.1234-5678-9012-34567");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.invalid_email_id), ShadowToast.getTextOfLatestToast());

        // The email is now valid and the GPay id is too short, so the second check's toast
        // appears.
        form = fill(help, "me@example.com", "GPA.12-34");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.invalid_gpaid), ShadowToast.getTextOfLatestToast());
        assertEquals(queries, server.queries().size());
    }

    /** Types as a person does: the GPay id, the email, then the message. */
    private static NeedHelpActivity fill(Intent help, String email, String gpayId) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // typing.
        NeedHelpActivity form = Robolectric.buildActivity(NeedHelpActivity.class, help).setup().get();
        ((EditText) form.findViewById(R.id.et_gpay_id)).setText(gpayId);
        ((EditText) form.findViewById(R.id.et_email_id)).setText(email);
        ((EditText) form.findViewById(R.id.et_query_message)).setText("Charged twice");
        // Checks the submit button has a listener, so a click in the tests reaches the form's
        // handler.
        assertTrue(form.findViewById(R.id.btn_submit).hasOnClickListeners());
        return form;
    }
}
