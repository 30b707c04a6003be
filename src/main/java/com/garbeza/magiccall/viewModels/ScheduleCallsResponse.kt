/*
 * Gson target for the scheduled calls request: a status string plus a list of Response entries.
 */
package com.garbeza.magiccall.viewModels

import com.google.gson.annotations.SerializedName

data class ScheduleCallsResponse (
    @SerializedName("status")
    var status:String?=null,
    @SerializedName("response")
    var response:ArrayList<Response> = ArrayList()
)
