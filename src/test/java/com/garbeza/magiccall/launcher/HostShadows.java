// The host's part where Robolectric's shadows stop short of a device (not part of the app), for the launcher:
// finishAffinity() finishes the activity and those below it in its task (Robolectric's finishes the activity alone;
// the launcher, keeping the task, finishes the rest), and the microphone recorder writes its file: silence as WAV,
// as long as the recording ran, so the device's player (HostProcess) can tell its length.
package com.garbeza.magiccall.launcher;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class HostShadows {
    private HostShadows() {
    }

    /** Activities that called finishAffinity(): the launcher finishes those below them in the task. */
    static final Set<Activity> FINISHED_AFFINITY = Collections.newSetFromMap(new WeakHashMap<>());

    @Implements(Activity.class)
    public static class TaskActivity extends ShadowActivity {
        @RealObject private Activity real;

        @Implementation
        @Override
        protected void finishAffinity() {
            super.finishAffinity();
            FINISHED_AFFINITY.add(real);
        }
    }

    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private static final int RATE = 8000;   // 8 kHz, 8-bit mono
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            int samples = (int) ((SystemClock.uptimeMillis() - started) * RATE / 1000);
            ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(samples);
            Arrays.fill(wav.array(), 44, 44 + samples, (byte) 0x80);
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(wav.array());
            } catch (IOException | RuntimeException e) {
                // no file where the app asked: the player finds none, as on a device whose recording failed
            }
        }
    }
}
