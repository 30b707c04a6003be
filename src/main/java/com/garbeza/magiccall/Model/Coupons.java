package com.garbeza.magiccall.Model;

// A referral coupon from the server: its id, value and whether it was scratched.
public class Coupons {

    private String uid;
    private String coupon_value;
    private String is_scratched;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getIs_scratched() {
        return is_scratched;
    }

    public void setIs_scratched(String is_scratched) {
        this.is_scratched = is_scratched;
    }
}
