/*
 * Wraps the Linphone SIP stack for the app as one lazily created instance. initializeSipLibrary
 * starts LinphoneService, and a background thread waits until the service is ready, applies
 * preferences, and then replays a registration that registerUser had to defer. Once the core
 * exists, the class saves a TLS-only account with only PCMU enabled, places, pauses, resumes and
 * ends calls, sends DTMF, and forwards custom audio-effect calls to the core. Separately,
 * synchronized methods play ringback or ring tones through a MediaPlayer, and a static
 * proximity-sensor listener dims and hides the content of every registered activity while
 * something is near.
 */
package com.garbeza.magiccall.Linphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Model.CalloUserCallProfile;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.linphone.BluetoothManager;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.LinphoneService;
import org.linphone.LinphoneUtils;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.video.capture.hwconf.Hacks;

/**
 * Most call-control methods fetch the LinphoneCore from LinphoneManager on every call instead of
 * caching it, so they act on whichever core is current and quietly do nothing when there is none.
 */
public class CalloCallManager {

    String TAG = "CalloCallManager:::";
    private static CalloCallManager instance;

    private Context appContext;
    /**
     * Set by registerUser when the service is not ready yet; ServiceWaitThread reads it under the
     * same lock once the service is up, which is how an early registration is carried out later.
     */
    private boolean isUserregistartionPending = false;
    /**
     * Started by initializeSipLibrary; the thread sets this back to null itself when its work is
     * done.
     */
    private ServiceWaitThread mThread;
    /**
     * Non-null while a tone is loaded. startRinging creates a player only when this is null, and
     * stopRinging stops, releases and nulls it.
     */
    private MediaPlayer mRingerPlayer;
    /**
     * android.resource URI of the last chosen tone; RingTypeNormal does not reassign it, so it
     * reuses the previous URI, or null if no tone was chosen yet.
     */
    private String selectedRingToneFile;
    /**
     * Set true at the end of startRinging, including the vibrate-only path and the failure path,
     * and false in stopRinging.
     */
    private boolean isRinging;
    /**
     * Fetched lazily by startRinging and stopRinging; requestAudioFocus expects it to be set
     * already, which holds because only startRinging calls it, after the assignment.
     */
    private AudioManager mAudioManager;
    private Resources mR;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mIncallWakeLock;
    /**
     * Vibration and its cancellation happen only when this is non-null.
     */
    private Vibrator mVibrator;
    /**
     * Becomes true after a granted focus request, so later startRinging calls skip asking again.
     */
    private boolean mAudioFocused;

    /**
     * Last reading shared by all dependent activities, so an activity added later can start in the
     * near state without waiting for a new sensor event.
     */
    private static boolean sLastProximitySensorValueNearby;

    /**
     * Once set, startRinging only routes audio to the speaker and returns without sound or
     * vibration; nothing in this class sets it back to false.
     */
    private boolean disableRinging = false;

    public void disableRinging() {
        disableRinging = true;
    }

    /**
     * Activities whose window is dimmed and hidden while the sensor reads near. The sensor
     * listener is registered when the first one is added.
     */
    private static Set<Activity> sProximityDependentActivities = new HashSet<Activity>();

