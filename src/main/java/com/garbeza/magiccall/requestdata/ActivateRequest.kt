/*
 * Holds six non-null strings that Gson serializes under the JSON keys in their SerializedName
 * annotations, so each one must be supplied when an instance is built.
 */
package com.garbeza.magiccall.requestdata

import com.google.gson.annotations.SerializedName

data class ActivateRequest(
    @SerializedName("msisdn") val msisdn: String,
    @SerializedName("calling_code") val calling_code: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("otpVendor") val otpVendor: String,
    @SerializedName("device_name") val device_name: String,
    @SerializedName("whatsapp_code") val whatsapp_code: String
)
