// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.core;

public class LinphoneCoreException extends Exception {

    public LinphoneCoreException(String message) {
        super(message);
    }
}
