// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;

/** The engine's settings (debug logging, random SIP ports) and the accounts it keeps. */
public final class LinphonePreferences {
    private static final LinphonePreferences INSTANCE = new LinphonePreferences();

    private volatile boolean debugEnabled;
    private volatile boolean randomPort;

    private LinphonePreferences() {
    }

    public static LinphonePreferences instance() {
        return INSTANCE;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** With random ports every enabled transport listens on any free port (-1) instead of a fixed one. */
    public void useRandomPort(boolean enabled) {
        randomPort = enabled;
        applyTo(LinphoneManager.getLcIfManagerNotDestroyedOrNull());
    }

    void applyTo(LinphoneCore lc) {
        if (lc == null || !randomPort) return;
        LinphoneCore.Transports ports = lc.getSignalingTransportPorts();
        if (ports.udp > 0) ports.udp = -1;
        if (ports.tcp > 0) ports.tcp = -1;
        if (ports.tls > 0) ports.tls = -1;
        lc.setSignalingTransportPorts(ports);
    }

    /** Removes the n-th account (0 the first) and its password. */
    public void deleteAccount(int n) {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) return;
        LinphoneProxyConfig[] configs = lc.getProxyConfigList();
        if (n < 0 || n >= configs.length) return;
        LinphoneProxyConfig cfg = configs[n];
        lc.removeProxyConfig(cfg);
        try {
            LinphoneAddress identity = LinphoneCoreFactory.instance().createLinphoneAddress(cfg.getIdentity());
            LinphoneAuthInfo auth = lc.findAuthInfo(identity.getUserName(), null, identity.getDomain());
            if (auth != null) lc.removeAuthInfo(auth);
        } catch (LinphoneCoreException e) {
            // an identity the core made always parses
        }
    }

    /** A new account: sip:username@domain, registering through the proxy (the domain when none). */
    public static class AccountBuilder {
        private final LinphoneCore lc;
        private String username;
        private String password;
        private String domain;
        private String proxy;
        private LinphoneAddress.TransportType transport;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public AccountBuilder setProxy(String proxy) {
            this.proxy = proxy;
            return this;
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType transport) {
            this.transport = transport;
            return this;
        }

        /** Adds the account with its password and makes it the default one; it registers at once. */
        public void saveNewAccount() throws LinphoneCoreException {
            if (lc == null || lc.isDestroyed()) throw new LinphoneCoreException("No core to save the account in");
            if (username == null || username.isEmpty() || domain == null || domain.isEmpty()) {
                throw new LinphoneCoreException("Skipping account save: username or domain not provided");
            }
            String proxyUri = proxy != null ? proxy : "sip:" + domain;
            if (transport != null) proxyUri += ";transport=" + transportParam(transport);
            LinphoneProxyConfig cfg = lc.createProxyConfig("sip:" + username + "@" + domain, proxyUri, null, true);
            lc.addAuthInfo(LinphoneCoreFactory.instance().createAuthInfo(username, password, domain));
            lc.addProxyConfig(cfg);
            lc.setDefaultProxyConfig(cfg);
        }

        private static String transportParam(LinphoneAddress.TransportType transport) {
            switch (transport) {
                case LinphoneTransportTls:
                    return "tls";
                case LinphoneTransportTcp:
                    return "tcp";
                default:
                    return "udp";
            }
        }
    }
}
