/*
 * Watches whatever URI it is registered on. On any change it marks a contact refresh as required
 * in shared preferences instead of reloading anything at once.
 */
package com.garbeza.magiccall.Observer;

import android.database.ContentObserver;
import android.net.Uri;

import com.garbeza.magiccall.Helper.MagiccallContactManager;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

public class CalloContactObserver extends ContentObserver {
    private static final String TAG = "CalloContactObserver";

    public CalloContactObserver() {
        // With a null Handler, onChange runs directly on the thread that delivers the
        // notification.
        super(null);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        DebugLogManager.getInstance().logsForError(TAG, "onChange : ");

        // Skips setting the flag until the application context and the contact manager are both
        // available.
        if(CalloApp.getContext() == null || MagiccallContactManager.getInstance() == null) {
            return ;
        }

        DebugLogManager.getInstance().logsForError(TAG, "setting refresh needed = true");
        AppSharedPreferences.getInstance().setIsContactRefreshRequired(MyAppContext.getInstance(),true);

    }
}
