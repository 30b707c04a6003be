/*
 * Defines two callbacks: connect, which receives a Context and an Intent, and disconnect, which
 * receives nothing.
 */
package com.garbeza.magiccall.WiFiSync;

import android.content.Context;
import android.content.Intent;

public interface CallOSync {
    void onConnected(Context mContext, Intent intent);
    void onDisconnected();
}
