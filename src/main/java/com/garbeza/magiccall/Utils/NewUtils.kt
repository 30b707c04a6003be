/*
 * Bundles app-wide helpers behind one lazily created shared instance: modal dialogs built from one
 * layout, dial-code lookup from a bundled countries JSON asset and telephony data, phone-number
 * normalisation for calls, Linphone registration and user-agent/DTMF strings, connectivity checks,
 * analytics upload backed by a pending-event cache, and remote-config update prompts. Every dialog
 * helper writes the single `dialog` field, so a new dialog replaces the reference to the previous
 * one and dismissDialog acts only on the latest. Country lookups reparse the asset on each call
 * and overwrite the cached list and map. Number helpers read calling codes that setCountryCode or
 * fetchCountryCode store in SharedPrefs, so those must run first for numbers to get a country
 * prefix.
 */
package com.garbeza.magiccall.Utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.garbeza.linphoneupdated.LinphoneApplication
import com.garbeza.magiccall.Activities.TransactionHistoryActivity
import com.garbeza.magiccall.Activities.callingScreenActivity.CallingScreenActivity
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity
import com.garbeza.magiccall.Model.CountryData
import com.garbeza.magiccall.R
import com.garbeza.magiccall.analytics.AnalyticsEngine
import com.garbeza.magiccall.responsedata.Voice
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.text.Charsets

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

import com.garbeza.magiccall.Dialogs.CustomDialogFragment

/**
 * Holds state shared by every caller of the singleton: the most recently opened dialog, and the
 * country list and dial-code-to-name map rebuilt by the lookup methods.
 */
class NewUtils {
    val TAG = "NewUtils"
    /**
     * Reassigned by each lookup method right before that method reads it, so no lookup depends on
     * an earlier call having filled it.
     */
    private lateinit var mCountryList: ArrayList<CountryData>
    private var countryIsoCode = ""
    private var countryCode = ""
    public var fragmentManager: FragmentManager? = null
    /**
     * Maps a space-free dial code to a country name; it is replaced only when getCountries reads a
     * non-empty asset, and when two entries share a dial code the later entry's name is kept.
     */
    lateinit var getCountryNamebycode: HashMap<String, String>
    var fragment: CustomDialogFragment? = null
    /**
     * The one reference shared by all dialog methods and dismissDialog; every open method
     * overwrites it, and only openCustomDialog's buttons and dismissDialog set it back to null.
     */
    var dialog: Dialog? = null

    /**
     * Support creating instance for this class
     */
    companion object {
        var instance: NewUtils? = null
        /**
         * Creates the instance on the first call and returns that same object afterwards; because
         * `instance` is a public var, assigning it replaces what later calls return.
         */
        fun getNewUtils(): NewUtils {
            if (instance == null) {
                instance = NewUtils()
            }
            return instance!!
        }
    }


    /**
     * Reparses a 24-hour "yyyy-MM-dd HH:mm:ss" string and returns only day, short month name and
     * two-digit year, dropping the time; both formatters use the default locale and time zone, and
     * input in any other shape makes parse throw ParseException.
     */
    fun convertDateToOwnFormat(date: String): String {
        val format = "yyyy-MM-dd HH:mm:ss"
        val dateFormat = SimpleDateFormat(format)
        val date = dateFormat.parse(date)
        val format1 = "dd MMM yy"
        val dateFormat1 = SimpleDateFormat(format1)
        return dateFormat1.format(date!!)
    }

    /**
     * Opens a new update dialog with passed text sand functionality
     */
    fun openCancellableAppUpdateDialog(
        context: Context,
        alertMessage: String,
        image: Int,
        isCancelable: Boolean = true,
        listener1: View.OnClickListener? = null,
    ) {
        // Overwrites the shared dialog field without dismissing whatever it referenced, unlike
        // openCustomDialog, which closes a showing dialog first.
        dialog = Dialog(context)
        dialog!!.setContentView(R.layout.layout_claim_dialog)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // This value is temporary: the setCancelable(isCancelable) call further down decides the
        // final behaviour for back press and outside touches.
        dialog!!.setCancelable(false)
        var title = dialog!!.findViewById<AppCompatTextView>(R.id.title_text)
        val subtitle = dialog!!.findViewById<AppCompatTextView>(R.id.subtitle_text)
        val dialogImage = dialog!!.findViewById<CircleImageView>(R.id.dialog_image)
        val dialogBtn = dialog!!.findViewById<AppCompatTextView>(R.id.dialog_button)
        val cancelBtn = dialog!!.findViewById<AppCompatImageView>(R.id.cancel_button)
        val rightButtonText = dialog!!.findViewById<AppCompatTextView>(R.id.right_button_text)
        val twoButtonContainer =
            dialog!!.findViewById<LinearLayout>(R.id.two_buttons_container)
        val topContainer = dialog!!.findViewById<LinearLayout>(R.id.top_button_container)
        val okDialogBtn = dialog!!.findViewById<LinearLayout>(R.id.ok_dialog_button)
        val cancelDialog = dialog!!.findViewById<LinearLayout>(R.id.cancel_dialog_button)

        // Turns the left button of the two-button row into the grey skip action, while the right
        // one is relabelled as the update action.
        cancelDialog.background = context.getDrawable(R.drawable.grey_background_rounded)
        rightButtonText.text = context.getString(R.string.update)

        subtitle.text = alertMessage
        title.visibility = View.GONE

        twoButtonContainer.visibility = View.VISIBLE
        topContainer.visibility = View.GONE

        // Hiding the close icon with INVISIBLE rather than GONE keeps its space in the layout, so
        // the dialog's arrangement is the same either way.
        dialog!!.setCancelable(isCancelable)
        if (!isCancelable) {
            cancelBtn.visibility = View.INVISIBLE
        } else {
            cancelBtn.visibility = View.VISIBLE
        }
        cancelBtn.setOnClickListener {
            dialog!!.dismiss()
        }
        dialogImage.setImageResource(image)
        // Skipping stores a persistent flag that checkifNewUpdateAvailable reads to stop showing
        // this optional prompt; nothing here ever resets it.
        cancelDialog.setOnClickListener {
            val sharedPreference =
                SharedPrefs.getInstance(MyAppContext.getInstance())

            sharedPreference.setAppUpdateSkipped(true)
            dialog!!.dismiss()
        }
        // Runs the caller's action before dismissing; the shared dialog field still references
        // this dismissed dialog afterwards because this method never nulls it.
        okDialogBtn.setOnClickListener {
            listener1?.onClick(it)
            dialog!!.dismiss()
        }
        // Stretches the dialog window to full width while its height follows the content.
        dialog!!.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog!!.show()
    }

