/*
 * Serializable holder for one emoticon entry. It has ten String fields, each with a plain getter
 * and setter, and no validation, defaults or logic, so every field stays null until it is set.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the JVM derives one from the class shape. Adding, removing
 * or retyping a field therefore changes it, and copies serialized earlier then fail to read back
 * with InvalidClassException.
 */
@SuppressWarnings("serial")
public class CalloEmoticonData implements Serializable {
    private String emoticon_name;
    private String emoticon_uid;
    private String emoticon_code;
    private String emoticon_type;
    private String emoticon_short_code;
    /**
     * Price and currency are two separate strings that nothing here parses or checks, so any
     * numeric use must parse the price itself and keep it paired with its currency.
     */
    private String emoticon_default_price;
    private String emoticon_default_price_currency;

    public String getEmoticon_name() {
        return emoticon_name;
    }

    public void setEmoticon_name(String emoticon_name) {
        this.emoticon_name = emoticon_name;
    }

    public String getEmoticon_uid() {
        return emoticon_uid;
    }

    public void setEmoticon_uid(String emoticon_uid) {
        this.emoticon_uid = emoticon_uid;
    }

    public String getEmoticon_code() {
        return emoticon_code;
    }

    public void setEmoticon_code(String emoticon_code) {
        this.emoticon_code = emoticon_code;
    }

    public String getEmoticon_type() {
        return emoticon_type;
    }

    public void setEmoticon_type(String emoticon_type) {
        this.emoticon_type = emoticon_type;
    }

    public String getEmoticon_short_code() {
        return emoticon_short_code;
    }

    public void setEmoticon_short_code(String emoticon_short_code) {
        this.emoticon_short_code = emoticon_short_code;
    }

    public String getEmoticon_default_price() {
        return emoticon_default_price;
    }

    public void setEmoticon_default_price(String emoticon_default_price) {
        this.emoticon_default_price = emoticon_default_price;
    }

    public String getEmoticon_default_price_currency() {
        return emoticon_default_price_currency;
    }

    public void setEmoticon_default_price_currency(String emoticon_default_price_currency) {
        this.emoticon_default_price_currency = emoticon_default_price_currency;
    }

    public String getEmoticon_status() {
        return emoticon_status;
    }

    public void setEmoticon_status(String emoticon_status) {
        this.emoticon_status = emoticon_status;
    }

    public String getEmoticon_image_url() {
        return emoticon_image_url;
    }

    public void setEmoticon_image_url(String emoticon_image_url) {
        this.emoticon_image_url = emoticon_image_url;
    }

    public String getEmoticon_sound_url() {
        return emoticon_sound_url;
    }

    public void setEmoticon_sound_url(String emoticon_sound_url) {
        this.emoticon_sound_url = emoticon_sound_url;
    }

    /**
     * These three fields sit after the accessors but behave like the ones above; where a field is
     * declared in the class body does not change how it is stored or serialized.
     */
    private String emoticon_status;
    private String emoticon_image_url;
    private String emoticon_sound_url;
}
