// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * Watches the phone's own (GSM) calls: when one rings, is answered or is dialled, the SIP call in
 * progress is put on hold; when the phone line is idle again, the call this receiver held resumes.
 */
public class PhoneStateChangedReceiver extends BroadcastReceiver {
    private static LinphoneCall heldForPhoneCall;

    @Override
    public void onReceive(Context context, Intent intent) {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null || intent == null) return;
        String action = intent.getAction();
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            holdCurrentCall(lc);
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                holdCurrentCall(lc);
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                resumeHeldCall(lc);
            }
        }
    }

    private static synchronized void holdCurrentCall(LinphoneCore lc) {
        LinphoneCall call = lc.getCurrentCall();
        if (call != null && lc.pauseCall(call)) heldForPhoneCall = call;
    }

    private static synchronized void resumeHeldCall(LinphoneCore lc) {
        LinphoneCall call = heldForPhoneCall;
        heldForPhoneCall = null;
        if (call != null && call.getState() == LinphoneCall.State.Paused) lc.resumeCall(call);
    }
}
