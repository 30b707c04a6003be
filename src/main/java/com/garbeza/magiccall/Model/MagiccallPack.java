package com.garbeza.magiccall.Model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class MagiccallPack implements Serializable {
    private ArrayList<CalloVoiceData> purchasedVoiceData;
    private ArrayList<CalloAmbianceSoundData> purchasedAmbienceData;
    private ArrayList<CalloVoiceIntroData> purchasedIntroData;
    private ArrayList<CalloEmoticonData> purchasedEmoticonData;

    public ArrayList<CalloVoiceData> getPurchasedVoiceData() {
        return purchasedVoiceData;
    }

    public void setPurchasedVoiceData(ArrayList<CalloVoiceData> purchasedVoiceData) {
        this.purchasedVoiceData = purchasedVoiceData;
    }

    public ArrayList<CalloAmbianceSoundData> getPurchasedAmbienceData() {
        return purchasedAmbienceData;
    }

    public void setPurchasedAmbienceData(ArrayList<CalloAmbianceSoundData> purchasedAmbienceData) {
        this.purchasedAmbienceData = purchasedAmbienceData;
    }

    public ArrayList<CalloVoiceIntroData> getPurchasedIntroData() {
        return purchasedIntroData;
    }

    public void setPurchasedIntroData(ArrayList<CalloVoiceIntroData> purchasedIntroData) {
        this.purchasedIntroData = purchasedIntroData;
    }

    public ArrayList<CalloEmoticonData> getPurchasedEmoticonData() {
        return purchasedEmoticonData;
    }

    public void setPurchasedEmoticonData(ArrayList<CalloEmoticonData> purchasedEmoticonData) {
        this.purchasedEmoticonData = purchasedEmoticonData;
    }
}