    /**
     * Opens a new sign out dialog with passed text and functionality
     */
    fun openSignOutDialog(
        context: Context,
        alertMessage: String,
        image: Int,
        isCancelable: Boolean = true,
        listener1: View.OnClickListener? = null,
        listener: View.OnClickListener?,
    ) {
        // Reuses the update dialog's layout and two-button setup, but the grey left button runs
        // `listener` and the right button logs a logout event then runs `listener1`; the right
        // button keeps the layout's default label.
        dialog = Dialog(context)
        dialog!!.setContentView(R.layout.layout_claim_dialog)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.setCancelable(false)
        var title = dialog!!.findViewById<AppCompatTextView>(R.id.title_text)
        val subtitle = dialog!!.findViewById<AppCompatTextView>(R.id.subtitle_text)
        val dialogImage = dialog!!.findViewById<CircleImageView>(R.id.dialog_image)
        val dialogBtn = dialog!!.findViewById<AppCompatTextView>(R.id.dialog_button)
        val cancelBtn = dialog!!.findViewById<AppCompatImageView>(R.id.cancel_button)
        val rightButtonText = dialog!!.findViewById<AppCompatTextView>(R.id.right_button_text)
        val twoButtonContainer =
            dialog!!.findViewById<LinearLayout>(R.id.two_buttons_container)
        val topContainer = dialog!!.findViewById<LinearLayout>(R.id.top_button_container)
        val okDialogBtn = dialog!!.findViewById<LinearLayout>(R.id.ok_dialog_button)
        val cancelDialog = dialog!!.findViewById<LinearLayout>(R.id.cancel_dialog_button)

        cancelDialog.background = context.getDrawable(R.drawable.grey_background_rounded)

        subtitle.text = alertMessage
        title.visibility = View.GONE

        twoButtonContainer.visibility = View.VISIBLE
        topContainer.visibility = View.GONE

        dialog!!.setCancelable(isCancelable)
        if (!isCancelable) {
            cancelBtn.visibility = View.INVISIBLE
        } else {
            cancelBtn.visibility = View.VISIBLE
        }
        cancelBtn.setOnClickListener {
            dialog!!.dismiss()
        }
        dialogImage.setImageResource(image)
        cancelDialog.setOnClickListener {
            listener?.onClick(it)
            dialog!!.dismiss()
        }
        okDialogBtn.setOnClickListener {
            // The logout event is sent before listener1 runs, so it goes out whatever the caller's
            // action does next.
            var analyticsUtils: AnalyticsEngine = FirebaseAnalyticsSendLogs()
            analyticsUtils.sendEventstoElastic(
                true,
                "homeScreen",
                "logOutByUser"
            )
            listener1?.onClick(it)
            dialog!!.dismiss()
        }
        dialog!!.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog!!.show()
    }


    /**
     * Checks for existing dialog and dismisses it
     * Opens a new dialog with specified parameters
     */
    fun openCustomDialog(
        context: Context,
        alertTitle: String? = "",
        alertMessage: String,
        buttonMessage: String? = context.getString(R.string.ok),
        image: Int,
        hideTitle: Boolean = false,
        isCancelable: Boolean = true,
        buttonTint: Int? = null,
        buttonMessage1: String? = context.getString(R.string.ok),
        hideRightButton: Boolean = true,
        firstButtonTint: Int? = null,
        listener1: View.OnClickListener? = null,
        listener: View.OnClickListener?,
    ) {
        // Any exception while building or showing the dialog, such as a window token error when
        // the context's activity is no longer showing, is logged and no dialog appears.
        try {

            // Closing a dialog that is still on screen keeps at most one dialog from this helper
            // visible at a time.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
            dialog = Dialog(context)
            DebugLogManager.getInstance().logsForDebugging("Dialog", "instance $dialog")
            dialog!!.setContentView(R.layout.layout_claim_dialog)
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            var title = dialog!!.findViewById<AppCompatTextView>(R.id.title_text)
            val subtitle = dialog!!.findViewById<AppCompatTextView>(R.id.subtitle_text)
            val dialogImage = dialog!!.findViewById<CircleImageView>(R.id.dialog_image)
            val dialogBtn = dialog!!.findViewById<AppCompatTextView>(R.id.dialog_button)
            val cancelBtn = dialog!!.findViewById<AppCompatImageView>(R.id.cancel_button)
            val rightButtonText = dialog!!.findViewById<AppCompatTextView>(R.id.right_button_text)
            val rightButtonContainer = dialog!!.findViewById<LinearLayout>(R.id.right_button_container)
            val rightButton = dialog!!.findViewById<LinearLayout>(R.id.right_button)
            // buttonTint colours the optional right button and firstButtonTint colours the main
            // button; a null tint leaves the layout's background unchanged.
            val claimDialogButton = dialog!!.findViewById<LinearLayout>(R.id.claim_dialog_button)


            if (buttonTint != null) {
                rightButton.backgroundTintList = ColorStateList.valueOf(buttonTint)
            }
            if (firstButtonTint != null) {
                claimDialogButton.backgroundTintList = ColorStateList.valueOf(firstButtonTint)
            }

            // A null title clears the text view rather than failing, which is why the default is
            // an empty string and the title can be hidden separately.
            title.text = alertTitle
            subtitle.text = alertMessage
            if (hideTitle) {
                title.visibility = View.GONE
            } else {
                title.visibility = View.VISIBLE
            }


            // With the default hideRightButton = true the dialog shows only the main button,
            // labelled buttonMessage and wired to `listener`.
            if (hideRightButton) {
                rightButtonContainer.visibility = View.GONE
            } else {
                rightButtonContainer.visibility = View.VISIBLE
            }

            dialog!!.setCancelable(isCancelable)
            if (!isCancelable) {
                cancelBtn.visibility = View.INVISIBLE
            } else {
                cancelBtn.visibility = View.VISIBLE
            }
            // The close icon, the main button and the right button all dismiss the dialog and
            // clear the shared field, so dismissDialog later finds nothing to close.
            cancelBtn.setOnClickListener {
                DebugLogManager.getInstance().logsForDebugging("Dialog", "instance onCancel $dialog")
                dialog!!.dismiss()
                dialog = null
            }

            dialogImage.setImageResource(image)
            dialogBtn.setOnClickListener {
                listener?.onClick(it)
                dialog!!.dismiss()
                dialog = null
            }
            // The right action is bound to the text view, not its container, so only taps on the
            // label itself trigger listener1.
            rightButtonText.setOnClickListener {
                listener1?.onClick(it)
                dialog!!.dismiss()
                dialog = null
            }
            dialogBtn.text = buttonMessage
            rightButtonText.text = buttonMessage1

            dialog!!.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // Only logs; dismissal by back press or outside touch leaves the field pointing at the
            // closed dialog, which dismissDialog's isShowing check then ignores.
            dialog!!.setOnDismissListener {
                DebugLogManager.getInstance()
                    .logsForDebugging("Dialog", "onDismissed listener, ${context.javaClass.name}")

            }
            DebugLogManager.getInstance().logsForDebugging("Dialog", "context ${context.javaClass.name}")
            dialog!!.show()
        } catch (e: java.lang.Exception) {
            DebugLogManager.getInstance().logsForDebugging("Dialog", "Exception -> $e")

        }
    }

