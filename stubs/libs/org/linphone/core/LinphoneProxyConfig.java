// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.core;

/**
 * An account: the identity, the proxy it registers with, and whether it registers. Changes made
 * between edit() and done() take effect at done(): a config that registers registers again, one
 * that stopped registering is unregistered (Cleared).
 */
public final class LinphoneProxyConfig {
    private final LinphoneAddress identity;
    private final LinphoneAddress proxy;
    private boolean registerEnabled;
    private boolean editing;
    private LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;
    LinphoneCore core;

    LinphoneProxyConfig(LinphoneAddress identity, LinphoneAddress proxy, boolean registerEnabled) {
        this.identity = identity;
        this.proxy = proxy;
        this.registerEnabled = registerEnabled;
    }

    public void edit() {
        editing = true;
    }

    public void enableRegister(boolean enabled) {
        registerEnabled = enabled;
    }

    public void done() {
        if (!editing) return;
        editing = false;
        if (core != null) core.proxyConfigChanged(this);
    }

    public String getIdentity() {
        return identity.asStringUriOnly();
    }

    LinphoneAddress getIdentityAddress() {
        return identity;
    }

    LinphoneAddress getProxyAddress() {
        return proxy;
    }

    boolean registerEnabled() {
        return registerEnabled;
    }

    LinphoneCore.RegistrationState getState() {
        return state;
    }

    void setState(LinphoneCore.RegistrationState state) {
        this.state = state;
    }
}
