/*
 * Stand-in for the FFmpeg Android wrapper (com.tsoumalis.ffmpeg, which runs a bundled native
 * ffmpeg binary; not served, not the real library). No transcoder is present here: every command
 * is answered onStart, onFailure (saying so), then onFinish, on the main looper, so the app's
 * own failure paths run.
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