    /**
     * Safe Dismissal of dialog
     */
    fun dismissDialog() {
        // Does nothing when no dialog was opened or when the last one was already closed another
        // way; in that second case the field keeps its stale reference.
        try {
            if (dialog != null && dialog!!.isShowing) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "inside dismissDialog")
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method uses the Telephony information(operator and SIM code) to fetch the country code.
     * @context:  support context for this class
     * @countryIsoCode: country ISO code
     * @mCountryList: Country List.
     * @countryCode: returns the country code, the user´s telephone number is placed in
     * @countryName: returns the name of country, the user´s telephone number is placed in
     */
    fun setCountryCode(context: Context) {
        // Picks the SIM's ISO code, or the network's when the SIM's is empty, maps it to a dial
        // code through the asset, then stores that dial code (with its "+", as written in the
        // asset) and the matching country name in SharedPrefs.
        mCountryList = getCountries("countries.json")
        var telephonyInfo = MagicCallTelephonyInfo()

        countryIsoCode = if (telephonyInfo.countryCodeSimISO.isEmpty() == false &&
            telephonyInfo.countryCodeSimISO != null
        ) {
            telephonyInfo.countryCodeSimISO
        } else {
            telephonyInfo.countryCodeNetworkISO
        }
        DebugLogManager.getInstance()
            .logsForDebugging(TAG, "countryIsoCode:::" + countryIsoCode)
        // The ISO match ignores case because TelephonyManager reports ISO codes in lower case; an
        // unmatched or empty ISO code yields the "+91" fallback from searchandfetchCountryCode.
        countryCode = searchandfetchCountryCode(mCountryList, countryIsoCode)
        // Reparses the asset a second time to turn the dial code back into a country name.
        val countryName = searchandfetchCountryName(countryCode)
        val sharedPreference = SharedPrefs.getInstance(context)
        sharedPreference.setCallingCode(countryCode)
        sharedPreference.setCountryName(countryName)
        DebugLogManager.getInstance()
            .logsForDebugging(TAG, "country name:::" + countryName)
        DebugLogManager.getInstance()
            .logsForDebugging(TAG, "setCallingCode:::" + countryCode)
    }

    /**
     * This uses the JSON object to get the list of country name, country codes, country ISO code
     */
    fun getCountries(fileName: String): ArrayList<CountryData> {
        // Returns an empty list when the asset is missing or empty; a malformed entry throws
        // inside the loop, so the entries read before it stay in the list and the rest are lost.
        val list: ArrayList<CountryData> = ArrayList()
        try {
            val jsonStringBuffer = loadJSONFromAsset(fileName)
            val jsonArray: JSONArray?
            if (jsonStringBuffer.length > 0) {
                // The name map is recreated only when there is content to parse, so an empty asset
                // leaves any earlier map in place.
                getCountryNamebycode = HashMap<String, String>()
                jsonArray = JSONArray(jsonStringBuffer)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                    var countryData: CountryData = CountryData()
                    // Each entry must have "dial_code", "name" and "code" string fields; a missing
                    // one throws JSONException and ends the loop.
                    var dial_code = jsonObject.getString("dial_code")

                    /*
                     Remove all the spaces from the dial code
                     */
                    dial_code = dial_code.replace("\\s+".toRegex(), "")

                    /*
                      * Replace if there are any space left due to some other case
                     */
                    dial_code = dial_code.replace("\\s".toRegex(), "")
                    // The key is the space-stripped dial code, so "+12 34" in the asset is stored
                    // and matched as "+1234".
                    getCountryNamebycode.put(dial_code, jsonObject.getString("name"))
                    countryData.country_code = dial_code
                    countryData.country_name = jsonObject.getString("name")
                    countryData.countryIsoCode = jsonObject.getString("code")
                    list.add(countryData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * This function is used to read the list of country names and country codes from JSON.
     */
    private fun loadJSONFromAsset(fileName: String): String {
        // Returns an empty string when the application context is not available or the asset
        // cannot be opened, which getCountries treats as "no countries".
        var json = ""
        try {
            val context = MyAppContext.getInstance()
            if (context != null) {
                val `is` = context.assets.open(fileName)
                // The buffer size comes from available(), and the asset is read with a single
                // read() call into it.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                json = String(buffer, Charsets.UTF_8)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }
        return json
    }

    /**
     * This will return the country name
     */
    fun searchandfetchCountryName(countryCode: String): String {
        // Adding a missing "+" lets both "44" and "+44" match an asset dial code of "+44"; an
        // unmatched code returns an empty name.
        var countryCode1 = countryCode
        if (!countryCode1.startsWith("+")) countryCode1 = "+$countryCode1"
        mCountryList = getCountries("countries.json")
        for (i in 0 until mCountryList.size) {
            if (countryCode1.equals(mCountryList.get(i).country_code, ignoreCase = true)) {
                return mCountryList.get(i).country_name
            }
        }
        return ""
    }

    /**
     * This searches the country code from the returned values of country ISO and returns the
     * country code.
     */
    private fun searchandfetchCountryCode(
        countryList: ArrayList<CountryData>,
        countryIsoCode: String
    ): String {
        // Returns the first entry whose ISO code matches ignoring case, or the fixed "+91" default
        // when none does.
        for (i in countryList.indices) {
            if (countryIsoCode.equals(countryList[i].countryIsoCode, ignoreCase = true)) {
                return countryList[i].country_code
            }
        }
        return "+91"
    }

    /**
     * This will return the country ISO from the country dial code
     */
    fun searchandfetchCountryISOCode(countryDialCode: String): String {
        // Unlike the name lookup, no "+" is added here, so the argument must carry the same "+"
        // form as the asset's dial codes or the "IN" default is returned.
        mCountryList = getCountries("countries.json")
        for (i in 0 until mCountryList.size) {
            if (countryDialCode.equals(mCountryList.get(i).country_code, ignoreCase = true)) {
                return mCountryList.get(i).countryIsoCode
            }
        }
        return "IN"
    }

    /**
     * opens the Wifi settings
     */
    fun openWifiSettings(context: Context) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        context.startActivity(intent)
    }



    /**
     * Both values are kept without a leading "+"; `number` still starts with the dial code.
     */
    data class PhoneNumber(val countryCode: String, val number: String)

    /**
     * Walks the raw asset entries in file order and uses the first dial_code that prefixes the
     * number; these dial codes are not space-stripped as in getCountries, and no longest-match
     * search is made.
     */
    private fun getPhoneNumberFromMobileNumber(
        context: Context,
        mobileNumber: String,
        countryCodes: JSONArray,
    ): PhoneNumber? {
        var mobileNumber = mobileNumber
        if (!mobileNumber.startsWith("+")) {
            mobileNumber = "+$mobileNumber"
        }
        for (i in 0 until countryCodes.length()) {
            val countryCodeObj = countryCodes.getJSONObject(i)
            val jsonDialCode = countryCodeObj.getString("dial_code")
            if (mobileNumber.startsWith(jsonDialCode)) {
                val originalDialCode = countryCodeObj.getString("dial_code")
                val numberWithoutDialCode = mobileNumber.substring(jsonDialCode.length)
                DebugLogManager.getInstance()
                    .logsForDebugging(TAG, "originalDialCode::" + originalDialCode)
                DebugLogManager.getInstance()
                    .logsForDebugging(TAG, "numberwithoutDialcode::" + numberWithoutDialCode)
                // As a side effect, stores the dial code with its "+" and the subscriber part
                // without it; getUserCountryCode prefers this stored dial code.
                SharedPrefs.getInstance(context).setDialCodeWithPlus(originalDialCode)
                SharedPrefs.getInstance(context)
                    .setMsisdnWithoutDialCode(numberWithoutDialCode)
                // For "+44123" and a dial_code of "+44", this returns ("44", "44123") after
                // storing "+44" and "123".
                return PhoneNumber(
                    countryCodeObj.getString("dial_code").substring(1),
                    mobileNumber.substring(1)
                )
            }
        }
        return null
    }

    /**
     * Unlike loadJSONFromAsset, an unreadable asset or invalid JSON here is not caught and
     * propagates to the caller of fetchCountryCode.
     */
    private fun loadCountryCodesFromJson(context: Context): JSONArray {
        val inputStream = context.assets.open("countries.json")
        val json = inputStream.bufferedReader().use { it.readText() }
        return JSONArray(json)
    }

    /**
     * When no dial code matches, nothing is stored; otherwise the calling code is saved without
     * "+", while setCountryCode saves it with one.
     */
    fun fetchCountryCode(context: Context, mobileNumber: String) {
        val countryCodes = loadCountryCodesFromJson(context)
        val phoneNumber = getPhoneNumberFromMobileNumber(context, mobileNumber, countryCodes)
        if (phoneNumber != null) {
            DebugLogManager.getInstance()
                .logsForDebugging("CountryCode", "Country Code: ${phoneNumber.countryCode}")
            DebugLogManager.getInstance()
                .logsForDebugging("CountryCode", "Number: ${phoneNumber.number}")
            SharedPrefs.getInstance(context).setCallingCode(phoneNumber.countryCode)
            SharedPrefs.getInstance(context).setMsisdnWithDialCode(phoneNumber.number)
        }
    }

    /**
     * *********************************************************************************************
     * Registers the user with Linphone with the user id set and sever parameters
     */
    fun registerUserForLinphone(context: Context) {
        try {
            val sharedPreference = SharedPrefs.getInstance(context)
            // Guests register under the stored user id and other users under their MSISDN with
            // dial code.
            val userID = if (AppHelper.getInstance().getUserState(context) == AppHelper.User_State.GUEST) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "Register user as a GUEST")
                sharedPreference.getUserId()
            } else {
                sharedPreference.getMsisdnWithDialCode()
            }

            DebugLogManager.getInstance()
                .logsForDebugging(TAG, "Register user with user ID : $userID")

            // The Linphone core is made to exist before startCore is asked to register the user;
            // any exception is printed and registration is skipped.
            LinphoneApplication.ensureCoreExists(context, false, null, false)

            LinphoneApplication.startCore("", userID, "sip.linphone.org", 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * creates the user agent
     */
    fun createUserAgent(context: Context): String {
        // Serialises a map like {"user":"ANDROID","ccode":"+44"} with Gson, applies it to the
        // Linphone core and returns it; HashMap gives no fixed key order.
        val userAgentMap = HashMap<String, Any>()
        userAgentMap.put("user", "ANDROID")
        val sharedPreference = SharedPrefs.getInstance(context)

        userAgentMap.put("ccode", sharedPreference.getCallingCode())
        DebugLogManager.getInstance()
            .logsForDebugging("UserAgent data", "--------" + userAgentMap)
        var userAgent = convertHashMapToJson(userAgentMap)
        LinphoneApplication.getCoreContext().setUserAgent(userAgent)
        return userAgent
    }

    /**
     * converts the hashmap to json
     */
    fun convertHashMapToJson(hashMap: HashMap<String, Any>): String {
        return Gson().toJson(hashMap)
    }

    /**
     * creates the user agent with the ambience code and file name
     */
    fun createUserAgent(context: Context, code: String, fileName: String): String {
        // Extends the basic user agent with the file name and ambience code and sets recordCall,
        // hideCLI and guestUser to 0; this overload serialises with org.json instead of Gson.
        val userAgentMap = HashMap<String, Any>()
        userAgentMap.put("user", "ANDROID")
        val sharedPreference = SharedPrefs.getInstance(context)

        userAgentMap.put("ccode", sharedPreference.getCallingCode())
        userAgentMap.put("pfname", fileName)
        userAgentMap.put("ambience", code)
        userAgentMap.put("recordCall", 0)
        userAgentMap.put("hideCLI", 0)
        userAgentMap.put("guestUser", 0)
        DebugLogManager.getInstance()
            .logsForDebugging("UserAgent data", "--------" + userAgentMap)
        var userAgent = hashmaptoJSON(userAgentMap)
        LinphoneApplication.getCoreContext().setUserAgent(userAgent)
        return userAgent
    }

    /**
     * converts hashmap to a json
     */
    fun hashmaptoJSON(hashMap: HashMap<String, Any>?): String {
        return JSONObject(hashMap).toString()
    }

    /**
     * fetches the echo address from preferences
     */
    fun getEchoAddress(context: Context, selectedVoice: Voice): String {
        // Builds a SIP URI by joining the stored echo short code, the voice's short code and a
        // fixed digit string as the user part, and the stored calling-server IP and port as the
        // host.
        val sharedPreference = SharedPrefs.getInstance(context)
        val echoShortCode = sharedPreference.getEchoShortCode()
        val echoServerIP = sharedPreference.getCallingServerIp()
        val echoServerPort = sharedPreference.getCallingServerPort()
        return "sip:" + echoShortCode + selectedVoice.short_code + "999999999" + "@" + echoServerIP + ":" + echoServerPort
    }

    /**
     * Sends the DTMF tone for selected voice
     */
    fun sendDTMFs(currentVoice: Voice) {
        // The DTMF string is "b" + short code + "#"; the same format is used by the two in-call
        // variants below.
        DebugLogManager.getInstance()
            .logsForDebugging(
                TAG,
                "sendDTMFs:: " + "b" + currentVoice.short_code + "#"
            )
        LinphoneApplication.getCoreContext()
            .sendDtmf("b" + currentVoice.short_code + "#")
    }

    /**
     * Sends the DTMF tone for selected voice
     */
    fun sendDTMFsDuringCall(voice_shortcode: String?) {
        // A null short code is concatenated as the literal text "null", so the tone string becomes
        // "bnull#".
        DebugLogManager.getInstance().logsForDebugging(
            TAG,
            "sendDTMFsDuringCall:: " + "b" + voice_shortcode + "#"
        )
        LinphoneApplication.getCoreContext()
            .sendDtmf("b" + voice_shortcode + "#")
    }

    /**
     * Sends the DTMF tone for selected background
     */
    fun sendBackgroundDTMFsDuringCall(background_shortcode: String?) {
        // Uses the same "b" prefix as the voice variants, so only the short code tells the
        // receiving side which kind of selection this is.
        DebugLogManager.getInstance().logsForDebugging(
            TAG,
            "sendBackgroundDTMFsDuringCall:: " + "b" + background_shortcode + "#"
        )
        LinphoneApplication.getCoreContext()
            .sendDtmf("b" + background_shortcode + "#")
    }

    /**
     * Clears app data except for the lib folder.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun clearApplicationData() {

        // The parent of the cache directory is the app's data directory; every entry in it except
        // "lib" is deleted recursively through CalloApp.deleteDir.
        val cache: File = CalloApp.getContext().cacheDir
        val appDir = cache.parent?.let { File(it) }
        if (appDir != null && appDir.exists()) {
            for (s in appDir.list()!!) {
                if (s != "lib") {
                    val desiredDirectory = File(appDir, s)
                    CalloApp.deleteDir(desiredDirectory)
                    DebugLogManager.getInstance().logsForInfo(
                        "TAG",
                        "File /data/data/com.garbeza.magiccall/" + s + " DELETED"
                    )
                }
            }
        }
    }

    /**
     * Removes all the spaces and hyphens and all the characters, except for the zero if it is the
     * first character, we remove that too
     * then gets the country code and appends with before the number
     */
     fun getFormattedNumberForCall(context: Context, number: String): String {
        // Turns a dialled number into digits prefixed with a country code but no "+": "0044 123"
        // becomes "44123", "0123" with stored "+44" becomes "44123", "+44-123" becomes "44123",
        // and a bare "123" becomes "44123".
        val userCountryCode: String
        var formattedNumberFromDialedNumber: String
        formattedNumberFromDialedNumber = number.replace("\\s+".toRegex(), "")
        // "00" is tested before "0" so an international prefix is dropped instead of being read as
        // a local trunk zero.
        if (formattedNumberFromDialedNumber.startsWith("00")) {
            formattedNumberFromDialedNumber = formattedNumberFromDialedNumber.substring(2)
        } else if (formattedNumberFromDialedNumber.startsWith("0")) {
            userCountryCode = getUserCountryCode(context)
            formattedNumberFromDialedNumber = formattedNumberFromDialedNumber.substring(1)
            formattedNumberFromDialedNumber = userCountryCode + formattedNumberFromDialedNumber
        } else if (formattedNumberFromDialedNumber.startsWith("+")) {
            formattedNumberFromDialedNumber =
                formattedNumberFromDialedNumber.substring(1)
            if (formattedNumberFromDialedNumber.contains("-")) {
                formattedNumberFromDialedNumber =
                    formattedNumberFromDialedNumber.replace("[\\s\\-()]".toRegex(), "")
            }
        } else if (!formattedNumberFromDialedNumber.startsWith("-")) {
            // Any other number not starting with "-" is treated as local and always gets the
            // user's code, so a number that already includes its code but has no "+" or "00" gains
            // it a second time.
            formattedNumberFromDialedNumber =
                getUserCountryCode(context) + formattedNumberFromDialedNumber
        } else {
            formattedNumberFromDialedNumber.replace("[\\s\\-()]".toRegex(), "")
        }
        // Every branch passes through this cleanup, so parentheses, hyphens and whitespace never
        // reach the returned number.
        formattedNumberFromDialedNumber =
            formattedNumberFromDialedNumber.replace("[()\\-\\s]".toRegex(), "")
        formattedNumberFromDialedNumber =
            formattedNumberFromDialedNumber.replace("\\s".toRegex(), "")
        return formattedNumberFromDialedNumber
    }

    /**
     * Prefers the dial code saved by fetchCountryCode and falls back to the calling code; "+44"
     * becomes "44", a lone "+" is returned unchanged, and an empty store yields an empty prefix.
     */
    private fun getUserCountryCode(context: Context): String {
        val userCountryCode = SharedPrefs.getInstance(context).getDialCodeWithPlus()
        var finalUserCountryCode: String
        finalUserCountryCode = if (userCountryCode.equals("", ignoreCase = true)) {
            SharedPrefs.getInstance(context).getCallingCode()
        } else {
            userCountryCode
        }
        if (finalUserCountryCode.length > 1 && finalUserCountryCode.contains("+")) {
            finalUserCountryCode = finalUserCountryCode.substring(1)
        }
        return finalUserCountryCode
    }

    /**
     * Clears preferences and app files before launching the intro screen; finishAffinity then
     * closes this activity and those below it in the same task.
     */
    fun signOut(context: Activity) {
        SharedPrefs.getInstance(context).clearSharedPreference(context)
        getNewUtils().clearApplicationData()
        val intent = Intent(context, IntroScreenActivity::class.java)
        context.startActivity(intent)
        context.finishAffinity()
    }

    /**
     * Hides the soft keyboard
     */
    fun hideSoftKeyboard(activity: Activity) {
        // Does nothing when no view has focus, since there is no window token to hide the keyboard
        // from.
        val imm: InputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity.currentFocus != null) {
            imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Returns an empty string when the application context is not available.
     */
    fun getCountryCodeSimISO(): String {
        val mContext: Context? = MyAppContext.getInstance()
        mContext?.let {
            val telephonyManager =
                it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return telephonyManager.simCountryIso
        }
        return ""

    }

    fun getCountryCodeNetworkISO(mContext: Context): String {
        val telephonyManager =
            mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

    /**
     * The dialog cannot be dismissed on the recharge and transaction-history screens; its button
     * opens Wi-Fi settings.
     */
    fun openNoInternetConnectionPopUp(context: Context) {
        var isCancelable = true
        if (context is RechargeScreenActivity || context is TransactionHistoryActivity) {
            isCancelable = false
        }
        val listener = View.OnClickListener {
            openWifiSettings(context)
        }
        val title = context.getString(R.string._no_internet)
        val subtitle = "Check your wifi mobile data connectivity"
        val positiveBtnText = "Go to Settings"
        val image = R.drawable.no_internet_error_icon
        openCustomDialog(
            context,
            title,
            subtitle,
            positiveBtnText,
            image,
            isCancelable = isCancelable,
            listener = listener
        )
    }


    /**
     * checks if the internet is connected, opens a dialog with required functionality
     */
    fun checkInternetConnectivity(context: Context): Boolean {
        // A network that is still connecting counts as connected, so no dialog appears while the
        // link comes up; the dialog appears only when the result is false.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        var positiveBtnText = context.getString(R.string.go_to_settings)
        var listener = View.OnClickListener {
            openWifiSettings(context)
        }
        if (!isConnected) {
            var isCancelable = true
            if (context is RechargeScreenActivity ||
                context is TransactionHistoryActivity ||
                context is CallingScreenActivity
            ) {
                isCancelable = false
            }
            // On the calling screen the button ends the call through finishCall(true) instead of
            // opening settings, and the dialog cannot be cancelled.
            if (context is CallingScreenActivity) {
                positiveBtnText = context.getString(R.string.alert_ok)
                listener = View.OnClickListener {
                    context.finishCall(true)
                }
            }
            val title = context.getString(R.string._no_internet)
            val subtitle = context.getString(R.string.check_you_wifi_mobile_data_connectivity)
            val image = R.drawable.no_internet_error_icon
            openCustomDialog(
                context,
                title,
                subtitle,
                positiveBtnText,
                image,
                isCancelable = isCancelable,
                listener = listener
            )
        }
        return isConnected
    }


    /**
     * Method to log the event to firebase with the screen Name
     */
    fun logFirebaseEvent(bundle: Bundle, eventName: String) {
        // Writes device id, event time and app version into the caller's bundle, replacing any
        // values already stored under those keys.
        bundle.putString("device_id", AppHelper.getInstance().deviceId)
        bundle.putString("event_time", AppHelper.getInstance().requestTime)
        bundle.putString("app_version", AppHelper.getInstance().appVersionName)
        CalloApp.getFirebaseAnalytics().logEvent(eventName, bundle)
    }

    /**
     * creates the Device information for logging on Elastic
     */

    fun getDeviceInfo(): String {
        //getting device Name
        val deviceModel = Build.MODEL
        //gettinf androidversion
        val androidVersion = Build.VERSION.RELEASE
        // Produces manufacturer:version:model:buildID:fingerprint; only the first three parts are
        // stripped to letters and digits, so a model "Model X-1" becomes "ModelX1" while the build
        // ID and fingerprint keep their own punctuation, including colons.
        val buildID = Build.ID
        val manufacturer = Build.MANUFACTURER
        // Fingerprint
        val fingerPrint = Build.FINGERPRINT
        val deviceModel1 = removeAllSpecialChars(deviceModel)
        val androidVersion1 = removeAllSpecialChars(androidVersion)
        val deviceInfo =
            removeAllSpecialChars(manufacturer) + ":" + androidVersion1 + ":" + deviceModel1 + ":" + buildID + ":" + fingerPrint
        DebugLogManager.getInstance().logsForDebugging("Device Info", "::::::::$deviceInfo")
        return deviceInfo
    }


    /**
     * Removes all the special characters from the string
     */
    private fun removeAllSpecialChars(deviceInfo: String): String {
        // Each non-alphanumeric match is escaped with a backslash and all its occurrences are
        // removed; escaping any non-alphanumeric is valid in Java regex, so "A-B.C" becomes "ABC",
        // and non-ASCII letters are removed too.
        var deviceInfo = deviceInfo
        var pattern: Pattern = Pattern.compile("[^a-zA-Z0-9]")
        var matcher: Matcher = pattern.matcher(deviceInfo)
        while (matcher.find()) {
            deviceInfo = deviceInfo.replace(("\\" + matcher.group()).toRegex(), "")
        }
        return deviceInfo
    }

    /**
     * Make a post request to Analytics server using OkHTTP
     */
    fun makeAnalyticsApiRequest(encodedEventData: String) {
        // Posts the already encoded payload as text/plain with the Kafka topic in a "guiTopic"
        // header; the request runs asynchronously on a new OkHttpClient, and any exception while
        // building it is caught, so nothing is sent.
        try {
            val sharedPreference = SharedPrefs.getInstance(MyAppContext.getInstance())

            var topic = sharedPreference.getKafkaTopic()


            var body: RequestBody = encodedEventData.toRequestBody("text/plain".toMediaTypeOrNull())
            var url = sharedPreference.getAnalyticsUrl()


            var request = Request.Builder()
                .url(url)
                .header("guiTopic", topic)
                .header("Content-Type", "text/plain")
                .post(body)
                .build()

            val client = OkHttpClient()
            val okCall = client.newCall(request)

            okCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // Only a successful response clears the pending events. An error status or a
                    // transport failure keeps them.
                    var responseMessage = response.body?.string()
                    // string() reads and closes the response body; the text is not used further.
                    val sharedPreference = SharedPrefs.getInstance(MyAppContext.getInstance())
                    val cachedEvents = sharedPreference.loadJsonObjectArrayFromPrefs()
                    // A success clears every cached event, including any added after this request
                    // was sent, not only those in this payload.
                    if (response.isSuccessful && cachedEvents.isNotEmpty()) {
                        val pendingEventCount = sharedPreference.loadJsonObjectArrayFromPrefs().size
                        if (pendingEventCount > 0) {
                            clearEventsData()
                        }
                    }

                }

            })
        } catch (e: Exception) {

        }
    }

    /**
     * java.util.Base64 is present on Android from API 26; input that is not standard Base64 throws
     * IllegalArgumentException.
     */
    fun decodeBase64ToString(base64String: String): String {
        val decodeByte = Base64.getDecoder().decode(base64String)
        return String(decodeByte, StandardCharsets.UTF_8)
    }

    /**
     * Stores the event in SharedPreference
     */
    fun addJsonObject(jsonObject: JSONObject) {
        // Cached events stay in SharedPrefs until an analytics upload gets a successful response,
        // which calls clearEventsData.
        val sharedPreference = SharedPrefs.getInstance(MyAppContext.getInstance())
        sharedPreference.loadJsonObjectArrayFromPrefs().add(jsonObject)
        sharedPreference.savePendingEventsArrayToPrefs(sharedPreference.loadJsonObjectArrayFromPrefs())
    }
    /**
     * Clears the events stored in SharedPreference
     */
    fun clearEventsData(){
        // Skips the write when nothing is cached; it can run on OkHttp's callback thread.
        val sharedPreference = SharedPrefs.getInstance(MyAppContext.getInstance())
        if (sharedPreference.loadJsonObjectArrayFromPrefs().size>0){
            sharedPreference.loadJsonObjectArrayFromPrefs().clear()
            sharedPreference.savePendingEventsArrayToPrefs(sharedPreference.loadJsonObjectArrayFromPrefs())
        }


    }

    /**
     * checks remote config for a newer app version and shows the update dialog
     */

    fun checkifNewUpdateAvailable(context: Context) {

        // Exceptions while setting up the fetch are caught here; exceptions inside the completion
        // listener are handled by that listener's own try.
        try {
            val remoteConfig = Firebase.remoteConfig

            val configSettings = remoteConfigSettings {
                // Values fetched within the last hour are reused instead of fetched again.
                minimumFetchIntervalInSeconds = 3600
            }

            remoteConfig.setConfigSettingsAsync(configSettings)

            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    var alertTitle: String?
                    var alertMessage: String?
                    var buttonText: String?
                    var image: Int?

                    if (task.isSuccessful) {
                        try {
                        var androidAppUpdate = remoteConfig.getString("androidAppUpdate")
                        // This listener runs after checkifNewUpdateAvailable has returned, so its
                        // own try catches a JSONException from a malformed or empty
                        // "androidAppUpdate" value or from a missing key.
                        var androidAppUpdateJSON = JSONObject(androidAppUpdate)
                        DebugLogManager.getInstance().logsForDebugging(
                            TAG,
                            "version_code::" + androidAppUpdateJSON!!.get("version_code")
                        )
                        var version_code =
                            androidAppUpdateJSON!!.getInt("version_code")
                        var required_minimum_version_code =
                            androidAppUpdateJSON!!.getInt("required_minimum_version_code")
                        var is_force_update =
                            androidAppUpdateJSON!!.getBoolean("is_force_update")
                        // version code of this build
                        val releaseCurrentVersionCode: Int = 797
                        // Example with this build at 797: a minimum of 800 forces the update, but
                        // the prompt still appears only if version_code also exceeds 797; the
                        // minimum only decides whether the prompt is forced.
                        if (releaseCurrentVersionCode < required_minimum_version_code) {
                            is_force_update = true
                        }
                        if (isAppOutdated(version_code)) {

                            // Closes any open custom dialog first so the update prompt is the one
                            // on screen.
                            dismissDialog()
                            if (is_force_update) {
                                alertTitle = ""
                                alertMessage = context.getString(R.string.force_update_message)
                                buttonText = context.getString(R.string.update)
                                image = R.drawable.new_version_app_update_error_icon
                                val listener = View.OnClickListener {
                                    openPlaystore(context)
                                }
                                // Positional arguments set hideTitle = true and isCancelable =
                                // false, so the forced prompt has no title or close icon; its
                                // button opens the store and then dismisses the prompt.
                                openCustomDialog(
                                    context,
                                    alertTitle,
                                    alertMessage,
                                    buttonText,
                                    image,
                                    true,
                                    false,
                                    listener = listener
                                )
                            } else {
                                val sharedPreference = SharedPrefs.getInstance(
                                    MyAppContext.getInstance()
                                )
                                // Once the user has skipped, the optional prompt is never shown
                                // again, while a forced prompt still appears.
                                if (!sharedPreference.getAppUpdateSkipped()) {
                                    alertMessage =
                                        context.getString(R.string.force_update_message)
                                    image = R.drawable.new_version_app_update_error_icon
                                    val listener = View.OnClickListener {

                                        openPlaystore(context)
                                    }
                                    // Passing false hides the close icon and blocks back press,
                                    // but the grey skip button can still dismiss the prompt.
                                    openCancellableAppUpdateDialog(
                                        context,
                                        alertMessage,
                                        image,
                                        false,
                                        listener
                                    )
                                }
                            }
                        }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Opens the Google playstore
     */
    fun openPlaystore(context: Context) {
        // Tries the store app's market scheme first and falls back to the web store page when no
        // app handles it; if both fail, the error is only printed.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=com.garbeza.magiccall")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.garbeza.magiccall")
            try {
                context.startActivity(intent)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }


    /**
     * Returns true if the app is outdated, requiredVersionCode is the version code gotten from firebase
     */
    fun isAppOutdated(requiredVersionCode: Int): Boolean {
        // version code of this build
        val currentVersionCode: Int = 797
        // The comparison is strict, so a remote version equal to this build's is not outdated: 797
        // against 798 returns true, against 797 false.
        DebugLogManager.getInstance().logsForDebugging(
            TAG,
            "isAppOutdated:::currentVersionCode-$currentVersionCode::requiredVersionCode-$requiredVersionCode"
        )
        return currentVersionCode < requiredVersionCode
    }

    /**
     * Returns the version code string converted from the string
     */
    fun getVersionCodeFromString(versionName: String): Int {
        // Weights each segment by a power of ten that depends on its position from the right:
        // "1.2.3" gives 1*100 + 2*10 + 3 = 123; a non-numeric segment throws
        // NumberFormatException.
        val segments = versionName.split(".")
        var versionCode = 0
        var i = 0
        for (segment in segments) {
            versionCode += segment.toInt() * 10.pow(segments.size - i - 1)
            i += 1
        }
        return versionCode
    }

    //probably use Math.pow
    fun Int.pow(exponent: Int): Int {
        // Computes the power by recursion down to exponent 0: 10.pow(2) is 10 * 10 * 1 = 100; as a
        // member extension it is visible only inside NewUtils.
        return if (exponent != 0) this * pow(exponent - 1) else 1
    }
    fun refresh() {}

    /**
     * Uses the same connected-or-connecting check as checkInternetConnectivity but never shows a
     * dialog.
     */
    fun isInternetConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Reports the platform's link bandwidth estimates, divided by 1000 with integer division, so
     * 1500 kbps shows as 1 Mbps.
     */
    fun getInternetSpeed(): String {
        var result: String
        try {
            val appContext = MyAppContext.getInstance()
            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork needs API 23; a null result (no active network) gives "Not found", and
            // any exception, such as a missing network-state permission, gives "Not Found
            // Exception".
            val networkCapabilities  = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            result = if (networkCapabilities  != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    "Download:" + (networkCapabilities.getLinkDownstreamBandwidthKbps() / 1000) + " Mbps and Upload: " + (networkCapabilities.getLinkUpstreamBandwidthKbps()/1000) + " Mbps"
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    "Download:" + (networkCapabilities.getLinkDownstreamBandwidthKbps() / 1000) + " Mbps and Upload: " + (networkCapabilities.getLinkUpstreamBandwidthKbps()/1000) + " Mbps"
                } else {
                    "Not found"
                }
            } else {
                "Not found"
            }
        } catch (e: Exception) {
            result  = "Not Found Exception"
        }
        return result
    }

    fun isNumberStartingWithCountryCode(number: String, countryCode: String): Boolean {

        // replace removes every "+" in the value, not only the leading one, and trim then drops
        // surrounding whitespace.
        val cleanedCountryCode = if (countryCode.startsWith("+")) {
            val cleanedCountryCode = countryCode.replace("+", "").trim()
            DebugLogManager.getInstance().logsForDebugging(TAG, "cleanedCountryCode - $cleanedCountryCode")
            cleanedCountryCode
        } else {
            countryCode
        }

        val cleanedNumber = if (number.startsWith("+")) {
            val cleanedNumber = number.replace("+", "").trim()
            DebugLogManager.getInstance().logsForDebugging(TAG, "cleanedNumber - $cleanedNumber")
            cleanedNumber
        } else {
            number
        }

        // \Q and \E quote the code literally, and the match needs at least one digit after it; an
        // empty code matches any all-digit number.
        val regex = "^\\Q$cleanedCountryCode\\E\\d+".toRegex()
      // With code "91", a 10-digit number that happens to start with 91 is treated as local:
      // "9100000000" returns false, while "910000000000" returns true.
      if (cleanedCountryCode.equals("91") && cleanedNumber.length == 10 && cleanedNumber.startsWith(cleanedCountryCode)){
          return false
      }

        // Spaces are removed only for the regex match; the length check above uses the number with
        // spaces.
        return regex.matches(cleanedNumber.replace(" ", ""))
    }

    fun getFinalNumber(): String {
        // Returns the stored MSISDN unchanged when it already starts with the calling code;
        // otherwise it prefixes the code as stored, so "123" with "+44" becomes "+44123", and with
        // "44" (as fetchCountryCode stores it) becomes "44123".
        val msisdn = SharedPrefs.getInstance(MyAppContext.getInstance()).getMsisdnWithoutDialCode()
        val countryCode = SharedPrefs.getInstance(MyAppContext.getInstance()).getCallingCode()

        return if (isNumberStartingWithCountryCode(msisdn, countryCode)) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Check Number starts with the country code." + msisdn)

            msisdn
        } else {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Check Number does not start with the country code.")

            countryCode + msisdn
        }
    }
}
