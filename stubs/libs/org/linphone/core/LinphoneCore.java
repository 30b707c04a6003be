// Stand-in for the legacy Linphone 3.x Java API (org.linphone.core.Linphone*, a native SIP/media engine): not the
// real library. Written from what the older generation calls (Linphone/CalloCallManager, Utils/CalloSipPlugin,
// Activities/CalloCallingActivity, Activities/RecordVideoActivity); it keeps accounts and calls in memory and
// reports their states on the main looper, sends no SIP and carries no audio. The new-API stand-in (Core, Call, ...)
// beside it is separate.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The core, made by LinphoneCoreFactory.createLinphoneCore(listener). Accounts (proxy configs) that
 * register are registered as they are added, on done() and on refreshRegisters(): Progress, then Ok
 * when an auth info for the account's user and domain is known and the account's transport has a
 * port, Failed otherwise. Calls go through the states LinphoneCall describes. The speaker, mute,
 * codec, transport and voice-effect settings are kept; no audio flows. It may be driven from any
 * thread; the listener hears everything on the main looper.
 */
public final class LinphoneCore {

    /** SIP ports per transport: 0 disabled, -1 any free port. */
    public static class Transports {
        public int udp;
        public int tcp;
        public int tls;

        public Transports() {
        }

        Transports(Transports other) {
            udp = other.udp;
            tcp = other.tcp;
            tls = other.tls;
        }
    }

    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    private final LinphoneCoreListener listener;
    private final List<LinphoneProxyConfig> proxyConfigs = new CopyOnWriteArrayList<>();
    private final List<LinphoneAuthInfo> authInfos = new CopyOnWriteArrayList<>();
    private final List<LinphoneCall> calls = new CopyOnWriteArrayList<>();
    private final PayloadType[] audioCodecs = {
            new PayloadType("opus", 48000), new PayloadType("speex", 16000), new PayloadType("speex", 8000),
            new PayloadType("PCMU", 8000), new PayloadType("PCMA", 8000), new PayloadType("GSM", 8000),
            new PayloadType("G722", 8000)
    };
    private final Set<PayloadType> enabledCodecs = ConcurrentHashMap.newKeySet();
    private volatile LinphoneProxyConfig defaultProxyConfig;
    private volatile Transports transports = new Transports();
    private volatile boolean destroyed;
    private volatile String userAgent;
    private volatile boolean keepAlive;
    private volatile boolean ipv6 = true;
    private volatile boolean speakerEnabled;
    private volatile boolean micMuted;
    // voice effects, as last set: background sound, emoticon, prank sound, voice (tone, level)
    private volatile String backgroundPath;
    private volatile int backgroundLevel;
    private volatile int backgroundDemo;
    private volatile String emoticonPath;
    private volatile int emoticonDemo;
    private volatile String prankPath;
    private volatile int prankLevel;
    private volatile int prankDemo;
    private volatile int voiceTone;
    private volatile int voiceLevel;

    LinphoneCore(LinphoneCoreListener listener) {
        this.listener = listener;
        transports.udp = 5060;
        transports.tcp = 5060;
        for (PayloadType pt : audioCodecs) enabledCodecs.add(pt);
    }

    // ---- accounts

