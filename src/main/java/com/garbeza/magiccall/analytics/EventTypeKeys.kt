/*
 * Holds AlertMessageInfo, which pairs each alert constant with a snake_case reason string in text.
 * Constant names and text often differ (downtime versus server_downtime), so code needing the
 * readable reason must use text, not name.
 */
package com.garbeza.magiccall.analytics

class EventTypeKeys {
    enum class AlertMessageInfo(val text: String) {
        otpdailylimit("otp_daily_limit_reached"),
        whatsapploginerror("error_from_otpless"),
        whatsappnotinstalled("whatsapp_not_installed"),
        countrynotlive("country_not_live"),
        whatsappdisabled("whatsapp_disabled"),
        smsunavailble("sms_option_disbaled"),
        captchablock("blocked_captcha_attempts_failed"),
        servicenotup("blocked_captcha_attempts_failed"),

        callnotallowed("call_not_allowed_from_your_country"),
        incorrectnumber("number_length_not_correct"),
        downtime("server_downtime"),
        routebusy("route_busy"),
        outgoingcall_highrate("current_pack_not_allowed_call_to_destination"),
        request_delayed("request_delayed_network_issues"),
        low_balance("low_balance"),
        call_declined_from_user("call_connected_declined_from_receiver"),
        normalclearing("normal_clearing")

    }
}
