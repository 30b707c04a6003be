/*
 * Shows an in-app dialog for a numeric status code. The constructor stores the context, the code,
 * the click listeners and the button settings, and the init block sets a default message and icon.
 * displayInAppMessage then replaces that message and icon according to the code, lets a non-empty
 * infoText replace the message, and passes the result to NewUtils.openCustomDialog in one of two
 * argument layouts chosen by showSecondButton. The dialog comes from displayInAppMessage, so the
 * optional vars can still be changed between construction and that call.
 */
package com.garbeza.magiccall.Utils

import android.content.Context
import android.view.View

import com.garbeza.magiccall.R

/**
 * firstButtonText is resolved from R.string.ok when the object is built, not when the dialog is
 * shown. An empty infoText means the built-in text for the code is used.
 */
class ShowInAppMessage(
    mContext: Context,
    responseStatusCode: Int,
    listener: View.OnClickListener?=null,
    isCancelable: Boolean,
    var showSecondButton: Boolean = false,
    var secondButtonColor :Int?=null,
    var listener1: View.OnClickListener?=null,
    var firstButtonText: String? = mContext.getString(R.string.ok),
    var firstButtonColor :Int?=null,
    var infoText: String = ""
)
{
    val statusCode: Int
    var message: String
    /**
     * message and icon are vars because displayInAppMessage overwrites them. Their starting values
     * come from init.
     */
    var icon: Int
    val context: Context
    val alertClickListener: View.OnClickListener? = listener
    val iscancellable: Boolean = isCancelable

    /**
     * These defaults are what codes outside 1 to 19 end up showing. For example, code 0 displays
     * service_not_up with the payment_failed_correct_red_info_icon drawable.
     */
    init {
        this.context = mContext
        this.statusCode = responseStatusCode
        message = context.getString(R.string.service_not_up)
        icon = R.drawable.payment_failed_correct_red_info_icon
    }


    /**
     * The branch only assigns message and icon and then shows the dialog. It returns nothing, and
     * calling it again opens another dialog.
     */
    fun displayInAppMessage(){
        DebugLogManager.getInstance().logsForDebugging("hola","${showSecondButton} ${secondButtonColor} ${firstButtonText}")
        // Pick message and icon for the status code; a non-empty infoText overrides the message
        when (statusCode) {
            // Codes 1, 8 and 13 format their string with the country name that SharedPrefs
            // returns. The other codes use a fixed resource string.
            1 -> {
                message = context.getString(
                    R.string.not_live_message,
                    SharedPrefs.getInstance(context)
                        .getCountryName()
                )
                // isNotEmpty().equals(true) gives the same result as isNotEmpty(). The override
                // comes after the default text, so custom text wins but the icon for the code is
                // kept. For example, code 3 with infoText "Try later" shows "Try later" with
                // daily_limit_error_icon.
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.service_not_available_error_icon
            }
            2 -> {
                message = context.getString(R.string.service_not_up)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.service_not_available_error_icon
            }
            3 -> {
                message = context.getString(R.string.daily_otp_limit_info)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.daily_limit_error_icon
            }
            4 -> {
                message = context.getString(R.string.captcha_verification_failed_block_user_info)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.not_able_process_error_icon
            }
            5 -> {
                message = context.getString(R.string.wrong_otp_info)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.otp_not_valid_error_icon
            }
            6 -> {
                message = context.getString(R.string.user_migrated_to_another_device)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.new_device_info_error_icon
            }
            7 -> {
                message = context.getString(R.string.low_balance_info)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.no_credit_icon
            }
            8 -> {
                message = context.getString(
                    R.string.no_packs_available_info,
                    SharedPrefs.getInstance(context)
                        .getCountryName()
                )
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.pack_not_available_error_icon
            }
            // Code 9 is the one branch whose default text is a thank-you rather than an error. It
            // still uses the same dialog path.
            9 -> {
                message = context.getString(R.string.thank_you_for_contacting_us)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.thank_you_feedback_icon
            }
            10 -> {
                message = context.getString(R.string.calling_480_incorrect_num)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.invalid_call_error_icon
            }
            11 -> {
                message = context.getString(R.string.calling_403_forbidden_info)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.call_not_allowed_error_icon
            }
            12 -> {
                message = context.getString(R.string.calling_500_603declined_error)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.not_reachable_temporarily_error_icon
            }
            13 -> {
                message = context.getString(R.string.sms_not_available, SharedPrefs.getInstance(context).getCountryName()
                )
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.otp_sms_error_icon
            }
            14 -> {
                message = context.getString(R.string.check_the_number)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.info_error_icon
            }
            15 -> {
                message = context.getString(R.string.cannot_connect_to_user)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.call_not_allowed_error_icon
            }
            16 -> {
                message = context.getString(R.string.not_receiving_otp_try_whatsapp)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.otp_sms_error_icon
            }
            17 -> {
                message = context.getString(R.string.not_receiving_otp)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.otp_sms_error_icon
            }
            18 -> {
                message = context.getString(R.string.client_failure_message)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.service_not_available_error_icon
            }
            19 -> {
                message = context.getString(R.string.check_the_number_india)
                if(infoText.isNotEmpty().equals(true)){
                    message = infoText
                }
                icon = R.drawable.info_error_icon
            }else -> { }
        }
        DebugLogManager.getInstance().logsForDebugging("hola","$message $icon ")
        // With the second button, the call passes the login_with_whatsapp string,
        // secondButtonColor and listener1 alongside alertClickListener. The flag just before
        // firstButtonColor is passed as false here.
        if(showSecondButton){
            NewUtils.getNewUtils().openCustomDialog(context,"",message,firstButtonText,icon,true,iscancellable,secondButtonColor,context.getString(
                R.string.login_with_whatsapp),false,firstButtonColor,listener1,alertClickListener)
        }else{
            // Without the second button, the call passes null for the second colour and listener,
            // the ok string in place of the WhatsApp label, and true for the flag before
            // firstButtonColor. alertClickListener and iscancellable are passed in the same
            // positions on both paths.
            NewUtils.getNewUtils().openCustomDialog(context,"",message,firstButtonText,icon,true,iscancellable,null,context.getString(R.string.ok),true,firstButtonColor,null,alertClickListener)
        }
    }
}
