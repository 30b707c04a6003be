/*
 * Receives SMS Retriever broadcasts and passes their outcome to a listener supplied through
 * initListener. Only SMS_RETRIEVED_ACTION with a non-null extras bundle and a non-null status is
 * handled. A success status passes the consent intent along, a timeout reports that the message
 * could not be read automatically, and any other status code is ignored. The listener is held per
 * instance, so initListener must be called on the same object that is registered, or results are
 * dropped.
 */
package com.garbeza.magiccall.reciever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garbeza.magiccall.Utils.DebugLogManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class OtpReceiver : BroadcastReceiver() {
    /**
     * Null until initListener runs, and every callback uses a safe call, so results that arrive
     * before then are silently lost.
     */
    private var otpReceiverListener: OtpReceiverListener? = null
    fun initListener(otpReceiverListener: OtpReceiverListener) {
        DebugLogManager.getInstance().logsForDebugging(OTP_READER, "otpReceiver1 $otpReceiverListener")
        this.otpReceiverListener = otpReceiverListener
    }

    override fun onReceive(context: Context, intent: Intent) {
        DebugLogManager.getInstance().logsForDebugging(OTP_READER, "otpReceiver1 context - $context , $intent, action -> ${intent.action}")
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras: Bundle? = intent.extras
            DebugLogManager.getInstance().logsForDebugging(OTP_READER, "otpReceiver1 bundle - $extras")
            if (extras != null) {
                // The cast is to a nullable Status, so a missing status extra yields null and the
                // broadcast is skipped rather than throwing.
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status?
                DebugLogManager.getInstance().logsForDebugging(OTP_READER, "otpReceiver1 status - $status")
                if (status != null) {
                    DebugLogManager.getInstance().logsForDebugging(OTP_READER, "otpReceiver1 status.statusCode - ${status.statusCode}")
                    when (status.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // Hand the user-consent intent to the listener
                            val consentIntent =
                                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            // The consent intent may be null if the extra is absent, and the
                            // listener receives it unchanged.
                            otpReceiverListener?.onOTPSuccess(consentIntent)

                        }
                        CommonStatusCodes.TIMEOUT -> {
                            DebugLogManager.getInstance()
                                .logsForDebugging(OTP_READER, "otpReceiver1 TIMEOUT")
                            //Timed out waiting for SMS. OTP can't be read automatically
                            otpReceiverListener?.onOTPTimeout()

                        }
                    }
                }
            }
        }
    }

    interface OtpReceiverListener {
        fun onOTPSuccess(otp: Intent?)
        fun onOTPTimeout()
    }
    /**
     * Tag used for every debug log line written by this class.
     */
    val OTP_READER = "OTP_READER"
}
