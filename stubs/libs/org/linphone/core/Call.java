// Stand-in for the VoIP core library (org.linphone.core, a native SIP/media engine): not the real library.
// Written from what the app's module com.garbeza.linphoneupdated calls; it keeps accounts and calls in memory
// and reports their states on the main looper, sends no SIP and carries no audio.
package org.linphone.core;

import android.os.SystemClock;

/**
 * An outgoing call. A callee at a SIP address answers: OutgoingInit, OutgoingProgress, then OutgoingRinging after
 * RINGING_DELAY_MS and Connected + StreamsRunning ANSWER_DELAY_MS later. A text that can't be a SIP address goes to
 * Error (484); a SIP server not on this machine can't be reached, and the call goes to Error with an I/O error.
 * terminate() gives End then Released; pause()/resume() go through Pausing/Paused and Resuming/StreamsRunning. Each change is posted to the main looper and reported to the core's listeners. When a
 * call that was answered ends, the core reports how long it was connected (Core.callEnded).
 */
public final class Call {
    public enum State {
        Idle, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected, StreamsRunning,
        Pausing, Paused, Resuming, Error, End, Released
    }

    static final long RINGING_DELAY_MS = 100;
    static final long ANSWER_DELAY_MS = 1000;

    private final Core core;
    private final Address remote;
    private long connectedAt = -1;
    private State state = State.Idle;
    private ErrorInfo errorInfo = new ErrorInfo(0, null);
    private final StringBuilder dtmfsSent = new StringBuilder();

    Call(Core core, Address remote) {
        this.core = core;
        this.remote = remote;
        if (remote == null) {
            errorInfo = new ErrorInfo(484, "Address Incomplete");
            later(0, State.Idle, State.Error, "Address Incomplete");
            later(0, State.Error, State.Released, "Call released");
            return;
        }
        later(0, State.Idle, State.OutgoingInit, "Starting outgoing call");
        later(0, State.OutgoingInit, State.OutgoingProgress, "Outgoing call in progress");
        if (!reachable(remote)) {
            // The transport to the SIP server can't be opened: the call fails as a core reports an I/O error.
            errorInfo = new ErrorInfo(503, "I/O error");
            later(0, State.OutgoingProgress, State.Error, "I/O error");
            later(0, State.Error, State.Released, "Call released");
            return;
        }
        later(RINGING_DELAY_MS, State.OutgoingProgress, State.OutgoingRinging, "Remote ringing");
        later(RINGING_DELAY_MS + ANSWER_DELAY_MS, State.OutgoingRinging, State.Connected, "Connected");
        later(RINGING_DELAY_MS + ANSWER_DELAY_MS, State.Connected, State.StreamsRunning, "Streams running");
    }

    /** Whether the SIP server in the address is on this machine, the only one the stand-in reaches (no name looked up). */
    private static boolean reachable(Address address) {
        java.util.regex.Matcher m = Factory.SIP_URI.matcher(address.asString());
        try {
            return m.matches() && m.group(2).matches("[0-9.]+|\\[.*\\]")
                    && java.net.InetAddress.getByName(m.group(2).replaceAll("[\\[\\]]", "")).isLoopbackAddress();
        } catch (java.net.UnknownHostException e) {
            return false;
        }
    }

    public State getState() {
        return state;
    }

    Address getRemoteAddress() {
        return remote;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /** Ends the call unless it has ended already. */
    public int terminate() {
        if (!isLive()) return -1;
        later(0, null, State.End, "Call terminated");
        later(0, State.End, State.Released, "Call released");
        return 0;
    }

    public int pause() {
        if (state != State.StreamsRunning) return -1;
        later(0, State.StreamsRunning, State.Pausing, "Pausing call");
        later(0, State.Pausing, State.Paused, "Call paused");
        return 0;
    }

    public int resume() {
        if (state != State.Paused) return -1;
        later(0, State.Paused, State.Resuming, "Resuming call");
        later(0, State.Resuming, State.StreamsRunning, "Streams running");
        return 0;
    }

    /** Records the digits and sends them to the SIP server called (Core.dtmfsSent); only an answered call sends DTMF. */
    public int sendDtmfs(String dtmfs) {
        if (state != State.Connected && state != State.StreamsRunning) return -1;
        dtmfsSent.append(dtmfs);
        core.dtmfsSent(this, dtmfs);
        return 0;
    }

    public String getDtmfsSent() {
        return dtmfsSent.toString();
    }

    boolean isLive() {
        return state != State.Error && state != State.End && state != State.Released;
    }

    /** Moves to {@code to} after the delay if the call is then still in {@code from} (null: any live state). */
    private void later(long delayMs, State from, State to, String message) {
        core.handler.postDelayed(() -> {
            if (from == null ? !isLive() : state != from) return;
            state = to;
            if (to == State.Connected) connectedAt = SystemClock.elapsedRealtime();
            if (to == State.End && connectedAt >= 0) core.callEnded(this, SystemClock.elapsedRealtime() - connectedAt);
            core.callStateChanged(this, to, message);
        }, delayMs);
    }
}
