/*
 * A serializable holder for one call-log record: ids, the dialled number, the contact's name and
 * image, duration, date, timestamp, call type and time, and a demo-call flag. Each getter and
 * setter stores or returns its value unchanged, and no formatting or checks are done here.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field then stops older serialized copies from being read back.
 */
@SuppressWarnings("serial")
public class CalloCallHistoryData implements Serializable {
    private String callLogId;
    private String msisdn;
    private String userName;
    private String userImage;
    private String duration;
    private String createdDate;
    private String timeStamp;
    /**
     * This is a primitive boolean, so it reads false until it is set, while every String field
     * starts out null.
     */
    private boolean demoCall;
    /**
     * callType is free text, and nothing here limits it to a set of values.
     */
    private String callType;
    private String callTime;

    public String getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(String callLogId) {
        this.callLogId = callLogId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The boolean getter uses the is prefix, where the other getters use get.
     */
    public boolean isDemoCall() {
        return demoCall;
    }

    public void setDemoCall(boolean demoCall) {
        this.demoCall = demoCall;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }
}
