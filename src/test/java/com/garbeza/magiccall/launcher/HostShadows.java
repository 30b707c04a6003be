// The host's part where Robolectric's shadows stop short of a device (not part of the app), for the launcher:
// finishAffinity() finishes the activity and those below it in its task (Robolectric's finishes the activity alone;
// the launcher, keeping the task, finishes the rest), and the microphone recorder writes its file: silence as WAV,
// as long as the recording ran (on the clock the app reads), so the device's player (HostProcess) can tell its length;
// recording the camera it writes a video of one colour (silence for the microphone) with the machine's ffmpeg. It
// closes the file as a device reports (CLOSE_WRITE to the file's observers; Robolectric's watcher reports only
// creates, changes and deletes).
// A camera session opened without a handler reports on the calling thread's looper, and a new session ends the
// one it replaces: its repeating request reports its sequence completed (Robolectric's sessions report nothing).
// Firebase's token request is answered with the install's token.
package com.garbeza.magiccall.launcher;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.FileObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFileObserver;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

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

    /** A camera session opened with no handler reports to the calling thread's looper, as a device's does (Robolectric's needs one). */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class Camera extends org.robolectric.shadows.ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(java.util.List<android.view.Surface> outputs,
                android.hardware.camera2.CameraCaptureSession.StateCallback callback, android.os.Handler handler)
                throws android.hardware.camera2.CameraAccessException {
            Runnable ended = Session.REPEATING.remove(real);
            if (ended != null) ended.run();
            super.createCaptureSession(outputs, callback, handler != null ? handler : new android.os.Handler(android.os.Looper.myLooper()));
        }

        @RealObject private android.hardware.camera2.CameraDevice real;
    }

    /** A session's repeating request, kept until a new session replaces it and the request's sequence completes. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class Session extends org.robolectric.shadows.ShadowCameraCaptureSessionImpl {
        static final Map<android.hardware.camera2.CameraDevice, Runnable> REPEATING = new ConcurrentHashMap<>();
        @RealObject private android.hardware.camera2.CameraCaptureSession real;

        @Implementation
        @Override
        protected int setRepeatingRequest(android.hardware.camera2.CaptureRequest request,
                android.hardware.camera2.CameraCaptureSession.CaptureCallback callback, android.os.Handler handler)
                throws android.hardware.camera2.CameraAccessException {
            if (callback != null) {
                android.os.Handler to = handler != null ? handler : new android.os.Handler(android.os.Looper.myLooper());
                REPEATING.put(real.getDevice(), () -> to.post(() -> callback.onCaptureSequenceCompleted(real, 1, 0)));
            }
            return super.setRepeatingRequest(request, callback, handler);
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
            started = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            long ms = System.currentTimeMillis() - started;
            if (getVideoSource() > 0) {   // the camera's frames: one colour, through the machine's ffmpeg (and the microphone's silence)
                List<String> video = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i",
                        "color=c=darkslategray:s=" + getVideoWidth() + "x" + getVideoHeight() + ":r=" + getVideoFrameRate()));
                if (getAudioSource() > 0) video.addAll(Arrays.asList("-f", "lavfi", "-i", "anullsrc=r=" + RATE + ":cl=mono"));
                video.addAll(Arrays.asList("-t", String.valueOf(ms / 1000.0), "-c:v", "libx264", "-pix_fmt", "yuv420p", "-f", "mp4", getOutputPath()));
                try {
                    if (new ProcessBuilder(video).redirectError(ProcessBuilder.Redirect.INHERIT).start().waitFor() == 0) closed();
                } catch (IOException | InterruptedException e) {
                    // no ffmpeg here: no file, as on a device whose recording failed
                }
                return;
            }
            int samples = (int) (ms * RATE / 1000);
            ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(samples);
            Arrays.fill(wav.array(), 44, 44 + samples, (byte) 0x80);
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(wav.array());
            } catch (IOException | RuntimeException e) {
                // no file where the app asked: the player finds none, as on a device whose recording failed
                return;
            }
            closed();
        }

        private void closed() {
            FileObserver observer = Observer.WATCHING.get(getOutputPath());
            String name = new File(getOutputPath()).getName();
            if (observer != null) new Thread(() -> observer.onEvent(FileObserver.CLOSE_WRITE, name)).start();
        }
    }

    /** Firebase's token service (Google's servers are out of reach): the app's token request is answered with this
     *  install's token, the one the launcher hands the messaging service at start, as on a device. */
    @Implements(com.google.firebase.messaging.FirebaseMessaging.class)
    public static class Messaging {
        static String token;

        @Implementation
        protected com.google.android.gms.tasks.Task<String> getToken() {
            return com.google.android.gms.tasks.Tasks.forResult(token);
        }
    }

    /** Observers watching a file, by its path, so the recorder can report closing it (on a thread of its own, as a device does). */
    @Implements(FileObserver.class)
    public static class Observer extends ShadowFileObserver {
        static final Map<String, FileObserver> WATCHING = new ConcurrentHashMap<>();
        @RealObject private FileObserver real;
        private String path;

        @Implementation
        @Override
        protected void __constructor__(String path, int mask) {
            super.__constructor__(path, mask);
            this.path = path;
        }

        @Implementation
        @Override
        protected void __constructor__(List<File> files, int mask) {
            super.__constructor__(files, mask);
            path = files.get(0).getPath();
        }

        @Implementation
        @Override
        protected synchronized void startWatching() throws IOException {
            super.startWatching();
            if (path != null) WATCHING.put(path, real);
        }

        @Implementation
        @Override
        protected void stopWatching() {
            super.stopWatching();
            if (path != null) WATCHING.remove(path, real);
        }
    }
}
