package com.garbeza.linphoneupdated.core

/**
 * The module's notifications. It posts none of its own (the app's calling service shows the ongoing call),
 * so destroy() has nothing to take down.
 */
class NotificationsManager {
    fun destroy() {}
}
