/*
 * Callback reporting a tapped Ambience item together with its list position.
 */
package com.garbeza.magiccall.Adapter

import com.garbeza.magiccall.responsedata.Ambience

interface OnBackgroundClickListener {
    fun onBackgroundClick(item: Ambience, position: Int)
}
