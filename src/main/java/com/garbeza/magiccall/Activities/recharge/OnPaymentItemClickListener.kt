package com.garbeza.magiccall.Activities.recharge

/**
 * Callback that receives the list position of a tapped payment option.
 */
interface OnPaymentItemClickListener {
    /*Here we handling the recyclerview item click callback from adapter*/
    fun onPaymentItemClick(position: Int)
}
