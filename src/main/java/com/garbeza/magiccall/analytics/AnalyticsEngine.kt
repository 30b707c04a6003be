/*
 * Builds analytics events as JSON objects, encodes each one to Base64, strips whitespace and hands
 * the string to a network request. The event senders each follow the same path.
 * sendEventstoElastic and sendApiStatustoElastic put their event-specific fields into an object
 * and merge it with the fields from getCommonParamsJson. They then encode the result and pass it
 * to sendEventsData. apiFailure writes the shared device and locale fields itself rather than
 * merging, then takes the same encode-and-send path. The enum constants supply JSON key strings
 * through their name property, so their spelling is the wire format.
 */
package com.garbeza.magiccall.analytics

import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.CalloApp
import com.garbeza.magiccall.Utils.MyAppContext
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import org.json.JSONException
import org.json.JSONObject

open class AnalyticsEngine {

    /**
     * Declared but not read anywhere in this class.
     */
    val LOG_TAG = "AnalyticsEngine :: "

    enum class Screens {
        splashScreen, introScreen, loginWithSmsScreen, verifyotpScreen, homeScreen, loginSuccessfulScreen, settingScreen,
        contactUsScreen, needHelpScreen, tncScreen, aboutUsScreen, faqScreen, transactionHistoryScreen, recentScreen,
        contactsScreen, rechargeScreen, callingScreen, earnCreditsScreen
    }

    enum class ActionsKey {
        appOpenFirstTime, appReopen, loginWhatsappbuttonClicked, loginWhatsappCancelled, loginWhatsappSuccess,
        newUserOnlyWhatsappOption, newUserNoLoginOptions, countryNotlivePopupOnIntro, newUserLoginWhatsappSuccess,
        existingUserLoginWhatsappSuccess, loginWhatsappFailedbyOPTless, loginWhatsappFailedbyApp, loginSmsbuttonClicked,
        resendOtp, requestOtpClicked, requestOtpSuccess, requestOtpFailedBlockedCaptcha, requestOtpFailedLimitExceed,
        requestOtpFailedCountryNotLive, requestOtpFailedotherwise, requestOtpCancelled, autoVerifyOtpSuccess, autoVerifyOtpTimeOut,
        verifyOtpClicked, verifyOtpCancelled, verifyOtpFailed, verifyOtpSuccess,
        newUserVerifyOtpSuccess, existingUserVerifyOtpSuccess,
        loginSuccess, logOutByUser, voiceSelected, backgroundSelected, echo, background,
        echoConnected, newUserEchoAttempted, newUserBgAttempted, newUserEchoConnected, echoFailed,
        echoCancelled, callFromContacts, callFromDialer, callFromRecents, callNotAllowedIncorrectNumber,
        callNotAllowedDestination, callNotAllowedNoCredit, calling, newUserCallAttempted, callConnected,
        newUserCallConnected, newUserFreeCreditsReceived, callError, callDisconnectedByUser,
        subscriptionButtonClicked, packButtonClicked, newUserGooglePurchaseSuccess, purchasePackSuccess, purchasePackFailed,
        purchasePackPending, purchaseSubscriptionFailed, purchaseSubscriptionSuccess, purchaseSubscriptionPending,
        purchaseAttemptCancelled, buypackselected, purchaseException, saveReferrerData
    }

    /**
     * Each constant's name is written verbatim as a JSON key, so renaming a constant changes the
     * field name in every payload that uses it.
     */
    enum class CommomParamKeys {
        action, statuscode, deviceid, devicetype, screenname, sessionid, timestamp, msisdn, countrycode,
        language, appversion, userid, apistatus, failreason, itemname, gpaId, txnId, bparty, loginType,
        userType, networkspeed, enterednumber, paymentType
    }
    /**
     * In apiFailure, status, apiName and error are used as keys, and apiFailure's own name is used
     * as the value of status.
     */
    enum class ApiKeys {
        error, status, apiName, apiFailure
    }


    enum class ApiRequestUrl {
        appFlow, requestOtp, activate, appdata, prefetchAppData, blockUser,
        getBalance, getSubscriptionOffers, requestTxnid, completePayment, notifySubscription,
        savePaymentMadeByuser, transactionHistory, pushDeviceToken, saveReferrerData
    }
    //========================= event methods ========================================

