/*
 * Callback for a tapped voice item, identified by its list position.
 */
package com.garbeza.magiccall.Activities.carouselScreenActivity

interface OnVoiceItemClickListener {
    fun onVoiceItemClick(position: Int)
}
