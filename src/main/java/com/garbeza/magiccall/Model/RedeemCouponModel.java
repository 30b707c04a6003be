/*
 * Holds the result of a coupon redemption: the amount as text and a tryAgain flag that stays false
 * until it is set.
 */
package com.garbeza.magiccall.Model;

public class RedeemCouponModel {
    private String couponAmount;

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public boolean isTryAgain() {
        return tryAgain;
    }

    public void setTryAgain(boolean tryAgain) {
        this.tryAgain = tryAgain;
    }

    private boolean tryAgain;


}
