/*
 * Stand-in for the FFmpeg Android wrapper (com.tsoumalis.ffmpeg, which runs a bundled native
 * ffmpeg binary; not served, not the real library). No transcoder is present here: every command
 * is answered onStart, onFailure (saying so), then onFinish, on the main looper, so the app's
 * own failure paths run.
 */
package com.tsoumalis.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The device's ffmpeg. The device counts as supported, so the app runs its own paths, but each
 * command fails: there is no binary to run it.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public boolean isSupported() {
        return true;
    }

    public void execute(String[] command, ExecuteBinaryResponseHandler response) {
        String failure = command == null || command.length == 0
                ? "ffmpeg: no command given"
                : "ffmpeg " + String.join(" ", command) + ": no transcoder is present here";
        handler.post(() -> {
            if (response == null) return;
            response.onStart();
            response.onFailure(failure);
            response.onFinish();
        });
    }
}
