/*
 * Holds one response about subscriptions and packs as mutable fields: text values, nested objects
 * and a list of MagiccallPack entries, each with a plain getter and setter. Flags such as
 * isPaidUser and showBannerAd, and amounts such as remainingMinutes and creditBalance, are kept as
 * strings, so callers compare or parse the text themselves. toString lists most fields for
 * logging.
 */
package com.garbeza.magiccall.Model;

import com.garbeza.magiccall.responsedata.ActivePack;
import com.garbeza.magiccall.responsedata.ActiveSubscription;
import com.garbeza.magiccall.responsedata.SubscriptionTrialOffer;

import java.util.ArrayList;

public class SubscriptionOfferResponse {


    private String operatorBillingText;

    private SubscriptionTrialOffer subscriptionTrialOffer;

    private String remainingMinutes;

    private Incent incent;

    /**
     * Null until setPacks runs; the list passed in is kept by reference, and getPacks returns that
     * same list.
     */
    private ArrayList<MagiccallPack> packs;

    private String alertMsg;

    /**
     * status, message and reason are separate strings, and no link between them is enforced here.
     */
    private String status;
    private String message;
    private String reason;


    private ActivePack activePack;

    /**
     * Kept as a string rather than a boolean, so any check on it is a text comparison made by the
     * caller.
     */
    private String isPaidUser;

    private AppAds ads;
    private String creditBalance;
    private String noCostMsg;

    /**
     * Stored as plain text and not checked to be a well-formed URL.
     */
    private String paytmSubscriptionURL;

    /**
     * showBannerAd and noAdsText share one declaration but are independent strings.
     */
    private String showBannerAd, noAdsText;

    public String getOperatorBillingText() {
        return operatorBillingText;
    }

    public void setOperatorBillingText(String operatorBillingText) {
        this.operatorBillingText = operatorBillingText;
    }

    public SubscriptionTrialOffer getSubscriptionTrialOffer() {
        return subscriptionTrialOffer;
    }

    public void setSubscriptionTrialOffer(SubscriptionTrialOffer subscriptionTrialOffer) {
        this.subscriptionTrialOffer = subscriptionTrialOffer;
    }

    public String getRemainingMinutes() {
        return remainingMinutes;
    }

    public void setRemainingMinutes(String remainingMinutes) {
        this.remainingMinutes = remainingMinutes;
    }

    public Incent getIncent() {
        return incent;
    }

    public void setIncent(Incent incent) {
        this.incent = incent;
    }

    public ArrayList<MagiccallPack> getPacks() {
        return packs;
    }

    public void setPacks(ArrayList<MagiccallPack> packs) {
        this.packs = packs;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public ActivePack getActivePack() {
        return activePack;
    }

    public void setActivePack(ActivePack activePack) {
        this.activePack = activePack;
    }

    public String getIsPaidUser() {
        return isPaidUser;
    }

    public void setIsPaidUser(String isPaidUser) {
        this.isPaidUser = isPaidUser;
    }

    public AppAds getAds() {
        return ads;
    }

    public void setAds(AppAds ads) {
        this.ads = ads;
    }

    public String getNoCostMsg() {
        return noCostMsg;
    }

    public void setNoCostMsg(String noCostMsg) {
        this.noCostMsg = noCostMsg;
    }

    public String getPaytmSubscriptionURL() {
        return paytmSubscriptionURL;
    }

    public void setPaytmSubscriptionURL(String paytmSubscriptionURL) {
        this.paytmSubscriptionURL = paytmSubscriptionURL;
    }

    public String getShowBannerAd() {
        return showBannerAd;
    }

    public void setShowBannerAd(String showBannerAd) {
        this.showBannerAd = showBannerAd;
    }

    public String getNoAdsText() {
        return noAdsText;
    }

    public void setNoAdsText(String noAdsText) {
        this.noAdsText = noAdsText;
    }

    public ActiveSubscription getActiveSubscription() {
        return activeSubscription;
    }

    public void setActiveSubscription(ActiveSubscription activeSubscription) {
        this.activeSubscription = activeSubscription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Java allows this field to be declared after its accessors, and it still starts as null.
     */
    private ActiveSubscription activeSubscription;

    /**
     * Builds one line labelled ClassPojo from every field except message and reason. Nested
     * objects and the packs list appear through their own toString, and unset fields appear as
     * null.
     */
    @Override
    public String toString() {
        return "ClassPojo [operatorBillingText = " + operatorBillingText + ", subscriptionTrialOffer = " + subscriptionTrialOffer + ", remainingMinutes = " + remainingMinutes + ", incent = " + incent + ", packs = " + packs + ", alertMsg = " + alertMsg + ", activePack = " + activePack + ", isPaidUser = " + isPaidUser + ", creditBalance = " + creditBalance + ", ads = " + ads + ", noCostMsg = " + noCostMsg + ", paytmSubscriptionURL = " + paytmSubscriptionURL + ", showBannerAd = " + showBannerAd + ", noAdsText = " + noAdsText + ", activeSubscription = " + activeSubscription + ", status = " + status + "]";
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

    /**
     * Returns the balance as text, exactly as it was set; no conversion to a number happens, so an
     * empty or non-numeric value passes straight through.
     */
    public String getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(String creditBalance) {
        this.creditBalance = creditBalance;
    }
}
