package com.garbeza.magiccall.Utils;

import android.content.Context;

/**
 * Holds the context that code without one of its own (singletons, analytics, prefs) works with.
 * CalloApp sets the application context at start; screens may set themselves, tagged with their name.
 */
public class MyAppContext {

    private static Context context;

    public static Context getInstance() {
        return context;
    }

    public static void setInstance(String tag, Context newContext) {
        DebugLogManager.getInstance().logsForDebugging("MyAppContext", "context set by " + tag);
        context = newContext;
    }
}
