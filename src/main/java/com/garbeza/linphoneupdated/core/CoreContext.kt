package com.garbeza.linphoneupdated.core

import android.os.Handler
import android.os.Looper
import android.util.Log
import org.linphone.core.Account
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListener
import org.linphone.core.Factory
import org.linphone.core.GlobalState
import org.linphone.core.RegistrationState

/** Holds the VoIP core and passes its call states to one CoreCallStateChangeListener, on the main thread. */
class CoreContext {
    val core: Core = Factory.instance().createCore()
    val notificationsManager = NotificationsManager()
    private val handler = Handler(Looper.getMainLooper())
    private var callStateListener: CoreCallStateChangeListener? = null

    private val coreListener = object : CoreListener {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            val code = call.errorInfo.protocolCode
            handler.post {
                val listener = callStateListener ?: return@post
                when (state) {
                    Call.State.OutgoingInit -> listener.callOutgoingInit(message)
                    Call.State.OutgoingRinging -> listener.callOutgoingRinging(message)
                    Call.State.OutgoingEarlyMedia -> listener.callOutgoingEarlyMedia(message)
                    Call.State.Connected -> listener.callConnected(message)
                    Call.State.StreamsRunning -> listener.callStreamsRunning(message)
                    Call.State.Pausing -> listener.callPausing(message)
                    Call.State.Paused -> listener.callPaused(message)
                    Call.State.Resuming -> listener.callResuming(message)
                    Call.State.Error -> listener.callError(message, code)
                    Call.State.End -> listener.callEnd(message, code)
                    Call.State.Released -> listener.callReleased(message, code)
                    else -> {}
                }
            }
        }

        override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState, message: String) {
            Log.i(TAG, "registration $state: $message")
        }
    }

    init {
        core.addListener(coreListener)
    }

    val isStarted: Boolean
        get() = core.globalState == GlobalState.On

    /** Ends the call, if there is one that hasn't ended. */
    fun hangUp() {
        core.terminateAllCalls()
    }

    fun sendDtmf(dtmf: String) {
        core.calls.firstOrNull()?.sendDtmfs(dtmf)
    }

    fun setUserAgent(userAgent: String) {
        core.setUserAgent(userAgent, null)
    }

    /** [listener] gets the call states from now on (the core's listener is put back if it was removed). */
    fun setCallListener(listener: CoreCallStateChangeListener) {
        callStateListener = listener
        core.removeListener(coreListener)
        core.addListener(coreListener)
    }

    fun setMyCallStateChangeListener(listener: CoreCallStateChangeListener?) {
        callStateListener = listener
    }

    /** Detaches from the core; the listener stays set for a later setCallListener. */
    fun removeOnlyListener() {
        core.removeListener(coreListener)
    }

    /** Ends any call and stops the core; ensureCoreExists starts it again. */
    fun stopCore() {
        core.stop()
    }

    companion object {
        private const val TAG = "CoreContext"
    }
}
