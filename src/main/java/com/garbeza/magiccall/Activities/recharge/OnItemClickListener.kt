package com.garbeza.magiccall.Activities.recharge

/**
 * Callback that receives the list position of a tapped pack.
 */
interface OnItemClickListener {
    /*Here we handling the recyclerview item click callback from adapter*/
    fun onItemClick(position: Int)
    /**
     * Implementers also provide subscription offers when asked; no arguments are passed.
     */
    fun getSubscriptionOffers()
}
