/*
 * Holds one video entry as a mutable data holder: string links and labels, int counters and a
 * sec/usec pair, each with a plain getter and setter that does no checks. Fields stay null or 0
 * until a setter runs, so readers must handle unset values. The publishvideo_url field can be
 * reached through two accessor pairs that differ only in capitalisation.
 */
package com.garbeza.magiccall.Model;

public class OtherTrendingVideos {
    private String videoId;
    private String posterURL;
    private String thumbURL;
    private String videoURL;
    private int likes;
    private int views;
    private int videoSize;
    private int shares;
    private String publish_caption;
    /**
     * publishvideo_url is read and written by getPublishvideo_url/setPublishvideo_url and also by
     * getpublishvideo_url/setpublishvideo_url, so a value set through either pair shows through
     * the other.
     */
    private String publishvideo_url, upload_status;
    /**
     * sec and usec are kept as separate ints; nothing here combines them or limits the range of
     * usec.
     */
    private int sec;
    private int usec;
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
     * Likes, views, shares and size are plain ints stored exactly as given, with no lower bound or
     * overflow check.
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

    /**
     * This is a second getter for the same publishvideo_url field as getPublishvideo_url, so
     * renaming or retyping that field affects both pairs.
     */
    public String getpublishvideo_url() {
        return publishvideo_url;
    }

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
}
