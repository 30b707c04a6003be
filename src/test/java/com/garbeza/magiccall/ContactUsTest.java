/*
 * Exercises the contact-us form, QueryActivity, against the server of SignedInTestBase. fill opens
 * the form, waits out its tap guard and enters a GPay id, a message and an email. The tests then
 * check either the thank-you dialog and the query the server stored, or the toast a bad email or
 * GPay id gets while nothing reaches the server.
 */
package com.garbeza.magiccall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garbeza.magiccall.Activities.QueryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The contact-us form. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest extends SignedInTestBase {

    @Test
    public void aQueryIsStoredByTheServerAndThanked() throws Exception {
        // An empty GPay id with no fromPacks extra lets a valid email and a message through.
        QueryActivity form = fill(new Intent(), "me@example.com", "");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog thanks = await(ShadowDialog::getLatestDialog);
        assertNotNull(thanks);
        assertEquals(form.getString(R.string.thank_you_for_contacting_us),
                ((TextView) thanks.findViewById(R.id.subtitle_text)).getText().toString());
        // The newest stored query must carry the form's email and message and the signed-in NUMBER
        // as msisdn.
        JsonObject query = server.queries().get(server.queries().size() - 1);
        assertEquals("me@example.com", query.get("email").getAsString());
        assertEquals("How do credits work?", query.get("query").getAsString());
        assertEquals(NUMBER, query.get("msisdn").getAsString());
    }

    @Test
    public void theFormChecksTheEmailAndTheGPayIdWhereAsked() throws Exception {
        int queries = server.queries().size();
        // "me@" has no domain, so submit shows the invalid-email toast.
        QueryActivity form = fill(new Intent(), "me@", "");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.invalid_email_id), ShadowToast.getTextOfLatestToast());

        form = fill(new Intent().putExtra("fromPacks", true), "", "GPA.12-34");
        // With fromPacks set and the email empty, submit has no click listener at all. Typing an
        // email attaches one, which then rejects "GPA.12-34" as a GPay id.
        assertFalse("no email, no submit", form.findViewById(R.id.btn_submit).hasOnClickListeners());
        ((EditText) form.findViewById(R.id.et_email_id)).setText("me@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.invalid_gpaid), ShadowToast.getTextOfLatestToast());
        // Neither rejected form added a query on the server.
        assertEquals(queries, server.queries().size());
    }

    /**
     * The email is entered last, after the GPay id and the message.
     */
    private static QueryActivity fill(Intent intent, String email, String gpayId) {
        QueryActivity form = Robolectric.buildActivity(QueryActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // submit drops taps within 2 s of the last
        ((EditText) form.findViewById(R.id.et_gpay_id)).setText(gpayId);
        ((EditText) form.findViewById(R.id.et_message)).setText("How do credits work?");
        ((EditText) form.findViewById(R.id.et_email_id)).setText(email);
        return form;
    }
}
