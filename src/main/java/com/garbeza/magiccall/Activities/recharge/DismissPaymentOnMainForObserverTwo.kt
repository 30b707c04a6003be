package com.garbeza.magiccall.Activities.recharge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dismisses payment on main thread for observer two.
 */
internal fun RechargeScreenActivity.dismissPaymentOnMainForObserverTwo(uiScope: CoroutineScope) {
    // Dispatchers.Main lets callers on any thread dismiss the dialog without blocking.
    uiScope.launch(Dispatchers.Main) {
        dismissPaymentDialog()
    }
}
