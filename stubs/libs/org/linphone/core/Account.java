// Stand-in for the VoIP core library (org.linphone.core, a native SIP/media engine): not the real library.
// Written from what the app's module com.garbeza.linphoneupdated calls; it keeps accounts and calls in memory
// and reports their states on the main looper, sends no SIP and carries no audio.
package org.linphone.core;

public final class Account {
    private final AccountParams params;
    private RegistrationState state = RegistrationState.None;

    Account(AccountParams params) {
        this.params = params;
    }

    AccountParams getParams() {
        return params;
    }

    public RegistrationState getState() {
        return state;
    }

    void setState(RegistrationState state) {
        this.state = state;
    }
}
