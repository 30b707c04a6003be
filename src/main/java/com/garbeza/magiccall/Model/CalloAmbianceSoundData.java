/*
 * Holds one ambiance sound entry as plain strings plus one downloaded flag, with a getter and
 * setter per field and no logic or checks of its own. CalloTrendingData keeps lists of these and,
 * when such a list is set, hands each entry's audioSampleUrl and ambianceSound_sound_url to its
 * download helper.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

/**
 * Implements Serializable, so an instance and all of its String and boolean fields can be written
 * and read back whole by Java object serialization.
 */
public class CalloAmbianceSoundData implements Serializable {

    private String description;
    private String ambianceSound_code;
    private String ambianceSound_name;
    /**
     * Counts, prices and frequencies here are kept as text, so any caller doing arithmetic must
     * parse them and handle null or non-numeric values itself.
     */
    private String ambianceSound_like_count;
    private String ambianceSound_status;
    private String ambianceSound_image_url;
    /**
     * The liked state is a String, not a boolean; its accepted values depend on whoever fills the
     * object and are not checked here.
     */
    private String ambianceSound_liked;
    private String ambianceSound_type;
    private String ambianceSound_short_code;
    private String ambianceSound_default_price;
    private String ambianceSound_uid;
    private String ambianceSound_default_frequency;
    private String ambianceSound_default_price_currency;
    /**
     * Full sound location; CalloTrendingData downloads it under the text after the last slash, so
     * two URLs ending in the same name are passed the same file name.
     */
    private String ambianceSound_sound_url;
    /**
     * Starts false for a new object and changes only through setIsAmbianceDownloaded; nothing in
     * this class ties it to the sound URL.
     */
    private boolean isAmbianceDownloaded;
    /**
     * Short preview clip URL; the trending download step skips it when it is null, empty or the
     * text null in any letter case.
     */
    private String audioSampleUrl;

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

    public String getAmbianceSound_default_frequency() {
        return ambianceSound_default_frequency;
    }

    public void setAmbianceSound_default_frequency(String ambianceSound_default_frequency) {
        this.ambianceSound_default_frequency = ambianceSound_default_frequency;
    }

    public String getAmbianceSound_name() {
        return ambianceSound_name;
    }

    public void setAmbianceSound_name(String ambianceSound_name) {
        this.ambianceSound_name = ambianceSound_name;
    }

    public String getAmbianceSound_liked() {
        return ambianceSound_liked;
    }

    public void setAmbianceSound_liked(String ambianceSound_liked) {
        this.ambianceSound_liked = ambianceSound_liked;
    }

    public String getAmbianceSound_uid() {
        return ambianceSound_uid;
    }

    public void setAmbianceSound_uid(String ambianceSound_uid) {
        this.ambianceSound_uid = ambianceSound_uid;
    }

    public String getAmbianceSound_code() {
        return ambianceSound_code;
    }

    public void setAmbianceSound_code(String ambianceSound_code) {
        this.ambianceSound_code = ambianceSound_code;
    }

    public String getAmbianceSound_type() {
        return ambianceSound_type;
    }

    public void setAmbianceSound_type(String ambianceSound_type) {
        this.ambianceSound_type = ambianceSound_type;
    }

    public String getAmbianceSound_short_code() {
        return ambianceSound_short_code;
    }

    public void setAmbianceSound_short_code(String ambianceSound_short_code) {
        this.ambianceSound_short_code = ambianceSound_short_code;
    }

    public String getAmbianceSound_default_price() {
        return ambianceSound_default_price;
    }

    public void setAmbianceSound_default_price(String ambianceSound_default_price) {
        this.ambianceSound_default_price = ambianceSound_default_price;
    }

    public String getAmbianceSound_default_price_currency() {
        return ambianceSound_default_price_currency;
    }

    public void setAmbianceSound_default_price_currency(String ambianceSound_default_price_currency) {
        this.ambianceSound_default_price_currency = ambianceSound_default_price_currency;
    }

    public String getAmbianceSound_like_count() {
        return ambianceSound_like_count;
    }

    public void setAmbianceSound_like_count(String ambianceSound_like_count) {
        this.ambianceSound_like_count = ambianceSound_like_count;
    }

    public String getAmbianceSound_status() {
        return ambianceSound_status;
    }

    public void setAmbianceSound_status(String ambianceSound_status) {
        this.ambianceSound_status = ambianceSound_status;
    }

    public String getAmbianceSound_image_url() {
        return ambianceSound_image_url;
    }

    public void setAmbianceSound_image_url(String ambianceSound_image_url) {
        this.ambianceSound_image_url = ambianceSound_image_url;
    }

    public String getAmbianceSound_sound_url() {
        return ambianceSound_sound_url;
    }

    public void setAmbianceSound_sound_url(String ambianceSound_sound_url) {
        this.ambianceSound_sound_url = ambianceSound_sound_url;
    }

    /**
     * Under JavaBeans naming this pair exposes a property called isAmbianceDownloaded, not
     * ambianceDownloaded.
     */
    public boolean getIsAmbianceDownloaded() {
        return isAmbianceDownloaded;
    }

    public void setIsAmbianceDownloaded(boolean isAmbianceDownloaded) {
        this.isAmbianceDownloaded = isAmbianceDownloaded;
    }


}
