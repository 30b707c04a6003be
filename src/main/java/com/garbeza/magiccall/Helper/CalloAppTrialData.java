/*
 * Holds a process-wide trial flag and a free pack in one eagerly created instance reached through
 * getInstance; the private constructor prevents other instances. The values live only in memory.
 */
package com.garbeza.magiccall.Helper;

import com.garbeza.magiccall.Model.MagiccallPack;

public class CalloAppTrialData {

    public static CalloAppTrialData mCalloAppTrialData = new CalloAppTrialData();
    public boolean trialStatus;
    MagiccallPack mFreePack;

    public boolean isTrialStatus() {
        return trialStatus;

    }

    private CalloAppTrialData() {

    }

    public static CalloAppTrialData getInstance() {
        return mCalloAppTrialData;
    }

    public void setTrialStatus(boolean trialStatus) {
        this.trialStatus = trialStatus;
    }
    public MagiccallPack getmFreePack() {
        return mFreePack;
    }

    public void setmFreePack(MagiccallPack mFreePack) {
        this.mFreePack = mFreePack;
    }
}
