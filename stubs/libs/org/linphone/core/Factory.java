// Stand-in for the VoIP core library (org.linphone.core, a native SIP/media engine): not the real library.
// Written from what the app's module com.garbeza.linphoneupdated calls; it keeps accounts and calls in memory
// and reports their states on the main looper, sends no SIP and carries no audio.
package org.linphone.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Factory {
    // sip:[user@]host[:port][;params]
    static final Pattern SIP_URI = Pattern.compile(
            "sips?:(?:([^@\\s:;]+)@)?([A-Za-z0-9.-]+|\\[[0-9A-Fa-f:.]+\\])(?::(\\d{1,5}))?(;\\S*)?");
    private static final Factory INSTANCE = new Factory();

    private Factory() {
    }

    public static Factory instance() {
        return INSTANCE;
    }

    public Core createCore() {
        return new Core();
    }

    /** Parses a SIP URI; null when the text can't be a SIP address. */
    public Address createAddress(String uri) {
        if (uri == null) return null;
        Matcher m = SIP_URI.matcher(uri.trim());
        if (!m.matches()) return null;
        if (m.group(3) != null && Integer.parseInt(m.group(3)) > 65535) return null;
        return new Address(uri.trim());
    }

    public AuthInfo createAuthInfo(String username, String password, String domain) {
        return new AuthInfo(username, password, domain);
    }
}
