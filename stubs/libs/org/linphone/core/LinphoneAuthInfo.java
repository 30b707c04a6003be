// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.core;

/** A user name and password for a SIP domain (the domain may carry a port, "host:port"). */
public final class LinphoneAuthInfo {
    private final String username;
    private final String password;
    private final String domain;

    LinphoneAuthInfo(String username, String password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    String getDomain() {
        return domain;
    }

    boolean hasPassword() {
        return password != null && !password.isEmpty();
    }
}
