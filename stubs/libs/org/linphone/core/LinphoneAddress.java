// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.core;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A SIP address: sip:[user@]host[:port][;transport=udp|tcp|tls], with an optional display name. */
public final class LinphoneAddress {
    public enum TransportType {
        LinphoneTransportUdp("udp"), LinphoneTransportTcp("tcp"), LinphoneTransportTls("tls");

        final String param;

        TransportType(String param) {
            this.param = param;
        }

        static TransportType fromParam(String param) {
            for (TransportType t : values()) if (t.param.equalsIgnoreCase(param)) return t;
            return null;
        }
    }

    private static final Pattern SIP_URI = Pattern.compile(
            "sips?:(?:([^@\\s:;]+)@)?([A-Za-z0-9.-]+|\\[[0-9A-Fa-f:.]+\\])(?::(\\d{1,5}))?((?:;[^;\\s]*)*)");

    private String displayName;
    private String userName;
    private String domain;
    private int port;
    private TransportType transport;

    private LinphoneAddress() {
    }

    /** Parses a SIP URI; null when the text can't be one. */
    static LinphoneAddress parse(String uri) {
        if (uri == null) return null;
        Matcher m = SIP_URI.matcher(uri.trim());
        if (!m.matches()) return null;
        LinphoneAddress a = new LinphoneAddress();
        a.userName = m.group(1);
        a.domain = m.group(2);
        if (m.group(3) != null) {
            a.port = Integer.parseInt(m.group(3));
            if (a.port > 65535) return null;
        }
        for (String param : m.group(4).split(";")) {
            if (param.toLowerCase(Locale.ROOT).startsWith("transport=")) {
                a.transport = TransportType.fromParam(param.substring("transport=".length()));
            }
        }
        return a;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    int getPort() {
        return port;
    }

    TransportType getTransport() {
        return transport;
    }

    String asStringUriOnly() {
        StringBuilder b = new StringBuilder("sip:");
        if (userName != null && !userName.isEmpty()) b.append(userName).append('@');
        b.append(domain);
        if (port > 0) b.append(':').append(port);
        if (transport != null) b.append(";transport=").append(transport.param);
        return b.toString();
    }

    @Override
    public String toString() {
        String uri = "<" + asStringUriOnly() + ">";
        return displayName == null || displayName.isEmpty() ? uri : "\"" + displayName + "\" " + uri;
    }
}
