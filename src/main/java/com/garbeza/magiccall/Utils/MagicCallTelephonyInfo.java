/*
 * Each getter asks TelephonyManager afresh through a context taken from MyAppContext when the
 * object is built. MyAppContext.setInstance must therefore run before construction, or the first
 * call throws NullPointerException. MCC and MNC are both cut from one operator string, while the
 * static connection checks use the caller's context.
 */
package com.garbeza.magiccall.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * What the device's telephony tells: operator codes (MCC/MNC), SIM and network country, device id,
 * and whether the connection is mobile or Wi-Fi.
 */
public class MagicCallTelephonyInfo {

    /**
     * The context is read once per instance, so a later setInstance does not change the one this
     * object uses.
     */
    private final Context context = MyAppContext.getInstance();

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private String operator() {
        String operator = telephony().getNetworkOperator();
        // Falls back to the SIM operator when the network one is null or shorter than four
        // characters, for example empty while unregistered. A null result becomes empty.
        if (operator == null || operator.length() < 4) operator = telephony().getSimOperator();
        return operator == null ? "" : operator;
    }

    public String getMcc() {
        String operator = operator();
        // Operator "12345" gives MCC "123" and MNC "45", while "12" gives empty strings for both.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public String getMnc() {
        String operator = operator();
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    public String getCountryCodeSimISO() {
        String iso = telephony().getSimCountryIso();
        return iso == null ? "" : iso.toUpperCase();
    }

    public String getCountryCodeNetworkISO() {
        String iso = telephony().getNetworkCountryIso();
        return iso == null ? "" : iso.toUpperCase();
    }

    public String getDevice_id() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, so the result is false. A connected network of
        // another type also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
