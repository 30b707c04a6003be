package com.garbeza.linphoneupdated

import android.app.Service
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.garbeza.linphoneupdated.core.CoreContext
import org.linphone.core.Call
import org.linphone.core.Factory

/**
 * Entry point of the SIP module. Everything is reached through the companion: Kotlin writes
 * `LinphoneApplication.startCall(...)`, Java `LinphoneApplication.Companion.startCall(...)`.
 */
class LinphoneApplication {
    companion object {
        private const val TAG = "LinphoneApplication"

        // The app's configuration keeps the SIP server it got from its backend here.
        private const val APP_PREFS = "MyAppPrefs"
        private const val KEY_SERVER_HOST = "calling_server_ip"
        private const val KEY_SERVER_PORT = "calling_server_port"

        // Transport numbers as the callers pass them (2 = TLS).
        private val TRANSPORTS = arrayOf("udp", "tcp", "tls", "dtls")

        private var config: SharedPreferences? = null

        /** Always there; the core in it runs once ensureCoreExists has been called. */
        val coreContext = CoreContext()

        /**
         * For the Kotlin callers that write getCoreContext(). Java's `Companion.getCoreContext()` is the
         * property's getter; this one has another JVM name so the two don't clash.
         */
        @JvmName("currentCoreContext")
        fun getCoreContext(): CoreContext = coreContext

        /** Reads the SIP server (host and port) from the app's configuration when an account is registered. */
        fun createConfig(context: Context) {
            config = context.applicationContext.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
        }

        /**
         * Starts the core if it isn't running. True when it was started now, false when it already ran.
         * The flags and the service are taken as the callers pass them: this module starts no service.
         */
        fun ensureCoreExists(context: Context, fromPush: Boolean, service: Service?, autoStart: Boolean): Boolean {
            if (config == null) createConfig(context)
            if (coreContext.isStarted) return false
            coreContext.core.start()
            return true
        }

        /**
         * Registers the account sip:[userName]@[domain] (in place of any earlier one) through the SIP server
         * of the app's configuration, or through [domain] when none is configured.
         */
        fun startCore(password: String, userName: String, domain: String, transport: Int) {
            val core = coreContext.core
            core.start()
            val host = config?.getString(KEY_SERVER_HOST, null)?.takeIf { it.isNotEmpty() } ?: domain
            val port = config?.getString(KEY_SERVER_PORT, null)?.takeIf { it.isNotEmpty() }?.let { ":$it" } ?: ""
            val factory = Factory.instance()
            val identity = factory.createAddress("sip:$userName@$domain")
            val server = factory.createAddress("sip:$host$port;transport=${transportName(transport)}")
            if (identity == null || server == null) {
                Log.w(TAG, "can't register sip:$userName@$domain through $host$port")
                return
            }
            core.clearAccounts()
            core.clearAllAuthInfo()
            core.addAuthInfo(factory.createAuthInfo(userName, password, domain))
            val params = core.createAccountParams()
            params.setIdentityAddress(identity)
            params.setServerAddress(server)
            core.addAccount(core.createAccount(params))
        }

        /** Calls [address]; its states reach the listener given to CoreContext.setCallListener. */
        fun startCall(address: String, transport: Int) {
            val uri = if (address.contains(";transport=")) address else "$address;transport=${transportName(transport)}"
            if (coreContext.core.invite(uri) == null) Log.w(TAG, "core not running, no call to $address")
        }

        fun setSpeakerOn(on: Boolean) {
            coreContext.core.setSpeakerEnabled(on)
        }

        /** Every caller passes its new "muted" state: true mutes the microphone. */
        fun setMicMuted(muted: Boolean) {
            coreContext.core.setMicEnabled(!muted)
        }

        /**
         * Pauses a running call, resumes a paused one. The callers' flag can't decide it (the two generations
         * of call screens mean opposite things by it), so the call's own state does.
         */
        fun pauseOrResumeCall(isPause: Boolean) {
            val call = coreContext.core.calls.firstOrNull() ?: return
            if (call.state == Call.State.Paused) call.resume() else call.pause()
        }

        private fun transportName(transport: Int) = TRANSPORTS.getOrElse(transport) { "udp" }
    }
}
