/*
 * Gson target for the recordings request: a status string plus the list of Respone entries.
 */
package com.garbeza.magiccall.viewModels

import com.google.gson.annotations.SerializedName

data class CallRecordingsResponse (
    @SerializedName("status")
    var status:String?=null,
    @SerializedName("response")
    var response:ArrayList<Respone> = ArrayList()
)
