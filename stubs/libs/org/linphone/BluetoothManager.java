// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import org.linphone.core.LinphoneCore;

/**
 * Bluetooth headset routing. A headset counts as available when the device's Bluetooth adapter is on
 * and a headset is connected to it; routing to it starts the headset's audio link (SCO).
 */
public final class BluetoothManager {
    private static final BluetoothManager INSTANCE = new BluetoothManager();

    private BluetoothAdapter adapter;
    private boolean routedToBluetooth;

    private BluetoothManager() {
    }

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initBluetooth() {
        if (adapter == null) adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public synchronized boolean isBluetoothHeadsetAvailable() {
        initBluetooth();
        if (adapter == null) return false;
        try {
            return adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false; // no permission to ask for the adapter's state
        }
    }

    /** Sends call audio to the headset when one is available; true if it now goes there. */
    public synchronized boolean routeAudioToBluetooth() {
        if (!isBluetoothHeadsetAvailable()) {
            routedToBluetooth = false;
            return false;
        }
        LinphoneManager manager = LinphoneManager.getInstance();
        if (manager != null) {
            AudioManager audio = (AudioManager) manager.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                audio.setBluetoothScoOn(true);
                audio.startBluetoothSco();
            }
            LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
            if (lc != null) lc.enableSpeaker(false);
        }
        routedToBluetooth = true;
        return true;
    }
}
