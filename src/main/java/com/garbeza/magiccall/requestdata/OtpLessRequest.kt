/*
 * Wraps one waId string, which Gson writes under the key waId.
 */
package com.garbeza.magiccall.requestdata

import com.google.gson.annotations.SerializedName

data class OtpLessRequest(
    @SerializedName("waId") val waId: String
)
