package com.garbeza.magiccall.Model;

// A frame of the record-video screen: its id, type (image or gif), image and thumbnail addresses.
public class RecordVideoFramesModel {

    private String id;
    private String type;
    private String url;
    private String thumbnail_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
