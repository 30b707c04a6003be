/*
 * Stand-in for the FFmpeg Android wrapper (com.tsoumalis.ffmpeg, which runs a bundled native
 * ffmpeg binary; not served, not the real library). It runs this machine's own `ffmpeg` with the
 * command the app builds and reports, on the main looper, onStart, each line the process prints
 * (onProgress), then onSuccess or onFailure with its output as the process exits, and onFinish.
 */
package com.tsoumalis.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device's ffmpeg: the machine's binary, run on a thread of its own as the wrapper runs its binary. */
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
        handler.post(response::onStart);
        new Thread(() -> {
            List<String> line = new ArrayList<>(Arrays.asList("ffmpeg"));
            line.addAll(Arrays.asList(command));
            StringBuilder output = new StringBuilder();
            boolean ok;
            try {
                Process process = new ProcessBuilder(line).redirectErrorStream(true).start();
                process.getOutputStream().close();   // nothing typed: a question on its input is answered "no"
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String printed = out.readLine(); printed != null; printed = out.readLine()) {
                        String progress = printed;
                        output.append(progress).append('\n');
                        handler.post(() -> response.onProgress(progress));
                    }
                }
                ok = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append("ffmpeg: ").append(e.getMessage());   // no binary to run: the command fails
                ok = false;
            }
            boolean succeeded = ok;
            handler.post(() -> {
                if (succeeded) response.onSuccess(output.toString());
                else response.onFailure(output.toString());
                response.onFinish();
            });
        }, "ffmpeg").start();
    }
}
