/*
 * Holds one pack's name, info and rate as strings. All three are set together by the only
 * constructor and can be changed later through the setters.
 */
package com.garbeza.magiccall.Model;

public class SubscriptionPacks
{
    String mItemName;

    public SubscriptionPacks(String mItemName, String mPackInfo, String mPackRate)
    {
        this.mItemName = mItemName;
        this.mPackInfo = mPackInfo;
        this.mPackRate = mPackRate;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public String getmPackInfo() {
        return mPackInfo;
    }

    public void setmPackInfo(String mPackInfo) {
        this.mPackInfo = mPackInfo;
    }

    public String getmPackRate() {
        return mPackRate;
    }

    public void setmPackRate(String mPackRate) {
        this.mPackRate = mPackRate;
    }

    /**
     * mPackInfo and mPackRate have package access, like mItemName, so classes in this package can
     * read or set them without going through the setters.
     */
    String mPackInfo;
    String mPackRate;



}
