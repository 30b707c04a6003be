package com.garbeza.linphoneupdated.core

/**
 * Call states, as CoreContext reports them on the main thread. The module calls the (String, Int) forms of
 * callIdle/callEnd/callReleased/callError, with the SIP status code (0 when the call ended normally); by default
 * they pass on to the older (String) and (String, String) forms, which some screens implement instead.
 */
interface CoreCallStateChangeListener {
    fun callOutgoingInit(message: String)
    fun callOutgoingRinging(message: String)
    fun callOutgoingEarlyMedia(message: String)
    fun callConnected(message: String)
    fun callStreamsRunning(message: String)
    fun callPausing(message: String)
    fun callPaused(message: String)
    fun callResuming(message: String)
    fun onMessageReceived(message: String)

    fun callIdle(message: String, protocolCode: Int) = callIdle(message)
    fun callEnd(message: String, protocolCode: Int) = callEnd(message)
    fun callReleased(message: String, protocolCode: Int) = callReleased(message)
    fun callError(message: String, protocolCode: Int) = callError(message, protocolCode.toString())

    fun callIdle(message: String) {}
    fun callEnd(message: String) {}
    fun callReleased(message: String) {}
    fun callError(message: String, reason: String) {}
}
