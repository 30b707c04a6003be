/*
 * Mutable holder for one transaction record. Each field has a getter and setter that pass values
 * through unchanged, and toString formats most of the fields into one line of text.
 */
package com.garbeza.magiccall.Model;

public class Transaction {
    private String transaction_id;
    /**
     * Reached through getSuccess_date and setSuccess_date rather than accessors named after the
     * field, so a search for getDate will not find it.
     */
    private String date;
    /**
     * allowIssue and validity are primitives, so they read false and 0 until set, while every
     * String field reads null.
     */
    private boolean allowIssue;
    private String packDescription;
    private String pack_type;
    /**
     * Credits and price are kept as text, so sorting or arithmetic must parse them first; as text,
     * "10" sorts before "9".
     */
    private String credits;
    private String price;
    private String currency;
    private int validity;
    private String transaction_type;
    private String packName;
    private String status;
    private String googlePayOrderId;

    public String getTransaction_id() {
        return this.transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getSuccess_date() {
        return this.date;
    }

    public void setSuccess_date(String success_date) {
        this.date = success_date;
    }

    public boolean getAllowIssue() {
        return this.allowIssue;
    }

    public void setAllowIssue(boolean allowIssue) {
        this.allowIssue = allowIssue;
    }

    public String getPackDescription() {
        return this.packDescription;
    }

    public void setPackDescription(String packDescription) {
        this.packDescription = packDescription;
    }

    public String getPack_type() {
        return this.pack_type;
    }

    public void setPack_type(String pack_type) {
        this.pack_type = pack_type;
    }

    public String getCredits() {
        return this.credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getValidity() {
        return this.validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getTransaction_type() {
        return this.transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getPackName() {
        return this.packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The output starts with the label ClassPojo and leaves out paymentType and
        // googlePayOrderId, so those two never appear in this text.
        return "ClassPojo [transaction_id = " + transaction_id + ", date = " + date + ", allowIssue = " + allowIssue + ", packDescription = " + packDescription + ", pack_type = " + pack_type + ", credits = " + credits + ", price = " + price + ", currency = " + currency + ", validity = " + validity + ", transaction_type = " + transaction_type + ", packName = " + packName + ", status = " + status + "]";
    }

    /**
     * Declared below toString but an ordinary field like the others; it stays null until
     * setPaymentType is called.
     */
    private String paymentType;

    public String getPaymentType() {
        return this.paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getGooglePayOrderId() {
        return googlePayOrderId;
    }

    public void setGooglePayOrderId(String googlePayOrderId) {
        this.googlePayOrderId = googlePayOrderId;
    }
}
