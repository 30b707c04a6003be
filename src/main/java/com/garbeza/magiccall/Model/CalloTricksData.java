/*
 * Holds one trick entry as plain Strings: codes, name and type, price and currency, like data,
 * image, sample and full audio URLs, and a default frequency. Every field has a bare getter and
 * setter with no checks, so all start null; CalloTrendingData downloads the trick_audio_url of
 * only the first trick in its trending list.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

/**
 * Serializable, so an instance and all its String fields can be passed whole through Java object
 * serialization.
 */
public class CalloTricksData implements Serializable {

   private  String   trick_name;
   private  String   trick_uid;
   private  String   trick_code;
   private  String   trick_type;
   private  String   trick_short_code;
   /**
    * Price, like count and frequency are text, so callers must parse them and handle null or
    * non-numeric values.
    */
   private  String   trick_default_price;
   private  String   trick_default_price_currency;
   private  String   trick_like_count;
   private  String   trick_status;
   private  String   trick_image_url;
   /**
    * trick_liked is a String, not a boolean; its values are whatever the filler supplies.
    */
   private  String   trick_liked;
   private  String   description;
   /**
    * Preview sample URL; the trending code does not download this one for tricks, only
    * trick_audio_url.
    */
   private  String   audioSampleUrl;

    public String getTrick_default_frequency() {
        return trick_default_frequency;
    }

    public void setTrick_default_frequency(String trick_default_frequency) {
        this.trick_default_frequency = trick_default_frequency;
    }

    private  String   trick_default_frequency;


   public String getTrick_audio_url() {
        return trick_audio_url;
    }

    public void setTrick_audio_url(String trick_audio_url) {
        this.trick_audio_url = trick_audio_url;
    }

    /**
     * Declared below the accessors that use it, which Java allows for fields; when passed to the
     * downloader, the text after its last slash becomes the saved file name.
     */
    private  String   trick_audio_url;

    public String getAudioSampleUrl() {
        return audioSampleUrl;
    }

    public void setAudioSampleUrl(String audioSampleUrl) {
        this.audioSampleUrl = audioSampleUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }




   public String getTrick_name() {
        return trick_name;
    }

    public void setTrick_name(String trick_name) {
        this.trick_name = trick_name;
    }
    public String getTrick_uid() {
        return trick_uid;
    }

    public void setTrick_uid(String trick_uid) {
        this.trick_uid = trick_uid;
    }

    public String getTrick_code() {
        return trick_code;
    }

    public void setTrick_code(String trick_code) {
        this.trick_code = trick_code;
    }

    public String getTrick_type() {
        return trick_type;
    }



    public void setTrick_type(String trick_type) {
        this.trick_type = trick_type;
    }

    public String getTrick_short_code() {
        return trick_short_code;
    }

    public void setTrick_short_code(String trick_short_code) {
        this.trick_short_code = trick_short_code;
    }

    public String getTrick_default_price() {
        return trick_default_price;
    }

    public void setTrick_default_price(String trick_default_price) {
        this.trick_default_price = trick_default_price;
    }

    public String getTrick_default_price_currency() {
        return trick_default_price_currency;
    }

    public void setTrick_default_price_currency(String trick_default_price_currency) {
        this.trick_default_price_currency = trick_default_price_currency;
    }

    public String getTrick_like_count() {
        return trick_like_count;
    }

    public void setTrick_like_count(String trick_like_count) {
        this.trick_like_count = trick_like_count;
    }

    public String getTrick_status() {
        return trick_status;
    }

    public void setTrick_status(String trick_status) {
        this.trick_status = trick_status;
    }

    public String getTrick_image_url() {
        return trick_image_url;
    }

    public void setTrick_image_url(String trick_image_url) {
        this.trick_image_url = trick_image_url;
    }

    public String getTrick_liked() {
        return trick_liked;
    }

    public void setTrick_liked(String trick_liked) {
        this.trick_liked = trick_liked;
    }

}
