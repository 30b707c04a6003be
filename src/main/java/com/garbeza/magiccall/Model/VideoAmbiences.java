/*
 * Describes one video ambience through plain getters and setters, with no logic of its own. It is
 * Serializable and has its warning suppressed, so the runtime derives its serialVersionUID from
 * the class shape, and changing the fields breaks data written earlier.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class VideoAmbiences implements Serializable {
    private String uid;
    private String name;
    private String status;
    private String image_url;
    private String audio_url;
    /**
     * Priority and version are ints that read 0 until set, so an unset value can't be told from an
     * explicit 0. The string fields read null instead.
     */
    private int priority;
    private int version;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
