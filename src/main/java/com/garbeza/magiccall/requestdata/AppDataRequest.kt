/*
 * Four non-null strings that Gson writes under the keys in their annotations, including
 * requested_language and device_log.
 */
package com.garbeza.magiccall.requestdata

import com.google.gson.annotations.SerializedName

data class AppDataRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("calling_code") val calling_code: String,
    @SerializedName("requested_language") val requested_language: String,
    @SerializedName("device_log") val device_log: String
)
