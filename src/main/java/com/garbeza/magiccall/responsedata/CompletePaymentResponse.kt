/*
 * Holds two separate status strings, status and txnStatus, alongside the transaction id and
 * message.
 */
package com.garbeza.magiccall.responsedata

data class CompletePaymentResponse(
    val status: String,
    val txnid: String,
    val message: String,
    val txnStatus: String
)
