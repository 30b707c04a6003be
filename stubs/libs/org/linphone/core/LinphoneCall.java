// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.core;

/**
 * An outgoing call. With a registered account the callee answers: OutgoingInit, OutgoingProgress,
 * then OutgoingRinging after RINGING_DELAY_MS and Connected + StreamsRunning ANSWER_DELAY_MS later.
 * Without one it fails after OutgoingProgress (Error, then CallReleased); a destination that can't
 * be a SIP address fails at once. Terminating gives CallEnd then CallReleased; pausing goes through
 * Pausing/Paused, resuming through Resuming/StreamsRunning. Each change is posted to the main
 * looper and reported to the core's listener. When a call that was answered ends, the core reports how long it
 * was connected (LinphoneCore.callEnded).
 */
public final class LinphoneCall {
    public enum State {
        Idle, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected, StreamsRunning,
        Pausing, Paused, Resuming, Error, CallEnd, CallReleased
    }

    static final long RINGING_DELAY_MS = 100;
    static final long ANSWER_DELAY_MS = 1000;

    private final LinphoneCore core;
    private final LinphoneAddress remote;
    private State state = State.Idle;
    private long connectedAt = -1;
    private final StringBuilder dtmfsSent = new StringBuilder();

    LinphoneCall(LinphoneCore core, LinphoneAddress remote, boolean registered) {
        this.core = core;
        this.remote = remote;
        if (remote == null) {
            later(0, State.Idle, State.Error, "Address incomplete");
            later(0, State.Error, State.CallReleased, "Call released");
            return;
        }
        later(0, State.Idle, State.OutgoingInit, "Starting outgoing call");
        later(0, State.OutgoingInit, State.OutgoingProgress, "Outgoing call in progress");
        if (!registered) {
            later(RINGING_DELAY_MS, State.OutgoingProgress, State.Error, "Service unavailable: no registered account");
            later(RINGING_DELAY_MS, State.Error, State.CallReleased, "Call released");
            return;
        }
        later(RINGING_DELAY_MS, State.OutgoingProgress, State.OutgoingRinging, "Remote ringing");
        later(RINGING_DELAY_MS + ANSWER_DELAY_MS, State.OutgoingRinging, State.Connected, "Connected");
        later(RINGING_DELAY_MS + ANSWER_DELAY_MS, State.Connected, State.StreamsRunning, "Streams running");
    }

    public State getState() {
        return state;
    }

    LinphoneAddress getRemoteAddress() {
        return remote;
    }

    boolean terminate() {
        if (!isLive()) return false;
        later(0, null, State.CallEnd, "Call terminated");
        later(0, State.CallEnd, State.CallReleased, "Call released");
        return true;
    }

    boolean pause() {
        if (state != State.StreamsRunning) return false;
        later(0, State.StreamsRunning, State.Pausing, "Pausing call");
        later(0, State.Pausing, State.Paused, "Call paused");
        return true;
    }

    boolean resume() {
        if (state != State.Paused) return false;
        later(0, State.Paused, State.Resuming, "Resuming call");
        later(0, State.Resuming, State.StreamsRunning, "Streams running");
        return true;
    }

    /** Records the digits; only an answered call sends DTMF. */
    boolean sendDtmfs(String dtmfs) {
        if (state != State.Connected && state != State.StreamsRunning) return false;
        dtmfsSent.append(dtmfs);
        return true;
    }

    boolean isLive() {
        return state != State.Error && state != State.CallEnd && state != State.CallReleased;
    }

    /** Moves to {@code to} after the delay if the call is then still in {@code from} (null: any live state). */
    private void later(long delayMs, State from, State to, String message) {
        core.handler.postDelayed(() -> {
            if (from == null ? !isLive() : state != from) return;
            state = to;
            if (to == State.Connected) connectedAt = android.os.SystemClock.elapsedRealtime();
            if (to == State.CallEnd && connectedAt >= 0) core.callEnded(this, android.os.SystemClock.elapsedRealtime() - connectedAt);
            core.callStateChanged(this, to, message);
        }, delayMs);
    }
}
