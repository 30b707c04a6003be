/*
 * Holds one published video as a mutable data holder: string links and labels, int counters, a
 * sec/usec pair and a list of video ids, each with a plain getter and setter that does no checks.
 * Its fields match OtherTrendingVideos apart from myLikedVideos. The two types share no base class
 * here, so values are copied between them by hand.
 */
package com.garbeza.magiccall.Model;

import java.util.ArrayList;

public class PublishedVideoModel {
    private String videoId;
    /**
     * Stays null until setMyLikedVideos runs, because no empty list is created here.
     */
    private ArrayList<String> myLikedVideos;
    private String posterURL;
    private String thumbURL;
    private String videoURL;
    private int likes;
    private int views;
    private int videoSize;
    private int shares;
    private String publish_caption;
    /**
     * publishvideo_url is reached through two accessor pairs, getPublishvideo_url and
     * getpublishvideo_url with their setters, and all four read or write this one field.
     */
    private String publishvideo_url, upload_status;
    private int sec;
    private int usec;
    /**
     * effectType and effectName are independent strings, and nothing here checks that they agree.
     */
    private String effectType, effectName;
    private String shareURL;

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public String getPublishvideo_url() {
        return publishvideo_url;
    }

    public void setPublishvideo_url(String publishvideo_url) {
        this.publishvideo_url = publishvideo_url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Likes, views, shares and size are ints stored exactly as given, with no bound or overflow
     * check.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public int getUsec() {
        return usec;
    }

    public void setUsec(int usec) {
        this.usec = usec;
    }

    public String getEffectType() {
        return effectType;
    }


    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public String getEffectName() {
        return effectName;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public String getpublishvideo_url() {
        return publishvideo_url;
    }

    /**
     * The originalUrl argument is written to publishvideo_url, the same field that
     * setPublishvideo_url sets.
     */
    public void setpublishvideo_url(String originalUrl) {
        this.publishvideo_url = originalUrl;
    }

    public String getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(String upload_status) {
        this.upload_status = upload_status;
    }

    public String getPublish_caption() {
        return publish_caption;
    }

    public void setPublish_caption(String publish_caption) {
        this.publish_caption = publish_caption;
    }

    public String getPosterURL() {
        return posterURL;
    }

    public void setPosterURL(String posterURL) {
        this.posterURL = posterURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this model's state.
     */
    public ArrayList<String> getMyLikedVideos() {
        return myLikedVideos;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes show up here; null is
     * accepted as well.
     */
    public void setMyLikedVideos(ArrayList<String> myLikedVideos) {
        this.myLikedVideos = myLikedVideos;
    }
}
