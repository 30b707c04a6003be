/*
 * Carries app-wide settings as plain fields: several short codes, a calling server host and port,
 * feedback, tnc and spotlight links, and on/off switches such as recordings, notifications and
 * hideMsisdn. Each value has one getter and setter with no checks, so a new instance holds null
 * strings and false flags until something fills it.
 */
package com.garbeza.magiccall.Model;

/**
 * Has no constructor of its own and no link to storage; filling and saving an instance is left to
 * its callers.
 */
public class CalloAppPrefrences {

    private String avatarShortCode;

    public String getMagicCallfeedbackUrl() {
        return magicCallfeedbackUrl;
    }

    public void setMagicCallfeedbackUrl(String magicCallfeedbackUrl) {
        this.magicCallfeedbackUrl = magicCallfeedbackUrl;
    }

    private String magicCallfeedbackUrl;

    public String gettncUrl() {
        return tncUrl;
    }

    public void settncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }

    private String tncUrl ;

    /**
     * Accessor names use MagicCallShortCode while the field is magicShortCode; search by the
     * accessor name when tracing uses.
     */
    public String getMagicCallShortCode() {
        return magicShortCode;
    }

    public void setMagicCallShortCode(String magicShortCode) {
        this.magicShortCode = magicShortCode;
    }
    private String magicShortCode;

    private boolean recordingsEnabled;
    private String echoShortCode;
    private String prankshortCode;
    /**
     * Server address and port are both Strings; the port must be parsed before use as a number,
     * and neither is validated here.
     */
    private String callingServerIp;
    private  String callingServerPort;
    /**
     * Every boolean flag here defaults to false until its setter runs.
     */
    private boolean notificationEnabled;
    private boolean showFeedback;
    private boolean hideMsisdn;
    private boolean voiceOnly;
    private boolean appseeOn;
    private String spotlightUrl;
    private String spotlightName;

    public boolean isRecordingsEnabled() {
        return recordingsEnabled;
    }

    public void setRecordingsEnabled(boolean recordingsEnabled) {
        this.recordingsEnabled = recordingsEnabled;
    }

    public String getEchoShortCode() { return echoShortCode; }

    public void setEchoShortCode(String echoShortCode) { this.echoShortCode = echoShortCode; }

    public String getPrankShortCode() { return prankshortCode; }

    public void setPrankShortCode(String prankshortCode) { this.prankshortCode = prankshortCode; }

    public String getCallingServerIp() {
        return callingServerIp;
    }

    public void setCallingServerIp(String callingServerIp) {
        this.callingServerIp = callingServerIp;
    }

    public String getCallingServerPort() {
        return callingServerPort;
    }

    public void setCallingServerPort(String callingServerPort) {
        this.callingServerPort = callingServerPort;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    /**
     * Uses get rather than is for this boolean, unlike the other flags, so callers must call
     * getShowFeedback.
     */
    public boolean getShowFeedback() { return showFeedback; }

    public void setShowFeedback(boolean showfeedback) { this.showFeedback = showfeedback; }

    public boolean isHideMsisdn() {
        return hideMsisdn;
    }

    public void setHideMsisdn(boolean hideMsisdn) {
        this.hideMsisdn = hideMsisdn;
    }

    public boolean isVoiceOnly() {
        return voiceOnly;
    }

    public void setVoiceOnly(boolean voiceOnly) {
        this.voiceOnly = voiceOnly;
    }

    public boolean isAppseeOn() {
        return appseeOn;
    }

    public void setAppseeOn(boolean appseeOn) {
        this.appseeOn = appseeOn;
    }

    public String getSpotlightUrl() {
        return spotlightUrl;
    }

    public void setSpotlightUrl(String spotlightUrl) {
        this.spotlightUrl = spotlightUrl;
    }

    public String getSpotlightName() {
        return spotlightName;
    }

    public void setSpotlightName(String spotlightName) { this.spotlightName = spotlightName; }

    /**
     * Declared at the top of the class but exposed down here; like the other short codes it is a
     * bare String with no format check.
     */
    public String getAvatarShortCode() {
        return avatarShortCode;
    }

    public void setAvatarShortCode(String avatarShortCode) {
        this.avatarShortCode = avatarShortCode;
    }
}
