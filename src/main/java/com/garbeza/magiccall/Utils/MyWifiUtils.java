package com.garbeza.magiccall.Utils;

import java.net.NetworkInterface;
import java.util.Collections;

/** The hardware address of a network interface of the device, such as "wlan0". */
public class MyWifiUtils {

    /** The address as "aa:bb:cc:dd:ee:ff", or an empty string when the interface or its address is not there. */
    public static String getMACAddress(String interfaceName) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (interfaceName != null && !networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    address.append(String.format("%02x:", b));
                }
                if (address.length() > 0) {
                    address.deleteCharAt(address.length() - 1);
                }
                return address.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
