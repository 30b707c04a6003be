/*
 * A Serializable holder for one voice: each field is set through its own setter and read back
 * unchanged, with no checks or conversion. Every value except the downloaded flag is a String, so
 * numbers such as the price, frequencies, like count and priority must be parsed by the reader and
 * may be null.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized copies unreadable.
 */
@SuppressWarnings("serial")
public class CalloVoiceData implements Serializable {
    private String voice_name;
    private String voice_uid;
    private String voice_code;
    private String voice_type;
    private String voice_short_code;
    /**
     * Price and its currency are kept apart; showing a price needs both, and either may be null on
     * its own.
     */
    private String voice_default_price;
    private String voice_default_price_currency;
    private String voice_default_frequency;
    /**
     * The range start here and the end in voice_f_range_end are independent strings; nothing
     * checks that start is below end.
     */
    private String voice_f_range_start;
    private String avatarFrequency;
    private String avatarCode;
    /**
     * Held as text, so sorting by it compares characters: "9" sorts after "10".
     */
    private String voice_like_count;
    private String voice_status;
    private String voice_image_url;
    /**
     * A String, not a boolean; it holds whatever text the setter received.
     */
    private String voice_liked;
    /**
     * A primitive, so it reads false until set, unlike the String fields, which read null.
     */
    private boolean voiceImageDownloaded;
    private String description;
    private String audioSampleUrl;
    /**
     * Also text: comparing priorities as strings puts "10" before "2", so a reader that orders
     * voices must parse it first.
     */
    private String priority;
    private String voice_f_range_end;

    public String getVoice_name() {
        return voice_name;
    }

    public void setVoice_name(String voice_name) {
        this.voice_name = voice_name;
    }

    public String getVoice_uid() {
        return voice_uid;
    }

    public void setVoice_uid(String voice_uid) {
        this.voice_uid = voice_uid;
    }

    public String getVoice_code() {
        return voice_code;
    }

    public void setVoice_code(String voice_code) {
        this.voice_code = voice_code;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    public String getVoice_short_code() {
        return voice_short_code;
    }

    public void setVoice_short_code(String voice_short_code) {
        this.voice_short_code = voice_short_code;
    }

    public String getVoice_default_price() {
        return voice_default_price;
    }

    public void setVoice_default_price(String voice_default_price) {
        this.voice_default_price = voice_default_price;
    }

    public String getVoice_default_price_currency() {
        return voice_default_price_currency;
    }

    public void setVoice_default_price_currency(String voice_default_price_currency) {
        this.voice_default_price_currency = voice_default_price_currency;
    }

    public String getVoice_default_frequency() {
        return voice_default_frequency;
    }

    public void setVoice_default_frequency(String voice_default_frequency) {
        this.voice_default_frequency = voice_default_frequency;
    }

    public String getVoice_f_range_start() {
        return voice_f_range_start;
    }

    public void setVoice_f_range_start(String voice_f_range_start) {
        this.voice_f_range_start = voice_f_range_start;
    }

    public String getAvatarFrequency() {
        return avatarFrequency;
    }

    public void setAvatarFrequency(String avatarFrequency) {
        this.avatarFrequency = avatarFrequency;
    }

    public void setAvatarCode(String avatarCode) {
        this.avatarCode = avatarCode;
    }

    public String getVoice_like_count() {
        return voice_like_count;
    }

    public void setVoice_like_count(String voice_like_count) {
        this.voice_like_count = voice_like_count;
    }

    public String getVoice_status() {
        return voice_status;
    }

    public void setVoice_status(String voice_status) {
        this.voice_status = voice_status;
    }

    public String getVoice_image_url() {
        return voice_image_url;
    }

    public void setVoice_image_url(String voice_image_url) {
        this.voice_image_url = voice_image_url;
    }

    public String getVoice_liked() {
        return voice_liked;
    }

    public void setVoice_liked(String voice_liked) {
        this.voice_liked = voice_liked;
    }

    /**
     * Read as getIsVoiceImageDownloaded but written as setVoiceImageDownloaded, so callers use the
     * two names as they stand.
     */
    public boolean getIsVoiceImageDownloaded() {
        return voiceImageDownloaded;
    }

    public void setVoiceImageDownloaded(boolean voiceImageDownloaded) {
        this.voiceImageDownloaded = voiceImageDownloaded;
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

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getVoice_f_range_end() {
        return voice_f_range_end;
    }

    public void setVoice_f_range_end(String voice_f_range_end) {
        this.voice_f_range_end = voice_f_range_end;
    }
}