    /**
     * A single static listener serves every dependent activity, so one registration with the
     * SensorManager is enough.
     */
    private static SensorEventListener sProximitySensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.timestamp == 0) {
                // ignore events without a timestamp
                return;
            }
            // The value is cached before it is pushed to the activities, so
            // startProximitySensorForActivity can replay it for activities added later.
            sLastProximitySensorValueNearby = isProximitySensorNearby(event);
            proximityNearbyChanged();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Synchronized on the class, so concurrent additions cannot both see an empty set and register
     * the listener twice. Adding the same activity again only logs and returns.
     */
    public static synchronized void startProximitySensorForActivity(Activity context) {
        if (sProximityDependentActivities.contains(context)) {
            Log.i("TEST-", "proximity sensor already active for " + context.getLocalClassName());
            return;
        }
        // Only the first activity registers the listener, at UI delay. On a device without a
        // proximity sensor nothing is registered, but the activity is still added. Later
        // activities instead get the cached near state applied at once.
        if (sProximityDependentActivities.isEmpty()) {
            SensorManager sm = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            Sensor s = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (s != null) {
                sm.registerListener(sProximitySensorListener, s, SensorManager.SENSOR_DELAY_UI);
                Log.i("TEst", "Proximity sensor detected, registering");
            }
        } else if (sLastProximitySensorValueNearby)
            simulateProximitySensorNearby(context, true);

        sProximityDependentActivities.add(context);
    }

    /**
     * Returns a boxed Boolean that is true when the reported distance is strictly below the
     * threshold.
     */
    public static Boolean isProximitySensorNearby(final SensorEvent event) {
        float threshold = 4.001f; // <= 4 cm is near

        // For an Android proximity sensor, values[0] is the distance in centimetres.
        final float distanceInCm = event.values[0];
        final float maxDistance = event.sensor.getMaximumRange();

        DebugLogManager.getInstance().logsForDebugging("PrximitySnsrNearby test","Proximity sensor report [," + distanceInCm + ",] , for max range [," + maxDistance + ",]");
        // Example: max range 5 keeps the threshold at 4.001, so a reading of 3 is near and 5 is
        // far. For a binary sensor with max range 1, the threshold becomes 1, so 0 is near and 1
        // is far.
        if (maxDistance <= threshold) {
            // Case binary 0/1 and short sensors
            threshold = maxDistance;
        }
        return distanceInCm < threshold;
    }

    /**
     * The screen is not turned off. Near sets window brightness to 0.1 and hides the first child
     * of the content frame; far hands brightness back to the system and shows the child again.
     */
    private static void simulateProximitySensorNearby(Activity context, boolean nearby) {
        Window window = context.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        View contentView = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        if (nearby) {
            params.screenBrightness = 0.1f;
            contentView.setVisibility(View.INVISIBLE);
        } else {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            contentView.setVisibility(View.VISIBLE);
        }
        // Changes to the LayoutParams take effect only once they are passed back to the window.
        window.setAttributes(params);
    }

    /**
     * Applies the same cached state to every registered activity, whichever activity triggered the
     * event.
     */
    private static void proximityNearbyChanged() {
        boolean nearby = sLastProximitySensorValueNearby;
        for (Activity proximityDependent : sProximityDependentActivities) {
            simulateProximitySensorNearby(proximityDependent, nearby);
        }

    }

    /**
     * Synchronized lazy creation. The constructor sets nothing, so appContext stays null until
     * initializeSipLibrary runs, and hangUpAllCall's fallback path and sendDtmfs depend on it.
     */
    public static final synchronized CalloCallManager getInstance() {

        if (instance == null) {


            instance = new CalloCallManager();
        }

        return instance;
    }


    private CalloCallManager() {

    }

    /**
     * These are only reset, to null and false, by hangUpAllCall, hangUpCurrentCall and makeCall.
     */
    LinphoneCall currentRunningCall;
    boolean isCallPaused;


    /**
     * A null listener is logged but still passed on to LinphoneManager.
     */
    public static void addCallStateListener(CalloCallStateChangeListener mCalloListener) {


        if (mCalloListener == null) {
            DebugLogManager.getInstance().logsForDebugging("CalloCallManager", "addCallStateListener null");
        }


        LinphoneManager.addCallStateListener(mCalloListener);

    }

    public static void removeCallStateListener(CalloCallStateChangeListener mCalloListener) {
        LinphoneManager.removeCallStateListener(mCalloListener);
    }

    /**
     * Stores the context for later stopService and preference writes. If starting the service
     * throws, the error is printed and the wait thread still starts and keeps polling. Calling
     * this twice starts a second wait thread.
     */
    public void initializeSipLibrary(Context context) {

        Log.i(TAG, "initializing SIP");
        appContext = context;

        try {
            CalloApp.getContext().startService(new Intent(Intent.ACTION_MAIN).setClass(appContext, LinphoneService.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
        mThread = new ServiceWaitThread();
        mThread.start();

    }

    public boolean isServiceReady() {

        if (LinphoneService.isReady()) return true;


        return false;


    }

    /**
     * getCallOCallState maps LinphoneCall.State onto these values one to one and uses
     * CallOCallIdle for any state it does not list.
     */
    public static enum CallOCallState {

        CallOCallIdle,
        CallOCallOutgoingInit,
        CallOCallOutgoingProgress,
        CallOCallOutgoingRinging,
        CallOCallOutgoingEarlyMedia,
        CallOCallConnected,
        CallOCallPausing,
        CallOCallPaused,
        CallOCallResuming,
        CallOCallError,
        CallOCallEnd,
        CallOCallReleased,
        CalloCallStreamsReunning
    }

    public static enum CallORegistrationState {

        CallORegistrationStateNone,
        CallORegistrationStateProgress,
        CallORegistrationStateOk,
        CallORegistrationStateCleared,
        CallORegistrationStateFailed


    }

    /**
     * RingTypeBeep plays the ringback resource and RingTypeRinging the ring resource.
     * RingTypeNormal vibrates and reuses whatever tone was selected before.
     */
    public static enum RingType {

        RingTypeBeep,
        RingTypeRinging,
        RingTypeNormal


    }

    /**
     * Polls readiness every 30 ms. An interrupt ends the thread with a RuntimeException, so
     * neither the preferences nor a pending registration are applied.
     */
    private class ServiceWaitThread extends Thread {
        public void run() {
            while (!LinphoneService.isReady()) {
                try {
                    sleep(30);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            DebugLogManager.getInstance().logsForDebugging(TAG, "Started Linphone Service ");

            // Preferences are applied before a pending registration, so the account is saved on a
            // core that is already configured.
            setLinphonePrefs();

            // Uses the same lock as registerUser: a call that finds the service not ready sets the
            // flag before this check runs, so a deferred registration is not lost between the two
            // checks.
            synchronized (CalloCallManager.this) {
                if (isUserregistartionPending) {

                    registerUserInfo();
                }
            }
            mThread = null;


        }
    }


    /**
     * Last profile passed to registerUser; registerUserInfo and saveCreatedAccount both read it.
     */
    CalloUserCallProfile userProfile;

    /**
     * The profile is stored outside the lock. Inside it, the account is registered now if the
     * service is ready; otherwise registration is left for ServiceWaitThread.
     */
    public void registerUser(CalloUserCallProfile profile) {


        userProfile = profile;


        synchronized (this) {
            if (isServiceReady()) {

                registerUserInfo();
            } else {


                isUserregistartionPending = true;
            }
        }
    }

    /**
     * A null profile does nothing and logs nothing. Otherwise the fields are checked in order:
     * server, IP, port, user id, password. The first missing one is logged and no account is
     * saved.
     */
    private void registerUserInfo() {


        if (userProfile != null) {

            CalloUserCallProfile info = userProfile;

            if (info.sipServer != null) {
                if (info.sipServer.ipAddress != null) {
                    if (info.sipServer.port != null) {
                        if (info.userId != null) {
                            if (info.password != null) {

                                // For example, port "5061" gives serverAddress "<ipAddress>:5061", and the
                                // same host:port string is passed on as the account domain.
                                String serverAddress = info.sipServer.ipAddress + ":" + info.sipServer.port;

                                String uri = "sip:" + info.userId + "@" + serverAddress;

                                LinphoneAddress address = null;

                                try {
                                    // If parsing fails, address stays null. The account is saved
                                    // anyway because saveCreatedAccount works from the raw
                                    // strings.
                                    address = LinphoneCoreFactory.instance().createLinphoneAddress(uri);
                                } catch (LinphoneCoreException e) {
                                    e.printStackTrace();
                                }

                                DebugLogManager.getInstance().logsForDebugging("userid", ":::::::" + info.userId);

                                if (address != null) {
                                    address.setUserName(info.userId);
                                    address.setDomain(info.sipServer.ipAddress);
                                }

                                // Saves the account with the host:port string as its domain, then
                                // leaves PCMU as the only enabled audio codec.
                                saveCreatedAccount(info.userId, info.password, serverAddress);
                                enableCodecs("PCMU");

                            } else {
                                Log.e(TAG, "Password for User id not found");


                            }

                        } else {
                            Log.e(TAG, "User id not found");
                        }


                    } else {

                        Log.e(TAG, "Port id not found");

                    }

                } else {

                    Log.e(TAG, "IP address is missing");
                }
            } else {

                Log.e(TAG, "sip server info not found");

            }
        }
    }

    /**
     * Expects userProfile and its sipServer to be non-null, since it reads the port from there. A
     * port that is not numeric makes parseInt throw NumberFormatException, which is not caught
     * here.
     */
    public void saveCreatedAccount(String username, String password, String domain) {


        LinphoneCore lc =
                LinphoneManager.getLcIfManagerNotDestroyedOrNull();


        if (lc != null) {
            LinphoneCore.Transports tr = lc.getSignalingTransportPorts();
            int port;

            if (userProfile.sipServer.port != null) {

                // Example: port "5061" gives a TLS port of 5061, while TCP and UDP are set to -1
                // below. A null port falls back to 1183, although registerUserInfo never gets here
                // with a null port.
                port = Integer.parseInt(userProfile.sipServer.port);

            } else {
                port = 1183;

            }
            LinphoneAddress.TransportType transport = LinphoneAddress.TransportType.LinphoneTransportTls;

            LinphoneAddress.TransportType transportMode = LinphoneAddress.TransportType.LinphoneTransportTls;

            // only TLS is used for signaling
            tr.tls = port;
            tr.tcp = -1;
            tr.udp = -1;


            // Builds the account with no explicit proxy and TLS transport; nothing is saved until
            // saveNewAccount runs.
            LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(lc)
                    .setUsername(username).setDomain(domain).setProxy(null).setTransport(transportMode)


                    .setPassword(password);

            try {

                // Ports and keep-alive are applied before the account is saved. A
                // LinphoneCoreException from any of the three steps is printed, and the steps
                // after it are skipped.
                lc.setSignalingTransportPorts(tr);

                lc.enableKeepAlive(true);

                builder.saveNewAccount();
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Destroys the core only if one exists.
     */
    public void clearLinphone() {


        if (LinphoneManager.getLc() != null) {

            LinphoneCore lc = LinphoneManager.getLc();
            lc.destroy();
        }


    }


    /**
     * Removes every proxy config and auth info. Expects a core to exist.
     */
    private void clearProxyConfig() {
        LinphoneCore lc = LinphoneManager.getLc();
        lc.clearProxyConfigs();
        lc.clearAuthInfos();
    }

    /**
     * Proxy config changes go between edit() and done() and take effect at done(). Expects a core
     * and a default proxy config.
     */
    private void startSipRegistration() {
        LinphoneProxyConfig lpc = LinphoneManager.getLc().getDefaultProxyConfig();
        lpc.edit();
        lpc.enableRegister(true);
        lpc.done();
    }

    private void sipRefreshRegister() {
        LinphoneManager.getLc().refreshRegisters();

    }

    /**
     * Turns off registration and then destroys the core, but only when a default proxy config
     * exists. Without one, the core is left running.
     */
    private void destroySip() {

        LinphoneProxyConfig lpc = LinphoneManager.getLc().getDefaultProxyConfig();
        if (lpc != null) {
            lpc.edit();
            lpc.enableRegister(false);
            lpc.done();
            LinphoneManager.getLc().destroy();


        }

    }

    /**
     * Returns silently on a null agent or when the service is not ready. The version is the app's
     * versionName, or "0.0" if the package lookup fails.
     */
    public void setUserAgent(String userAgent) {

        if (userAgent == null) {
            return;
        }


        if (!LinphoneService.isReady()) {
            return;
        }


        String appVersion;

        try {
            appVersion = CalloApp.getContext().getPackageManager().getPackageInfo(CalloApp.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
            appVersion = "0.0";
        }

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc != null) {
                lc.setUserAgent(userAgent, appVersion);
            }
        }
    }

    /**
     * Returns an empty string when there is no core or the package lookup fails.
     */
    private String getUserAgent() {

        if (LinphoneManager.getLc() != null) {

            try {
                return LinphoneManager.getInstance().getUserAgent();
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Expects a core to exist.
     */
    private boolean isAnyOngoingCall() {

        return (LinphoneManager.getLc().getCurrentCall() != null);


    }

    /**
     * Local call state is cleared first. If the service is ready, every call is terminated. If
     * not, the service is stopped through appContext, which requires initializeSipLibrary to have
     * run. getCallOCallState can also trigger this method.
     */
    public void hangUpAllCall() {
        Log.e(TAG, "hangUpAllCall()");

        if (currentRunningCall != null) {
            currentRunningCall = null;
        }
        isCallPaused = false;
        if (LinphoneService.isReady()) {
            LinphoneCore lc = LinphoneManager.getLc();
            Log.e(TAG, "calls terminated");
            lc.terminateAllCalls();
        } else {
            Log.e(TAG, "calls not terminated LinphoneServiceNotReady()");
            appContext.stopService(new Intent(appContext, LinphoneService.class));

        }
    }

    /**
     * Local state is reset even when call is null or there is no core; only the given call is
     * terminated.
     */
    public void hangUpCurrentCall(LinphoneCall call) {

        if (currentRunningCall != null) {
            currentRunningCall = null;
        }
        isCallPaused = false;

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc != null) {
                if (call != null) {
                    lc.terminateCall(call);
                }
            }
        }

    }


    public void enableSpeaker(boolean enabled) {

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc != null) {


                lc.enableSpeaker(enabled);

            }

        }

    }

    /**
     * Passing true mutes the microphone and false unmutes it.
     */
    public void enableMic(boolean isMicMuted) {

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc != null) {

                lc.muteMic(isMicMuted);
                Log.e(TAG, "LinphoneCore isMicMuted" + isMicMuted);
            } else {
                Log.e(TAG, "LinphoneCore object null");
            }

        }

    }

    /**
     * Keeps the order in which LinphoneUtils lists the calls and logs the running count for each
     * match. Returns an empty list when nothing matches.
     */
    public static final List<LinphoneCall> getCallsInState(LinphoneCore lc, Collection<LinphoneCall.State> states) {
        List<LinphoneCall> list = new ArrayList<LinphoneCall>();
        for (LinphoneCall call : LinphoneUtils.getLinphoneCalls(lc)) {
            if (states.contains(call.getState())) {
                list.add(call);
                Log.e("Lin Call size", ">>>>>>>>" + list.size());
            }
        }
        return list;
    }


    /**
     * Returns null when there is no core or no current call.
     */
    public LinphoneCall getCurrentCall() {
        if (LinphoneManager.getLc() != null) {
            return LinphoneManager.getLc().getCurrentCall();

        }
        Log.e(TAG, "LinphoneCore object null");
        return null;

    }


    /**
     * A null toHold throws on unboxing. Holding pauses the core's current call. Resuming picks the
     * first call in the Paused or Pausing state. The result is whatever the core returns, or false
     * when there is nothing to act on.
     */
    public boolean pauseOrResumeCall(Boolean toHold) {
        // check if it is possible to resume or hold
        boolean retVal = false;
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) return retVal;

        if (toHold) {
            // pause the current call and return status
            LinphoneCall currentCall = getCurrentCall(); // check if it is possible to hold current call
            if (currentCall != null) {
                retVal = lc.pauseCall(currentCall);
            }
        } else {
            // resume the paused call
            List<LinphoneCall> pausedCalls = getCallsInState(lc, Arrays.asList(LinphoneCall.State.Paused, LinphoneCall.State.Pausing)); // check if it is possible to resume a call
            if (pausedCalls != null && pausedCalls.size() > 0) {
                LinphoneCall callToResume = pausedCalls.get(0);
                if (callToResume != null) {
                    retVal = lc.resumeCall(callToResume);
                }
            }
        }
        return retVal;
    }


    /**
     * Resets local call state, then passes the number as both the address and the display name;
     * nothing happens if the manager is destroyed.
     */
    public void makeCall(String phoneNumber) {
        if (currentRunningCall != null) {
            currentRunningCall = null;
        }
        isCallPaused = false;

        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {

            LinphoneManager.getInstance().newOutgoingCall(phoneNumber, phoneNumber);


        }


    }

    private void acceptCall(LinphoneCall call) {


        LinphoneManager.getInstance().acceptCall(call);


    }

    /**
     * The call argument is ignored; the core's current remote address is read. Example: display
     * name "X" with user name "1001" returns "1001". An empty or null user name returns the
     * display name, and a null address returns "".
     */
    private String getCallerId(LinphoneCall call) {
        LinphoneAddress remoteAddress = LinphoneManager.getLc().getRemoteAddress();

        String displayName;
        if (remoteAddress != null) {
            displayName = remoteAddress.getDisplayName();
            String username = remoteAddress.getUserName();
            // the user name takes precedence over the display name
            if (username != null && !username.isEmpty()) {
                displayName = username;
            }
        } else {
            displayName = "";
        }
        return displayName;
    }


    /**
     * Sends only while a current call exists, through the core rather than through that call.
     */
    public void sendDtmf(final char number) {


        if (LinphoneManager.getLc() != null) {

            LinphoneCall call = getCurrentCall();


            if (call != null) {
                LinphoneCore lc = LinphoneManager.getLc();
                Log.e(TAG, "sendDtmf - " + number);
                lc.sendDtmf(number);
            }
        }
    }


    /**
     * After sending, stores dtmfChanged = true in preferences through appContext, so
     * initializeSipLibrary must have run.
     */
    public void sendDtmfs(String dtmfCode) {

        if (LinphoneManager.getLc() != null) {

            LinphoneCall call = getCurrentCall();


            if (call != null) {
                LinphoneCore lc = LinphoneManager.getLc();
                lc.sendDtmfs(dtmfCode);
                Log.e(TAG, "sending dtmfcode-" + dtmfCode);
                AppSharedPreferences.getInstance().setBoolValueForKey(appContext, true, "dtmfChanged");

            }
        }
    }

    /**
     * Passes filePath, level and isDemo unchanged to the core's setbg; removebg in stopSoundEffect
     * undoes it. Nothing happens without a core.
     */
    public void changeSoundEffect(String filePath, int level, int isDemo) {
        Log.i(TAG, "changeSoundEffect filePath : " + filePath);

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {

            Log.i(TAG, "changeSoundEffect success full filePath : " + filePath);
            Log.e(TAG, "Ambience- is Demo : " + isDemo);
            Log.e(TAG, "Ambience- is level : " + level);
            lc.setbg(filePath, level, isDemo);
            Log.e(TAG, " changeSoundEffect : setbg");
        }


    }

    public void stopSoundEffect() {

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            Log.i(TAG, "stopSoundEffect");

            lc.removebg();
        }


    }

    /**
     * Passes filePath and isDemo to the core's setem; stopEmoticon calls removeem.
     */
    public void playEmoticon(String filePath, int isDemo) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "PlayEmoticon filePath : " + filePath);

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "PlayEmoticon success full filePath : " + filePath);
            DebugLogManager.getInstance().logsForDebugging(TAG, "PlayEmoticon- is Demo : " + isDemo);

            lc.setem(filePath, isDemo);


        }


    }

    /**
     * Passes filePath, level and isDemo to the core's setprank; stopPrank calls removeprank.
     */
    public void playPrank(String filePath, int level, int isDemo) {
        Log.e(TAG, "PlayPrank filePath : " + filePath);

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "PlayPrank in Demo : " + isDemo);

            DebugLogManager.getInstance().logsForDebugging(TAG, "PlayPrank success full filePath : " + filePath);
            lc.setprank(filePath, level, isDemo);

        }


    }

    public void stopPrank() {
        Log.i(TAG, "Stop  Prank ");

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            lc.removeprank();
        }


    }

    private void stopEmoticon() {
        Log.i(TAG, "Stop Emoticon : ");

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            Log.i(TAG, "Stop Emoticon successfully");
            lc.removeem();
        }


    }

    /**
     * Passes tone and level unchanged to the core's setmv; nothing happens without a core.
     */
    public void changeVoiceEffect(int tone, int level) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "changeVoiceEffect : , tone : " + tone + "level : " + level);

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "applying voice, tone : " + tone + "level : " + level);
            lc.setmv(tone, level);


        }

    }

    /**
     * Enables every audio codec the core lists. A failure on one codec is printed and the loop
     * moves on to the next. Expects a core to exist.
     */
    private void transformCodecsToKeys() {

        PayloadType[] listCodecs;
        listCodecs = LinphoneManager.getLc().getAudioCodecs();

        for (int i = 0; i < listCodecs.length; i++) {
            PayloadType codec = listCodecs[i];

            try {

                LinphoneManager.getLc().enablePayloadType(codec, true);


            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Disables every audio codec and then enables only the named one. For example, "PCMU" leaves
     * PCMU as the single enabled codec. Exceptions are printed.
     */
    private void enableCodecs(String codec) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "Enable Codec : " + codec);


        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            LinphoneCore lc = LinphoneManager.getLc();
            if (lc != null) {
                try {
                    this.disableAllCodec();
                    PayloadType pt = lc.findPayloadType(codec);


                    if ((!lc.isPayloadTypeEnabled(pt))) {
                        lc.enablePayloadType(pt, true);
                    }

                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }

            }


        }

    }

    private void disableAllCodec() {
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            try {
                PayloadType[] mPayloadTypeArray = lc.getAudioCodecs();
                // One try wraps the whole loop, so the first exception stops it and the remaining
                // codecs keep their previous state.
                for (PayloadType type : mPayloadTypeArray)
                    lc.enablePayloadType(type, false);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Besides mapping states, this method has side effects. OutgoingProgress logs the analytics
     * event Call_100_trying, and StreamsRunning may hang up every call. Any state not listed falls
     * through to CallOCallIdle.
     */
    public CallOCallState getCallOCallState(LinphoneCall.State callState) {

        if (callState == LinphoneCall.State.Idle) {
            return CallOCallState.CallOCallIdle;


        } else if (callState == LinphoneCall.State.OutgoingInit) {
            return CallOCallState.CallOCallOutgoingInit;


        } else if (callState == LinphoneCall.State.OutgoingProgress) {
            CalloApp.getFirebaseAnalytics().logEvent("Call_100_trying", null);

            return CallOCallState.CallOCallOutgoingProgress;


        } else if (callState == LinphoneCall.State.OutgoingRinging) {
            return CallOCallState.CallOCallOutgoingRinging;


        } else if (callState == LinphoneCall.State.OutgoingEarlyMedia) {
            return CallOCallState.CallOCallOutgoingEarlyMedia;


        } else if (callState == LinphoneCall.State.Connected) {


            return CallOCallState.CallOCallConnected;


        } else if (callState == LinphoneCall.State.Pausing) {


            return CallOCallState.CallOCallPausing;


        } else if (callState == LinphoneCall.State.Paused) {


            return CallOCallState.CallOCallPaused;


        } else if (callState == LinphoneCall.State.Resuming) {


            return CallOCallState.CallOCallResuming;


        } else if (callState == LinphoneCall.State.StreamsRunning) {

            // When the dashboard's callingState is 2 and the current activity name is not
            // CalloCallingActivity (compared ignoring case), all calls are hung up.
            // CalloCallStreamsReunning is still returned.
            if (HomeDashBoardActivity.getInstance().callingState == 2) {
                Log.d(TAG, "StreamsRunning release call from create avtar");
                if (!CalloApp.currentActivity.equalsIgnoreCase("CalloCallingActivity")) {
                    Log.d(TAG, "Request for release call from create avtar screen ");

                    hangUpAllCall();
                }
            }
            return CallOCallState.CalloCallStreamsReunning;


        } else if (callState == LinphoneCall.State.Error) {
            return CallOCallState.CallOCallError;


        } else if (callState == LinphoneCall.State.CallEnd) {


            return CallOCallState.CallOCallEnd;


        } else if (callState == LinphoneCall.State.CallReleased) {
            return CallOCallState.CallOCallReleased;

        }

        return CallOCallState.CallOCallIdle;
    }


    private void addCallStateNotification() {

    }

    private void addRegistrationStateNotification() {

    }

    /**
     * Enables debug logging and random ports, and turns IPv6 off on the core when one exists.
     * Nothing happens without LinphonePreferences.
     */
    private void setLinphonePrefs() {

        if (LinphonePreferences.instance() != null) {
            LinphonePreferences.instance().setDebugEnabled(true);
            LinphonePreferences.instance().useRandomPort(true);

            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {

                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.enableIpv6(false);
                }

            }


        }
    }

    private void enableBluetooth(boolean isEnabled) {

    }

    private void removeAccount(String accountName) {


    }

    /**
     * Deletes only the account at index 0, and only when a core exists.
     */
    public void removeAccount() {

        if (LinphoneManager.getLc() != null) {
            LinphonePreferences lPref = LinphonePreferences.instance();
            if (lPref != null)
                lPref.deleteAccount(0);
        }


    }

    private void removeAllAccount() {


    }

    /**
     * Requests transient focus on the voice-call stream with no listener. On denial the flag stays
     * false, so the next startRinging asks again.
     */
    private void requestAudioFocus() {
        if (!mAudioFocused) {
            int res = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            DebugLogManager.getInstance().logsForDebugging(TAG, "Audio focus requested: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                mAudioFocused = true;
        }
    }

    /**
     * Synchronized with stopRinging, so the player and vibrator are never started and torn down at
     * the same time.
     */
    synchronized public void startRinging(RingType rType) {

        DebugLogManager.getInstance().logsForDebugging(TAG, "startRinging  ringType : " + rType);


        // With ringing disabled, audio goes to the speaker and the method returns before isRinging
        // is touched.
        if (disableRinging) {
            if (LinphoneManager.getLc() != null) {
                LinphoneManager.getInstance().routeAudioToSpeaker();

            }
            return;
        }
        if (LinphoneManager.getLc() != null) {
            LinphoneManager.getInstance().routeAudioToSpeaker();

        }


        if (mAudioManager == null) {
            mAudioManager = (AudioManager) CalloApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // The Galaxy S hack sets ringtone mode here; stopRinging restores MODE_NORMAL under the
        // same check.
        if (Hacks.needGalaxySAudioHack()) {
            mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        }
        try {
            // Beep and Ringing route audio to the speaker. Normal vibrates only in vibrate or
            // normal ringer mode, so silent mode gives no vibration.
            if (rType == RingType.RingTypeBeep || rType == RingType.RingTypeRinging) {
                if (LinphoneManager.getLc() != null) {
                    LinphoneManager.getInstance().routeAudioToSpeaker();
                }
            } else if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

                if (mVibrator != null) {

                    // Pattern: wait 0 ms, vibrate 1000 ms, pause 1000 ms. Repeat index 1 loops the
                    // on/off pair until cancel() is called.
                    mVibrator.vibrate(new long[]{0, 1000, 1000}, 1);
                }
            }


            // Ringing always discards an existing player so the ring tone starts fresh. Beep and
            // Normal keep an existing player and only log that it is already ringing.
            if (rType == RingType.RingTypeRinging) {

                if (mRingerPlayer != null) {
                    mRingerPlayer.stop();
                    mRingerPlayer.release();
                    mRingerPlayer = null;
                }
            }


            // In vibrate mode a Normal ring plays no sound; it is only marked as ringing.
            if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && rType == RingType.RingTypeNormal) {
                isRinging = true;
                return;
            }
            if (mRingerPlayer == null) {
                requestAudioFocus();
                mRingerPlayer = new MediaPlayer();
                mRingerPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);


                // For RingTypeNormal neither branch runs, so the previous selectedRingToneFile is
                // used.
                if (rType == RingType.RingTypeBeep) {


                    // The URI of the raw resource is used as the data source set
                    // below.
                    selectedRingToneFile = "android.resource://" + CalloApp.getContext().getPackageName() + "/" + R.raw.ringback;

                } else if (rType == RingType.RingTypeRinging) {

                    selectedRingToneFile = "android.resource://" + CalloApp.getContext().getPackageName() + "/" + R.raw.ring;
                }


                try {

                    // A failure here is only printed, and control continues to prepare().
                    mRingerPlayer.setDataSource(CalloApp.getContext(), Uri.parse(selectedRingToneFile));
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Cannot set ringtone");
                }
                // prepare() runs even when setting the data source failed. In that case it throws,
                // the player is released, and the outer catch handles it.
                try {
                    mRingerPlayer.prepare();
                } catch (Exception e) {
                    mRingerPlayer.release();
                    mRingerPlayer = null;
                    throw e;
                }


                // Loops until stopRinging stops and releases the player.
                mRingerPlayer.setLooping(true);
                mRingerPlayer.start();
            } else {
                Log.e(TAG, "===already ringing");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "===cannot handle incoming call");
        }
        // Also reached after a failure caught by the outer catch, so isRinging is true even when
        // nothing plays.
        isRinging = true;
    }

    /**
     * Releases the player, cancels vibration and restores normal mode under the Galaxy S hack.
     * When isFalseRinging is false and no Bluetooth headset is available, this method only logs;
     * it does no routing.
     */
    synchronized public void stopRinging(boolean isFalseRinging) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "stopRinging");


        if (mRingerPlayer != null) {

            mRingerPlayer.stop();
            mRingerPlayer.release();
            mRingerPlayer = null;
        }


        if (mVibrator != null) {
            mVibrator.cancel();
        }


        if (mAudioManager == null) {
            mAudioManager = (AudioManager) CalloApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (Hacks.needGalaxySAudioHack())
            mAudioManager.setMode(AudioManager.MODE_NORMAL);


        isRinging = false;
        if (!isFalseRinging) {
            if (!BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
                Log.d(TAG, "Stopped ringing, routing back to earpiece");
            }

        }


    }

    /**
     * Reads the whole raw resource into a buffer sized by available() with one read call, then
     * turns the bytes into a String using the platform default charset.
     */
    public String readFileFromRawDirectory(int resourceId) {
        InputStream iFile = CalloApp.getContext().getResources().openRawResource(resourceId);
        ByteArrayOutputStream mBos = null;
        try {
            byte[] buffer = new byte[iFile.available()];
            iFile.read(buffer);
            mBos = new ByteArrayOutputStream();
            mBos.write(buffer);
            mBos.close();
            iFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBos.toString();
    }


}
