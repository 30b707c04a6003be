package com.garbeza.magiccall.Utils;

import android.util.Log;

/**
 * The app's one logger: debug, info and error lines go to Logcat under the caller's tag.
 */
public class DebugLogManager {

    private static DebugLogManager instance;

    public static synchronized DebugLogManager getInstance() {
        if (instance == null) {
            instance = new DebugLogManager();
        }
        return instance;
    }

    public void logsForDebugging(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void logsForInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void logsForError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
