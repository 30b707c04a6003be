/*
 * Keeps app-wide user state in a singleton that is created lazily on the first getInstance call.
 * The chosen voice, voice intro, trick and background sound are persisted as ids in preferences,
 * and initLastSelectedStates turns those ids back into data objects from the database. Each
 * setm…Data setter writes the object's id before storing it, so the next construction restores the
 * same choice. Sign-in number, user id, user state and country code are kept in preferences.
 * Countries and FAQs are parsed from JSON assets into lists plus lookup maps. A device description
 * string is built from Build fields, and trending and liked videos are cached in memory.
 */
package com.garbeza.magiccall.Helper;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloCountry;
import com.garbeza.magiccall.Model.CalloFaqModel;
import com.garbeza.magiccall.Model.CalloLanguageInfo;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Model.MagicCallShareModel;
import com.garbeza.magiccall.Model.MyTrendingVideos;
import com.garbeza.magiccall.Model.OtherTrendingVideos;
import com.garbeza.magiccall.Model.PublishedVideoModel;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagiccallUserManager {

    /**
     * Maps a whitespace-free dial code to a country name. It stays null until getCountries reads a
     * non-empty asset, and each such call replaces it with a fresh map.
     */
    public HashMap<String, String> getCountryNamebycode;
    /**
     * Maps a FAQ id to its question, with the same lifecycle as the country map but filled by
     * getFaqs.
     */
    public HashMap<String, String> getFaqsbyId;
    /**
     * Assigned only by getInstance; getCallOUserManager returns null if it is called before the
     * first getInstance.
     */
    private static MagiccallUserManager callOUserManager;
    public User_State userState;
    private String userMsisdn;
    /**
     * Held only in memory and not persisted, so it starts false in each process.
     */
    private boolean trial_status = false;
    private String displayLanguage;

    public String getNewRecordingName() {
        return newRecordingName;
    }

    public void setNewRecordingName(String newRecordingName) {
        this.newRecordingName = newRecordingName;
    }

    private String newRecordingName;

    public MagicCallShareModel getMagicCallShareModel() {
        return magicCallShareModel;
    }

    public void setMagicCallShareModel(MagicCallShareModel magicCallShareModel) {
        this.magicCallShareModel = magicCallShareModel;
    }

    private MagicCallShareModel magicCallShareModel;

    public String getDisplayLanguage() {
        return displayLanguage;
    }

    public void setDisplayLanguage(String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }

    public ArrayList<String> getLockedVoices() {
        return lockedVoices;
    }

    public void setLockedVoices(ArrayList<String> lockedVoices) {
        this.lockedVoices = lockedVoices;
    }

    public ArrayList<String> lockedVoices;

    /**
     * In-memory selections: initLastSelectedStates fills them from the database using ids stored
     * in preferences, and the set methods keep them in step with those ids.
     */
    private CalloVoiceData mCalloVoiceData;
    private CalloVoiceIntroData mCalloVoiceIntroData;
    private CalloTricksData mCalloTrickData;
    private CalloAmbianceSoundData mCalloAmbianceSoundData;
    private AppSharedPreferences callOsharedPreference;
    private DatabaseCommands databaseCommands;

    private String deviceInfo;
    private PublishedVideoModel mTrendingVideoData;
    public ArrayList<MyTrendingVideos> myTrendingVideos;

    public ArrayList<OtherTrendingVideos> otherTrendingVideos;

    public ArrayList<CalloLanguageInfo> languages;


    private String device_lang;

    /**
     * Reads the default locale's language code, such as "en", on each call and overwrites the
     * field rather than caching it.
     */
    public String getDevice_lang() {
        device_lang = Locale.getDefault().getLanguage();
        DebugLogManager.getInstance().logsForError("Callo User Manager", ">>" + device_lang);
        return device_lang;
    }

    /**
     * Writes the sound's uid to preferences before storing the object, so the choice survives a
     * restart; a null uid clears the stored id. A null data argument leaves the stored id
     * untouched and only nulls the field.
     */
    public void setmCalloAmbianceSoundData(CalloAmbianceSoundData data) {
        if (data != null) {
            if (data.getAmbianceSound_uid() != null)
                getInstance().setmCalloAmbianceId(data.getAmbianceSound_uid());
            else getInstance().setmCalloAmbianceId(null);
        }
        this.mCalloAmbianceSoundData = data;
    }

    /**
     * Unlike the other three setters, a missing voice uid is stored as "" rather than null.
     */
    public void setmCalloVoiceData(CalloVoiceData data) {
        if (data != null) {
            if (data.getVoice_uid() != null)
                getInstance().setmCalloVoiceDataId(data.getVoice_uid());
            else
                getInstance().setmCalloVoiceDataId("");
        }
        this.mCalloVoiceData = data;
    }

    public void setmCalloVoiceIntroData(CalloVoiceIntroData data) {
        if (data != null) {
            if (data.getVoiceintro_uid() != null)
                getInstance().setmCalloVoiceIntroDataId(data.getVoiceintro_uid());
            else getInstance().setmCalloVoiceIntroDataId(null);
        }
        this.mCalloVoiceIntroData = data;
    }


    public void setmCalloTrickData(CalloTricksData data) {
        if (data != null) {
            if (data.getTrick_uid() != null)
                getInstance().setmCalloTrickDataId(data.getTrick_uid());
            else getInstance().setmCalloTrickDataId(null);
        }
        this.mCalloTrickData = data;
    }


    /**
     * callOsharedPreference must be assigned before initLastSelectedStates runs, because the id
     * getters it calls read through that field.
     */
    private MagiccallUserManager() {
        callOsharedPreference = AppSharedPreferences.getInstance();
        initLastSelectedStates(MyAppContext.getInstance());


    }

    public static MagiccallUserManager getCallOUserManager() {
        return callOUserManager;
    }

    /**
     * Reads the four stored ids, then loads each matching record from the database; an absent id
     * yields a new empty object instead of null. Because getmCalloVoiceDataId returns "" rather
     * than null, the voice branch always queries the database, passing "" when nothing was saved.
     */
    public void initLastSelectedStates(Context context) {
        String voice = getmCalloVoiceDataId();
        String bgSound = getmCalloAmbianceId();
        String voiceIntro = getmCalloVoiceIntroDataId();
        String trick = getmCalloTrickDataId();
        // A new DatabaseCommands is built on every call and kept in the field.
        databaseCommands = new DatabaseCommands(context);
        if (voice != null)
            mCalloVoiceData = databaseCommands.getVoiceWithId(getmCalloVoiceDataId());
        else mCalloVoiceData = new CalloVoiceData();


        if (bgSound != null)
            mCalloAmbianceSoundData = databaseCommands.getBgSoundWithId(getmCalloAmbianceId());
        else mCalloAmbianceSoundData = new CalloAmbianceSoundData();

        if (voiceIntro != null)
            mCalloVoiceIntroData = databaseCommands.getVoiceIntroWithId(getmCalloVoiceIntroDataId());
        else mCalloVoiceIntroData = new CalloVoiceIntroData();

        if (trick != null)
            mCalloTrickData = databaseCommands.getTrickWithId(getmCalloTrickDataId());
        else mCalloTrickData = new CalloTricksData();
    }

    public CalloVoiceData getmCalloVoiceData() {
        return mCalloVoiceData;
    }

    /**
     * Returns "" for a missing value, whereas the intro, trick and sound getters return null.
     */
    public String getmCalloVoiceDataId() {
        String value = callOsharedPreference.getValueForKey(MyAppContext.getInstance(), "user_sel_voice");
        if (value != null)
            return value;
        return "";
    }

    public void setmCalloVoiceDataId(String id) {
        callOsharedPreference.setValueForKey(MyAppContext.getInstance(), id, "user_sel_voice");
    }

    public CalloVoiceIntroData getmCalloVoiceIntroData() {
        return mCalloVoiceIntroData;
    }

    public void setmCalloVoiceIntroDataId(String id) {
        callOsharedPreference.setValueForKey(MyAppContext.getInstance(), id, "user_sel_voiceintro");
    }

    public String getmCalloVoiceIntroDataId() {
        String value = callOsharedPreference.getValueForKey(MyAppContext.getInstance(), "user_sel_voiceintro");
        if (value != null)
            return value;
        return null;
    }

    public CalloTricksData getmCalloTricksData() {
        return mCalloTrickData;
    }

    public void setmCalloTrickDataId(String id) {
        callOsharedPreference.setValueForKey(MyAppContext.getInstance(), id, "user_sel_trick");
    }

    public String getmCalloTrickDataId() {
        String value = callOsharedPreference.getValueForKey(MyAppContext.getInstance(), "user_sel_trick");
        if (value != null)
            return value;
        return null;
    }

    public CalloAmbianceSoundData getmCalloAmbianceSoundData() {
        return mCalloAmbianceSoundData;
    }

    public void setmCalloAmbianceId(String id) {
        callOsharedPreference.setValueForKey(MyAppContext.getInstance(), id, "user_sel_bgsound");
    }

    public String getmCalloAmbianceId() {
        String value = callOsharedPreference.getValueForKey(MyAppContext.getInstance(), "user_sel_bgsound");
        if (value != null)
            return value;
        return null;
    }

    // The signed-in number and user id are the ones the current sign-in keeps (SharedPrefs, through
    // AppSharedPreferences), so a person signed in once is signed in on the older screens too.
    public String getUserMsisdn() {
        return callOsharedPreference.getMsisdn();
    }

    /**
     * Stores the number both in the field and in preferences; getUserMsisdn reads only the
     * preferences.
     */
    public void setUserMsisdn(String msisdn) {
        this.userMsisdn = msisdn;
        callOsharedPreference.setMsisdn(msisdn);
    }

    public boolean isTrial_status() {
        return trial_status;
    }

    public void setTrial_status(boolean trial_status) {
        this.trial_status = trial_status;
    }

    /**
     * The first call constructs the instance, and the constructor itself loads the saved
     * selections from the database.
     */
    public static MagiccallUserManager getInstance() {
        if (callOUserManager == null)
            callOUserManager = new MagiccallUserManager();

        return callOUserManager;
    }

    public void setUser_id(String user_id) {
        callOsharedPreference.setUserId(user_id);
    }

    public String getUser_id() {
        String user_id = SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getUserId();
        DebugLogManager.getInstance().logsForError("Show User_Id", "-----" + user_id);
        if (user_id != null) return user_id;
        else return "";
    }

    public User_State getUserState() {
        String state = callOsharedPreference.getValueForKey(MyAppContext.getInstance(), "user_status");
        // valueOf throws IllegalArgumentException if the stored text is not exactly a constant
        // name, so renaming a constant invalidates values already saved. Nothing stored reads "".
        if (state != null && !state.isEmpty()) return User_State.valueOf(state);
        else return User_State.NONE;
    }

    /**
     * Stored by constant name so that getUserState can rebuild it with valueOf.
     */
    public void setUserState(User_State userState) {
        callOsharedPreference.setValueForKey(MyAppContext.getInstance(), userState.name(), "user_status");

    }

    /**
     * Written to two places: the "country_calling_code" key that getCountryCode reads, and the
     * calling code that the WithoutPlus methods check first.
     */
    public void setCountryCode(String code) {
        callOsharedPreference.setValueForKey(MyAppContext.getInstance(), code, "country_calling_code");
        callOsharedPreference.setCallingCode(code);
    }

    public String getCountryCode() {
        return callOsharedPreference.getValueForKey(MyAppContext.getInstance(), "country_calling_code");
    }

    /**
     * Prefers the calling code from AppSharedPreferences and falls back to the
     * "country_calling_code" key when that code is null or empty. It then puts the code in front
     * of the stored number and strips one leading '+'. Example: calling code "+91" and number
     * "9876543210" give "919876543210".
     */
    public String getUserMsisdnWithcountryCodeWithoutPlus() {
        String msisdnWithcountryCode = "";
        if (AppSharedPreferences.getInstance().getCallingCode() != null && !(AppSharedPreferences.getInstance().getCallingCode().equalsIgnoreCase(""))) {
            msisdnWithcountryCode = AppSharedPreferences.getInstance().getCallingCode() + getUserMsisdn();
        } else {
            msisdnWithcountryCode = getCountryCode() + getUserMsisdn();
        }
        if (msisdnWithcountryCode.startsWith("+")) {
            msisdnWithcountryCode = msisdnWithcountryCode.substring(1);
            DebugLogManager.getInstance().logsForError("MSISDN without plus", ">>>>>>>" + msisdnWithcountryCode);
        }

        return msisdnWithcountryCode;
    }

    /**
     * Chooses the code source the same way as above but returns only the code, so "+91" becomes
     * "91"; a code without a leading '+' is returned unchanged.
     */
    public String getCountryCodeWithoutPlus() {
        String countryCode = "";
        if (AppSharedPreferences.getInstance().getCallingCode() != null && !(AppSharedPreferences.getInstance().getCallingCode().equalsIgnoreCase(""))) {
            countryCode = AppSharedPreferences.getInstance().getCallingCode();
        } else {
            countryCode = getCountryCode();
        }
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1);
            DebugLogManager.getInstance().logsForError("ccode without plus", ">>>>>>>" + countryCode);
        }

        return countryCode;
    }


    /**
     * Persisted by name under "user_status"; NONE is what getUserState returns when nothing is
     * stored.
     */
    public enum User_State {
        REGISTERED, GUEST, NONE, SUBSCRIBED
    }

    /**
     * Parses a JSON array asset whose entries need "dial_code", "name" and "code", turning each
     * entry into a CalloCountry and a map entry. A missing key throws a JSONException that the
     * catch swallows, so the result then holds only the countries parsed before the failure.
     */
    public ArrayList<CalloCountry> getCountries(String fileName) {
        ArrayList<CalloCountry> calloCountries = new ArrayList<CalloCountry>();
        try {

            String jsonString = loadJSONFromAsset(fileName);
            if (jsonString != null && jsonString.length() > 0) {
                /**
                 * initializing the country names by code map object
                 */
                getCountryNamebycode = new HashMap<String, String>();
                // Entries that share a dial code overwrite one another in the map, so the name of
                // the last one wins, while the list keeps them all.
                JSONArray list = new JSONArray(jsonString);

                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObject = list.getJSONObject(i);
                    CalloCountry country = new CalloCountry();

                    /**
                     * cleaning the country code by removing unwanted
                     * characters from it
                     */
                    String countryCode = jsonObject.getString("dial_code");
                    // All whitespace inside the code is removed, so "+1 684" becomes "+1684" and
                    // map keys and stored codes carry no spaces.
                    if (countryCode != null)
                        countryCode = countryCode.replaceAll("\\s+", "");
                    if (countryCode != null)
                        countryCode = countryCode.replaceAll("\\s", "");
                    if (countryCode == null)
                        countryCode = "";

                    /**
                     * putting data into map object
                     */
                    getCountryNamebycode.put(countryCode, jsonObject.getString("name"));

                    country.setCountry_code(countryCode);
                    country.setCountry_name(jsonObject.getString("name"));
                    country.setCountryIsoCode(jsonObject.getString("code"));
                    calloCountries.add(country);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return calloCountries;

    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. It
     * returns "" on an IOException or when no application context exists, and callers treat "" as
     * nothing to parse.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = "";
        try {
            Context context = MyAppContext.getInstance();
            if (context != null) {
                InputStream is = context.getAssets().open(fileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * Expects an object with a "faqs" array whose items have "id", "question" and "answer". As
     * with getCountries, a parse error leaves the list holding the items read before it and the
     * map partly filled. A duplicate id overwrites the earlier entry in the map only.
     */
    public ArrayList<CalloFaqModel> getFaqs(String fileName) {
        ArrayList<CalloFaqModel> calloFaqModels = new ArrayList<CalloFaqModel>();
        try {

            String jsonString = loadJSONFromAsset(fileName);
            if (jsonString != null && jsonString.length() > 0) {
                /**
                 * initializing the faq questions by id map object
                 */
                getFaqsbyId = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(jsonString);

                JSONArray mJArray = jsonObject.getJSONArray("faqs");
                if (mJArray != null) {

                    for (int i = 0; i < mJArray.length(); i++) {
                        JSONObject object = mJArray.getJSONObject(i);

                        CalloFaqModel calloFaqModel = new CalloFaqModel();

                        String id = object.getString("id");

                        getFaqsbyId.put(id, object.getString("question"));
                        calloFaqModel.setId(id);
                        calloFaqModel.setQuestion(object.getString("question"));
                        calloFaqModel.setAnswer(object.getString("answer"));
                        calloFaqModels.add(calloFaqModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return calloFaqModels;

    }

    public void setLanguagesList(ArrayList<CalloLanguageInfo> languages) {
        this.languages = languages;
    }

    public ArrayList<CalloLanguageInfo> getLanguagesList() {
        return languages;
    }

    /**
     * Builds a colon-separated string in the order manufacturer, OS release, model, build id, an
     * empty field, fingerprint and network class, and keeps it in deviceInfo. Only manufacturer,
     * release and model are stripped of non-alphanumerics, so colons inside the build id or
     * fingerprint pass through. Example: manufacturer "Google", release "13" and model "Pixel 7"
     * give a string starting "Google:13:Pixel7:".
     */
    public String getDeviceInfo() {
        String DeviceModel = Build.MODEL;
        String android_os_ver = Build.VERSION.RELEASE;
        String buildId = Build.ID;
        ContextCompat.checkSelfPermission(MyAppContext.getInstance(),
                android.Manifest.permission.READ_PHONE_STATE);
        String Manufacturer = Build.MANUFACTURER;
        String fingerprint = Build.FINGERPRINT;
        String networkType = new CallOBaseUtils().getNetworkClass(MyAppContext.getInstance());
        DeviceModel = removeAllSpecialChars(DeviceModel);
        android_os_ver = removeAllSpecialChars(android_os_ver);
        Manufacturer = removeAllSpecialChars(Manufacturer);
        // The field between build id and fingerprint is left empty
        deviceInfo = Manufacturer + ":" + android_os_ver + ":" + DeviceModel + ":" + buildId + "::" + fingerprint + ":" + networkType;
        DebugLogManager.getInstance().logsForDebugging("Device Info", "::::::::" + deviceInfo);
        return deviceInfo;
    }


    /**
     * For each non-alphanumeric character found, removes every occurrence of that character. A
     * backslash is put in front of it so that characters such as '.' or '-' match literally
     * instead of as regex syntax. The matcher keeps scanning the original string, so a later match
     * of a character already removed just repeats a replace that changes nothing. Examples:
     * "SM-G991B" becomes "SMG991B" and "12.1" becomes "121".
     */
    private String removeAllSpecialChars(String str) {
        String patternStr = "[^a-zA-Z0-9]";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            str = str.replaceAll("\\" + matcher.group(), "");
        }
        return str;
    }

    /**
     * A null model is ignored and the previous one is kept.
     */
    public void setmTrendingVideo(PublishedVideoModel model) {
        if (model != null) {
            this.mTrendingVideoData = model;
        }
    }

    public PublishedVideoModel getmTrendingVideo() {
        return mTrendingVideoData;
    }

    public ArrayList<MyTrendingVideos> getmyTrendingVideo() {
        return myTrendingVideos;
    }

    /**
     * Returns the list just stored, so the caller can use the result directly.
     */
    public ArrayList<MyTrendingVideos> setmyTrendingVideo(ArrayList<MyTrendingVideos> myTrendingVideos1) {
        myTrendingVideos = myTrendingVideos1;
        return myTrendingVideos;
    }

    public ArrayList<OtherTrendingVideos> getotherTrendingVideos() {
        return otherTrendingVideos;
    }

    public ArrayList<OtherTrendingVideos> setotherTrendingVideos(ArrayList<OtherTrendingVideos> other_Video_list) {
        otherTrendingVideos = other_Video_list;
        return otherTrendingVideos;
    }

    public ArrayList<String> myLikedVideos;

    /**
     * Null is ignored, so the previous list stays in place.
     */
    public void setmyLikedVideos(ArrayList<String> videos) {
        if (videos != null) {
            this.myLikedVideos = videos;
        }
    }

    public ArrayList<String> getmyLikedVideo() {
        return myLikedVideos;
    }
}
