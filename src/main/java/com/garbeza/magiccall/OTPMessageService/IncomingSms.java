/*
 * Reads each incoming SMS and, when the sender address contains "MAGICL", keeps only the digits of
 * the message text. It sends them inside the app as an "otp" intent with the extra "otpcode".
 */
package com.garbeza.magiccall.OTPMessageService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class IncomingSms extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                // The "pdus" extra holds one raw PDU for each part of the message; if it is
                // missing, the outer catch ends the method quietly.
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String senderNo = message.getDisplayOriginatingAddress();
                    String msgBody = message.getDisplayMessageBody();
                    try {
                        if (senderNo.contains("MAGICL"))
                        {
                            // Removes every non-digit, so "Code: 4821." becomes "4821", and digits
                            // spread through the text are joined together.
                            String code = msgBody.replaceAll("[^0-9]", "");
                            Intent otpIntent = new Intent("otp");
                            otpIntent.putExtra("otpcode", code);
                            // A local broadcast reaches only receivers registered inside this app.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
                        }
                    } catch (Exception e)
                    {
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
