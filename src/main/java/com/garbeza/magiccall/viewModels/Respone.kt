/*
 * Gson model for one recording entry: the caller's msisdn, recording id, audio URL, name and
 * creation date, all nullable strings.
 */
package com.garbeza.magiccall.viewModels

import com.google.gson.annotations.SerializedName

data class Respone(
    @SerializedName("msisdn")
    var msisdn:String?=null,
    @SerializedName("recording_id")
    var recordingId:String?=null,
    @SerializedName("url")
    var url:String?=null,
    @SerializedName("name")
    var name:String?=null,
    @SerializedName("created_dt")
    var createdDt:String?=null,

)
