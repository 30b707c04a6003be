// Stand-in for the VoIP core library (org.linphone.core, a native SIP/media engine): not the real library.
// Written from what the app's module com.garbeza.linphoneupdated calls; it keeps accounts and calls in memory
// and reports their states on the main looper, sends no SIP and carries no audio.
package org.linphone.core;

public final class AccountParams {
    private Address identityAddress;
    private Address serverAddress;

    AccountParams() {
    }

    public void setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
    }

    public void setServerAddress(Address serverAddress) {
        this.serverAddress = serverAddress;
    }

    Address getIdentityAddress() {
        return identityAddress;
    }

    Address getServerAddress() {
        return serverAddress;
    }
}
