/*
 * Callback for a tapped background item, identified by its list position.
 */
package com.garbeza.magiccall.Activities.carouselScreenActivity

interface OnBackgroundItemClickListener {
    fun onBackgroundItemClick(position: Int)
}
