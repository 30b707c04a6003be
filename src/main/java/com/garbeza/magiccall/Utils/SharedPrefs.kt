/*
 * Keeps the app's settings, session values and cached server responses in one private preferences
 * file, reached through a single shared instance. getInstance builds that instance once under a
 * lock, and later calls reuse it whatever context they pass. Each named accessor maps a fixed key
 * onto a typed helper for strings, booleans, ints or string lists, and every write goes through
 * the editor's apply. Structured values such as responses, recent calls and pending events are
 * saved as JSON text, and most getters hand back that raw text for callers to parse.
 * clearSharedPreference empties every file in the app's shared_prefs folder, then writes back the
 * first-launch flag and any custom base URL.
 */
package com.garbeza.magiccall.Utils

import android.content.Context
import android.content.SharedPreferences
import com.garbeza.magiccall.Data.Recents
import com.garbeza.magiccall.responsedata.AppData
import com.garbeza.magiccall.responsedata.Appflow
import com.garbeza.magiccall.responsedata.Pack
import com.garbeza.magiccall.responsedata.PrefetchAppData
import com.google.gson.Gson
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class SharedPrefs private constructor(context: Context) {

    /**
     * Opened once in the constructor; every helper below reads and writes this file, and only
     * clearSharedPreference opens any others.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * One Gson reused to serialize responses, packs, offers and the device token.
     */
    private val gson = Gson()

    companion object {
        private const val PREFS_NAME = "MyAppPrefs"

        // Volatile so a thread that reads instance outside the lock sees a fully built object.
        @Volatile
        private var instance: SharedPrefs? = null

        // Double-checked locking: the fast path skips the lock once instance is set, and the
        // second check inside the lock stops two racing threads from each building one. Only the
        // first caller's context is used to open the file.
        fun getInstance(context: Context): SharedPrefs {
            return instance ?: synchronized(this) {
                instance ?: SharedPrefs(context).also { instance = it }
            }
        }
    }

    lateinit var shared: SharedPreferences

    /**
     * An empty key returns the default without reading the file; otherwise the stored string is
     * returned, or the default when the key is absent.
     */
    fun getStringValueForKey(keyName: String, strDefaultVal: String): String {
        var ret_val = strDefaultVal
        if (sharedPreferences != null) {
            if (keyName.isEmpty()) {
                return ret_val
            }
            ret_val = sharedPreferences!!.getString(keyName, strDefaultVal)!!
        }
        return ret_val
    }

    /**
     * An empty key is ignored. apply updates the in-memory map at once and writes to disk in the
     * background, so a read straight after this call already sees the new value.
     */
    fun setStringValueForKey(keyName: String, strVal: String) {
        if (sharedPreferences != null) {
            if (keyName.isEmpty()) {
                return
            }
            val editor = sharedPreferences!!.edit()
            editor.putString(keyName, strVal)
            editor.apply()
        }
    }

    /**
     * Unlike the string getter, an empty key returns false whatever default is given, so
     * getBooleanValueForKey("", true) yields false.
     */
    fun getBooleanValueForKey(keyName: String, bFlagDefault: Boolean): Boolean {
        var bValue = bFlagDefault
        if (keyName.isEmpty()) {
            return false
        }
        if (sharedPreferences != null) {
            bValue = sharedPreferences!!.getBoolean(keyName, bFlagDefault)
        }
        return bValue
    }

    fun setBooleanValueForKey(keyName: String, bFlag: Boolean) {
        if (sharedPreferences != null) {
            if (keyName.isEmpty()) {
                return
            }
            val editor = sharedPreferences!!.edit()
            editor.putBoolean(keyName, bFlag)
            editor.apply()
        }
    }

    /**
     * An empty key returns -1 instead of the given default.
     */
    fun getIntValueForKey(keyName: String, iDefaultVal: Int): Int {
        var iValue = iDefaultVal
        if (keyName.isEmpty()) {
            return -1
        }
        if (sharedPreferences != null) {
            iValue = sharedPreferences!!.getInt(keyName, iDefaultVal)
        }
        return iValue
    }

    fun setIntValueForKey(keyName: String, iValue: Int) {
        if (sharedPreferences != null) {
            if (keyName.isEmpty()) {
                return
            }
            // Negative values are never written and the earlier value stays: storing 3 and then -5
            // leaves 3 in the file.
            if (iValue >= 0) {
                val editor = sharedPreferences!!.edit()
                editor.putInt(keyName, iValue)
                editor.apply()
            }
        }
    }

    // --- Utility functions
    fun saveStringListForKey(keyName: String, stringList: List<String>) {
        if (sharedPreferences != null) {
            if (keyName.isEmpty()) {
                return
            }
            val editor = sharedPreferences!!.edit()
            // Storing as a set drops duplicates and order, so ["a", "b", "a"] reads back as two
            // elements in no fixed order.
            editor.putStringSet(keyName, stringList.toSet()) // Store as StringSet
            editor.apply()
        }
    }

    /**
     * No empty-key guard here, and a missing key gives an empty list.
     */
    fun getStringListForKey(key: String): List<String> {
        val stringSet = sharedPreferences.getStringSet(key, emptySet())
        return stringSet?.toList() ?: emptyList() // Convert Set back to List
    }

    /**
     * Falls back to DEFAULT_API_BASE_URL until a value is saved under baseUrl.
     * clearSharedPreference keeps this key across a wipe.
     */
    fun getApiBaseUrl(): String {
        return getStringValueForKey("baseUrl", DEFAULT_API_BASE_URL)
    }

    /**
     * gaid must not be null, because the !! throws a NullPointerException before anything is
     * stored.
     */
    fun setGaid(gaid: String?) {
        setStringValueForKey("gaid", gaid!!)
    }

    fun getGaid(): String {
        return getStringValueForKey("gaid", "")
    }

    fun setMinimumSupportedAppVer(min_supported_app_version: String) {
        DebugLogManager.getInstance().logsForDebugging("MagicCall::", "setMinimumSupportedAppVer->"+min_supported_app_version)
        setStringValueForKey("minimumSupportedVersionAndroid", min_supported_app_version)
    }

    fun getMinimumSupportedAppVer(): String {
        // Until a value arrives, the minimum defaults to the installed version name, so a
        // comparison against it sees the app as supported.
        return getStringValueForKey("minimumSupportedVersionAndroid", AppHelper.getInstance().appVersionName)
    }

    fun setMinimumSupportedAppVersionCode(min_supported_app_version_code: String) {
        DebugLogManager.getInstance().logsForDebugging("MagicCall::", "MIN_SUPPORTED_APP_VERSION_CODE->" + min_supported_app_version_code)
        setStringValueForKey("minimumSupportedVersionCodeAndroid", min_supported_app_version_code)
    }

    fun getMinimumSupportedAppVersionCode(): String {
        // Stored and returned as text; callers convert it to a number themselves.
        return getStringValueForKey("minimumSupportedVersionCodeAndroid", 797.toString())
    }

    fun showSmsOption(showSMSoption : Boolean){
        setBooleanValueForKey("show_sms_option",showSMSoption)
    }

    fun shouldShowSmsOption() : Boolean {
        // Reads true on a fresh install until false is stored.
        return getBooleanValueForKey("show_sms_option",true)
    }

    fun enableOTPLess(enableWhatsapp : Boolean){
        setBooleanValueForKey("enableOTPLess",enableWhatsapp)
    }

    fun shouldEnableOTPLess() : Boolean {
        return getBooleanValueForKey("enableOTPLess",true)
    }

    /**
     * Serializes the whole list with a fresh Gson into one JSON string under recent_calls;
     * getRecentCallsList returns that text unparsed.
     */
    fun saveRecentsCallListToSharedprefs(recentCallsList: ArrayList<Recents>) {
        val recentCallsJson = Gson().toJson(recentCallsList)
        setStringValueForKey("recent_calls", recentCallsJson)
    }

    /**
     * Writes an empty string rather than removing the key, so the getter returns "", the same as
     * when nothing was ever saved.
     */
    fun clearRecentCallList(){
        setStringValueForKey("recent_calls", "")
    }

    fun getRecentCallsList(): String {
        return getStringValueForKey("recent_calls", "")
    }

    /**
     * The whole response is turned into JSON, logged and stored; getAppFlowResponse returns that
     * text, or "" if nothing was ever saved.
     */
    fun saveAppFlowResponse(response : Appflow){
        val appFlowJson = gson.toJson(response)
        DebugLogManager.getInstance()
            .logsForDebugging("SharedPrefs::", appFlowJson)
        setStringValueForKey("appflow_response", appFlowJson)
    }

    fun getAppFlowResponse() : String{
       return getStringValueForKey("appflow_response", "")
    }

    /**
     * Goes through saveStringListForKey, so duplicate entries collapse and order is lost; the same
     * holds for the calls, captcha and payment lists.
     */
    fun setSMSEnabledList(smsEnabledCountries: List<String>) {
        saveStringListForKey("smsEnabledList", smsEnabledCountries)
    }

    fun getSMSEnabledList() : List<String> {
        return getStringListForKey("smsEnabledList")
    }

    fun setCallsEnabledList(callsEnabledList: List<String>) {
        saveStringListForKey("callsEnabledList", callsEnabledList)
    }

    fun getCallsEnabledList() : List<String> {
        return getStringListForKey("callsEnabledList")
    }

    fun setShowCaptchaList(showCaptchaList: List<String>) {
        saveStringListForKey("showCaptchaList", showCaptchaList)
    }

    fun getShowCaptchaList() : List<String> {
        return getStringListForKey("showCaptchaList")
    }

    fun getShowCaptcha() : Boolean{
        return getBooleanValueForKey("showCaptcha", false)
    }

    fun setShowCaptcha(showCaptcha : Boolean) {
        setBooleanValueForKey("showCaptcha", showCaptcha)
    }

    fun setServiceNotAvailableMessage(serviceNotAvailableMessage : String){
        setStringValueForKey("serviceNotAvailable", serviceNotAvailableMessage)
    }

    fun getServiceNotAvailableMessage() : String {
        return getStringValueForKey("serviceNotAvailable", "")
    }

    /**
     * Same pattern as saveAppFlowResponse: serialize, log and store, with
     * getPrefetchAppDataResponse returning the raw JSON text.
     */
    fun savePrefetchAppDataResponse(response : PrefetchAppData){
        val prefetchAppDataJson = gson.toJson(response)
        DebugLogManager.getInstance().logsForDebugging("Prefetch::", prefetchAppDataJson.toString())
        setStringValueForKey("prefetch_appdata_response", prefetchAppDataJson)
    }

    fun getPrefetchAppDataResponse() : String{
        return getStringValueForKey("prefetch_appdata_response", "")
    }

    /**
     * The list is saved as JSON array text, for example ["x","y"], so getSubscriptionOffers
     * returns that string and callers must parse it.
     */
    fun setSubscriptionOffers(pack: List<String>) {
        val subscriptionOffer = gson.toJson(pack)
        setStringValueForKey("subscriptionOffer", subscriptionOffer)
    }

    fun getSubscriptionOffers() : String{
        return getStringValueForKey("subscriptionOffer", "")
    }

    fun getCallingCode(): String {
        return getStringValueForKey("country_calling_code", "")
    }

    fun setCallingCode(callingCode: String){
        setStringValueForKey("country_calling_code",callingCode)
    }

    fun setIsReferredHit(isReferredHit : Boolean) {
        setBooleanValueForKey("isReferredHit",isReferredHit)
    }

    fun getIsReferredHit() : Boolean{
        return getBooleanValueForKey("isReferredHit",false)
    }

    /**
     * Strips one leading plus sign: a stored "+15" comes back as "15". A lone "+" is returned
     * unchanged because the length must be above 1. setMsisdnWithDialCode stores the value exactly
     * as given.
     */
    fun getMsisdnWithDialCode(): String {
        val msisdn = getStringValueForKey("msisdn","")
        return if (msisdn.isNotEmpty() && msisdn.length > 1 && msisdn.startsWith("+")) {
            msisdn.substring(1, msisdn.length)
        } else {
            msisdn
        }
    }

    fun setMsisdnWithDialCode(number : String) {
        setStringValueForKey("msisdn",number)
    }

    fun getOtpVendor(): String {
        return getStringValueForKey("otpvendor","")
    }

    fun setOtpVendor(otpvendor : String) {
        setStringValueForKey("otpvendor",otpvendor)
    }

    fun getUserStatus() : String{
        // "NONE" is returned when no status has been saved yet.
        return getStringValueForKey("USER_STATUS","NONE")
    }

    fun setUserStatus(userStatus : String) {
        setStringValueForKey("USER_STATUS", userStatus)
    }

    fun getCallingServerIp(): String {
        // A fixed address is used until a server address is saved.
        return getStringValueForKey("calling_server_ip","203.0.113.10")
    }

    fun setCallingServerIp(callingServerIp : String) {
        setStringValueForKey("calling_server_ip", callingServerIp)
    }

    fun setCallingServerPort(callingServerPort : String){
        setStringValueForKey("calling_server_port",callingServerPort)
    }

    fun getCallingServerPort() : String{
        return getStringValueForKey("calling_server_port","")
    }

    fun setHMPShortCode(shortcode : String){
        setStringValueForKey("hmp_short_code",shortcode)
    }

    fun getHMPShortCode() : String{
        return getStringValueForKey("hmp_short_code","")
    }

    fun setBgShortCode(bgshortcode : String){
        setStringValueForKey("bg_short_code",bgshortcode)
    }

    fun getBgShortCode() : String{
        return getStringValueForKey("bg_short_code","")
    }

    fun setEchoShortCode(echoshortcode : String){
        setStringValueForKey("echo_short_code",echoshortcode)
    }

    fun getEchoShortCode() : String{
        return getStringValueForKey("echo_short_code","")
    }

    fun setfeedbackUrl(feedbackUrl : String) {
        setStringValueForKey("feedback_url",feedbackUrl)
    }

    fun getfeedbackUrl() : String{
        return getStringValueForKey("feedback_url","")
    }

    fun setTrendingUrl(trendingUrl : String) {
        setStringValueForKey("trending_url",trendingUrl)
    }

    fun getTrendingUrl() : String {
        return getStringValueForKey("trending_url","")
    }

    fun setUserName(userName : String) {
        setStringValueForKey("user_name",userName)
    }

    fun getUserName() : String {
        return getStringValueForKey("user_name","MagicCall")
    }

    fun setUserId(userId : String) {
        // Each set and each get of the user id writes a debug log line.
        DebugLogManager.getInstance().logsForDebugging("UserId", "setUserId -> "+userId)
        setStringValueForKey("user_id",userId)
    }

    fun getUserId() : String{
        val userId =  getStringValueForKey("user_id","")
        DebugLogManager.getInstance().logsForDebugging("UserId", "getUserId -> "+userId)
        return userId
    }

    fun setIsNewUser(isNewUser : Boolean){
        setBooleanValueForKey("is_new_user",isNewUser)
    }

    fun getIsNewUser() : Boolean{
        return getBooleanValueForKey("is_new_user",false)
    }

    fun setDialCodeWithPlus(dialCodeWithPlus : String){
        setStringValueForKey("country_calling_code_with_plus", dialCodeWithPlus)
    }

    fun getDialCodeWithPlus() : String{
        return getStringValueForKey("country_calling_code_with_plus","")
    }

    fun setMsisdnWithoutDialCode(msisdnwithoutcode : String){
        var msisdn = msisdnwithoutcode
        // Applies the same plus-sign rule as getMsisdnWithDialCode, but at write time, so the
        // stored value never starts with "+" unless it is just "+".
        msisdn = if (msisdn.isNotEmpty() && msisdn.isNotEmpty() && msisdn.length > 1 && msisdn.startsWith("+")) {
            msisdn.substring(1, msisdn.length)
        } else {
            msisdn
        }
        setStringValueForKey("msisdn_without_dialcode",msisdn)
    }

    fun getMsisdnWithoutDialCode() : String{
        return getStringValueForKey("msisdn_without_dialcode","")
    }

    fun setSelectedVoice(voice : String){
        setStringValueForKey("selected_voice",voice)
    }

    fun getSelectedVoice() : String{
        return getStringValueForKey("selected_voice","")
    }

    fun setSelectedBackground(background : String){
        setStringValueForKey("selected_bg",background)
    }

    fun getSelectedBackground() : String {
        return getStringValueForKey("selected_bg","")
    }

    fun setCountriesCallsEnabledList(callsEnabled : String){
        setStringValueForKey("countries_calls_enabled_list",callsEnabled)
    }

    fun getCountriesCallsEnabledList() : String{
        return getStringValueForKey("countries_calls_enabled_list","")
    }

    fun saveAppDataResponse(response: AppData) {
        val appDataJson = gson.toJson(response)
        DebugLogManager.getInstance()
            .logsForDebugging("SharedPrefs::", appDataJson)
        setStringValueForKey("appdata_response", appDataJson)
    }

    fun getAppDataResponse(): String {
        return getStringValueForKey("appdata_response", "")
    }

    fun setSelectedItemPos(position : Int){
        // Negative positions such as -1 are not stored, so the earlier position stays.
        setIntValueForKey("selected_item_position", position)
    }

    fun getSelectedItemPos() : Int{
        // Reads 0 when nothing has been stored.
        return getIntValueForKey("selected_item_position",0)
    }

    fun setSelectedPack(selectedPack : Pack) {
        val selectedPackJson = gson.toJson(selectedPack)
        setStringValueForKey("selectedPack",selectedPackJson)
    }

    fun getSelectedPack() : String {
        return getStringValueForKey("selectedPack","")
    }

    fun setDeviceToken(deviceToken : String) {
        // Gson encodes a String as a quoted JSON literal, so a token abc is stored as "abc" with
        // the quote marks included, and getDeviceToken returns it in that quoted form.
        val deviceTokenJson = gson.toJson(deviceToken)
        setStringValueForKey("deviceToken",deviceTokenJson)
    }

    fun getDeviceToken() : String {
        return getStringValueForKey("deviceToken","")
    }

    /**
     * Despite the name, this stores the flag; getIsDeviceTokenSent reads it back and defaults to
     * false.
     */
    fun isDeviceTokenSent(tokenSent : Boolean){
        setBooleanValueForKey("deviceTokenSent", tokenSent)
    }

    fun getIsDeviceTokenSent() : Boolean{
        return getBooleanValueForKey("deviceTokenSent", false)
    }

    /**
     * Wipes every preferences file of the app, and not only this class's own file.
     */
    fun clearSharedPreference(context: Context) {
        // Read before the wipe, because clearing removes the baseUrl key too.
        val apiBaseUrl = getApiBaseUrl()
        // The shared_prefs folder sits beside filesDir, and each file's name without its extension
        // is the name that getSharedPreferences expects.
        val removePrefs: File =
            File(context.filesDir.parentFile!!.absolutePath + File.separator + "shared_prefs")
        val children = removePrefs.listFiles()
        if (children != null) {
            for (fileForPrefs in children) {
                val tempPref: SharedPreferences =
                    context.getSharedPreferences(fileForPrefs.nameWithoutExtension, Context.MODE_PRIVATE)
                val editor = tempPref.edit()
                editor.clear()
                editor.apply()
            }
        }
        // After the wipe, isFirstLaunch would read its default of true; writing false keeps it
        // false. Because apply changes the in-memory map at once, this write lands after the
        // clear.
        setFirstLaunch(false)
        // The base-URL setting names the server, not the person: it stays across a sign-out.
        if (apiBaseUrl != DEFAULT_API_BASE_URL) setStringValueForKey("baseUrl", apiBaseUrl)
    }

    fun setCountryName(countryName: String) {
        setStringValueForKey("countryname", countryName)
    }

    fun getCountryName(): String {
        return getStringValueForKey("countryname", "")
    }

    /**
     * The layout heights share the int rules: negative values are skipped and the getters read 0
     * when unset.
     */
    fun setToolbarHeight(height: Int) {
        setIntValueForKey("TOOLBAR_HEIGHT", height)
    }
    fun getToolbarHeight(): Int = getIntValueForKey("TOOLBAR_HEIGHT", 0)

    fun setTabsHeight(height: Int) {
        setIntValueForKey("TABS_HEIGHT", height)
    }
    fun getTabsHeight(): Int = getIntValueForKey("TABS_HEIGHT", 0)

    fun setBottomNavigationHeight(height: Int) {
        setIntValueForKey("BOTTOM_NAVIGATION_HEIGHT", height)
    }
    fun getBottomNavigationHeight(): Int = getIntValueForKey("BOTTOM_NAVIGATION_HEIGHT", 0)

    fun setPaymentOptionsList(showCaptchaList: List<String>) {
        saveStringListForKey("paymentOptionsList", showCaptchaList)
    }

    fun getPaymentOptionsList() : List<String> {
        return getStringListForKey("paymentOptionsList")
    }

    /**
     * The parameter is nullable with a default of false; passing null explicitly throws at the !!.
     */
    fun setIsFreeCreditsDialogShownOnce(isShown: Boolean? = false) {
        setBooleanValueForKey("IS_FREE_CREDITS_SHOWS", isShown!!)
    }

    fun getIsFreeCreditsDialogShownOnce(): Boolean {
        return getBooleanValueForKey("IS_FREE_CREDITS_SHOWS", false)
    }

    fun setNotificationPermissionShown(isShown: Boolean? = false) {
        setBooleanValueForKey("IS_NOTIFICATION_PERMISSION_SHOWN", isShown!!)
    }

    fun getNotificationPermissionShown(): Boolean {
        return getBooleanValueForKey("IS_NOTIFICATION_PERMISSION_SHOWN", false)
    }

    /**
     * Credits are kept as text, and "0" is used both as the parameter default and as the getter
     * default.
     */
    fun setFreeCredits(credits : String = "0"){
        setStringValueForKey("FREE_CREDITS", credits)
    }

    fun getFreeCredits() : String {
        return getStringValueForKey("FREE_CREDITS", "0")
    }

    /**
     * Reads true until setFirstLaunch(false) is called, which clearSharedPreference also does
     * after a wipe.
     */
    fun isFirstLaunch(): Boolean {
        return getBooleanValueForKey("isFirstLaunch", true)
    }

    fun setFirstLaunch(isFirstLaunch: Boolean) {
        setBooleanValueForKey("isFirstLaunch", isFirstLaunch)
    }

    /**
     * Each new-user flag in this group reads true until a caller stores false for its key.
     */
    fun setNewUserNoLoginOptions(isEventLogged: Boolean){
        setBooleanValueForKey("newUserNoLoginOptions", isEventLogged)
    }

    fun getNewUserNoLoginOptions(): Boolean {
        return getBooleanValueForKey("newUserNoLoginOptions", true)
    }

    fun setNewUserOnlyWhatsappLogin(isEventLogged: Boolean){
        setBooleanValueForKey("newUserOnlyWhatsappOption", isEventLogged)
    }

    fun getNewUserOnlyWhatsappLogin(): Boolean {
        return getBooleanValueForKey("newUserOnlyWhatsappOption", true)
    }

    /**
     * The setter keys pair with getters further down: this key is read by getNewUserWhatsappLogin,
     * and new_user_calling_paid_success is read by getNewUserCalling.
     */
    fun setNewUserWhatsappLoginSuccess(isEventLogged : Boolean) {
        setBooleanValueForKey("new_user_login_whatsapp_event_logged", isEventLogged)
    }

    fun setNewUserOTPLoginSuccess(isEventLogged : Boolean) {
        setBooleanValueForKey("new_user_login_otp_event_logged", isEventLogged)
    }

    fun setNewUserPaytmPurchaseSuccess(isEventLogged : Boolean) {
        setBooleanValueForKey("new_user_paytm_purchase_success", isEventLogged)
    }

    fun setNewUserGooglePurchaseSuccess(isEventLogged : Boolean) {
        setBooleanValueForKey("new_user_google_purchase_success", isEventLogged)
    }

    fun setNewUserVoiceTestSuccess(isEventLogged : Boolean){
        setBooleanValueForKey("new_user_voice_tested_success", isEventLogged)
    }

    fun setNewUserBgTestSuccess(isEventLogged : Boolean){
        setBooleanValueForKey("new_user_bg_tested_success", isEventLogged)
    }

    fun setNewUserCallingFreeCreditsTestSuccess(isEventLogged : Boolean){
        setBooleanValueForKey("new_user_calling_free_credits_success", isEventLogged)
    }

    /**
     * Writes new_user_calling_paid_success, which getNewUserCalling reads.
     */
    fun setNewUserCallingTestSuccess(isEventLogged : Boolean){
        setBooleanValueForKey("new_user_calling_paid_success", isEventLogged)
    }

    fun getNewUserWhatsappLogin() : Boolean {
        return getBooleanValueForKey("new_user_login_whatsapp_event_logged",true)
    }

    fun getNewUserOTPLogin() : Boolean {
        return getBooleanValueForKey("new_user_login_otp_event_logged",true)
    }

    fun getNewUserVoiceTest() : Boolean {
        return getBooleanValueForKey("new_user_voice_tested_success",true)
    }

    fun getNewUserBgTest() : Boolean {
        return getBooleanValueForKey("new_user_bg_tested_success",true)
    }

    fun setNewUserBgAttempted(isEventLogged: Boolean){
        setBooleanValueForKey("new_user_bg_attempted", isEventLogged)
    }

    fun getNewUserBgAttempted(): Boolean{
        return getBooleanValueForKey("new_user_bg_attempted", true)
    }

    fun setNewUserEchoAttempted(isEventLogged: Boolean){
        setBooleanValueForKey("new_user_echo_attempted", isEventLogged)
    }

    fun getNewUserEchoAttempted(): Boolean{
        return getBooleanValueForKey("new_user_echo_attempted", true)
    }

    fun setNewUserCallingAttempted(isEventLogged: Boolean){
        setBooleanValueForKey("new_user_calling_attempted", isEventLogged)
    }

    fun getNewUserCallingAttempted(): Boolean{
        return getBooleanValueForKey("new_user_calling_attempted", true)
    }

    fun getNewUserGooglePurchase() : Boolean {
        return getBooleanValueForKey("new_user_google_purchase_success",true)
    }

    fun getNewUserPaytmPurchase() : Boolean {
        return getBooleanValueForKey("new_user_paytm_purchase_success",true)
    }

    fun getNewUserCalling() : Boolean{
        return getBooleanValueForKey("new_user_calling_paid_success",true)
    }

    fun getNewUserCallingFreeCredits() : Boolean{
        return getBooleanValueForKey("new_user_calling_free_credits_success",true)
    }

    fun setAppAnalyticsEnabled(appAnalyticsEnabled: Boolean) {
        setBooleanValueForKey("enable_app_analytics", appAnalyticsEnabled)
    }

    fun getAppAnalyticsEnabled() : Boolean {
        // Analytics is treated as enabled until false is stored.
        return getBooleanValueForKey("enable_app_analytics", true)
    }

    fun setKafkaTopic(topicname : String) {
        setStringValueForKey("kafka_topic", topicname)
    }

    fun getKafkaTopic() : String {
        // A fixed topic name is used until a value is saved.
        return getStringValueForKey("kafka_topic", "magiccall")
    }

    fun setAnalyticsUrl(analyticsurl : String){
        setStringValueForKey("analyticsUrl",analyticsurl)
    }

    fun getAnalyticsUrl() : String {
        // A built-in publish URL is used until the server supplies one.
        return getStringValueForKey("analyticsUrl", "https://analytics.example/elastic-analytics-service/elastic/publish")
    }

    fun setAppUpdateSkipped(appUpdateSkipped : Boolean){
        setBooleanValueForKey("app_update_skipped", appUpdateSkipped)
    }

    fun getAppUpdateSkipped() : Boolean {
        return getBooleanValueForKey("app_update_skipped", false)
    }

    /**
     * Defaults to 60 seconds. A negative value is skipped by setIntValueForKey, so the earlier
     * timeout stays.
     */
    fun setOtpTimeoutTimer(seconds: Int = 60) {
        setIntValueForKey("OTP_TIMEOUT", seconds)
    }

    fun getOtpTimeoutTimer(): Int {
        return getIntValueForKey("OTP_TIMEOUT", 60)
    }

    /**
     * Each object is added to one JSONArray and saved as a single string, which replaces any chunk
     * saved before.
     */
    fun savePendingEventsArrayToPrefs(eventsArray: ArrayList<JSONObject>) {
        val jsonArray = JSONArray()
        eventsArray.forEach { jsonArray.put(it) }

        setStringValueForKey("all_events_chunk", jsonArray.toString())
    }

    /**
     * Parses the saved chunk back into objects; an empty or missing value gives an empty list.
     */
    fun loadJsonObjectArrayFromPrefs(): ArrayList<JSONObject> {
        val jsonObjectArray = getStringValueForKey("all_events_chunk", "")

        val arrayList = ArrayList<JSONObject>()

        if (jsonObjectArray != null && jsonObjectArray.isNotEmpty()) {
            try {
                val jsonArray = JSONArray(jsonObjectArray)
                arrayList.clear()
                // If an element is not a JSON object, the exception is caught and the list keeps
                // only the objects read before it. Text that fails to parse as an array gives an
                // empty list.
                for (i in 0 until jsonArray.length()) {
                    arrayList.add(jsonArray.getJSONObject(i))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return arrayList
    }

    /**
     * The map arrives already encoded as a string and is stored as is, with "" returned when
     * unset.
     */
    fun setImagesMapData(map : String){
        setStringValueForKey("IMAGES_MAP_SIZE",map)
    }

    fun getImagesMapData() : String{
        return getStringValueForKey("IMAGES_MAP_SIZE", "")
    }

    fun setAmbienceImagesMapData(map : String){
        setStringValueForKey("AMBIENCE_IMAGES_MAP_SIZE",map)
    }

    fun getAmbienceImagesMapData() : String{
        return getStringValueForKey("AMBIENCE_IMAGES_MAP_SIZE", "")
    }

    fun getOldLocale() : String{
        // Returns "" until a locale has been saved with setOldLocale.
        return getStringValueForKey("old_locale", "")
    }

    fun setOldLocale(locale: String){
        setStringValueForKey("old_locale",locale)
    }

    fun setInfoTextMessage(infoText : String){
        setStringValueForKey("infoText",infoText)
    }

    fun getInfoTextMessage() : String{
        return getStringValueForKey("infoText","")
    }

}
