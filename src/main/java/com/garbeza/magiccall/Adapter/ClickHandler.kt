/*
 * Callback the chip adapter uses to report a delete tap by item id.
 */
package com.garbeza.magiccall.Adapter

interface ClickHandler {
    fun onDeletePressed(id: Long)
}
