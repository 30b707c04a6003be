/*
 * Carries a number, country code and email, filling device info and the OTP vendor by default.
 */
package com.garbeza.magiccall.Activities.loginScreen

import com.garbeza.magiccall.Utils.AppHelper

data class BlockUserRequest(
    val msisdn: String,
    val cc_code: String,
    val device_name: String = AppHelper.getInstance().deviceInfo,
    val otpVendor: String = "other",
    val emailId: String
)
