package com.garbeza.magiccall.Activities.recharge

/**
 * Opens payment progress dialog from purchase flow.
 */
internal fun RechargeScreenActivity.openPaymentProgressFromPurchase() {
    // Delegates directly; change behaviour in openPaymentProgressDialog.
    openPaymentProgressDialog()
}
