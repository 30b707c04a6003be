/*
 * Holds a status and message together with cc and msisdn, all non-null strings.
 */
package com.garbeza.magiccall.responsedata

data class OtpLessLogin(
    val status: String,
    val cc: String,
    val msisdn: String,
    val message: String
)