    fun sendEventstoElastic(
        postlogin: Boolean,
        screenName: String,
        action: String,
        statusCode: Int? = 0,
        failReason: String? = "",
        item: String? = "",
        gpaId: String? = "",
        txnId: String? = "",
        bparty: String? = "",
        loginType: String? = "",
        networkSpeed: String? = "",
        userType: String? = "",
        enteredNumber: String? = "",
        paymentType: String? = ""
    ) {
        // Optional fields are added only when non-empty, and statuscode is skipped when it equals
        // 0, the default. For example, action "calling" with bparty "123" produces only action and
        // bparty, plus the common fields.
        var jsonobj = JSONObject()

        jsonobj.put(CommomParamKeys.action.name, action)
        if (statusCode != 0) jsonobj.put(CommomParamKeys.statuscode.name, statusCode)
        if (!failReason.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.failreason.name, failReason)
        if (!item.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.itemname.name, item)

        if (!gpaId.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.gpaId.name, gpaId)

        if (!loginType.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.loginType.name, loginType)

        if (!userType.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.userType.name, userType)

        if (!txnId.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.txnId.name, txnId)

        if (!bparty.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.bparty.name, bparty)

        if (!networkSpeed.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.networkspeed.name, networkSpeed)

        if (!enteredNumber.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.enterednumber.name, enteredNumber)

        if (!paymentType.isNullOrEmpty())
            jsonobj.put(CommomParamKeys.paymentType.name, paymentType)

        // Common fields go in first and event fields second, so an event key with the same name as
        // a common key overwrites the common value.
        jsonobj = mergeJsonObjects(getCommonParamsJson(postlogin, screenName), jsonobj)

        val base64: String = AppHelper.getInstance()
            .convertStringtoBase64(jsonobj.toString())
        // Every whitespace character the encoder may emit, such as line wraps, is removed so the
        // payload is one unbroken string.
        val finalData = removeExtraSpacesFromBase64(base64)
        sendEventsData(finalData)
    }

    fun sendApiStatustoElastic(
        postlogin: Boolean,
        screenName: String,
        apiStatus: String
    ) {
        var jsonobj = JSONObject()
        // An API status event carries only apistatus on top of the common fields.
        jsonobj.put(CommomParamKeys.apistatus.name, apiStatus)
        jsonobj = mergeJsonObjects(
            getCommonParamsJson(
                postlogin,
                screenName
            ), jsonobj
        )

        val base64: String = AppHelper.getInstance()
            .convertStringtoBase64(jsonobj.toString())
        val finalData = removeExtraSpacesFromBase64(base64)
        sendEventsData(finalData)
    }

    /**
     * timestamp (epoch milliseconds), device, app version, language, screen name, session id and
     * calling code are always present. userid and msisdn are added only after login. msisdn here
     * is the number without its dial code.
     */
    @Throws(JSONException::class)
    fun getCommonParamsJson(
        postlogin: Boolean,
        screenName: String
    ): JSONObject {
        var jsonobj = JSONObject()
        jsonobj.put(CommomParamKeys.timestamp.name, System.currentTimeMillis())
        jsonobj.put(
            CommomParamKeys.deviceid.name,
            AppHelper.getInstance().deviceId
        )
        // Fixed value; this class only ever reports Android as the device type.
        jsonobj.put(CommomParamKeys.devicetype.name, "android")
        jsonobj.put(
            CommomParamKeys.appversion.name,
            AppHelper.getInstance().appVersionName
        )
        jsonobj.put(
            CommomParamKeys.language.name,
            AppHelper.getInstance().deviceDefaultLang
        )

        jsonobj.put(
            CommomParamKeys.screenname.name,
            screenName
        )

        jsonobj.put(
            CommomParamKeys.sessionid.name,
            CalloApp.sessionId
        )

        jsonobj.put(
            CommomParamKeys.countrycode.name,
            SharedPrefs.getInstance(MyAppContext.getInstance()).getCallingCode()
        )
        // Pre-login events carry no user identity, because user id and number are only read from
        // SharedPrefs when postlogin is true.
        if (postlogin) {
            jsonobj.put(
                CommomParamKeys.userid.name,
                SharedPrefs.getInstance(MyAppContext.getInstance()).getUserId()
            )
            jsonobj.put(
                CommomParamKeys.msisdn.name,
                SharedPrefs.getInstance(MyAppContext.getInstance()).getMsisdnWithoutDialCode()
            )
        }

        return jsonobj
    }

