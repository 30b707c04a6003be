package com.garbeza.magiccall.Model;

// The SIP server an account registers with; the call manager reads its fields directly.
public class CallOSipServer {

    public String ipAddress;
    public String port;

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
