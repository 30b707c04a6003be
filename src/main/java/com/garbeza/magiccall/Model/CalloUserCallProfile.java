package com.garbeza.magiccall.Model;

// The SIP account of the person: user id, password and the server; the call manager reads its fields directly.
public class CalloUserCallProfile {

    public String userId;
    public String password;
    public CallOSipServer sipServer;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSipServer(CallOSipServer sipServer) {
        this.sipServer = sipServer;
    }
}
