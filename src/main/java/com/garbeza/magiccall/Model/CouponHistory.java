package com.garbeza.magiccall.Model;

import java.util.ArrayList;

// The server's answer to getReferralCouponsHistory: its status and the person's referral coupons.
public class CouponHistory {

    private String status;
    private String message;
    private ResponseData responseData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {
        private ArrayList<Coupons> coupons;

        public ArrayList<Coupons> getCoupons() {
            return coupons;
        }
    }
}