    /** A proxy config for {@code identity} registering through {@code proxy} (the identity's domain when null). */
    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister)
            throws LinphoneCoreException {
        LinphoneAddress id = LinphoneCoreFactory.instance().createLinphoneAddress(identity);
        LinphoneAddress server = proxy == null ? id : LinphoneCoreFactory.instance().createLinphoneAddress(proxy);
        return new LinphoneProxyConfig(id, server, enableRegister);
    }

    public void addProxyConfig(LinphoneProxyConfig cfg) throws LinphoneCoreException {
        if (destroyed) throw new LinphoneCoreException("Core destroyed");
        if (proxyConfigs.contains(cfg)) return;
        cfg.core = this;
        proxyConfigs.add(cfg);
        if (cfg.registerEnabled()) register(cfg);
    }

    public void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        defaultProxyConfig = cfg;
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public LinphoneProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new LinphoneProxyConfig[0]);
    }

    public void removeProxyConfig(LinphoneProxyConfig cfg) {
        if (!proxyConfigs.remove(cfg)) return;
        if (defaultProxyConfig == cfg) defaultProxyConfig = null;
        unregister(cfg);
        cfg.core = null;
    }

    public void clearProxyConfigs() {
        for (LinphoneProxyConfig cfg : getProxyConfigList()) removeProxyConfig(cfg);
    }

    public void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add(info);
    }

    public void removeAuthInfo(LinphoneAuthInfo info) {
        authInfos.remove(info);
    }

    public void clearAuthInfos() {
        authInfos.clear();
    }

    /** The auth info for {@code username} at {@code domain} (host, or host:port); the realm is not used. */
    public LinphoneAuthInfo findAuthInfo(String username, String realm, String domain) {
        for (LinphoneAuthInfo info : authInfos) {
            if (!info.getUsername().equals(username)) continue;
            if (domain == null || info.getDomain() == null || host(info.getDomain()).equalsIgnoreCase(host(domain))) {
                return info;
            }
        }
        return null;
    }

    public void refreshRegisters() {
        for (LinphoneProxyConfig cfg : proxyConfigs) if (cfg.registerEnabled()) register(cfg);
    }

    void proxyConfigChanged(LinphoneProxyConfig cfg) {
        if (cfg.registerEnabled()) {
            register(cfg);
        } else {
            unregister(cfg);
        }
    }

    private void register(LinphoneProxyConfig cfg) {
        if (destroyed) return;
        handler.post(() -> registration(cfg, RegistrationState.RegistrationProgress, "Registration in progress"));
        handler.post(() -> {
            String refused = registrationRefusal(cfg);
            if (refused == null) {
                registration(cfg, RegistrationState.RegistrationOk, "Registration successful");
            } else {
                registration(cfg, RegistrationState.RegistrationFailed, refused);
            }
        });
    }

    /** Why the account can't register, or null when it can. */
    private String registrationRefusal(LinphoneProxyConfig cfg) {
        LinphoneAddress id = cfg.getIdentityAddress();
        LinphoneAuthInfo auth = findAuthInfo(id.getUserName(), null, id.getDomain());
        if (auth == null || !auth.hasPassword()) return "Unauthorized";
        LinphoneAddress.TransportType transport = cfg.getProxyAddress().getTransport();
        Transports ports = transports;
        int port = transport == LinphoneAddress.TransportType.LinphoneTransportTls ? ports.tls
                : transport == LinphoneAddress.TransportType.LinphoneTransportTcp ? ports.tcp : ports.udp;
        if (port == 0) return "Transport " + (transport == null ? "udp" : transport.param) + " is disabled";
        return null;
    }

    private void registration(LinphoneProxyConfig cfg, RegistrationState state, String message) {
        if (destroyed || !proxyConfigs.contains(cfg) || !cfg.registerEnabled()) return;
        cfg.setState(state);
        listener.registrationState(this, cfg, state, message);
    }

    private void unregister(LinphoneProxyConfig cfg) {
        RegistrationState was = cfg.getState();
        cfg.setState(RegistrationState.RegistrationNone);
        if (was != RegistrationState.RegistrationOk && was != RegistrationState.RegistrationProgress) return;
        handler.post(() -> listener.registrationState(this, cfg, RegistrationState.RegistrationCleared, "Unregistration done"));
    }

    private static String host(String domain) {
        int colon = domain.lastIndexOf(':');
        return colon > 0 && domain.indexOf(':') == colon ? domain.substring(0, colon) : domain;
    }

    // ---- calls

    /** The address a dialled text stands for: a SIP URI as is, a user or number at the default account's domain. */
    public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
        if (destination == null || destination.trim().isEmpty()) throw new LinphoneCoreException("Empty destination");
        String d = destination.trim();
        if (d.startsWith("sip:") || d.startsWith("sips:")) return LinphoneCoreFactory.instance().createLinphoneAddress(d);
        LinphoneProxyConfig cfg = defaultProxyConfig;
        if (cfg == null) throw new LinphoneCoreException("No account to reach [" + d + "] through");
        LinphoneAddress id = cfg.getIdentityAddress();
        String user = d.replaceAll("[\\s()-]", "");
        String hostPort = id.getDomain() + (id.getPort() > 0 ? ":" + id.getPort() : "");
        return LinphoneCoreFactory.instance().createLinphoneAddress("sip:" + user + "@" + hostPort);
    }

    /** Calls {@code address}; a null address gives a call that fails at once. */
    public LinphoneCall invite(LinphoneAddress address) throws LinphoneCoreException {
        if (destroyed) throw new LinphoneCoreException("Core destroyed");
        LinphoneProxyConfig cfg = defaultProxyConfig;
        boolean registered = cfg != null && cfg.getState() == RegistrationState.RegistrationOk;
        LinphoneCall call = new LinphoneCall(this, address, registered);
        calls.add(call);
        return call;
    }

    /** Only an incoming call can be accepted, and this core receives none. */
    public void acceptCall(LinphoneCall call) throws LinphoneCoreException {
        if (call == null || !calls.contains(call)) throw new LinphoneCoreException("Unknown call");
        throw new LinphoneCoreException("Not an incoming call: " + call.getState());
    }

    /** Calls not yet released. */
    public LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }

    /** The call in progress or answered and not on hold; null when there is none. */
    public LinphoneCall getCurrentCall() {
        for (LinphoneCall call : calls) {
            switch (call.getState()) {
                case OutgoingInit:
                case OutgoingProgress:
                case OutgoingRinging:
                case OutgoingEarlyMedia:
                case Connected:
                case StreamsRunning:
                case Resuming:
                    return call;
                default:
                    break;
            }
        }
        return null;
    }

    /** The current call's remote address; null when there is no current call. */
    public LinphoneAddress getRemoteAddress() {
        LinphoneCall call = getCurrentCall();
        return call == null ? null : call.getRemoteAddress();
    }

    public void terminateCall(LinphoneCall call) {
        if (call != null && calls.contains(call)) call.terminate();
    }

    public void terminateAllCalls() {
        for (LinphoneCall call : calls) call.terminate();
    }

    public boolean pauseCall(LinphoneCall call) {
        return call != null && calls.contains(call) && call.pause();
    }

    public boolean resumeCall(LinphoneCall call) {
        return call != null && calls.contains(call) && call.resume();
    }

    public void sendDtmf(char number) {
        LinphoneCall call = getCurrentCall();
        if (call != null) call.sendDtmfs(String.valueOf(number));
    }

    public void sendDtmfs(String dtmfs) {
        LinphoneCall call = getCurrentCall();
        if (call != null && dtmfs != null) call.sendDtmfs(dtmfs);
    }

    void callStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {
        if (state == LinphoneCall.State.CallReleased) calls.remove(call);
        listener.callState(this, call, state, message);
    }

    /**
     * The SIP network's part, as in the new-API stand-in (Core.callEnded): the calling platform behind the SIP
     * server the answered call reached bills it for the registered account, from one UDP accounting record sent
     * only to a server on this machine given as an IP address.
     */
    void callEnded(LinphoneCall call, long connectedMs) {
        LinphoneProxyConfig cfg = defaultProxyConfig;
        LinphoneAddress to = call.getRemoteAddress();
        if (cfg == null || cfg.getState() != RegistrationState.RegistrationOk || !to.getDomain().matches("[0-9.]+")) return;
        Core.bill(cfg.getIdentityAddress().getUserName(), to.asStringUriOnly(), to.getDomain(),
                to.getPort() > 0 ? to.getPort() : 5060, connectedMs);
    }

    // ---- codecs

    public PayloadType[] getAudioCodecs() {
        return audioCodecs.clone();
    }

    /** The first audio codec of that MIME type (any case); null when there is none. */
    public PayloadType findPayloadType(String mime) {
        for (PayloadType pt : audioCodecs) if (pt.getMime().equalsIgnoreCase(mime)) return pt;
        return null;
    }

    public boolean isPayloadTypeEnabled(PayloadType pt) {
        return pt != null && enabledCodecs.contains(pt);
    }

    public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
        if (pt == null || findIdentical(pt) == null) throw new LinphoneCoreException("Unknown payload type " + pt);
        if (enable) enabledCodecs.add(pt); else enabledCodecs.remove(pt);
    }

    private PayloadType findIdentical(PayloadType pt) {
        for (PayloadType known : audioCodecs) if (known == pt) return known;
        return null;
    }

    // ---- settings

    public Transports getSignalingTransportPorts() {
        return new Transports(transports);
    }

    public void setSignalingTransportPorts(Transports ports) {
        transports = new Transports(ports);
    }

    public void enableKeepAlive(boolean enable) {
        keepAlive = enable;
    }

    public void enableIpv6(boolean enable) {
        ipv6 = enable;
    }

    public void setUserAgent(String name, String version) {
        userAgent = version == null ? name : name + "/" + version;
    }

    public void enableSpeaker(boolean enable) {
        speakerEnabled = enable;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void muteMic(boolean mute) {
        micMuted = mute;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    // ---- voice effects (kept; mixed into no audio here)

    public void setbg(String path, int level, int isDemo) {
        backgroundPath = path;
        backgroundLevel = level;
        backgroundDemo = isDemo;
    }

    public void removebg() {
        backgroundPath = null;
    }

    public void setem(String path, int isDemo) {
        emoticonPath = path;
        emoticonDemo = isDemo;
    }

    public void removeem() {
        emoticonPath = null;
    }

    public void setprank(String path, int level, int isDemo) {
        prankPath = path;
        prankLevel = level;
        prankDemo = isDemo;
    }

    public void removeprank() {
        prankPath = null;
    }

    public void setmv(int tone, int level) {
        voiceTone = tone;
        voiceLevel = level;
    }

    // ---- life

    /** Ends every call and drops every account; the core takes no new account or call after. */
    public void destroy() {
        if (destroyed) return;
        terminateAllCalls();
        clearProxyConfigs();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
