// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
// The app's older generation hands this manager its own listener type (com.garbeza.magiccall.Linphone
// .CalloCallStateChangeListener), so the stand-in reports call states to it in the app's CallOCallState terms.
package org.linphone;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.garbeza.magiccall.Linphone.CallStateManager;
import com.garbeza.magiccall.Linphone.CalloCallStateChangeListener;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneProxyConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the one core while LinphoneService runs (made in the service's onCreate, destroyed in its
 * onDestroy) and passes each call state the core reports to the listeners added with
 * addCallStateListener, on the main looper.
 */
public final class LinphoneManager implements LinphoneCoreListener {
    private static final String TAG = "LinphoneManager";
    private static final List<CalloCallStateChangeListener> callStateListeners = new CopyOnWriteArrayList<>();
    private static LinphoneManager instance;

    private final Context context;
    private final LinphoneCore lc;

    private LinphoneManager(Context context) {
        this.context = context;
        this.lc = LinphoneCoreFactory.instance().createLinphoneCore(this);
        LinphonePreferences.instance().applyTo(lc);
    }

    static synchronized LinphoneManager createAndStart(Context context) {
        if (instance == null) instance = new LinphoneManager(context.getApplicationContext());
        return instance;
    }

    static synchronized void destroy() {
        if (instance == null) return;
        instance.lc.destroy();
        instance = null;
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    /** The running service's core; null while the service is not running. */
    public static synchronized LinphoneCore getLc() {
        return instance == null ? null : instance.lc;
    }

    /** The core, unless the service stopped or the core was destroyed. */
    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null || instance.lc.isDestroyed() ? null : instance.lc;
    }

    public static void addCallStateListener(CalloCallStateChangeListener listener) {
        if (listener != null && !callStateListeners.contains(listener)) callStateListeners.add(listener);
    }

    public static void removeCallStateListener(CalloCallStateChangeListener listener) {
        callStateListeners.remove(listener);
    }

    Context getContext() {
        return context;
    }

    public void routeAudioToSpeaker() {
        lc.enableSpeaker(true);
    }

    public String getUserAgent() throws PackageManager.NameNotFoundException {
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        return "LinphoneAndroid/" + version + " (" + Build.MANUFACTURER + " " + Build.MODEL + "; Android "
                + Build.VERSION.RELEASE + ")";
    }

    /** Calls {@code to} (a SIP address, or a user or number at the default account's domain). */
    public void newOutgoingCall(String to, String displayName) {
        LinphoneAddress address;
        try {
            address = lc.interpretUrl(to);
            address.setDisplayName(displayName);
        } catch (LinphoneCoreException e) {
            Log.w(TAG, "Cannot call " + to + ": " + e.getMessage());
            address = null;
        }
        try {
            lc.invite(address);
        } catch (LinphoneCoreException e) {
            Log.w(TAG, "Cannot call " + to + ": " + e.getMessage());
        }
    }

    public boolean acceptCall(LinphoneCall call) {
        try {
            lc.acceptCall(call);
            return true;
        } catch (LinphoneCoreException e) {
            Log.w(TAG, "Accept call failed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
        if (LinphonePreferences.instance().isDebugEnabled()) Log.i(TAG, "Call state " + state + ": " + message);
        CallStateManager.CallOCallState appState = toAppState(state);
        for (CalloCallStateChangeListener listener : callStateListeners) listener.onCallStateChanged(appState, message);
    }

    @Override
    public void registrationState(LinphoneCore core, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state,
                                  String message) {
        if (LinphonePreferences.instance().isDebugEnabled()) {
            Log.i(TAG, "Registration of " + cfg.getIdentity() + ": " + state + " (" + message + ")");
        }
    }

    private static CallStateManager.CallOCallState toAppState(LinphoneCall.State state) {
        switch (state) {
            case OutgoingInit:
                return CallStateManager.CallOCallState.CallOCallOutgoingInit;
            case OutgoingProgress:
                return CallStateManager.CallOCallState.CallOCallOutgoingProgress;
            case OutgoingRinging:
                return CallStateManager.CallOCallState.CallOCallOutgoingRinging;
            case OutgoingEarlyMedia:
                return CallStateManager.CallOCallState.CallOCallOutgoingEarlyMedia;
            case Connected:
                return CallStateManager.CallOCallState.CallOCallConnected;
            case StreamsRunning:
                return CallStateManager.CallOCallState.CalloCallStreamsReunning;
            case Pausing:
                return CallStateManager.CallOCallState.CallOCallPausing;
            case Paused:
                return CallStateManager.CallOCallState.CallOCallPaused;
            case Resuming:
                return CallStateManager.CallOCallState.CallOCallResuming;
            case Error:
                return CallStateManager.CallOCallState.CallOCallError;
            case CallEnd:
                return CallStateManager.CallOCallState.CallOCallEnd;
            case CallReleased:
                return CallStateManager.CallOCallState.CallOCallReleased;
            default:
                return CallStateManager.CallOCallState.CallOCallIdle;
        }
    }
}
