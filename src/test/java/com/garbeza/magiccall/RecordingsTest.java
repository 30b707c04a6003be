/*
 * Checks the recordings list and its player. The list screen loads two recordings from the server,
 * and tapping the first row's button yields the intent that starts the player. The player reports
 * a length of 00:03, shows pause while playing and marks itself completed after four seconds of
 * looper time. The same intent is then pointed at a recording whose loading throws an IOException.
 * A temporary default uncaught-exception handler confirms that starting that player crashes no
 * thread.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.RecordedFilesActivity;
import com.garbeza.magiccall.Activities.SavedRecordingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest extends ServerTestBase {

    @Test
    public void recordingsTheServerHoldsAreListedAndOnePlaysToItsEnd() throws Exception {
        RecordedFilesActivity list = Robolectric.buildActivity(RecordedFilesActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_recordings);
        // await polls until the adapter is set, which happens once the server's list has been
        // applied.
        await(rows::getAdapter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame lays the rows out
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Birthday greeting", ((TextView) first.itemView.findViewById(R.id.recording_name)).getText().toString());

        first.itemView.findViewById(R.id.schedule_recording_button).performClick();
        // The intent the row's button starts carries the recording; it is reused to build the
        // player directly.
        Intent open = nextStartedActivity();
        SavedRecordingsActivity player = Robolectric.buildActivity(SavedRecordingsActivity.class, open).setup().get();
        TextView length = player.findViewById(R.id.preview_time1);
        // The length text is filled in only once the sound has loaded.
        assertTrue(await(() -> length.getText().toString().equals("00:03")));

        player.findViewById(R.id.play_button).performClick();
        assertFalse(player.isAudioCompleted());
        assertEquals(player.getString(R.string.pause), ((TextView) player.findViewById(R.id.play_pause_button_text)).getText().toString());
        // Four seconds of looper time outlasts the three-second recording, so playback reaches its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(player.isAudioCompleted());

        // A recording whose sound can't be loaded (a device's player fails with an IOException) leaves the app running.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Saved so it can be restored; otherwise later tests would keep reporting into this list.
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread instead of letting them end the run, so the
        // final check can see them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        String gone = server.baseUrl() + "media/recordings/gone.wav";
        // Makes ShadowMediaPlayer throw the given IOException when it prepares this data source.
        org.robolectric.shadows.ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource(gone),
                new java.io.IOException("Prepare failed.: status=0x1"));
        // Replaces the data extra with a recording at the failing URL and keeps the rest of the
        // intent.
        open.putExtra("data", new com.google.gson.Gson().toJson(new com.garbeza.magiccall.viewModels.Respone(
                "910000000000", "gone", gone, "Gone", "2024-01-01 10:00:00")));
        Robolectric.buildActivity(SavedRecordingsActivity.class, open).setup();
        // The real half-second sleep lets work off the main thread reach the failure; the idle
        // then runs anything it posted back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.setDefaultUncaughtExceptionHandler(host);
        assertTrue(crashes.isEmpty());
    }
}
