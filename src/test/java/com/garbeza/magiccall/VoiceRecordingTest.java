/*
 * Drives the voice-recording screen with no server involved. The first tap on record, made without
 * RECORD_AUDIO, only requests that permission and creates no recorder. After the permission is
 * granted, the same tap creates the recorder and its output file. Stopping shows the length that
 * the shadow media player reports, and tapping play starts playback.
 */
package com.garbeza.magiccall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.garbeza.magiccall.Activities.VoiceRecordingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecordingTest {

    @Test
    public void recordsOnlyWithMicPermissionThenPlaysTheFileBack() {
        // The host's media decoder: the recorded file lasts 75.4 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(75400, 0));
        // The media info provider has to be set before the screen is built, so that its player
        // reports 75400 ms for the recorded file.
        VoiceRecordingActivity screen = Robolectric.buildActivity(VoiceRecordingActivity.class).setup().get();

        screen.findViewById(R.id.startRecordingIcon).performClick();
        // A null recorder shows that the first tap did not start recording.
        assertNull(screen.getAudioRecorder());
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.startRecordingIcon).performClick();
        assertNotNull(screen.getAudioRecorder());
        assertTrue(screen.getOutputFilePath().endsWith("/audiorecordtest.3gp"));

        screen.findViewById(R.id.stop_recording_icon).performClick();
        // 75400 ms is 75 whole seconds, which is 1 min 15 s, so the preview reads "01:15" and the
        // 0.4 s is dropped.
        assertEquals("01:15", ((TextView) screen.findViewById(R.id.preview_time)).getText().toString());
        screen.findViewById(R.id.preview_play_button).performClick();
        assertTrue(screen.getPlayer().isPlaying());
    }
}
