/*
 * Callback contract that receives the adapter position of a swiped item.
 */
package com.garbeza.magiccall.Activities.contact

interface ItemTouchHelperAdapter {

    fun onItemSwiped(position: Int)


}
