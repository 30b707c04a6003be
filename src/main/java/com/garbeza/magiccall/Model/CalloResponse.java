/*
 * A plain holder filled field by field through setters, with no logic of its own. Anything a
 * parser does not set keeps its default: null for objects and the status, 0 for the counts and
 * false for the redirect flag. A reader must therefore handle null status and null lists even
 * after a successful parse.
 */
package com.garbeza.magiccall.Model;

import java.util.ArrayList;

// Result of parsing one server reply: the status the parsers set and what the reply carried.
public class CalloResponse {

    /**
     * The four outcomes a parser can record; when none is set, getStatus returns null rather than
     * FAILED.
     */
    public enum responseStatus {SUCCESS, FAILED, REMOVE_DEVICE, FORCE_UPDATE}

    private responseStatus status;
    private String message;
    private String reason;
    private Error error;
    private String txnStatus;
    private String txnid;
    /**
     * The counts are plain ints, so a reply that did not carry them reads as 0, not as missing.
     */
    private int totalOffers;
    private int totalFeedItems;
    private int totalItems;
    private String videoId;
    /**
     * Null, not an empty list, until setmCalloRecordings is called, so a caller must check before
     * iterating.
     */
    private ArrayList<CalloRecordingModel> mCalloRecordings;
    private CalloPaymentHashModel paymentHashModel;
    /**
     * The address and the flag are set separately; isRedirect does not look at redirectUrl, so a
     * true flag can come with a null address.
     */
    private String redirectUrl;
    private boolean redirect;

    public responseStatus getStatus() {
        return status;
    }

    public void setStatus(responseStatus status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public int getTotalOffers() {
        return totalOffers;
    }

    public void setTotalOffers(int totalOffers) {
        this.totalOffers = totalOffers;
    }

    public void setTotalFeedItems(int totalFeedItems) {
        this.totalFeedItems = totalFeedItems;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public ArrayList<CalloRecordingModel> getmCalloRecordings() {
        return mCalloRecordings;
    }

    public void setmCalloRecordings(ArrayList<CalloRecordingModel> mCalloRecordings) {
        this.mCalloRecordings = mCalloRecordings;
    }

    public CalloPaymentHashModel getPaymentHashModel() {
        return paymentHashModel;
    }

    public void setPaymentHashModel(CalloPaymentHashModel paymentHashModel) {
        this.paymentHashModel = paymentHashModel;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }
}
