/*
 * A single callback signalling that contact loading has finished, carrying no payload.
 */
package com.garbeza.magiccall.Utils

interface ContactsLoadListener {
    fun onContactsLoaded()
}
