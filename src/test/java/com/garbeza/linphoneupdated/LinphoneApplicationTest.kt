/*
 * Robolectric tests that place a call through LinphoneApplication and check which call-state
 * callbacks a recording listener receives. Each test builds the core, registers the listener and
 * starts the call, then moves the main looper's clock forward so the queued callbacks run. Results
 * are compared as whole lists, so an extra, missing or reordered callback fails the test.
 */
package com.garbeza.linphoneupdated

import android.app.Application
import android.os.Looper
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinphoneApplicationTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list.
     */
    private val states = mutableListOf<String>()
    private val listener = object : CoreCallStateChangeListener {
        override fun callOutgoingInit(message: String) { states += "init" }
        override fun callOutgoingRinging(message: String) { states += "ringing" }
        override fun callOutgoingEarlyMedia(message: String) { states += "early media" }
        override fun callConnected(message: String) { states += "connected" }
        override fun callStreamsRunning(message: String) { states += "streams running" }
        override fun callPausing(message: String) { states += "pausing" }
        override fun callPaused(message: String) { states += "paused" }
        override fun callResuming(message: String) { states += "resuming" }
        // This callback records nothing, so received messages never appear in the asserted lists.
        override fun onMessageReceived(message: String) {}
        override fun callEnd(message: String, protocolCode: Int) { states += "end $protocolCode" }
        override fun callReleased(message: String, protocolCode: Int) { states += "released" }
        override fun callError(message: String, protocolCode: Int) { states += "error $protocolCode" }
    }

    private fun call(address: String) {
        LinphoneApplication.ensureCoreExists(RuntimeEnvironment.getApplication(), false, null, false)
        LinphoneApplication.coreContext.setCallListener(listener)
        LinphoneApplication.startCall(address, 2)
        // Runs the main-looper tasks due within two seconds of virtual time. Callbacks posted
        // later would be missing from the first assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun callToSipAddressConnectsAndHangUpReleasesIt() {
        call("sip:12349876543@127.0.0.1:5060")
        assertEquals(listOf("init", "ringing", "connected", "streams running"), states)
        LinphoneApplication.coreContext.hangUp()
        // Runs only the tasks already due, without moving the clock. The test expects end 0 and
        // released to be queued by then.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("init", "ringing", "connected", "streams running", "end 0", "released"), states)
    }

    @Test
    fun callToTextThatIsNoSipAddressErrors() {
        // The address has an empty host and port. The test expects only an error with code 484 and
        // a release, with no init.
        call("sip:12349876543@:")
        assertEquals(listOf("error 484", "released"), states)
    }
}
