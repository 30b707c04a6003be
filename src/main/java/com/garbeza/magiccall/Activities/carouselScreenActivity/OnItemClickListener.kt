/*
 * Receives the adapter position of a cell tapped in CarouselRVAdapter.
 */
package com.garbeza.magiccall.Activities.carouselScreenActivity

interface OnItemClickListener {

    fun onItemClick(position: Int)
}
