/*
 * Carries the values of one payment request as plain Strings: a transaction id, hash and checksum
 * strings, provider URLs and subscription terms. It has only getters and setters, so nothing is
 * computed or verified here and every field stays null until set.
 */
package com.garbeza.magiccall.Model;

public class CalloPaymentHashModel {

    private String transactionId;
    private String subAmountType;
    /**
     * checksum and payuHash are stored as received; no hashing or comparison happens in this
     * class.
     */
    private String checksum;
    private String payuHash;
    /**
     * payment_type is free text and is not checked against which provider URL is filled.
     */
    private String payment_type;
    private String gmobiUrl;
    private String fortumoUrl;
    /**
     * Subscription frequency, retry switch and expiry date are all text, so callers must parse
     * them and cope with null.
     */
    private String subFrequency;
    private String subsEnbleRetry;
    private String subExpiryDate;

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPayuHash() {
        return payuHash;
    }

    public void setPayuHash(String payuHash) {
        this.payuHash = payuHash;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getGmobiUrl() {
        return gmobiUrl;
    }

    public void setGmobiUrl(String gmobiUrl) {
        this.gmobiUrl = gmobiUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getFortumoUrl() {
        return fortumoUrl;
    }

    public void setFortumoUrl(String fortumoUrl) {
        this.fortumoUrl = fortumoUrl;
    }

    public String getSubAmountType() {
        return subAmountType;
    }

    public void setSubAmountType(String subAmountType) {
        this.subAmountType = subAmountType;
    }

    public String getSubFrequency() {
        return subFrequency;
    }

    public void setSubFrequency(String subFrequency) {
        this.subFrequency = subFrequency;
    }

    public String getSubsEnbleRetry() {
        return subsEnbleRetry;
    }

    public void setSubsEnbleRetry(String subsEnbleRetry) {
        this.subsEnbleRetry = subsEnbleRetry;
    }

    public String getSubExpiryDate() {
        return subExpiryDate;
    }

    public void setSubExpiryDate(String subExpiryDate) {
        this.subExpiryDate = subExpiryDate;
    }
}
