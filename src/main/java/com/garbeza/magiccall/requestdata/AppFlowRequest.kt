/*
 * Carries mcc, mnc and calling_code strings, serialized by Gson under the same keys.
 */
package com.garbeza.magiccall.requestdata

import com.google.gson.annotations.SerializedName

data class AppFlowRequest(
    @SerializedName("mcc") val mcc: String,
    @SerializedName("mnc") val mnc: String,
    @SerializedName("calling_code") val calling_code: String
)
