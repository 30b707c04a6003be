/*
 * Holds one shared instance of a SIP helper, plus enums for registration and call states.
 * initCalloSipPluginInstance must run before getInstance, which otherwise returns null, and
 * repeated init calls keep the first instance.
 */
package com.garbeza.magiccall.Utils;

import org.linphone.core.LinphoneCall;

public class CalloSipPlugin {

    /**
     * Created only by initCalloSipPluginInstance, and stays null until then.
     */
    static CalloSipPlugin mCalloSipPluginInstance;

    public static void initCalloSipPluginInstance() {

        if (mCalloSipPluginInstance == null) {
            mCalloSipPluginInstance = new CalloSipPlugin();
        }
    }

    public static CalloSipPlugin getInstance() {
        return mCalloSipPluginInstance;
    }

    /**
     * Starts false, and within this class only isSipReady reads it. Because the field is
     * package-private, other classes in this package can set it.
     */
    boolean isLinphoneReady = false;
    public boolean isSipReady(){
        return isLinphoneReady;
    }

    public enum CalloRegistrationState {
        CallORegistrationStateNone,
        CallORegistrationStateProgress,
        CallORegistrationStateOk,
        CallORegistrationStateCleared,
        CallORegistrationStateFailed
    }

    /**
     * Call lifecycle states, in order from idle through setup, connection, pause and resume to
     * error, end and release.
     */
    public enum CalloCallState {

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
        CallOCallReleased
    }

    public void initializeSipLibrary() { }

    void setupSipDetailedConfig() { }

    void startSipRegistration() {}

    void destroySip() {}

    void clearProxyConfig() {

    }

    void setUserAgent(String username) {

    }

    void getUserAgent() {
    }

    void registerUser() {
    }

    void sipRefreshRegister() {}

    void synchronizeCodecs() {}

    void hangUpCurrentCall(LinphoneCall calledId) { }

    void hangUpAllCalls() {}

    void removeAccount(String accountname) {}
    //remove all accounts from library
    void removeAllAccount() {   }


}
