/*
 * Holds a status, a separate txnStatus and a reason, all as read-only strings.
 */
package com.garbeza.magiccall.responsedata

data class PaytmTransactionResponse(
    val status: String,
    val txnStatus: String,
    val reason: String
)
