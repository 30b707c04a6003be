// The host's part for an incoming SMS (not part of the app): the telephony stack delivers a
// received text message as the SMS_RECEIVED broadcast, its PDUs (GSM SMS-DELIVER) in the "pdus"
// extra. Used by the launcher's "sms" command and the tests.
package com.garbeza.magiccall.launcher;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;

public final class HostSms {
    private HostSms() {
    }

    /** Delivers a text from an alphanumeric sender (such as "VM-MAGICL") as the host does. */
    public static void deliver(Context context, String sender, String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu(sender, text)}).putExtra("format", "3gpp");
        context.sendBroadcast(sms);
    }

    /** An SMS-DELIVER PDU: no SMSC, alphanumeric originator, GSM 7-bit text. */
    static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] from = septets(sender);
        out.write(0x00);                             // SMSC information: none
        out.write(0x04);                             // SMS-DELIVER
        out.write((sender.length() * 7 + 3) / 4);    // originator length in semi-octets
        out.write(0xD0);                             // alphanumeric, GSM 7-bit
        out.write(from, 0, from.length);
        out.write(0x00);                             // protocol identifier
        out.write(0x00);                             // GSM 7-bit default alphabet
        byte[] time = {0x62, 0x21, (byte) 0x81, 0x22, 0x03, 0x00, 0x00};   // 2026-12-18 22:30:00 UTC
        out.write(time, 0, time.length);
        byte[] body = septets(text);
        out.write(text.length());
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** Packs letters, digits and plain punctuation (the same codes in the GSM alphabet) 7 bits each. */
    private static byte[] septets(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int acc = 0, bits = 0;
        for (char c : s.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) out.write(acc & 0xff);
        return out.toByteArray();
    }
}
