/*
 * Same request minus the email; each new instance reads device info from AppHelper unless one is
 * passed.
 */
package com.garbeza.magiccall.Activities.loginScreen

import com.garbeza.magiccall.Utils.AppHelper

data class RequestOtpRequest(
    val msisdn: String,
    val cc_code: String,
    val device_name: String = AppHelper.getInstance().deviceInfo,
    val otpVendor: String = "other"
)
