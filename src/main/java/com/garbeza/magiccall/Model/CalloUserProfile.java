/*
 * Holds the user's pack, subscription, coupon and avatar data in one shared instance, and forwards
 * profile details to AppSharedPreferences for saving. init must run with a Context before
 * setUserProfile, because saving uses the stored context and init only keeps the first one it
 * receives.
 */
package com.garbeza.magiccall.Model;

import android.content.Context;

import com.garbeza.magiccall.Utils.AppSharedPreferences;

import java.util.ArrayList;

public class CalloUserProfile {
    private AppSharedPreferences callOsharedPreference;
    private Context appContext;

    private ArrayList<MagiccallPack> mCalloSubscriptions;

    private ArrayList<MagiccallPack> mCalloPacks;

    private ArrayList<MagiccallPack> allPacks;
    private MagiccallPack avatarPack;

    public ArrayList<MagiccallPack> getAllPacks() {
        return allPacks;
    }

    public MagiccallPack getAvatarPack() {
        return avatarPack;
    }

    public void setAvatarPack(MagiccallPack avatarPack) {
        this.avatarPack = avatarPack;
    }

    public void setAllPacks(ArrayList<MagiccallPack> allPacks) {
        this.allPacks = allPacks;
    }

    public ArrayList<MagiccallPack> getmCalloSubscriptions() {
        return mCalloSubscriptions;
    }

    public void setmCalloSubscriptions(ArrayList<MagiccallPack> mCalloSubscriptions) {
        this.mCalloSubscriptions = mCalloSubscriptions;
    }

    public ArrayList<MagiccallPack> getmCalloPacks() {
        return mCalloPacks;
    }

    public void setmCalloPacks(ArrayList<MagiccallPack> mCalloPacks) {
        this.mCalloPacks = mCalloPacks;
    }

    public ArrayList<CalloCouponModel> getmCalloCoupons() {
        return mCalloCoupons;
    }

    public void setmCalloCoupons(ArrayList<CalloCouponModel> mCalloCoupons) {
        this.mCalloCoupons = mCalloCoupons;
    }

    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * without the accessors.
     */
    ArrayList<CalloCouponModel> mCalloCoupons;

    /**
     * Later calls are ignored once a context is set, so passing a different Context afterwards has
     * no effect.
     */
    public void init(Context context) {
        if( this.appContext == null )
            this.appContext = context;
    }

    private Context getContext() {
        return this.appContext;
    }

    private CalloUserProfile(){

        this.callOsharedPreference = AppSharedPreferences.getInstance();
    }

    public static CalloUserProfile getInstance(){
        return mCalloUserProfile;
    }

    public void setUserProfile(String msisdn, String type, String uid, String code){
        callOsharedPreference.saveSelectedData(getContext(),msisdn,type,uid,code);
    }

    /**
     * Built eagerly when the class is first used; the private constructor makes this the only
     * instance, and it fetches the AppSharedPreferences instance at that time.
     */
    private static CalloUserProfile mCalloUserProfile = new CalloUserProfile();
}
