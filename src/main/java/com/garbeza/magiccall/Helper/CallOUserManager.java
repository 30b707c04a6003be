/*
 * Keeps the app-wide user session in one lazily created instance: the chosen voice, voice intro,
 * trick and background sound, plus identity values (user id, phone number, user state, calling
 * code) saved as strings in AppSharedPreferences. The constructor reads the saved selection ids
 * and resolves each one to a full record through DatabaseCommands, so the selection objects are
 * ready once getInstance first returns. When given a non-null object, the selection setters write
 * its uid back to preferences before caching the object in memory, so the saved id and the
 * in-memory object stay paired. The class also parses bundled JSON assets into country and FAQ
 * lists, filling lookup maps as it goes, and builds a colon-separated device description string.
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
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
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

public class CallOUserManager {

    /**
     * Preference keys for the saved selections and identity values; changing one of these strings
     * leaves values saved under the old key unreadable.
     */
    private static final String USER_SELECTED_VOICE = "user_sel_voice";
    private static final String USER_SELECTED_VOICEINTRO = "user_sel_voiceintro";
    private static final String USER_SELECTED_TRICK = "user_sel_trick";
    private static final String USER_SELECTED_BGSOUND = "user_sel_bgsound";
    private static final String MSISDN = "user_msisdn";
    private static final String USER_ID = "user_id";
    private static final String USER_STATUS = "user_status";
    private static final String COUNTRY_CODE = "country_calling_code";

    public ArrayList<String> lockedVoices;
    /**
     * Held only in memory and never written to preferences, so it is false again whenever a new
     * instance is created.
     */
    private boolean trial_status;
    /**
     * Written by setUserMsisdn, but getUserMsisdn reads the preference value rather than this
     * field.
     */
    private String userMsisdn;
    private CalloVoiceData mCalloVoiceData;
    private CalloVoiceIntroData mCalloVoiceIntroData;
    private CalloTricksData mCalloTrickData;
    private CalloAmbianceSoundData mCalloAmbianceSoundData;
    private String newRecordingName;
    private MagicCallShareModel magicCallShareModel;
    private DatabaseCommands databaseCommands;
    public ArrayList<CalloLanguageInfo> languages;
    /**
     * Maps a dial code with whitespace removed to a country name; getCountries replaces the whole
     * map each time it finds non-empty asset text.
     */
    public HashMap<String, String> getCountryNamebycode;
    /**
     * Maps a FAQ id to its question text; getFaqs rebuilds it each time it finds non-empty asset
     * text.
     */
    public HashMap<String, String> getFaqsbyId;
    public ArrayList<MyTrendingVideos> myTrendingVideos;
    public ArrayList<OtherTrendingVideos> otherTrendingVideos;
    public ArrayList<String> myLikedVideos;
    /**
     * setUserState saves these constants by name and getUserState parses them back with valueOf,
     * so renaming a constant breaks reading a state saved earlier.
     */
    public enum User_State {REGISTERED, GUEST, NONE, SUBSCRIBED}



    /**
     * Created on the first getInstance call; getCallOUserManager returns it without creating it,
     * so it is null until getInstance has run.
     */
    private static CallOUserManager callOUserManager;
    private PublishedVideoModel mTrendingVideoData;



    public User_State userState;
    private String deviceInfo;
    private AppSharedPreferences callOsharedPreference;

    private String device_lang;

    private String displayLanguage;

    /**
     * The preferences helper must be assigned first, because initLastSelectedStates reads every
     * saved id through callOsharedPreference.
     */
    private CallOUserManager() {
        callOsharedPreference = AppSharedPreferences.getInstance();

        initLastSelectedStates(CalloApp.getContext());
    }

    public ArrayList<String> getLockedVoices() {
        return lockedVoices;
    }

    public void setLockedVoices(ArrayList<String> lockedVoices) {
        this.lockedVoices = lockedVoices;
    }

    public String getNewRecordingName() {
        return newRecordingName;
    }

    public void setNewRecordingName(String newRecordingName) {
        this.newRecordingName = newRecordingName;
    }

    public MagicCallShareModel getMagicCallShareModel() {
        return magicCallShareModel;
    }

    public void setMagicCallShareModel(MagicCallShareModel magicCallShareModel) {
        this.magicCallShareModel = magicCallShareModel;
    }


    public String getDisplayLanguage() {
        return displayLanguage;
    }

    public void setDisplayLanguage(String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }


    /**
     * Reads the default locale on every call and overwrites the cached field, so the result
     * follows locale changes made while the app runs, e.g. "en" or "fr".
     */
    public String getDevice_lang() {
        device_lang=Locale.getDefault().getLanguage();
        DebugLogManager.getInstance().logsForError("Callo User Manager", ">>"+device_lang);
        return device_lang;
    }

    /**
     * A non-null sound without a uid clears the saved id to null; passing null leaves the saved id
     * untouched but clears the in-memory sound, so the two can disagree until the next restore.
     */
    public void setmCalloAmbianceSoundData(CalloAmbianceSoundData callOAmbianceSoundData) {

        if(callOAmbianceSoundData!=null)
        {
            if(callOAmbianceSoundData.getAmbianceSound_uid()!=null)
            {
                getInstance().setmCalloAmbianceId(callOAmbianceSoundData.getAmbianceSound_uid());
            }else {
                getInstance().setmCalloAmbianceId(null);
            }
        }
        this.mCalloAmbianceSoundData = callOAmbianceSoundData;

    }

    /**
     * Unlike the other selection setters, a missing uid is saved as "" rather than null, which
     * getmCalloVoiceDataId reports the same way it reports a missing value.
     */
    public void setmCalloVoiceData(CalloVoiceData callObyteMvoiceData) {
        if(callObyteMvoiceData!=null)
        {

            if(callObyteMvoiceData.getVoice_uid()!=null)
            {
                getInstance().setmCalloVoiceDataId(callObyteMvoiceData.getVoice_uid());
            }else
            {
                getInstance().setmCalloVoiceDataId("");
            }
        }
        this.mCalloVoiceData = callObyteMvoiceData;
    }



    /**
     * Same pairing rule as the sound setter: the uid is saved only for a non-null intro, and a
     * missing uid clears the saved id to null.
     */
    public void setmCalloVoiceIntroData(CalloVoiceIntroData callOVoiceIntroData) {
        if(callOVoiceIntroData!=null)
        {

            if(callOVoiceIntroData.getVoiceintro_uid()!=null)
            {

                getInstance().setmCalloVoiceIntroDataId(callOVoiceIntroData.getVoiceintro_uid());
            }else
            {
                getInstance().setmCalloVoiceIntroDataId(null);
            }
        }
        this.mCalloVoiceIntroData = callOVoiceIntroData;
    }


    /**
     * Saves the trick uid for a non-null trick, clears it for a trick without one, and always
     * replaces the cached object.
     */
    public void setmCalloTrickData(CalloTricksData callOTrickData) {
        if(callOTrickData!=null)
        {

            if(callOTrickData.getTrick_uid()!=null)
            {

                getInstance().setmCalloTrickDataId(callOTrickData.getTrick_uid());
            }else
            {
                getInstance().setmCalloTrickDataId(null);
            }
        }
        this.mCalloTrickData = callOTrickData;
    }

    public static CallOUserManager getCallOUserManager() {
        return callOUserManager;
    }

    /**
     * Restores the four selections: each saved non-null id is looked up in the database, otherwise
     * an empty default object is used; the voice id getter never returns null, so the voice lookup
     * always runs, with "" when nothing was saved.
     */
    public void initLastSelectedStates(Context mContext) {
        String voice_id = getmCalloVoiceDataId();
        String ambianceSound_id = getmCalloAmbianceId();
        String trick_id = getmCalloTrickDataId();
        String voiceIntrp_id = getmCalloVoiceIntroDataId();
        // A new DatabaseCommands is built on each call and replaces the field, using the context
        // passed in.
        databaseCommands = new DatabaseCommands(mContext);
        // table data
        if (voice_id != null)
            mCalloVoiceData = databaseCommands.getVoiceWithId(getmCalloVoiceDataId());
        else mCalloVoiceData = new CalloVoiceData();

        if (ambianceSound_id != null)
            mCalloAmbianceSoundData = databaseCommands.getBgSoundWithId(getmCalloAmbianceId());
        else mCalloAmbianceSoundData = new CalloAmbianceSoundData();

        if (voiceIntrp_id != null)
            mCalloVoiceIntroData = databaseCommands.getVoiceIntroWithId(getmCalloVoiceIntroDataId());
        else mCalloVoiceIntroData = new CalloVoiceIntroData();

        if (trick_id != null)
            mCalloTrickData = databaseCommands.getTrickWithId(getmCalloTrickDataId());
        else mCalloTrickData = new CalloTricksData();



    }

    public CalloVoiceData getmCalloVoiceData() {
        return mCalloVoiceData;
    }

    /**
     * Returns "" when nothing is saved, whereas the intro, trick and ambiance id getters return
     * null; initLastSelectedStates relies on that null to skip the database lookup.
     */
    public String getmCalloVoiceDataId() {
        String userSelectedVoiceId = callOsharedPreference.getValueForKey(CalloApp.getContext(), USER_SELECTED_VOICE);

        if (userSelectedVoiceId != null) return userSelectedVoiceId;
        else return "";
    }

    public void setmCalloVoiceDataId(String mCalloVoiceDataId) {
        callOsharedPreference.setValueForKey(CalloApp.getContext(), mCalloVoiceDataId, USER_SELECTED_VOICE);
    }

    public CalloVoiceIntroData getmCalloVoiceIntroData() {
        return mCalloVoiceIntroData;
    }

    public void setmCalloVoiceIntroDataId(String mCalloVoiceIntroId) {
        callOsharedPreference.setValueForKey(CalloApp.getContext(), mCalloVoiceIntroId, USER_SELECTED_VOICEINTRO);
    }

    /**
     * Returns the saved intro id or null when none was saved.
     */
    public String getmCalloVoiceIntroDataId() {
        String userSelectedVoiceIntroId = callOsharedPreference.getValueForKey(CalloApp.getContext(), USER_SELECTED_VOICEINTRO);
        if (userSelectedVoiceIntroId != null) return userSelectedVoiceIntroId;
        else return null;
    }

    public CalloTricksData getmCalloTricksData() {
        return mCalloTrickData;
    }

    public void setmCalloTrickDataId(String trickId) {
        callOsharedPreference.setValueForKey(CalloApp.getContext(), trickId, USER_SELECTED_TRICK);

    }

    public String getmCalloTrickDataId() {
        String userSelectedTrickId = callOsharedPreference.getValueForKey(CalloApp.getContext(), USER_SELECTED_TRICK);
        if (userSelectedTrickId != null)
            return userSelectedTrickId;
        else
            return null;
    }

    public CalloAmbianceSoundData getmCalloAmbianceSoundData() {
        return mCalloAmbianceSoundData;
    }

    public void setmCalloAmbianceId(String mCalloAmbianceId) {
        callOsharedPreference.setValueForKey(CalloApp.getContext(), mCalloAmbianceId, USER_SELECTED_BGSOUND);
    }

    public String getmCalloAmbianceId() {
        String user_sel_bgsound = callOsharedPreference.getValueForKey(CalloApp.getContext(), USER_SELECTED_BGSOUND);
        if (user_sel_bgsound != null)
            return user_sel_bgsound;
        else
            return null;
    }

    /**
     * Reads the saved number on each call, so a value set in an earlier run is returned here.
     */
    public String getUserMsisdn() {
        return callOsharedPreference.getValueForKey(CalloApp.getContext(), MSISDN);
    }

    public void setUserMsisdn(String userMsisdn) {
        this.userMsisdn = userMsisdn;
        callOsharedPreference.setValueForKey(CalloApp.getContext(), userMsisdn, MSISDN);
    }

    public boolean isTrial_status() {
        return trial_status;
    }

    public void setTrial_status(boolean trial_status) {
        this.trial_status = trial_status;
    }

    /**
     * Lazily creates the shared instance on first use; its construction reads preferences and
     * queries the database.
     */
    public static CallOUserManager getInstance() {
        if (callOUserManager == null) {
            callOUserManager = new CallOUserManager();
        }
        return callOUserManager;
    }

    public void setUser_id(String userId) {
        callOsharedPreference.setValueForKey(CalloApp.getContext(), userId, USER_ID);
    }

    /**
     * Returns "" instead of null when no id has been saved, logging the raw value first.
     */
    public String getUser_id() {
        String userID = callOsharedPreference.getValueForKey(CalloApp.getContext(), USER_ID);
        DebugLogManager.getInstance().logsForError("Show User_Id","-----"+userID );
        if (userID != null)
            return userID;
        else return "";


    }


    /**
     * Returns NONE when nothing is saved; a saved string matching no constant name makes valueOf
     * throw IllegalArgumentException.
     */
    public User_State getUserState() {
        String userState = callOsharedPreference.getValueForKey(CalloApp.getContext(), USER_STATUS);
        if (userState != null)
            return User_State.valueOf(userState);
        else return User_State.NONE;
    }

    public void setUserState(User_State _userState) {
        callOsharedPreference.setValueForKey(CalloApp.getContext(), _userState.name(), USER_STATUS);
    }

    /**
     * Writes the code both under COUNTRY_CODE and as the preferences calling code; the two getters
     * below prefer the calling code and fall back to COUNTRY_CODE.
     */
    public void setCountryCode(String mCcode) {
        callOsharedPreference.setValueForKey(CalloApp.getContext(), mCcode, COUNTRY_CODE);
        callOsharedPreference.setCallingCode(mCcode);
    }

    public String getCountryCode() {
        String getCcode = callOsharedPreference.getValueForKey(CalloApp.getContext(), COUNTRY_CODE);
        return getCcode;
    }


    /**
     * Joins the calling code (or, when that is null or empty, the saved country code) with the
     * saved number and drops one leading plus, e.g. "+91" and "9876543210" give "919876543210".
     */
    public String getUserMsisdnWithcountryCodeWithoutPlus() {

        String msisdn = "";
        if (AppSharedPreferences.getInstance().getCallingCode() != null && !AppSharedPreferences.getInstance().getCallingCode().equalsIgnoreCase(""))
            msisdn = AppSharedPreferences.getInstance().getCallingCode() + getUserMsisdn();
        else
            msisdn = getCountryCode() + getUserMsisdn();

        if (msisdn.startsWith("+")) {
            msisdn = msisdn.substring(1);
            DebugLogManager.getInstance().logsForError("MSISDN without plus", ">>>>>>>" + msisdn);
        }

        return msisdn;
    }




    /**
     * Uses the same calling-code fallback as above and strips only the first leading plus, e.g.
     * "+44" becomes "44".
     */
    public String getCountryCodeWithoutPlus() {

        String ccode = AppSharedPreferences.getInstance().getCallingCode();
        if (ccode == null || ccode.equalsIgnoreCase("")) {
            ccode = getCountryCode();
        }
        if (ccode.startsWith("+")) {
            ccode = ccode.substring(1);
            DebugLogManager.getInstance().logsForError("ccode without plus", ">>>>>>>" + ccode);
        }

        return ccode;
    }

    /**
     * Expects a JSON array whose entries each hold "dial_code", "name" and "code"; getString
     * throws when a key is absent, and the outer catch then returns the countries parsed before
     * that entry.
     */
    public ArrayList<CalloCountry> getCountries(String jsonFile) {
        ArrayList<CalloCountry> calloCountries = new ArrayList<>();
        try {
            String jsonStr = loadJSONFromAsset(jsonFile);
            if (jsonStr != null && jsonStr.length() > 0) {
                getCountryNamebycode = new HashMap<>();
                JSONArray m_jArry = new JSONArray(jsonStr);

                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    CalloCountry calloCountry = new CalloCountry();
                    // All whitespace is removed from the dial code, e.g. "+1 242" becomes "+1242",
                    // so it matches codes stored without spaces.
                    String currentCode = jo_inside.getString("dial_code");
                    if (currentCode != null)
                        currentCode = currentCode.replaceAll("\\s+", "");

                    if (currentCode != null)

                        currentCode = currentCode.replaceAll("\\s", "");

                    if (currentCode == null)
                        currentCode = "";

                    // If two entries share a dial code, both stay in the returned list but the map
                    // keeps the name of the later one.
                    getCountryNamebycode.put(currentCode, jo_inside.getString("name"));
                    calloCountry.setCountry_code(currentCode);
                    calloCountry.setCountry_name(jo_inside.getString("name"));
                    calloCountry.setCountryIsoCode(jo_inside.getString("code"));
                    calloCountries.add(calloCountry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calloCountries;
    }


    /**
     * Sizes the buffer from available(), reads once and decodes as UTF-8; returns "" when there is
     * no context or an IOException occurs, which callers treat as no data because they check
     * length > 0.
     */
    public String loadJSONFromAsset(String jsonFile) {
        String json = "";
        try {
            Context mContext = CalloApp.getContext();
            if (mContext != null) {
                InputStream is = mContext.getAssets().open(jsonFile);

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return json;
        }
        return json;
    }


    /**
     * Expects a top-level object with a "faqs" array of entries holding "id", "question" and
     * "answer"; a parse error ends the loop and returns the FAQs read so far.
     */
    public ArrayList<CalloFaqModel> getFaqs(String faqjson) {

        ArrayList<CalloFaqModel> faqModels = new ArrayList<>();
        try {

            String jsonStr = loadJSONFromAsset(faqjson);
            if (jsonStr != null && jsonStr.length() > 0) {
                getFaqsbyId = new HashMap<>();
                JSONObject faqsJson = new JSONObject(jsonStr);
                JSONArray faqsArray = faqsJson.getJSONArray("faqs");
                if (faqsArray != null) {
                    for (int i = 0; i < faqsArray.length(); i++) {
                        JSONObject jo_inside = faqsArray.getJSONObject(i);
                        CalloFaqModel calloFaqModel = new CalloFaqModel();
                        String ID = jo_inside.getString("id");
                        // A repeated id keeps the later question in the map while both entries
                        // stay in the list.
                        getFaqsbyId.put(ID, jo_inside.getString("question"));
                        calloFaqModel.setId(ID);
                        calloFaqModel.setQuestion(jo_inside.getString("question"));
                        calloFaqModel.setAnswer(jo_inside.getString("answer"));
                        faqModels.add(calloFaqModel);


                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faqModels;
    }


    /**
     * Stores the caller's list itself, so later changes the caller makes to it show here too.
     */
    public void setLanguagesList(ArrayList<CalloLanguageInfo> _languageList) {
        languages = _languageList;

    }

    public ArrayList<CalloLanguageInfo> getLanguagesList() {
        return languages;

    }



    /**
     * @return Device Information
     */
    public String getDeviceInfo() {

        // Builds manufacturer:release:model:buildId:imei:fingerprint:network, e.g. "Google", "13",
        // "Pixel 7" give "Google:13:Pixel7:<id>::<fingerprint>:<network>"; the imei slot is empty,
        // so two colons sit side by side.
        String deviceMode = android.os.Build.MODEL;
        String operatingSystem = Build.VERSION.RELEASE;
        String build_id = Build.ID;
        String imei = "";
        ContextCompat.checkSelfPermission(MyAppContext.getInstance(), "android.permission.READ_PHONE_STATE");
        String manufacturer = android.os.Build.MANUFACTURER;
        String fingerPrint = Build.FINGERPRINT;
        String network = new CallOBaseUtils().getNetworkClass(CalloApp.getContext());

        // Only the model, release and manufacturer are reduced to letters and digits, so they
        // cannot add extra ":" separators.
        String DmodelTrim = removeAllSpecialChars(deviceMode);
        String osTrim = removeAllSpecialChars(operatingSystem);
        String manufacturerTrim = removeAllSpecialChars(manufacturer);

        deviceInfo = manufacturerTrim + ":" + osTrim + ":" + DmodelTrim + ":" + build_id + ":" + imei + ":" + fingerPrint + ":" + network;
        DebugLogManager.getInstance().logsForDebugging("Device Info", "::::::::" + deviceInfo);
        return deviceInfo;
    }

    /**
     * For each non-alphanumeric character found, removes every copy of it using a regex of a
     * backslash plus that character, e.g. "Pixel 7" matches " " and becomes "Pixel7"; the matcher
     * keeps scanning the original string, so later matches of an already removed character remove
     * nothing more.
     */
    private String removeAllSpecialChars(String str) {

        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            str = str.replaceAll("\\" + matcher.group(), "");
        }
        return str;
    }


    /**
     * A null argument is ignored, so the previously stored video stays in place.
     */
    public void setmTrendingVideo(PublishedVideoModel mTrendingVideodata) {
        if (mTrendingVideodata != null)
            this.mTrendingVideoData = mTrendingVideodata;
    }

    public PublishedVideoModel getmTrendingVideo() {
        return mTrendingVideoData;
    }


    public ArrayList<MyTrendingVideos> getmyTrendingVideo() {
        return myTrendingVideos;
    }

    /**
     * Stores the list and returns that same reference.
     */
    public ArrayList<MyTrendingVideos> setmyTrendingVideo(ArrayList<MyTrendingVideos> mytrending) {
        myTrendingVideos = mytrending;
        return myTrendingVideos;
    }


    public ArrayList<OtherTrendingVideos> getotherTrendingVideos() {
        return otherTrendingVideos;
    }

    public ArrayList<OtherTrendingVideos> setotherTrendingVideos(ArrayList<OtherTrendingVideos> othertrending) {
        otherTrendingVideos = othertrending;
        return otherTrendingVideos;
    }


    /**
     * A null argument is ignored and the previous liked list is kept.
     */
    public void setmyLikedVideos(ArrayList<String> likedVideos) {
        if(likedVideos!=null)
            myLikedVideos=likedVideos;
    }

    public ArrayList<String> getmyLikedVideo() {
        return myLikedVideos;
    }


}
