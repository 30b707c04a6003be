/*
 * Stand-in for the FFmpeg Android wrapper (com.tsoumalis.ffmpeg, which runs a bundled native
 * ffmpeg binary; not served, not the real library). It runs this machine's own `ffmpeg` with the
 * command the app builds and reports, on the main looper, onStart, each line the process prints
 * (onProgress), then onSuccess or onFailure with its output as the process exits, and onFinish.
 */
package com.tsoumalis.ffmpeg;

/** What a command reports as it runs; the app overrides the callbacks it needs. */
public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onFailure(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFinish() {
    }
}
