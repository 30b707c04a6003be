/*
 * Callback through which a list hands a tapped Respone item onward.
 */
package com.garbeza.magiccall.Adapter

import com.garbeza.magiccall.viewModels.Respone

interface ItemClickHandler {
    fun scheduleClick(item: Respone)
}
