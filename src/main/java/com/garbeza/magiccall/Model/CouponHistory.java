/*
 * There are no setters or constructors, so these private fields can only be filled by reflection,
 * such as a JSON parser; otherwise every getter returns null.
 */
package com.garbeza.magiccall.Model;

import java.util.ArrayList;

// The server's answer to getReferralCouponsHistory: its status, the person's referral coupons and their balance.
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

    /**
     * Static, so a parser can create it without an outer CouponHistory. The balance is kept as
     * text.
     */
    public static class ResponseData {
        private ArrayList<Coupons> coupons;
        private String availableBalance;

        public ArrayList<Coupons> getCoupons() {
            return coupons;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }
    }
}
