package com.garbeza.magiccall.Linphone;

import com.garbeza.magiccall.Utils.DebugLogManager;

public class CallStateManager {
    public static CallStateManager instance = null;

    public static enum CallOCallState {
        //Initial state.
        CallOCallIdle,
        //Outgoing call is started.
        CallOCallOutgoingInit,

        //Outgoing call is in progress.
        CallOCallOutgoingProgress,

        //Outgoing call is ringing at remote.
        CallOCallOutgoingRinging,

        //Early media started.
        CallOCallOutgoingEarlyMedia,

        //Remote accepted the call.
        CallOCallConnected,

        //The call is pausing at local request.
        CallOCallPausing,

        //The call is pause.
        CallOCallPaused,

        //The call is resuming at local request.
        CallOCallResuming,
        //The attempted call is rejected.
        CallOCallError,
        //The call is terminated.
        CallOCallEnd,

        //The call is released
        CallOCallReleased,

        //A Call object has reestablished all of its streams.
        CalloCallStreamsReunning
    }

    private CallStateManager() {
    }


    public final static synchronized CallStateManager getInstance() {
        if (instance == null)
            instance = new CallStateManager();

        return instance;
    }

    public static void addCallStateListener(CalloCallStateChangeListener listener) {
        if (listener == null) {
            DebugLogManager.getInstance().logsForDebugging("CalloCallManager", "addCallStateListener null");

        }
    }

}
