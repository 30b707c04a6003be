/*
 * Every field is filled only through setters and starts null. Title, share message and share url
 * have getters for building a share, while message and coupon have none.
 */
package com.garbeza.magiccall.Model;

// The app's sharing texts from the server: title, message and url to share, and the coupon.
public class MagicCallShareModel {

    /**
     * This is separate from shareMessage, and setting one leaves the other unchanged.
     */
    private String message;
    private String shareTitle;
    private String shareMessage;
    private String shareUrl;
    private String coupon;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
