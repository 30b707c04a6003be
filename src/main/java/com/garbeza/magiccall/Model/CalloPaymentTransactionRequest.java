/*
 * Holds the details of one payment transaction as a mutable bean. Each field has a matching getter
 * and setter, and no method checks or converts values. A new instance starts with the environment
 * set to "production", most strings empty and amount at 0.0. The phone number is taken from the
 * user manager singleton when the object is created.
 */
package com.garbeza.magiccall.Model;

import com.garbeza.magiccall.Helper.MagiccallUserManager;

public class CalloPaymentTransactionRequest {
    /**
     * Unlike the other strings, these two start as null rather than empty, so a reader must handle
     * null if the setters were never called.
     */
    String paymentType=null;
    String packType =null;
    String packId="";
    String keyPrefix="";
    String keySuffix="";
    String environment="production";
    /**
     * Read once when the object is built, so a later change in the user manager does not reach an
     * existing request unless this setter is called.
     */
    String msisdnWithCountryCode= MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
    double amount=0.0;
    String productId="";
    /**
     * Kept apart from the double amount, so setting either one leaves the other unchanged.
     */
    String txnAmt="";
    String gmobiProductId = "";

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public void setKeySuffix(String keySuffix) {
        this.keySuffix = keySuffix;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getMsisdnWithCountryCode() {
        return msisdnWithCountryCode;
    }

    public void setMsisdnWithCountryCode(String msisdnWithCountryCode) {
        this.msisdnWithCountryCode = msisdnWithCountryCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGmobiProductId() {
        return gmobiProductId;
    }

    public void setGmobiProductId(String gmobiProductId) {
        this.gmobiProductId = gmobiProductId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }
}
