/*
 * Callback pair for call-state changes with a message and for incoming messages.
 */
package com.garbeza.magiccall.Linphone;

public interface CalloCallStateChangeListener {
    void onCallStateChanged(CallStateManager.CallOCallState state, String message);

    void onMessageReceived(String message);
}