    /**
     * Returns a new object and leaves both inputs unmodified. If a JSONException occurs, the stack
     * trace is printed and whatever was merged up to that point is returned.
     */
    fun mergeJsonObjects(commonJson: JSONObject, newJson: JSONObject): JSONObject {
        val mergedJson = JSONObject()
        try {
            val iterator1 = commonJson.keys()
            while (iterator1.hasNext()) {
                val key = iterator1.next()
                mergedJson.put(key, commonJson.get(key))
            }
            val iterator2 = newJson.keys()
            while (iterator2.hasNext()) {
                val key = iterator2.next()
                mergedJson.put(key, newJson.get(key))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return mergedJson
    }

    /**
     * The pattern \s matches spaces, tabs, carriage returns and line feeds. For example,
     * "QUJD\nREVG" becomes "QUJDREVG".
     */
    fun removeExtraSpacesFromBase64(encodedString: String): String {
        val pattern = "\\s".toRegex()
        return pattern.replace(encodedString, "")

    }

    /**
     * An event is dropped, not queued, when there is no connection or when analytics is disabled
     * in SharedPrefs. Every caller in this class passes a non-null string, which the !! requires
     * once both checks pass.
     */
    fun sendEventsData(encodedEventData: String?) {

        val isNetworkAvailable = NewUtils.getNewUtils().isInternetConnected(MyAppContext.getInstance())
        if (isNetworkAvailable) {
            if (SharedPrefs.getInstance(MyAppContext.getInstance()).getAppAnalyticsEnabled())
                NewUtils.getNewUtils().makeAnalyticsApiRequest(encodedEventData!!)
        }

    }

    //========================  ApiFailure Event===========================================

    fun apiFailure(
        screenName: String,
        apiname: String?, error: String?, postlogin: Boolean
    ) {

        // This event is assembled field by field instead of through getCommonParamsJson. As a
        // result it has no sessionid, and its msisdn comes from getMsisdnWithDialCode rather than
        // the version without the dial code.
        var jsonobj = JSONObject()
        try {
            jsonobj.put(
                ApiKeys.status.name,
                ApiKeys.apiFailure.name
            )

            // apiname and error are nullable and are passed straight to put.
            jsonobj.put(ApiKeys.apiName.name, apiname)
            jsonobj.put(
                CommomParamKeys.screenname.name,
                screenName
            )
            jsonobj.put(
                ApiKeys.error.name,
                error
            )

            jsonobj.put(
                CommomParamKeys.timestamp.name,
                System.currentTimeMillis()
            )
            jsonobj.put(
                CommomParamKeys.deviceid.name,
                AppHelper.getInstance().deviceId
            )
            jsonobj.put(
                CommomParamKeys.devicetype.name,
                "android"
            )
            jsonobj.put(
                CommomParamKeys.appversion.name,
                AppHelper.getInstance().appVersionName
            )

            jsonobj.put(
                CommomParamKeys.language.name,
                AppHelper.getInstance().deviceDefaultLang
            )

            jsonobj.put(
                CommomParamKeys.countrycode.name,
                SharedPrefs.getInstance(MyAppContext.getInstance()).getCallingCode()
            )

            // As in the common fields, the identity fields are included only after login.
            if (postlogin) {
                jsonobj.put(
                    CommomParamKeys.userid.name,
                    SharedPrefs.getInstance(MyAppContext.getInstance()).getUserId()
                )
                jsonobj.put(
                    CommomParamKeys.msisdn.name,
                    SharedPrefs.getInstance(MyAppContext.getInstance()).getMsisdnWithDialCode()
                )
            }

            val base64: String = AppHelper.getInstance().convertStringtoBase64(jsonobj.toString())
            val finalData = removeExtraSpacesFromBase64(base64)
            sendEventsData(finalData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Empty hook for subclasses to override; nothing in this class calls it.
     */
    protected open fun sendEventListener(model: EventModel?) {

    }

}
