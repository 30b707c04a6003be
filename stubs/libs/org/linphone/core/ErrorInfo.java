// Stand-in for the VoIP core library (org.linphone.core, a native SIP/media engine): not the real library.
// Written from what the app's module com.garbeza.linphoneupdated calls; it keeps accounts and calls in memory
// and reports their states on the main looper, sends no SIP and carries no audio.
package org.linphone.core;

public final class ErrorInfo {
    private final int protocolCode;
    private final String phrase;

    ErrorInfo(int protocolCode, String phrase) {
        this.protocolCode = protocolCode;
        this.phrase = phrase;
    }

    /** The SIP status code that ended the call; 0 when it ended normally. */
    public int getProtocolCode() {
        return protocolCode;
    }

    public String getPhrase() {
        return phrase;
    }
}
