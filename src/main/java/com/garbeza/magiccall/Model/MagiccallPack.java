/*
 * Holds one pack offer as plain data: its name, info and sub-text, price and currency, validity,
 * type and ids, in-app product id and price, terms, confirmation and button texts, SMS short code
 * and key, payment options, and four purchased lists of emoticon, intro, voice and ambience data.
 * Each member is a field with a getter and setter that store and return it as given, with no
 * checks, conversion or shared state. Any field never set stays null.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable, a pack can go through Java serialization only if the objects in its
 * non-empty lists are serializable too; otherwise writing it throws NotSerializableException.
 */
public class MagiccallPack implements Serializable {

    public String getmSmsShortCode() {
        return mSmsShortCode;
    }

    public void setmSmsShortCode(String mSmsShortCode) {
        this.mSmsShortCode = mSmsShortCode;
    }

    public String getmSmskey() {
        return mSmskey;
    }

    public void setmSmskey(String mSmskey) {
        this.mSmskey = mSmskey;
    }

    /**
     * Returns the list field itself, not a copy, so adding to it changes this pack; paymentOptions
     * and the single paymentOption are separate fields that no setter keeps in step.
     */
    public ArrayList<String> getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(ArrayList<String> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    /**
     * These lists are null, not empty, until their setters run, so readers must check for null
     * before iterating.
     */
    private ArrayList<CalloEmoticonData> purchasedEmoticonData;
    private ArrayList<CalloVoiceIntroData> purchasedIntroData;
    private ArrayList<CalloVoiceData> purchasedVoiceData;
    private ArrayList<CalloAmbianceSoundData> purchasedAmbienceData;
    private ArrayList<String> paymentOptions;

    public ArrayList<CalloEmoticonData> getPurchasedEmoticonData() {
        return purchasedEmoticonData;
    }

    public void setPurchasedEmoticonData(ArrayList<CalloEmoticonData> purchasedEmoticonData) {
        this.purchasedEmoticonData = purchasedEmoticonData;
    }

    public ArrayList<CalloVoiceIntroData> getPurchasedIntroData() {
        return purchasedIntroData;
    }

    public void setPurchasedIntroData(ArrayList<CalloVoiceIntroData> purchasedIntroData) {
        this.purchasedIntroData = purchasedIntroData;
    }

    public ArrayList<CalloVoiceData> getPurchasedVoiceData() {
        return purchasedVoiceData;
    }

    public void setPurchasedVoiceData(ArrayList<CalloVoiceData> purchasedVoiceData) {
        this.purchasedVoiceData = purchasedVoiceData;
    }

    public ArrayList<CalloAmbianceSoundData> getPurchasedAmbienceData() {
        return purchasedAmbienceData;
    }

    public void setPurchasedAmbienceData(ArrayList<CalloAmbianceSoundData> purchasedAmbienceData) {
        this.purchasedAmbienceData = purchasedAmbienceData;
    }



    /**
     * Every field is text, even price, validity, currency and the confirmation flag; nothing here
     * parses them, so "99" and "99.00" stay distinct and a non-numeric price is stored as it
     * stands.
     */
    private String mItemName;
    private String mPackInfo;
    private String mPackPrice;
    private String mpackType;
    private String mpackId;
    private String mvalidity;
    private String mcurrency;
    private String minappProductId;
    private String minappPrice;
    private String mshowConfirmation;
    private String mtnc;
    private String mGmobiMsg;
    private String mGmobiPackId;
    private String mPackSubText;
    private String paymentOption;
    private String mButtonText;
    private String mSmsShortCode;
    private String mSmskey;

    public String getMpackType() {
        return mpackType;
    }

    public void setMpackType(String mpackType) {
        this.mpackType = mpackType;
    }

    public String getMpackId() {
        return mpackId;
    }

    public void setMpackId(String mpackId) {
        this.mpackId = mpackId;
    }

    public String getmPackPrice() {
        return mPackPrice;
    }

    public void setmPackPrice(String mPackPrice) {
        this.mPackPrice = mPackPrice;
    }

    public String getMvalidity() {
        return mvalidity;
    }

    public void setMvalidity(String mvalidity) {
        this.mvalidity = mvalidity;
    }

    public String getMcurrency() {
        return mcurrency;
    }

    public void setMcurrency(String mcurrency) {
        this.mcurrency = mcurrency;
    }

    public String getMinappProductId() {
        return minappProductId;
    }

    public void setMinappProductId(String minappProductId) {
        this.minappProductId = minappProductId;
    }

    public String getMinappPrice() {
        return minappPrice;
    }

    public void setMinappPrice(String minappPrice) {
        this.minappPrice = minappPrice;
    }

    public String getMshowConfirmation() {
        return mshowConfirmation;
    }

    public void setMshowConfirmation(String mshowConfirmation) {
        this.mshowConfirmation = mshowConfirmation;
    }

    public String getMtnc() {
        return mtnc;
    }

    public void setMtnc(String mtnc) {
        this.mtnc = mtnc;
    }


    /**
     * Leaves every field null; the setters fill it in afterwards.
     */
    public MagiccallPack() {
    }

    /**
     * Sets three fields by position and leaves the rest null: new MagiccallPack("Gold", "30 min",
     * "49") gives mItemName "Gold", mPackInfo "30 min" and mPackPrice "49", while getMpackId() and
     * getPurchasedVoiceData() still return null.
     */
    public MagiccallPack(String packName, String info, String rate) {
        this.mItemName = packName;
        this.mPackInfo = info;
        this.mPackPrice = rate;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public String getmPackInfo() {
        return mPackInfo;
    }

    public void setmPackInfo(String mPackInfo) {
        this.mPackInfo = mPackInfo;
    }

    public String getmGmobiPackId() {
        return mGmobiPackId;
    }

    public void setmGmobiPackId(String mGmobiPackId) {
        this.mGmobiPackId = mGmobiPackId;
    }

    public String getmGmobiMsg() {
        return mGmobiMsg;
    }

    public void setmGmobiMsg(String mGmobiMsg) {
        this.mGmobiMsg = mGmobiMsg;
    }

    public String getmPackSubText() {
        return mPackSubText;
    }

    public void setmPackSubText(String mPackSubText) {
        this.mPackSubText = mPackSubText;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public String getmButtonText() {
        return mButtonText;
    }

    public void setmButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }
}
