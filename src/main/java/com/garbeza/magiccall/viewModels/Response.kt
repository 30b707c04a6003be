/*
 * Gson model for one scheduled call. It holds both parties, the linked recording, its URL and
 * name, dates, a status string and the schedule id. isExecuted and retries are read as nullable
 * Ints, while every other field is a nullable String.
 */
package com.garbeza.magiccall.viewModels

import com.google.gson.annotations.SerializedName

data class Response (
    @SerializedName("aParty")
    var aParty:String?=null,
    @SerializedName("bParty")
    var bParty:String?=null,
    @SerializedName("recording_id")
    var recording_id:String?=null,
    @SerializedName("url")
    var url:String?=null,
    @SerializedName("name")
    var name:String?=null,
    @SerializedName("created_date")
    var created_date:String?=null,
    @SerializedName("isExecuted")
    var isExecuted:Int?=null,
    @SerializedName("status")
    var status:String?=null,
    @SerializedName("retries")
    var retries:Int?=null,
    @SerializedName("schedule_id")
    var schedule_id:String?=null,
    @SerializedName("scheduled_date")
    var scheduled_date:String?=null

)
