/*
 * Gson model holding a status string and a list of Response items, mapped by key.
 */
package com.garbeza.magiccall.viewModels

import com.google.gson.annotations.SerializedName

data class ScheduleViewResponse(
    @SerializedName("status"     ) var status   : String?            = null,
    @SerializedName("response"   ) var response : ArrayList<Response> = arrayListOf(),

    )
