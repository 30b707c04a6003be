/*
 * Tests scheduling a saved recording as a message to a contact. Each test opens the schedule
 * screen with a recording in its data extra and waits for its two fragment pages; page 1 holds the
 * date-and-time picker. It picks a contact through the contacts tab the page launches, taps
 * schedule and checks the confirmation intent. It then opens the scheduled list and reads its last
 * row. Before each test a new MagiccallContactManager replaces the cached one, while the static
 * ADDED set keeps a number from being inserted into the contacts provider twice.
 */
package com.garbeza.magiccall;

import com.garbeza.magiccall.Helper.MagiccallContactManager;

import com.garbeza.magiccall.launcher.HostContactsProvider;

import com.garbeza.magiccall.Activities.ContactsTabActivity;

import androidx.test.core.app.ApplicationProvider;

import android.widget.ExpandableListView;

import android.Manifest;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.ScheduleActivity;
import com.garbeza.magiccall.Activities.ScheduleCallsActivity;
import com.garbeza.magiccall.Activities.ScheduleConfirmationActivity;
import com.garbeza.magiccall.viewModels.Respone;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends ServerTestBase {
    /**
     * add returns false for a number already seen, so pickContact inserts each number at most once
     * while this set lives.
     */
    private static final java.util.Set<String> ADDED = new java.util.HashSet<>();

    @org.junit.Before
    public void freshProcess() throws Exception {
        // A new process starts with an empty contacts cache; Robolectric keeps statics between tests.
        java.lang.reflect.Field cache = MagiccallContactManager.class.getDeclaredField("mMagiccallContactManager");
        cache.setAccessible(true);
        java.lang.reflect.Constructor<MagiccallContactManager> fresh = MagiccallContactManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        // The field is static, so the target object is null; the new instance comes from the
        // private no-argument constructor.
        cache.set(null, fresh.newInstance());
    }

    @Test
    public void messageScheduledNowShowsInScheduledList() throws Exception {
        ScheduleActivity schedule = openSchedule();
        // Fragment 0 is the page that schedules right away.
        View page = schedule.getSupportFragmentManager().getFragments().get(0).requireView();

        // Scheduling answers only once a contact is picked.
        page.findViewById(R.id.tv_scheduleclick).performClick();
        // With no contact chosen, schedule must start nothing. The lambda gives null while no
        // activity start is queued, and the assertion holds only if await ends with null.
        assertNull(await(() -> shadowOf(schedule).peekNextStartedActivity() != null ? true : null));

        pickContact(schedule, page, "Asha", "919876543210");
        // Picking the same contact twice leaves one row, so duplicate picks are dropped.
        pickContact(schedule, page, "Asha", "919876543210");
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view_contacts)).getAdapter().getItemCount());

        page.findViewById(R.id.tv_scheduleclick).performClick();
        Intent confirmation = nextStartedActivity();
        assertEquals(ScheduleConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        // The confirmation carries the contact's name, while the scheduled row shows the number.
        assertEquals("Asha", confirmation.getStringExtra("contact"));

        View row = lastScheduledRow();
        assertEquals("919876543210", ((TextView) row.findViewById(R.id.schedule_call_name)).getText().toString());
        assertEquals("Birthday greeting",
                ((TextView) row.findViewById(R.id.schedule_calls_recording_name_tv)).getText().toString());

        // Cancelled again: the request names the account the message was scheduled for.
        org.robolectric.shadows.ShadowToast.reset();
        // Deleting asks for confirmation in an AlertDialog; its positive button confirms.
        row.findViewById(R.id.schedule_call_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast names the number the message was scheduled for.
        assertEquals("Scheduled message to 919876543210 deleted", await(org.robolectric.shadows.ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void messageScheduledLaterShowsAtThePickedTime() throws Exception {
        ScheduleActivity schedule = openSchedule();
        View page = schedule.getSupportFragmentManager().getFragments().get(1).requireView();
        // The picker's date is read before scheduling, so it matches the time the page schedules.
        Date picked = ((SingleDateAndTimePicker) page.findViewById(R.id.singleDateAndTimePicker)).getDate();
        pickContact(schedule, page, "Ravi", "919812345678");
        page.findViewById(R.id.tv_scheduleclick).performClick();
        Intent confirmation = nextStartedActivity();
        // The confirmation shows the time on a 12-hour clock (hh), and the row shows it on a
        // 24-hour clock (HH): 15:05 appears as "03:05" here and "15:05" in the row.
        assertEquals(new SimpleDateFormat("hh:mm").format(picked), confirmation.getStringExtra("scheduleTime"));
        assertEquals(new SimpleDateFormat("dd-MMM-yy").format(picked), confirmation.getStringExtra("scheduleDate"));

        View row = lastScheduledRow();
        assertEquals(new SimpleDateFormat("HH:mm").format(picked),
                ((TextView) row.findViewById(R.id.schedule_call_duration)).getText().toString());
    }

    /** Opens the schedule screen for a recording the server holds, as the saved-recording screen does. */
    private static ScheduleActivity openSchedule() throws InterruptedException {
        // The recording the server holds as rec1, with its media URL on the test server.
        Respone recording = new Respone("910000000000", "rec1", server.baseUrl() + "media/recordings/rec1.wav",
                "Birthday greeting", "2024-01-01 10:00:00");
        Intent open = new Intent().putExtra("data", new Gson().toJson(recording));
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, open).setup().get();
        // The two pages are added after setup returns; await waits until both exist, because the
        // tests index them 0 and 1.
        await(() -> schedule.getSupportFragmentManager().getFragments().size() == 2);
        return schedule;
    }

    private static View lastScheduledRow() throws InterruptedException {
        ScheduleCallsActivity scheduled = Robolectric.buildActivity(ScheduleCallsActivity.class).setup().get();
        RecyclerView rows = scheduled.findViewById(R.id.recycler_view_schedulecalls);
        await(rows::getAdapter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame lays the rows out
        // The newest scheduled item is taken to be the adapter's last position.
        return rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView;
    }

    /** Taps "choose from contacts" and picks the contact on the contacts tab it opens. */
    private static void pickContact(ScheduleActivity schedule, View page, String name, String number) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before the tap, so the contacts tab opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE);
        if (ADDED.add(number)) HostContactsProvider.addContact(app.getContentResolver(), name, number);
        page.findViewById(R.id.tv_choosefromcontact).performClick();
        // The tap starts the contacts tab for a result; this record keeps the intent used both to
        // build the tab and to return its result.
        ShadowActivity.IntentForResult asked = shadowOf(schedule).getNextStartedActivityForResult();
        // Also consumes the plain started entry, so the next nextStartedActivity sees the
        // confirmation rather than the tab.
        shadowOf(schedule).getNextStartedActivity(); // the contacts tab, run below
        ContactsTabActivity tab = Robolectric.buildActivity(ContactsTabActivity.class, asked.intent).setup().get();
        ExpandableListView list = tab.findViewById(R.id.contacts_list);
        // Waits until the tab has loaded at least one contact group.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0 ? true : null);
        ((android.widget.EditText) tab.findViewById(R.id.searchField)).setText(name);
        // Runs the filtering queued by the search text, so row 0 is the named contact.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking group 0 sets the tab's result code and intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Hands the tab's result back to the schedule screen as if the tab had finished.
        shadowOf(schedule).receiveResult(asked.intent, shadowOf(tab).getResultCode(), shadowOf(tab).getResultIntent());
        // Runs the screen's handling of the result so the picked contact is in place before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
