/*
 * Holds one pack's settings as mutable fields plus an open map of extra named values; each field
 * has a plain getter and setter.
 */
package com.garbeza.magiccall.Model;

import java.util.HashMap;
import java.util.Map;

public class Pack {

    private String iPackId;
    private int vValidityDays;
    private int freeMins;
    private String packType;

    private Effects effects;
    private String iosProductId;

    private String androidProductId;
    /**
     * Starts as an empty HashMap and is never reassigned in this class, so getAdditionalProperties
     * does not return null.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getIPackId() {
        return iPackId;
    }

    public void setIPackId(String iPackId) {
        this.iPackId = iPackId;
    }

    public int getVValidityDays() {
        return vValidityDays;
    }

    public void setVValidityDays(int vValidityDays) {
        this.vValidityDays = vValidityDays;
    }

    public int getFreeMins() {
        return freeMins;
    }

    public void setFreeMins(int freeMins) {
        this.freeMins = freeMins;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public Effects getEffects() {
        return effects;
    }

    public void setEffects(Effects effects) {
        this.effects = effects;
    }

    public String getIosProductId() {
        return iosProductId;
    }

    public void setIosProductId(String iosProductId) {
        this.iosProductId = iosProductId;
    }

    public String getAndroidProductId() {
        return androidProductId;
    }

    public void setAndroidProductId(String androidProductId) {
        this.androidProductId = androidProductId;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this pack.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Putting a name that is already present replaces its old value, and HashMap also accepts a
     * null name or value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
