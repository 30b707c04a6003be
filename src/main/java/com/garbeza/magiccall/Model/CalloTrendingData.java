/*
 * Holds one shared set of trending lists (voices, tricks, intros and ambiance sounds) and a
 * version number stored in shared preferences under "trending_version". Each list setter keeps the
 * list and then requests downloads of its audio files through the download manager. It ignores the
 * results. The version works in two steps. The constructor loads the stored value into both
 * current and pending. A caller raises pending, and clearTrendingData or updateTrendingVersion
 * then promotes it and saves it. The visibility flag and the item count are plain state that
 * callers set and read.
 */
package com.garbeza.magiccall.Model;

import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;

public class CalloTrendingData {

    private ArrayList<CalloVoiceData> mTrendingVoiceList;
    private ArrayList<CalloTricksData> mTrendingTricksList;
    private ArrayList<CalloVoiceIntroData> mTrendingIntrosList;
    private ArrayList<CalloAmbianceSoundData> mTrendingAmbiancesList;
    private int current_version;
    private int pending_version;
    private boolean isTrendingDownloaded;
    private boolean isTrendingItemVisible = false;
    private int trendingItemCount = 0;
    /**
     * Created when the class is first loaded, so the stored version is read from preferences
     * through MyAppContext at that moment.
     */
    private static CalloTrendingData calloTrendingData = new CalloTrendingData();

    private String requestedLanguage;

    public boolean isTrendingItemVisible() {
        return isTrendingItemVisible;
    }

    public void setTrendingItemVisible(boolean trendingItemVisible) {
        isTrendingItemVisible = trendingItemVisible;
    }


    public int getTrendingItemCount() {
        return trendingItemCount;
    }

    public void setTrendingItemCount(int trendingItemCount) {
        this.trendingItemCount = trendingItemCount;
    }


    public CalloTrendingData() {
         initTrendingVersion();
    }

    public static CalloTrendingData getInstance(){
        return calloTrendingData;
    }

    public int getPending_version() {
        return pending_version;
    }

    public void setPending_version(int pending_version) {
        this.pending_version = pending_version;
    }

    public String getRequestedLanguage() {
        return requestedLanguage;
    }

    public void setRequestedLanguage(String requestedLanguage) {
        this.requestedLanguage = requestedLanguage;
    }

    public ArrayList<CalloTricksData> getmTrendingTricksList() {
        return mTrendingTricksList;
    }

    public void setmTrendingTricksList(ArrayList<CalloTricksData> mTrendingTricksList) {
        this.mTrendingTricksList = mTrendingTricksList;
        // Only the first trick's audio is requested, while the other setters fetch every entry. An
        // empty list requests nothing, and a null list throws at size().
        if (mTrendingTricksList.size()>0){
            downloadSoundFile(mTrendingTricksList.get(0).getTrick_audio_url());
        }
    }

    public ArrayList<CalloVoiceIntroData> getmTrendingIntrosList() {
        return mTrendingIntrosList;
    }

    public void setmTrendingIntrosList(ArrayList<CalloVoiceIntroData> mTrendingIntrosList) {
        this.mTrendingIntrosList = mTrendingIntrosList;
        // Each intro requests two files: its sample audio and its full intro audio.
        for (int i=0;i<mTrendingIntrosList.size();i++){
            downloadSoundFile(mTrendingIntrosList.get(i).getAudioSampleUrl());
            downloadSoundFile(mTrendingIntrosList.get(i).getVoiceintro_audio_url());
        }

    }

    public ArrayList<CalloAmbianceSoundData> getmTrendingAmbiancesList() {
        return mTrendingAmbiancesList;
    }

    public void setmTrendingAmbiancesList(ArrayList<CalloAmbianceSoundData> mTrendingAmbiancesList) {
        this.mTrendingAmbiancesList = mTrendingAmbiancesList;
        // Each ambiance requests both its sample audio and its full sound file.
        for (int i=0;i<mTrendingAmbiancesList.size();i++){
            downloadSoundFile(mTrendingAmbiancesList.get(i).getAudioSampleUrl());
            downloadSoundFile(mTrendingAmbiancesList.get(i).getAmbianceSound_sound_url());
        }

    }

    public boolean isTrendingDownloaded() {
        return isTrendingDownloaded;
    }

    public void setTrendingDownloaded(boolean trendingDownloaded) {
        isTrendingDownloaded = trendingDownloaded;
    }

    public int getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(int current_version) {
        this.current_version = current_version;
    }

    public ArrayList<CalloVoiceData> getmTrendingVoiceList() {
        return mTrendingVoiceList;
    }

    public void setmTrendingVoiceList(ArrayList<CalloVoiceData> mTrendingVoiceList) {
        this.mTrendingVoiceList = mTrendingVoiceList;
        // Only the sample audio of each voice is fetched here.
        for (int i=0;i<mTrendingVoiceList.size();i++){
            downloadSoundFile(mTrendingVoiceList.get(i).getAudioSampleUrl());
        }
    }

    /**
     * Pending starts equal to current, so updateTrendingVersion does nothing until
     * setPending_version raises pending.
     */
    public void initTrendingVersion(){
        current_version = AppSharedPreferences.getInstance().getIntValueForKey(MyAppContext.getInstance(),"trending_version");
        this.pending_version  = current_version;
    }

    public void updateTrendingVersion(){
        // Promotes only on a strictly higher value. With current 3 and pending 5, current becomes
        // 5 and is saved. With pending 2, current stays 3 and nothing is written.
        if(pending_version > current_version){
            current_version = pending_version;
            AppSharedPreferences.getInstance().setIntValueForKey(MyAppContext.getInstance(),current_version,"trending_version");
        }
    }

    /**
     * The lists are emptied in place rather than replaced, so any caller holding the same list
     * objects sees them empty too.
     */
    public void clearTrendingData(){
        if (mTrendingIntrosList != null)
            mTrendingIntrosList.clear();

        if (mTrendingVoiceList != null)
            mTrendingVoiceList.clear();

        if (mTrendingTricksList != null)
            mTrendingTricksList.clear();

        if (mTrendingAmbiancesList != null)
            mTrendingAmbiancesList.clear();

        trendingItemCount = 0;
        isTrendingItemVisible = false;


        // Clearing is also the point where a newly announced pending version is committed.
        updateTrendingVersion();
    }

    private void downloadSoundFile(String URL){
        // Skips null, empty, and the literal text "null" in any letter case.
        if ((URL != null) && (!URL.equalsIgnoreCase("null")) && !URL.isEmpty()) {
            CalloDownloadManager downloadManager = CalloDownloadManager.getInstance();

            // The file name is the text after the last '/'. For example, "x/y/b.mp3" gives
            // "b.mp3". With no '/', lastIndexOf returns -1 and the whole string is used.
            String sampleSoundName = URL.substring(URL.lastIndexOf('/') + 1);
            DebugLogManager.getInstance().logsForError("downloadSoundFile()", "::"+sampleSoundName);
            // Saved under the "sound" category. The empty callback means a failed download goes
            // unnoticed here.
            downloadManager.downloadAndSaveFile(URL, sampleSoundName, "sound", new CalloDownloadManager.OnDownloadFinished() {
                @Override
                public void onDownloadFinished(boolean isSuccess, String url, String relativelocalPath) {
                }
            });
        }
    }
}
