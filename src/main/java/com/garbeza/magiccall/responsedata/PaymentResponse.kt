/*
 * Carries a payment's status, type, transaction id and hash as four read-only strings.
 */
package com.garbeza.magiccall.responsedata

data class PaymentResponse(
    val status: String,
    val payment_type: String,
    val transactionId: String,
    val paytmHash: String
)
