package com.garbeza.magiccall.Model;

// An offer from the server's coupon list: its code and description.
public class CalloCouponModel {

    private String couponCode;
    private String couponDesc;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }
}
