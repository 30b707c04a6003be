/*
 * Gson body of four non-null strings keyed userId, calling_code, mcc and mnc. Kotlin allows the
 * trailing comma after the last one.
 */
package com.garbeza.magiccall.requestdata

import com.google.gson.annotations.SerializedName

data class SubscriptionOffersRequest (
    @SerializedName("userId") val userId: String,
    @SerializedName("calling_code")  val calling_code: String,
    @SerializedName("mcc")  val mcc: String,
    @SerializedName("mnc")  val mnc: String,
    )
