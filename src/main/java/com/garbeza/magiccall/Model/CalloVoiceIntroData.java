/*
 * Holds one voice intro's details as strings. Each field is null until its setter runs, since no
 * constructor fills any of them. MagiccallPack keeps lists of these as purchased intros and
 * serializes them along with itself, so this class has to stay Serializable. Every field is a
 * String, so writing it needs nothing more.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

/**
 * Silences the missing serialVersionUID warning. The runtime then derives the id from the class's
 * shape, so adding, removing or retyping a field makes data written before the change fail to read
 * back with InvalidClassException.
 */
@SuppressWarnings("serial")
public class CalloVoiceIntroData implements Serializable {
    /**
     * Only setters assign these fields, and no method checks or converts them.
     */
    private String voiceintro_name;
    private String voiceintro_uid;
    private String voiceintro_code;
    private String voiceintro_type;
    private String voiceintro_short_code;
    /**
     * The price is stored as the text received, with no parsing or range check. A caller doing
     * arithmetic must parse it, handle null, empty or non-numeric values, and read the currency
     * field with it.
     */
    private String voiceintro_default_price;
    private String voiceintro_default_price_currency;
    private String voiceintro_default_frequency;
    /**
     * The like count is text too, so changing it locally means parsing it, adjusting it and
     * writing a string back.
     */
    private String voiceintro_like_count;
    private String voiceintro_status;
    private String voiceintro_image_url;
    /**
     * The liked flag is a string rather than a boolean, so code that tests it compares text and
     * must allow for null.
     */
    private String voiceintro_liked;
    private String voiceintro_audio_url;
    private String description;
    /**
     * This is kept apart from the intro's audio address. Setting either one never changes the
     * other, so a caller has to pick which one to play.
     */
    private String audioSampleUrl;

    public String getVoiceintro_name() {
        return voiceintro_name;
    }

    public void setVoiceintro_name(String voiceintro_name) {
        this.voiceintro_name = voiceintro_name;
    }

    public String getVoiceintro_uid() {
        return voiceintro_uid;
    }

    public void setVoiceintro_uid(String voiceintro_uid) {
        this.voiceintro_uid = voiceintro_uid;
    }

    public String getVoiceintro_code() {
        return voiceintro_code;
    }

    public void setVoiceintro_code(String voiceintro_code) {
        this.voiceintro_code = voiceintro_code;
    }

    public String getVoiceintro_type() {
        return voiceintro_type;
    }

    public void setVoiceintro_type(String voiceintro_type) {
        this.voiceintro_type = voiceintro_type;
    }

    public String getVoiceintro_short_code() {
        return voiceintro_short_code;
    }

    public void setVoiceintro_short_code(String voiceintro_short_code) {
        this.voiceintro_short_code = voiceintro_short_code;
    }

    public String getVoiceintro_default_price() {
        return voiceintro_default_price;
    }

    public void setVoiceintro_default_price(String voiceintro_default_price) {
        this.voiceintro_default_price = voiceintro_default_price;
    }

    public String getVoiceintro_default_price_currency() {
        return voiceintro_default_price_currency;
    }

    public void setVoiceintro_default_price_currency(String voiceintro_default_price_currency) {
        this.voiceintro_default_price_currency = voiceintro_default_price_currency;
    }

    public String getVoiceintro_default_frequency() {
        return voiceintro_default_frequency;
    }

    public void setVoiceintro_default_frequency(String voiceintro_default_frequency) {
        this.voiceintro_default_frequency = voiceintro_default_frequency;
    }

    public String getVoiceintro_like_count() {
        return voiceintro_like_count;
    }

    public void setVoiceintro_like_count(String voiceintro_like_count) {
        this.voiceintro_like_count = voiceintro_like_count;
    }

    public String getVoiceintro_status() {
        return voiceintro_status;
    }

    public void setVoiceintro_status(String voiceintro_status) {
        this.voiceintro_status = voiceintro_status;
    }

    public String getVoiceintro_image_url() {
        return voiceintro_image_url;
    }

    public void setVoiceintro_image_url(String voiceintro_image_url) {
        this.voiceintro_image_url = voiceintro_image_url;
    }

    public String getVoiceintro_liked() {
        return voiceintro_liked;
    }

    public void setVoiceintro_liked(String voiceintro_liked) {
        this.voiceintro_liked = voiceintro_liked;
    }

    public String getVoiceintro_audio_url() {
        return voiceintro_audio_url;
    }

    public void setVoiceintro_audio_url(String voiceintro_audio_url) {
        this.voiceintro_audio_url = voiceintro_audio_url;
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
}
