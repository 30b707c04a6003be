// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.core;

public final class LinphoneCoreFactory {
    private static final LinphoneCoreFactory INSTANCE = new LinphoneCoreFactory();

    private LinphoneCoreFactory() {
    }

    public static LinphoneCoreFactory instance() {
        return INSTANCE;
    }

    public LinphoneAddress createLinphoneAddress(String uri) throws LinphoneCoreException {
        LinphoneAddress address = LinphoneAddress.parse(uri);
        if (address == null) throw new LinphoneCoreException("Cannot create address from [" + uri + "]");
        return address;
    }

    /** A new core reporting to {@code listener}; it runs until destroy(). */
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener) {
        return new LinphoneCore(listener);
    }

    public LinphoneAuthInfo createAuthInfo(String username, String password, String domain) {
        return new LinphoneAuthInfo(username, password, domain);
    }
}
