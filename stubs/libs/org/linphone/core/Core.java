// Stand-in for the VoIP core library (org.linphone.core, a native SIP/media engine): not the real library.
// Written from what the app's module com.garbeza.linphoneupdated calls; it keeps accounts and calls in memory
// and reports their states on the main looper, sends no SIP and carries no audio.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/** The core: accounts are registered (Progress, then Ok) while it runs; calls are placed with invite(). */
public final class Core {
    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CoreListener> listeners = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private GlobalState globalState = GlobalState.Off;
    private String userAgent;
    private boolean micEnabled = true;
    private boolean speakerEnabled;

    Core() {
    }

    public void addListener(CoreListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    public GlobalState getGlobalState() {
        return globalState;
    }

    public void start() {
        if (globalState == GlobalState.On) return;
        globalState = GlobalState.On;
        for (Account account : accounts) register(account);
    }

    /** Ends every call, then stops; accounts stay and register again on the next start(). */
    public void stop() {
        terminateAllCalls();
        globalState = GlobalState.Off;
        for (Account account : accounts) account.setState(RegistrationState.None);
    }

    public void setUserAgent(String name, String version) {
        userAgent = version == null ? name : name + "/" + version;
    }

    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return new Account(params);
    }

    public void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }

    public void addAccount(Account account) {
        accounts.add(account);
        if (globalState == GlobalState.On) register(account);
    }

    public void clearAccounts() {
        for (Account account : accounts) account.setState(RegistrationState.None);
        accounts.clear();
    }

    /** Places a call; null while the core is stopped. */
    public Call invite(String url) {
        if (globalState != GlobalState.On) return null;
        Call call = new Call(this, Factory.instance().createAddress(url));
        calls.add(call);
        return call;
    }

    /** Calls not yet released. */
    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    /** The call not yet ended, if any. */
    public Call getCurrentCall() {
        for (Call call : calls) if (call.isLive()) return call;
        return null;
    }

    public void terminateAllCalls() {
        for (Call call : getCalls()) call.terminate();
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setSpeakerEnabled(boolean enabled) {
        speakerEnabled = enabled;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    void callStateChanged(Call call, Call.State state, String message) {
        if (state == Call.State.Released) calls.remove(call);
        for (CoreListener listener : new ArrayList<>(listeners)) listener.onCallStateChanged(this, call, state, message);
    }

    /**
     * The SIP network's part for a connected call that ended: the calling platform behind the SIP server the
     * call reached bills it, for the registered account. Its accounting record (caller, callee, seconds
     * connected, started seconds counting whole) goes to that server as one UDP datagram; only to a server
     * given as an IP address, so no name is looked up and nothing leaves for an outside host.
     */
    void callEnded(Call call, long connectedMs) {
        toCalledServer(call, user -> accounting(user, call.getRemoteAddress().asString(), connectedMs));
    }

    /**
     * DTMF digits an answered call sends reach the SIP server it called (as SIP INFO does), with the registered
     * account's user, as one UDP datagram (Signal, User-Name).
     */
    void dtmfsSent(Call call, String dtmfs) {
        toCalledServer(call, user -> "Signal: " + dtmfs + "\r\nUser-Name: " + user + "\r\n");
    }

    /** Sends the datagram made for the registered account's user to the SIP server the call reached, if that is an IP address. */
    private void toCalledServer(Call call, java.util.function.Function<String, String> datagram) {
        for (Account account : accounts) {
            if (account.getState() != RegistrationState.Ok) continue;
            Matcher server = Factory.SIP_URI.matcher(call.getRemoteAddress().asString());
            Matcher identity = Factory.SIP_URI.matcher(account.getParams().getIdentityAddress().asString());
            if (!server.matches() || !identity.matches() || !server.group(2).matches("[0-9.]+|\\[.*\\]")) return;
            send(datagram.apply(identity.group(1)), server.group(2),
                    server.group(3) == null ? 5060 : Integer.parseInt(server.group(3)));
            return;
        }
    }

    /** Sends the accounting record of an answered call (both stand-ins' cores) to the SIP server at host:port. */
    static void bill(String user, String called, String host, int port, long connectedMs) {
        send(accounting(user, called, connectedMs), host, port);
    }

    private static String accounting(String user, String called, long connectedMs) {
        return "Acct-Status-Type: Stop\r\nUser-Name: " + user + "\r\nCalled-Station-Id: "
                + called + "\r\nAcct-Session-Time: " + (connectedMs + 999) / 1000 + "\r\n";
    }

    private static void send(String text, String host, int port) {
        byte[] record = text.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress to = InetAddress.getByName(host);
            if (!to.isLoopbackAddress()) return; // this stand-in reaches only a server on this machine
            socket.send(new DatagramPacket(record, record.length, to, port));
        } catch (IOException e) {
            // lost, as a datagram may be
        }
    }

    private void register(Account account) {
        handler.post(() -> registration(account, RegistrationState.Progress, "Registration in progress"));
        handler.post(() -> registration(account, RegistrationState.Ok, "Registration successful"));
    }

    private void registration(Account account, RegistrationState state, String message) {
        if (globalState != GlobalState.On || !accounts.contains(account)) return;
        account.setState(state);
        for (CoreListener listener : new ArrayList<>(listeners)) {
            listener.onAccountRegistrationStateChanged(this, account, state, message);
        }
    }
}
