/*
 * Both option lists are typed List<Any>, so their element types go unchecked here.
 */
package com.garbeza.magiccall.responsedata

data class LoginOptions(
    val whatsapp_only: List<Any>,
    val otp_whatsapp: List<Any>
)
