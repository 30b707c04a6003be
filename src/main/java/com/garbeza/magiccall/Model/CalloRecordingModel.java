/*
 * Describes one call recording for listing and management: bPartyNo, file name, share, download
 * and delete links, cover image, item name, timestamps, size, duration and a spotlight status.
 * Fields are plain values behind getters and setters with no logic, and the strings stay null
 * until set.
 */
package com.garbeza.magiccall.Model;

public class CalloRecordingModel {

    /**
     * bPartyNo is kept as text, so leading zeros or a plus sign survive; nothing here checks its
     * format.
     */
    private String bPartyNo;
    private String filename;
    private String shareUrl;
    private String cover_img;
    private String item_name;


    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String timestamp;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }


    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }



    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getbPartyNo() {
        return bPartyNo;
    }

    public void setbPartyNo(String bPartyNo) {
        this.bPartyNo = bPartyNo;
    }

    private String recordingdownloadURL;
    private String recordingDateTime;
    /**
     * Size, date-time and duration are Strings, so their units and format depend on the code that
     * fills them and they must be parsed before any arithmetic.
     */
    private String recordingSize;
    private String deleteURL;

    public String getRecordingdownloadURL() {
        return recordingdownloadURL;
    }

    public void setRecordingdownloadURL(String recordingdownloadURL) {
        this.recordingdownloadURL = recordingdownloadURL;
    }



    public String getRecordingDateTime() {
        return recordingDateTime;
    }

    public void setRecordingDateTime(String recordingDateTime) {
        this.recordingDateTime = recordingDateTime;
    }

    public String getRecordingSize() {
        return recordingSize;
    }

    public void setRecordingSize(String recordingSize) {
        this.recordingSize = recordingSize;
    }

    public String getDeleteURL() {
        return deleteURL;
    }

    public void setDeleteURL(String deleteURL) {
        this.deleteURL = deleteURL;
    }

    public String getRecordingDuration() {
        return recordingDuration;
    }

    public void setRecordingDuration(String recordingDuration) {
        this.recordingDuration = recordingDuration;
    }

    private String recordingDuration;

    public int getSpotlightStatus() {
        return SpotlightStatus;
    }

    public void setSpotlightStatus(int spotlightStatus) {
        SpotlightStatus = spotlightStatus;
    }

    /**
     * SpotlightStatus is an int that starts at 0, and its setter assigns it without this; the
     * meaning of each value is not defined in this class.
     */
    private int SpotlightStatus;

}
