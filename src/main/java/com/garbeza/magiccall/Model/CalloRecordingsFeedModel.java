/*
 * A serializable holder for one item of the recordings feed. It holds file and download details,
 * sharing data, like state, a caption and a description, all as strings except the integer
 * spotlightStatus. Each setter stores its argument as given, and each getter returns the field
 * unchanged.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, any change to the field list changes the derived id and stops
 * older serialized items from being read.
 */
@SuppressWarnings("serial")
public class CalloRecordingsFeedModel implements Serializable {
    private String filename;
    private String recordingDateTime;
    private String recordingDuration;
    private String recordingSize;
    /**
     * recordingdownloadURL and download_url are separate fields, so setting one leaves the other
     * as it was.
     */
    private String recordingdownloadURL;
    private String deleteURL;
    private String bPartyNo;
    /**
     * cover_img and coverImageUrl are also separate values, and each has to be set on its own.
     */
    private String cover_img;
    private String item_name;
    private String shareUrl;
    /**
     * timestamp and share_dateTime are independent strings, and no part of this class derives one
     * from the other.
     */
    private String timestamp;
    /**
     * This is a primitive int, so an item whose status was never set reads 0.
     */
    private int spotlightStatus;
    private String share_dateTime;
    private String share_country;
    private String type;
    private String caption;
    private String download_url;
    /**
     * The like count is a string, so it has to be parsed before any arithmetic, and it is null
     * until it is set.
     */
    private String like_count;
    /**
     * liked is a string and not a boolean, so callers compare it by its text.
     */
    private String liked;
    private String uid;
    private String description;
    private String audioSampleUrl;
    private String coverImageUrl;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setRecordingDateTime(String recordingDateTime) {
        this.recordingDateTime = recordingDateTime;
    }

    public void setRecordingDuration(String recordingDuration) {
        this.recordingDuration = recordingDuration;
    }

    public void setRecordingSize(String recordingSize) {
        this.recordingSize = recordingSize;
    }

    public void setRecordingdownloadURL(String recordingdownloadURL) {
        this.recordingdownloadURL = recordingdownloadURL;
    }

    public void setDeleteURL(String deleteURL) {
        this.deleteURL = deleteURL;
    }

    /**
     * The setter keeps the field's own spelling, a lower-case b after set.
     */
    public void setbPartyNo(String bPartyNo) {
        this.bPartyNo = bPartyNo;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSpotlightStatus(int spotlightStatus) {
        this.spotlightStatus = spotlightStatus;
    }

    public String getShare_dateTime() {
        return share_dateTime;
    }

    public void setShare_dateTime(String share_dateTime) {
        this.share_dateTime = share_dateTime;
    }

    public String getShare_country() {
        return share_country;
    }

    public void setShare_country(String share_country) {
        this.share_country = share_country;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAudioSampleUrl() {
        return audioSampleUrl;
    }

    public void setAudioSampleUrl(String audioSampleUrl) {
        this.audioSampleUrl = audioSampleUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }
}
