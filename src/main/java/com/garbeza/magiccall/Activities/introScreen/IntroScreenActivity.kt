/*
 * Runs the intro screen: an auto-advancing picture slider with page dots, a terms checkbox that
 * gates the SMS and WhatsApp login buttons, and WhatsApp login through OtplessManager. Which
 * buttons show comes from an app flow response cached in SharedPrefs, or from a fresh one fetched
 * through SplashScreenVM and handled in observersSplash, which also finishes any tap that was
 * waiting for it (recorded in buttonClicked). A WhatsApp token goes to IntroScreenVM.activate, and
 * observers turns that reply into stored configuration and then either opens the login success
 * screen or shows an error. The fields shouldShowSms, enableOtpLess, isAppFlowCalled and
 * buttonClicked are state shared by the click handlers, the observers and the dialogs. A network
 * receiver is registered in onResume and released in onPause.
 */
package com.garbeza.magiccall.Activities.introScreen

import androidx.appcompat.app.AppCompatActivity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.garbeza.magiccall.R
import com.garbeza.magiccall.Activities.loginScreen.LoginScreenActivity
import com.garbeza.magiccall.Activities.loginSuccessfulScreenActivity.LoginSuccessfulScreenActivity
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenVM
import com.garbeza.magiccall.Adapter.SliderPagerAdapter
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivityIntroScreenBinding
import com.garbeza.magiccall.reciever.NetworkConnectionReceiver
import com.garbeza.magiccall.responsedata.ActivateOTP
import com.garbeza.magiccall.responsedata.Appflow
import com.garbeza.magiccall.responsedata.PrefetchAppData
import com.garbeza.magiccall.viewModels.DI.CommonApis
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.otpless.views.OtplessManager

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Hilt injects gson and commonApis during super.onCreate, so both can be used from onCreate
 * onward. The activity itself is the NetworkConnectionReceiver listener while it is resumed.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class IntroScreenActivity : Hilt_IntroScreenActivity(), NetworkConnectionReceiver.ReceiverListener {

    @Inject lateinit var gson: Gson
    @Inject lateinit var commonApis: CommonApis

    /**
     * Container for the page dots; it is filled by createDots.
     */
    private lateinit var dotsLayout: LinearLayout
    /**
     * One ImageView per slider page, created in createDots. The array size follows the adapter's
     * page count.
     */
    private lateinit var dots: Array<ImageView?>
    /**
     * Next page index for the auto slider. It starts at 1 because the pager already shows page 0,
     * so the first timer tick moves to page 1.
     */
    private var currentItem = 1
    val TAG = "IntroScreen"
    /**
     * Lazy, so setContentView and every later view access use the same inflated binding. It
     * inflates when setContentView first reads it.
     */
    val binding: ActivityIntroScreenBinding by lazy {
        ActivityIntroScreenBinding.inflate(layoutInflater)
    }
    /**
     * These flags start as true but onCreate overwrites them: first from the stored flags, then
     * from the cached app flow JSON when there is one. Each app flow reply in observersSplash
     * overwrites them again.
     */
    private var shouldShowSms = true
    private var enableOtpLess = true
    private lateinit var logManager: DebugLogManager
    internal val viewModel: IntroScreenVM by viewModels()
    private val viewModelSplash: SplashScreenVM by viewModels()
    private lateinit var sharedPrefs: SharedPrefs
    val filesTag = "FilesTag"
    /**
     * Set in onCreate when a cached app flow exists, and in observersSplash after a reply. Reading
     * it before either assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var appFlowData: Appflow
    /**
     * Analytics parameters. observersSplash adds api_success, and onDestroy logs the bundle as
     * introscreen_opened.
     */
    val bundle = Bundle()
    /**
     * Which login button started a pending app flow fetch: 1 for SMS, 0 for WhatsApp, -1 for none.
     * observersSplash reads it to finish that tap once the reply arrives.
     */
    var buttonClicked = -1
    /**
     * Opens the WhatsApp Play Store page when the device is online. It is passed to the
     * install-WhatsApp dialogs as their button action and is assigned in onCreate before any
     * dialog can use it.
     */
    private lateinit var clickListener : View.OnClickListener
    /**
     * Registered in onResume and unregistered in onPause, so it reports changes only while the
     * screen is in front.
     */
    private val connectionReceiver = NetworkConnectionReceiver()
    /**
     * True once app flow data is known, either from the cache or from a reply. callAppFlowApi sets
     * it false while a request is pending, and a failed parse sets it false again, which sends the
     * next tap to a new fetch.
     */
    var isAppFlowCalled = true
    /**
     * Shared by both login buttons, so a tap on either blocks a tap on the other for 2000 ms. For
     * example, an SMS tap at elapsed time 10000 ms makes a WhatsApp tap at 11500 ms return early,
     * because 11500 − 10000 = 1500 < 2000.
     */
    private var mLastClickTime = 0L
    val mFirebaseAnalyticsSendLogs: FirebaseAnalyticsSendLogs? =
        FirebaseAnalyticsSendLogs.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLogManager.getInstance().logsForDebugging(TAG, "onCreate called")
        setStatusBarColor(this)
        sharedPrefs = SharedPrefs.getInstance(this)
        // Firebase messaging setup runs here. commonApis is already injected because
        // super.onCreate ran first.
        initFirebaseMessagingService()
        setContentView(binding.root)
        logManager = DebugLogManager.getInstance()
        // The stored flags are only defaults; a cached app flow response below replaces them.
        shouldShowSms = sharedPrefs.shouldShowSmsOption()
        enableOtpLess = sharedPrefs.shouldEnableOTPLess()
        clickListener = View.OnClickListener {
            val isConnected = NewUtils.getNewUtils().checkInternetConnectivity(this)
            if (isConnected){
                openWhatsAppPlayStoreLink()
            }
        }
        // An empty cache means app flow data is not known yet. The first login tap then goes
        // through checkIfAppFlowDataAvailable, which fetches it.
        if (sharedPrefs.getAppFlowResponse().isEmpty()){
            isAppFlowCalled = false
        } else {
            val gson = Gson()
            // Parsing the cached response fills appFlowData and the two flags. The SMS country
            // list is written only when it is non-empty, so an empty or missing list keeps the one
            // stored earlier.
            appFlowData = gson.fromJson(sharedPrefs.getAppFlowResponse(), Appflow::class.java )
            shouldShowSms = appFlowData.showSmsOption
            enableOtpLess = appFlowData.enableOTPLess
            logManager.logsForDebugging(TAG, "shouldShowSms:$shouldShowSms")
            logManager.logsForDebugging(TAG, "enableOtpLess:$enableOtpLess")
            if(!appFlowData.otpEnabledCountries.isNullOrEmpty()) {
                sharedPrefs.setSMSEnabledList(appFlowData.otpEnabledCountries!!)
            }
            isAppFlowCalled = true
        }
        // The prefetch runs only while no prefetch result is stored. The observer in observers
        // saves the reply, so later launches skip this call.
        if(sharedPrefs.getPrefetchAppDataResponse().isEmpty()) {
            viewModel.prefetchAppData()
        }

        // initUi installs the checkbox listener and disables the buttons, so it must run before
        // the openWA branch checks the box.
        initUi()

        OtplessManager.getInstance().init(this)
        // The floating OTPless button is hidden; login starts only through OtplessManager.start in
        // the WhatsApp handlers.
        OtplessManager.getInstance().showFabButton(false)

        // With the openWA extra, the terms box is checked and the WhatsApp flow starts at once,
        // without waiting for a tap. Setting isChecked also fires the checkbox listener, which
        // enables the buttons as well.
        if (intent.getBooleanExtra("openWA", false)) {
            binding.activityIntroCbTnc.isChecked = true
            enableLoginButtons()
            initiateOtpLessClick()
        }
        // The observers are attached after the possible activate call started above. LiveData
        // still delivers its latest value to an observer added later, so the reply is not lost.
        observers()
        observersSplash()

        // After a logout the app flow is fetched again, so button visibility reflects fresh server
        // flags instead of the cache.
        if (intent.hasExtra("LOGGED_OUT")) {
            callAppFlowApi()
        }
    }

    /**
     * Called after an app flow reply. With both options off, it shows the not-live dialog and
     * hides both buttons; otherwise it hides whichever option is off. Each analytics event here is
     * guarded by a SharedPrefs flag that is cleared right after sending, so later calls skip it
     * until the flag is set again.
     */
    private fun checkIfBothLoginOptionsAreAvailable(){
        if (!shouldShowSms && !enableOtpLess) {
            openNotLiveDialog()
            binding.smsLoginButton.visibility = View.GONE
            binding.whatsappLoginButton.visibility = View.GONE
            if(sharedPrefs.getNewUserNoLoginOptions()) {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                    "introScreen", "newUserNoLoginOptions"
                )
                sharedPrefs.setNewUserNoLoginOptions(false)
            }
        } else {
            if (!enableOtpLess){
                binding.whatsappLoginButton.visibility = View.GONE
            }
            if (!shouldShowSms) {
                binding.smsLoginButton.visibility = View.GONE
                if (enableOtpLess) {
                    if(sharedPrefs.getNewUserOnlyWhatsappLogin()) {
                        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                            "introScreen", "newUserOnlyWhatsappOption"
                        )
                        sharedPrefs.setNewUserOnlyWhatsappLogin(false)
                    }
                }
            }
        }
    }
    /**
     * Starts WhatsApp login directly; used for the openWA launch extra. It follows the WhatsApp
     * button path but skips the cached app flow check, and it shows the progress bar before
     * activating. When OTPless returns no data: a cancel is only logged, a generic failure shows
     * the error dialog, and any other message is only written to the debug log.
     */
    private fun initiateOtpLessClick(){
        if(enableOtpLess) {
            if (NewUtils.getNewUtils().checkInternetConnectivity(this)){
                // Without WhatsApp installed, the custom dialog offers the Play Store page through
                // clickListener.
                if (isAppInstalled(this,"com.whatsapp")) {
                    OtplessManager.getInstance().start { data ->
                        if (data.data == null) {
                            if (data.errorMessage != null && data.errorMessage.isNotEmpty()) {
                                logManager.logsForDebugging(
                                    TAG,
                                    "otpless error message::" + data.toString() + ".errorMessage"
                                )
                                // contains is called with ignoreCase false, so matching is
                                // case-sensitive: a message reading "User cancelled" would not
                                // match.
                                if (data.errorMessage.contains("user cancelled", false)) {
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        false,
                                        "introScreen", "loginWhatsappCancelled"
                                    )
                                } else if (data.errorMessage.contains(
                                        "Something went wrong",
                                        false
                                    )
                                ) {
                                    showWhatsappErrorAlert()

                                }
                            }
                        } else {
                            try {
                                val responseData = data.data
                                // optString returns an empty string for a missing token, so the
                                // emptiness check below catches that case. A missing mobile object
                                // makes identity null; the !! then throws, and the catch turns
                                // that into the error dialog.
                                val token = responseData.optString("token")
                                val identity = responseData.optJSONObject("mobile")
                                val name = identity!!.optString("name")
                                sharedPrefs.setUserName(name)
                                val number = identity.optString("number")
                                DebugLogManager.getInstance().logsForDebugging("OTP-less name","name:$name")
                                DebugLogManager.getInstance().logsForDebugging("OTP-less number","number:$number")
                                // The country code is looked up from the number before the number
                                // is checked, so this call also runs with an empty number.
                                NewUtils.getNewUtils().fetchCountryCode(this, number)
                                // Activation needs both values. The ViewModel's answer arrives
                                // through getactivateOTPSuccessful in observers.
                                if (!number.isEmpty() && token.isNotEmpty()) {
                                    if(NewUtils.getNewUtils().checkInternetConnectivity(this)){
                                        AppHelper.getInstance()
                                            .showDottedProgressBar(binding.progressBar)
                                        viewModel.activate(
                                            this,
                                            "whatsapp",
                                            token
                                        )
                                    }
                                } else {
                                    showWhatsappErrorAlert()
                                }

                                if (token.isNotEmpty()) {
                                    DebugLogManager.getInstance().logsForDebugging("OTP-less", "token received")
                                }

                            } catch (e: Exception) {
                                showWhatsappErrorAlert()
                            }
                        }
                    }
                } else {
                    NewUtils.getNewUtils().openCustomDialog(this,
                        getString(R.string.install_wa_login), getString(R.string.install_whatsapp_to_register),
                        getString(R.string.download_install), R.drawable.whatsapp_install_icon, false, false,
                        null, null, false, null, null, clickListener)
                }
            }
        } else {
            openNotLiveDialog()
        }
    }
    /**
     * Each resume dismisses any open NewUtils dialog and registers the network receiver. onPause
     * releases the receiver, so registrations stay paired.
     */
    override fun onResume() {
        super.onResume()
        DebugLogManager.getInstance().logsForDebugging(TAG, "onResume called")
        NewUtils.getNewUtils().dismissDialog()
        registerNetworkChangeReceiver()
        NewUtils.getNewUtils().checkInternetConnectivity(this)
    }

    override fun onStart() {
        super.onStart()
        DebugLogManager.getInstance().logsForDebugging(TAG, "onStart called")
    }

    /**
     * Order matters here: the adapter set in sliderInitialize supplies the page count that
     * setupDotsSlider uses for the dots.
     */
    private fun initUi() {
        sliderInitialize()
        startViewPagerSlider()
        setupDotsSlider(binding.activityIntroViewpager)

        // toggleConditions leaves both buttons disabled, so they only work after the terms box is
        // checked, which triggers the listener below.
        toggleConditions()
        binding.activityIntroCbTnc.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                enableLoginButtons()
            } else {
                disableLoginButtons()
            }
        }
        binding.tnctext.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod makes the links in the HTML terms text clickable.
        binding.tnctext.text = Html.fromHtml(getString(R.string.tncagree))
    }

    /**
     * Shows each login button according to its flag, opens the not-live dialog when both are off,
     * and always ends with both buttons disabled. Callers re-enable them when the terms box is
     * checked.
     */
    private fun toggleConditions() {
        if (shouldShowSms) {
            binding.smsLoginButton.visibility = View.VISIBLE
        } else {
            binding.smsLoginButton.visibility = View.GONE
        }
        if (enableOtpLess) {
            binding.whatsappLoginButton.visibility = View.VISIBLE
        } else {
            binding.whatsappLoginButton.visibility = View.GONE
        }
        if (!shouldShowSms && !enableOtpLess) {
            openNotLiveDialog()
        }
        disableLoginButtons()
    }

    private fun observers() {
        // A true value means the request finished, so the progress bar is hidden; false or null
        // shows it.
        viewModel.getIsResponse.observe(this) { state ->
            if (state == true) {
                AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
            } else {
                AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
            }
        }

        // The raw JSON is parsed and stored, which lets onCreate skip the prefetch on the next
        // launch. Saving files and images runs afterwards, and any exception from it is only
        // printed.
        viewModel.prefetchAppDataResponse.observe(this) {
            if (it != null) {
                DebugLogManager.getInstance().logsForDebugging(TAG, it)
                val prefetchAppData = Gson().fromJson(it, PrefetchAppData::class.java)
                DebugLogManager.getInstance().logsForDebugging(TAG, "AppData - voices ${prefetchAppData.calloVoices}")
                DebugLogManager.getInstance().logsForDebugging(TAG,"AppData - ambiences ${prefetchAppData.calloAmbiences}")
                val sharedPrefs = SharedPrefs.getInstance(this)
                sharedPrefs.savePrefetchAppDataResponse(prefetchAppData)
                val appData = prefetchAppData
                DebugLogManager.getInstance().logsForDebugging(TAG,"prefetch AppData - after voices ${appData.calloVoices}")
                DebugLogManager.getInstance().logsForDebugging(TAG,"prefetch AppData - after ambiences ${appData.calloAmbiences}")
                DebugLogManager.getInstance().logsForDebugging(TAG,"prefetch AppData - after emo ${appData.calloVoiceEmoticons}")
                try {
                    saveOrReplaceSavedFilesImages(prefetchAppData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // No-op listener passed to the in-app messages and dialogs below.
        val listener = View.OnClickListener { }
        // The error string is parsed as an integer message code for ShowInAppMessage. Any stored
        // info text is shown with it and then cleared, so it appears only once.
        viewModel.getErrorMessage.observe(this) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "error msg -> $it")
            if (!it.isNullOrEmpty()) {
                var infoTextMessage=""
                if (!sharedPrefs.getInfoTextMessage().isNullOrEmpty()) {
                    infoTextMessage = sharedPrefs.getInfoTextMessage()!!
                }
                ShowInAppMessage(this,it.toInt(),listener,true,false,infoText =infoTextMessage ).
                displayInAppMessage()
                sharedPrefs.setInfoTextMessage("")
            }
        }
        // Handles the activate reply. Status remove shows a moved-device dialog. Success without a
        // userId shows message 18. Success with a userId stores the configuration and opens the
        // success screen. Any other status shows the status-code message plus an error dialog.
        viewModel.getactivateOTPSuccessful.observe(this) { jsonResponse ->
            jsonResponse?.let { productDetailsJSON ->
                DebugLogManager.getInstance()
                    .logsForDebugging(TAG, productDetailsJSON)
                val activateOTP = Gson().fromJson(
                    productDetailsJSON,
                    ActivateOTP::class.java
                )
                var infoTextMessage=""
                if (!sharedPrefs.getInfoTextMessage().isNullOrEmpty()) {
                    infoTextMessage = sharedPrefs.getInfoTextMessage()!!
                }
                try {
                    // Gift minutes are stored before the status is checked, so they are saved
                    // whatever the status is.
                    if(activateOTP.appData.giftMinutes != null){
                        sharedPrefs.setFreeCredits(activateOTP.appData.giftMinutes.toString())
                    }
                    if (activateOTP.status.equals("remove")){
                        if (infoTextMessage.isEmpty()) {
                            // The default moved-device text is used only when the server sent no
                            // info message.
                            infoTextMessage = getString(com.garbeza.magiccall.R.string.user_migrated_to_another_device)
                        }
                        NewUtils.getNewUtils().openCustomDialog(this,"", infoTextMessage, getString(com.garbeza.magiccall.R.string.ok),
                            com.garbeza.magiccall.R.drawable.new_device_info_error_icon, true, false,
                            null,null, false,
                            null,  null, listener)
                        sharedPrefs.setInfoTextMessage("")
                    } else if (activateOTP.status.equals("success")){
                        // A success status without a userId is treated as a failed login and
                        // logged as such.
                        if (activateOTP.userId == null){
                            ShowInAppMessage(this,18,null,true,false).
                            displayInAppMessage()
                            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                                "introScreen", "loginWhatsappFailedbyApp"
                            )
                        }else {
                            // Server settings from app_configurations and the user id are stored
                            // before the user state becomes REGISTERED.
                            SharedPrefs.getInstance(this)
                                .setHMPShortCode(activateOTP.appData.app_configurations.hmp_short_code)
                            SharedPrefs.getInstance(this)
                                .setEchoShortCode(activateOTP.appData.app_configurations.echo_short_code)
                            SharedPrefs.getInstance(this)
                                .setBgShortCode(activateOTP.appData.app_configurations.bg_short_code)
                            SharedPrefs.getInstance(this).setCallingServerIp(activateOTP.appData.app_configurations.calling_server_ip)
                            SharedPrefs.getInstance(this).setCallingServerPort(activateOTP.appData.app_configurations.calling_server_port)
                            SharedPrefs.getInstance(this).setfeedbackUrl(activateOTP.appData.app_configurations.feedback_url)
                            SharedPrefs.getInstance(this).setTrendingUrl(activateOTP.appData.app_configurations.trendingURL)
                            SharedPrefs.getInstance(this).setUserId(activateOTP.userId)
                            SharedPrefs.getInstance(this).setIsNewUser(activateOTP.isNewUser)
                            AppHelper.getInstance().setUserState(AppHelper.User_State.REGISTERED, this)
                            // A new user with the WhatsApp flag set logs the new-user event and
                            // returns early. That skips the existing-user events below and the
                            // second showFullScreenPopup call.
                            if (sharedPrefs.getIsNewUser()){
                                if(sharedPrefs.getNewUserWhatsappLogin()){
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                                        "introScreen", "newUserLoginWhatsappSuccess"
                                    )
                                    sharedPrefs.setNewUserWhatsappLoginSuccess(false)
                                    showFullScreenPopup()
                                    return@observe
                                }
                            }
                            if(sharedPrefs.getNewUserWhatsappLogin()){
                                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                                    "introScreen", "existingUserLoginWhatsappSuccess",
                                    userType = "EXISTING_USER"
                                )
                                sharedPrefs.setNewUserWhatsappLoginSuccess(false)
                            } else {
                                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                                    "introScreen", "loginWhatsappSuccess",
                                    userType = "EXISTING_USER"
                                )
                            }
                            showFullScreenPopup()
                        }
                    } else {
                        // The country name is looked up by the stored dial code. A code missing
                        // from the map makes countryName null, the !! throws, and the catch shows
                        // message 18 instead.
                        val countryList = AppHelper.getInstance().getCountryNamebycode
                        val countryName = countryList[SharedPrefs.getInstance(this)
                            .getDialCodeWithPlus()]
                        SharedPrefs.getInstance(this).setCountryName(countryName!!)

                        ShowInAppMessage(this,activateOTP.statusCode,listener, true,false,
                            R.color.colorheaderOrange,listener,getString(R.string.ok),null,sharedPrefs.getInfoTextMessage()).displayInAppMessage()
                        sharedPrefs.setInfoTextMessage("")
                        NewUtils.getNewUtils().openCustomDialog(this,null, getString(R.string.whatsapp_login_error), null,
                            com.garbeza.magiccall.R.drawable.unable_to_fetch_pack_error_icon1, true, false,
                            null,null, false,
                            null, null, listener)
                        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                            "introScreen", "loginWhatsappFailedbyApp",
                            activateOTP.statusCode
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while reading the reply, such as a missing appData, ends in
                    // message code 18 and a failure event carrying the same code.
                    ShowInAppMessage(this,18,null,true,false).
                    displayInAppMessage()
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false,
                        "introScreen", "loginWhatsappFailedbyApp",
                        18
                    )
                }
            }
        }
    }

    /**
     * The dot count comes from the pager's adapter, or zero when there is none, and each page
     * selection redraws the dots.
     */
    private fun setupDotsSlider(viewPager: ViewPager) {
        dotsLayout = binding.dotsLayout
        val adapter = viewPager.adapter
        createDots(adapter?.count ?: 0)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Gives both buttons their active backgrounds and click handlers; disableLoginButtons undoes
     * both.
     */
    private fun enableLoginButtons() {
        binding.smsLoginButton.setBackgroundResource(R.drawable.blue_background_rounded)
        binding.whatsappLoginButton.setBackgroundResource(R.drawable.green_background_rounded)
        binding.smsLoginButton.setOnClickListener {
            // mis-clicking prevention, using threshold of 2 secs
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            // Recorded before any fetch, so observersSplash can open the login screen when the app
            // flow reply arrives.
            buttonClicked = 1
            // The SMS path needs both the flag and known app flow data. Otherwise,
            // checkIfAppFlowDataAvailable either shows the not-live dialog or fetches the data.
            if (shouldShowSms && isAppFlowCalled) {
                if (NewUtils.getNewUtils().checkInternetConnectivity(this)) {
                    try {
                        val gson = Gson()
                        // Gson returns null for an empty stored string, which leads to a fresh
                        // fetch; a non-success status or a parse exception leads to one too.
                        val appflow: Appflow? = gson.fromJson(sharedPrefs.getAppFlowResponse(), Appflow::class.java)
                        if (appflow != null) {
                            // The status comparison ignores case, so SUCCESS passes as well.
                            if (appflow.status.equals("success", true)) {
                                sharedPrefs.setSMSEnabledList(appflow.otpEnabledCountries ?: ArrayList())
                                openLoginScreen()
                            } else {
                                callAppFlowApi()
                            }
                        } else {
                            callAppFlowApi()
                        }
                    } catch (e: Exception) {
                        callAppFlowApi()
                        e.printStackTrace()
                    }
                }
            } else {
                checkIfAppFlowDataAvailable()
            }
        }
        /**
        WhatsApp
         **/
        binding.whatsappLoginButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            // The click is logged for every tap that passes the debounce, before any availability
            // check.
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "introScreen", "loginWhatsappbuttonClicked"
            )
            buttonClicked = 0
            if (enableOtpLess && isAppFlowCalled) {
                if (NewUtils.getNewUtils().checkInternetConnectivity(this)){
                    if (isAppInstalled(this,"com.whatsapp")) {
                        try {
                            val gson = Gson()
                            val appflow: Appflow? = gson.fromJson(sharedPrefs.getAppFlowResponse(), Appflow::class.java)
                            logManager.logsForDebugging("AppFlow", "saved data -> $appflow")
                            // With no stored response, appflow is null and the !! throws; the
                            // catch then requests a fresh app flow.
                            if (appflow!!.status.equals("success",true)) {
                                // With a good cached response, login starts right away. Otherwise
                                // observersSplash starts it after the fetch, because buttonClicked
                                // is 0.
                                loginWithWhatsappLogic(appflow)
                            } else {
                                callAppFlowApi()
                            }
                        } catch (e: Exception) {
                            callAppFlowApi()
                            e.printStackTrace()
                        }
                    } else {
                        NewUtils.getNewUtils().openCustomDialog(this,
                            getString(R.string.install_wa_login), getString(R.string.install_whatsapp_to_register),
                            getString(R.string.download_install), R.drawable.whatsapp_install_icon, false, false,
                            null, null, false, null, null, clickListener)
                    }
                }
            } else {
                checkIfAppFlowDataAvailable()
            }
        }
    }

    /**
     * Reached when a tap finds its option off or the data missing. With data known, the option
     * really is off, so the not-live dialog shows; without data, a fetch starts. Nothing happens
     * while offline.
     */
    fun checkIfAppFlowDataAvailable() {
        val isConnected = NewUtils.getNewUtils().checkInternetConnectivity(this)
        if (isConnected) {
            if (isAppFlowCalled) {
                openNotLiveDialog()
            } else {
                callAppFlowApi()
            }
        }
    }

    /**
     * Marks the data as unknown until observersSplash handles the reply. When no calling code is
     * stored, a country code is set before the request is made.
     */
    fun callAppFlowApi() {
        isAppFlowCalled = false
        if (sharedPrefs.getCallingCode().isEmpty()) {
            NewUtils.getNewUtils().setCountryCode(this)
        }
        viewModelSplash.getAppFlow(true, this)
    }

    /**
     * Targets the Play Store app. When no activity resolves for that package, the package is
     * cleared so any app that handles the https link, such as a browser, can open it.
     */
    fun openWhatsAppPlayStoreLink() {
        val appPackageName = "com.whatsapp"
        var link = "https://play.google.com/store/apps/details?id=$appPackageName"
        val playStoreUri = Uri.parse(link)
        val playStoreIntent = Intent(Intent.ACTION_VIEW, playStoreUri)
        playStoreIntent.setPackage("com.android.vending")
        if (playStoreIntent.resolveActivity(packageManager) == null) {
            playStoreIntent.setPackage(null)
        }
        startActivity(playStoreIntent)
    }

    /**
     * Removing the listeners makes the buttons do nothing on tap, not just look grey.
     */
    private fun disableLoginButtons() {
        binding.smsLoginButton.setBackgroundResource(R.drawable.bg_disabledbutton)
        binding.whatsappLoginButton.setBackgroundResource(R.drawable.bg_disabledbutton)

        binding.smsLoginButton.setOnClickListener(null)
        binding.whatsappLoginButton.setOnClickListener(null)
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception maps to false.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        val pm: PackageManager = context.packageManager
        return try {
            pm.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
            DebugLogManager.getInstance().logsForDebugging(
                TAG,
                "Whatsapp is already installed."
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            DebugLogManager.getInstance().logsForDebugging(
                TAG,
                "Whatsapp is not installed."
            )
            false
        }
    }

    /**
     * Margins are 8 pixels on each side. The first dot starts selected to match page 0, which
     * sliderInitialize sets.
     */
    private fun createDots(pageCount: Int) {
        dots = arrayOfNulls(pageCount)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(8, 0, 8, 0) // Adjust dot margins as needed
        }

        for (i in 0 until pageCount) {
            dots[i] = ImageView(this).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.dot_unselected
                    )
                )
            }
            dotsLayout.addView(dots[i], layoutParams)
        }
        dots[0]?.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.dot_selected
            )
        )
    }

    /**
     * All dots are reset and then the dot at currentPage is marked. The index stays in range
     * because the dots and the pages come from the same adapter count.
     */
    private fun updateDots(currentPage: Int) {
        for (dot in dots) {
            dot?.setImageDrawable(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.dot_unselected
                )
            )
        }
        dots[currentPage]?.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.dot_selected
            )
        )
    }


    /**
     * Sets the adapter and starts on page 0; the page listener added here has empty bodies.
     */
    private fun sliderInitialize() {
        val sliderAdapter = SliderPagerAdapter(this)
        binding.activityIntroViewpager.adapter = sliderAdapter
        binding.activityIntroViewpager.currentItem = 0
        binding.activityIntroViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
    /**
     * Kept so that onDestroy can cancel the auto slider.
     */
    var timer: Timer? = null
    /**
     * After a 2000 ms delay, the pager advances every 2000 ms. With currentItem starting at 1, the
     * shown pages go 1, then 2; currentItem then reaches 3 and wraps to 0, so the cycle is 1, 2,
     * 0, 1, 2, 0.
     */
    private fun startViewPagerSlider() {
        val Update = Runnable {
            if (currentItem == 3) {
                currentItem = 0
            }
            binding.activityIntroViewpager.setCurrentItem(currentItem)
            currentItem++
        }
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // A TimerTask runs on a background thread, so the page change is posted to the
                // pager and runs on the main thread.
                binding.activityIntroViewpager.post(Update)
            }
        }, 2000, 2000)
    }

    private fun observersSplash() {
        // Each app flow reply marks the data as known, stores its flags and settings, reads it
        // back into appFlowData, updates the buttons, and then finishes any tap recorded in
        // buttonClicked.
        viewModelSplash.appFlowResponse.observe(this) {
            try {
                // Set first so that a null reply still counts as done; the catch clears it again
                // when parsing fails.
                isAppFlowCalled = true
                if (it != null) {
                    DebugLogManager.getInstance().logsForDebugging(TAG, it)
                    bundle.putString("api_success", "app_flow")
                    DebugLogManager.getInstance().logsForDebugging(TAG, it)
                    val gson = Gson()
                    val appFlowResponse = gson.fromJson(it, Appflow::class.java)
                    enableOtpLess = appFlowResponse.enableOTPLess
                    shouldShowSms = appFlowResponse.showSmsOption
                    sharedPrefs.showSmsOption(appFlowResponse.showSmsOption)
                    sharedPrefs.enableOTPLess(appFlowResponse.enableOTPLess)
                    sharedPrefs.setMinimumSupportedAppVer(appFlowResponse.minimumSupportedVersionAndroid)
                    sharedPrefs.setMinimumSupportedAppVersionCode(appFlowResponse.minimumSupportedAndroidCode)
                    sharedPrefs.setKafkaTopic(appFlowResponse.kafkaTopic)
                    sharedPrefs.setAnalyticsUrl(appFlowResponse.analyticsUrl)
                    sharedPrefs.setAppAnalyticsEnabled(appFlowResponse.enableAppAnalytics)
                    if (appFlowResponse.showCaptcha != null) {
                        sharedPrefs.setShowCaptchaList(appFlowResponse.showCaptcha!!)
                    }
                    // The reply is saved and read back, so appFlowData and the flags hold exactly
                    // what later taps will parse from SharedPrefs.
                    sharedPrefs.saveAppFlowResponse(appFlowResponse)

                    if (sharedPrefs.getAppFlowResponse().isNotEmpty()) {
                        val gson = Gson()
                        appFlowData = gson.fromJson(
                            sharedPrefs.getAppFlowResponse(),
                            Appflow::class.java
                        )
                        shouldShowSms = appFlowData.showSmsOption
                        enableOtpLess = appFlowData.enableOTPLess
                        // Here a null country list stores an empty list, whereas onCreate keeps
                        // the old list in that case.
                        sharedPrefs.setSMSEnabledList(appFlowData.otpEnabledCountries ?: ArrayList())
                        checkIfBothLoginOptionsAreAvailable()
                    }
                    // For a pending SMS tap, the login screen opens only for a success status;
                    // with SMS off, the not-live dialog shows instead.
                    if (buttonClicked == 1) {
                        if (shouldShowSms) {
                            if(appFlowResponse.status.equals("success",true)) {
                                openLoginScreen()
                            }
                        } else {
                            openNotLiveDialog()
                        }
                    } else if (buttonClicked == 0) {
                        if (enableOtpLess) {
                            loginWithWhatsappLogic(appFlowData)
                        } else {
                            openNotLiveDialog()
                        }
                    }
                    // toggleConditions always ends by disabling the buttons, so they are enabled
                    // again here when the T&C checkbox is already checked.
                    toggleConditions()
                    if (binding.activityIntroCbTnc.isChecked) {
                        enableLoginButtons()
                    }
                }
            } catch (e: Exception) {
                isAppFlowCalled = false
                e.printStackTrace()
            }
        }
        // A null state is ignored here, unlike in the IntroScreenVM progress observer, which shows
        // the bar for null.
        viewModelSplash.getIsResponse.observe(this) { state ->
            state?.let {
                if (state) {
                    AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
                } else {
                    AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
                }
            }
        }
    }
    /**
     * The image size maps from IntroScreenVM are saved as JSON before leaving, so the next screen
     * can read them. With SMS off, message 13 offers WhatsApp when OTPless is enabled; otherwise
     * message 1 is shown.
     */
    private fun openLoginScreen(){
        if (shouldShowSms) {
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "introScreen", "loginSmsbuttonClicked"
            )

            val imagesMapString = gson.toJson(viewModel.imageSizesMap)
            sharedPrefs.setImagesMapData(imagesMapString)
            val ambienceImagesMapString = gson.toJson(viewModel.ambienceImageSizesMap)
            sharedPrefs.setAmbienceImagesMapData(ambienceImagesMapString)

            startActivity(Intent(this, LoginScreenActivity::class.java))
        } else {
            if (sharedPrefs.shouldEnableOTPLess()) {
                ShowInAppMessage(this, 13, listener = View.OnClickListener { }, false, false,firstButtonText = getString(R.string.login_with_whatsapp), firstButtonColor = -12997055).
                displayInAppMessage()
            } else {
                ShowInAppMessage(this, 1, listener = View.OnClickListener { }, true, false).
                displayInAppMessage()
            }
        }
    }

    /**
     * Saves the same image maps as openLoginScreen and then opens the success screen. Its extras
     * are fixed, so both new and existing users get USER_TYPE NEW_USER.
     */
    private fun showFullScreenPopup() {
        val imagesMapString = gson.toJson(viewModel.imageSizesMap)
        sharedPrefs.setImagesMapData(imagesMapString)
        val ambienceImagesMapString = gson.toJson(viewModel.ambienceImageSizesMap)
        sharedPrefs.setAmbienceImagesMapData(ambienceImagesMapString)
        val intent = Intent(this, LoginSuccessfulScreenActivity::class.java).apply {
            putExtra("USER_TYPE", "NEW_USER")
            putExtra("login_type", "whatsapp_login")
        }
        startActivity(intent)
    }

    /**
     * Runs the save in a new main-thread CoroutineScope that is not tied to the activity's
     * lifecycle.
     */
    private fun saveOrReplaceSavedFilesImages(prefetchAppData: PrefetchAppData) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            saveFilesImages(prefetchAppData, this@IntroScreenActivity)
        }
    }

    /**
     * Runs storeAudioFile on the IO dispatcher in GlobalScope. The work is not cancelled when the
     * activity is destroyed, and it keeps a reference to the activity until it completes.
     */
    internal fun downloadAndStoreAudio(
        context: Context,
        url: String,
        fileName: String,
        dirName: String
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // Background work here
            storeAudioFile(
                context,
                dirName,
                fileName,
                url,
                this@IntroScreenActivity
            )
        }
    }

    /**
     * Releases the network receiver that onResume registered.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver()
        DebugLogManager.getInstance().logsForDebugging(TAG, "onPause called")
    }
    /**
     * unregisterReceiver throws when the receiver is not registered, so the exception is caught
     * and printed. Clearing the static listener stops the receiver from calling this activity.
     */
    fun unregisterReceiver() {
        try {
            unregisterReceiver(connectionReceiver)
            NetworkConnectionReceiver.listener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves both image maps as JSON whenever the activity stops, so the values are stored
     * whichever way the screen is left.
     */
    override fun onStop() {
        super.onStop()
        DebugLogManager.getInstance().logsForDebugging(
            TAG, "onStop called images ${viewModel.imageSizesMap}")
        DebugLogManager.getInstance().logsForDebugging(TAG, "onStop called background ${viewModel.ambienceImageSizesMap}")
        val imagesMapString = gson.toJson(viewModel.imageSizesMap)
        if (imagesMapString.isNotEmpty()){
            val imagesMapString = gson.toJson(viewModel.imageSizesMap)
            sharedPrefs.setImagesMapData(imagesMapString)
        }
        val ambienceImages = gson.toJson(viewModel.ambienceImageSizesMap)
        if (ambienceImages.isNotEmpty()) {
            val ambienceImagesMapString = gson.toJson(viewModel.ambienceImageSizesMap)
            sharedPrefs.setAmbienceImagesMapData(ambienceImagesMapString)
        }
        DebugLogManager.getInstance().logsForDebugging(TAG, "onStop called")
    }

    /**
     * Cancelling the timer stops the slider task from posting to a destroyed pager. The analytics
     * bundle, which holds api_success when an app flow reply arrived, is logged here.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        NewUtils.getNewUtils().logFirebaseEvent(bundle,"introscreen_opened")
        NewUtils.getNewUtils().clearEventsData()
        DebugLogManager.getInstance().logsForDebugging(TAG, "onDestroy called")

    }
    /**
     * Kept as fields so each dialog's click listeners can dismiss it.
     */
    var notlive_dialog: Dialog? = null
    var whatsapperror_dialog: Dialog? = null

    /**
     * Initializes Firebase and, once the token task completes, sends the messaging token through
     * commonApis. A failure is only logged.
     */
    private fun initFirebaseMessagingService() {
        Firebase.initialize(this)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                DebugLogManager.getInstance().logsForDebugging("FirebaseToken", "firebase token received")
                commonApis.sendFirebaseToken(token)
            } else {
                DebugLogManager.getInstance().logsForDebugging("FirebaseToken", "firebase token exception ${task.exception}")
            }
        }
    }
    /**
     * WhatsApp login using app flow data: stores the SMS country list, then runs
     * OtplessManager.start. The identity object may carry the phone under mobile or number, and
     * the name falls back to that value. For example, {"mobile":{"number":"x"}} stores x as both
     * the number and the user name.
     */
    fun loginWithWhatsappLogic(appFlowData: Appflow) {
        sharedPrefs.setSMSEnabledList(appFlowData.otpEnabledCountries ?: ArrayList())
        try {
            OtplessManager.getInstance().start { data ->
                logManager.logsForDebugging(TAG, "loginWithWhatsappLogic::$data")
                if (data.data == null) {
                    if (data.errorMessage != null && data.errorMessage.isNotEmpty()) {
                        // This check expects "user cancelled." with the period, and contains is
                        // case-sensitive here.
                        if (data.errorMessage.contains("user cancelled.", false)) {
                            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                false,
                                "introScreen", "loginWhatsappCancelled"
                            )

                        } else if (data.errorMessage.contains("Something went wrong", false)) {
                            showWhatsappErrorAlert()
                        }
                    }
                } else {
                    val responseData = data?.data
                    val token = responseData?.optString("token")
                    var name = ""
                    var number = ""

                    // A reply without a mobile key skips this whole block, so neither activation
                    // nor an error dialog follows.
                    if (responseData!!.has("mobile")) {
                        val identity = responseData.optJSONObject("mobile")
                        if (identity != null) {
                            if (identity.has("name")) {
                                name = identity.optString("name")
                                DebugLogManager.getInstance().logsForDebugging("OTP-less name","name:$name")
                            }
                            if (identity.has("mobile")) {
                                number = identity.optString("mobile")
                                if (name.isEmpty()){
                                    name = identity.optString("mobile")
                                }
                            } else if (identity.has("number")) {
                                number = identity.optString("number")
                                if (name.isEmpty()){
                                    name = identity.optString("number")
                                }
                            } else if (number.isEmpty()) {
                                showWhatsappErrorAlert()
                            }
                        }
                        sharedPrefs.setUserName(name)
                        DebugLogManager.getInstance().logsForDebugging("OTP-less number","number:$number")
                        NewUtils.getNewUtils().fetchCountryCode(this, number)
                        // An empty number or token activates nothing. The error dialog shows only
                        // when OTPless also sent a generic error message.
                        if (number.isEmpty() || token.isNullOrEmpty()) {
                            if (data.errorMessage != null && data.errorMessage.isNotEmpty()) {
                                if (data.errorMessage.contains("Something went wrong", false)) {
                                    showWhatsappErrorAlert()
                                }
                            }
                        } else {
                            // Unlike initiateOtpLessClick, no connectivity check or progress bar
                            // comes before activation; the reply reaches the activate observer in
                            // observers.
                            viewModel.activate(
                                this,
                                "whatsapp",
                                token
                            )
                        }

                        if (!token.isNullOrEmpty()) {
                            DebugLogManager.getInstance().logsForDebugging(
                                "OTP-less",
                                "token received"
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            showWhatsappErrorAlert()
        }
    }

    /**
     * CONNECTIVITY_ACTION broadcasts go to connectionReceiver, which reports them to the static
     * listener set to this activity.
     */
    private fun registerNetworkChangeReceiver() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectionReceiver, filter)
        NetworkConnectionReceiver.listener = this
    }

    /**
     * Both connected and disconnected states dismiss any open NewUtils dialog.
     */
    override fun onNetworkChange(isConnected: Boolean) {
        DebugLogManager.getInstance().logsForDebugging("onNetworkChange", "isConnected::$isConnected")
        if (isConnected){
            NewUtils.getNewUtils().dismissDialog()
        }else {
            NewUtils.getNewUtils().dismissDialog()
        }
    }

    /**
     * Builds a new dialog on each call. With both options off it cannot be cancelled, and OK
     * finishes the activity. With exactly one option off it names the remaining option and can be
     * closed. With both on, no branch sets the subtitle, so the layout's own text stays.
     */
    fun openNotLiveDialog() {
        notlive_dialog = Dialog(this@IntroScreenActivity)
        notlive_dialog!!.setContentView(R.layout.layout_claim_dialog)
        val wd = notlive_dialog!!.window
        val d = ColorDrawable(Color.TRANSPARENT)
        wd?.setBackgroundDrawable(d)
        notlive_dialog!!.setCancelable(false)
        val title_text = notlive_dialog!!.findViewById<AppCompatTextView>(R.id.title_text)
        val subtitle_text = notlive_dialog!!.findViewById<AppCompatTextView>(R.id.subtitle_text)
        val dialog_button = notlive_dialog!!.findViewById<AppCompatTextView>(R.id.dialog_button)
        val cancel_button = notlive_dialog!!.findViewById<AppCompatImageView>(R.id.cancel_button)
        val dialog_image = notlive_dialog!!.findViewById<CircleImageView>(R.id.dialog_image)
        val right_button_container = notlive_dialog!!.findViewById<LinearLayout>(R.id.right_button_container)
        title_text.visibility = View.GONE
        var cancelable = false
        if (!enableOtpLess && !shouldShowSms){
            cancelable = false
            subtitle_text.text = getString(R.string.not_live_message,sharedPrefs.getCountryName())
        }else {
            cancelable = true
            if (enableOtpLess && !shouldShowSms){
                subtitle_text.text = getString(R.string.whatsapp_available_with_no_sms,sharedPrefs.getCountryName())
            }else if (!enableOtpLess && shouldShowSms){
                subtitle_text.text = getString(R.string.sms_available_with_no_whatsapp,sharedPrefs.getCountryName())
            }
        }

        right_button_container.visibility = View.GONE
        notlive_dialog!!.setCancelable(cancelable)
        if (cancelable) {
            cancel_button.visibility = View.VISIBLE
        } else {
            cancel_button.visibility = View.INVISIBLE
        }
        cancel_button.setOnClickListener {
            notlive_dialog!!.dismiss()
        }
        dialog_image.setImageResource(R.drawable.info_error_icon3)
        // Only the non-cancelable case, where both options are off, ends the activity after the
        // dialog is dismissed.
        dialog_button.setOnClickListener {
            notlive_dialog!!.dismiss()
            if (!cancelable){
                finish()
            }
        }
        dialog_button.setText(getString(R.string.ok))
        val screenWidth = LinearLayout.LayoutParams.MATCH_PARENT
        val screenHeight = LinearLayout.LayoutParams.WRAP_CONTENT
        notlive_dialog!!.window?.setLayout(screenWidth, screenHeight)
        notlive_dialog!!.setOnDismissListener { DebugLogManager.getInstance().logsForDebugging("Dialog","onDismissed listener") }
        if (notlive_dialog != null) {
            if (!notlive_dialog!!.isShowing) {
                notlive_dialog?.show()
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                    false,
                    "introScreen", "countryNotlivePopupOnIntro"
                )
            }
        }
    }


    /**
     * Error dialog for a failed WhatsApp login; without the SMS option, a different message string
     * is used. It is always cancelable, so OK only dismisses it, and each call logs
     * loginWhatsappFailedbyOPTless.
     */
    fun showWhatsappErrorAlert(){
        var whatsappErrorText = getString(R.string.whatsapp_login_error)
        if(!shouldShowSms){
            whatsappErrorText = getString(R.string.whatsapp_login_error_no_sms_option)
        }
        whatsapperror_dialog = Dialog(this@IntroScreenActivity)
        whatsapperror_dialog!!.setContentView(R.layout.layout_claim_dialog)
        val wd = whatsapperror_dialog!!.window
        val d = ColorDrawable(Color.TRANSPARENT)
        wd?.setBackgroundDrawable(d)
        whatsapperror_dialog!!.setCancelable(false)
        val title_text = whatsapperror_dialog!!.findViewById<AppCompatTextView>(R.id.title_text)
        val subtitle_text = whatsapperror_dialog!!.findViewById<AppCompatTextView>(R.id.subtitle_text)
        val dialog_button = whatsapperror_dialog!!.findViewById<AppCompatTextView>(R.id.dialog_button)
        val cancel_button = whatsapperror_dialog!!.findViewById<AppCompatImageView>(R.id.cancel_button)
        val dialog_image = whatsapperror_dialog!!.findViewById<CircleImageView>(R.id.dialog_image)
        val right_button_container = whatsapperror_dialog!!.findViewById<LinearLayout>(R.id.right_button_container)
        title_text.visibility = View.GONE
        val cancelable = true
        subtitle_text.text = whatsappErrorText
        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
            false,
            "introScreen", "loginWhatsappFailedbyOPTless"
        )
        right_button_container.visibility = View.GONE
        whatsapperror_dialog!!.setCancelable(cancelable)
        if (cancelable) {
            cancel_button.visibility = View.VISIBLE
        } else {
            cancel_button.visibility = View.INVISIBLE
        }
        cancel_button.setOnClickListener {
            whatsapperror_dialog!!.dismiss()
        }
        dialog_image.setImageResource(R.drawable.unable_to_fetch_pack_error_icon)
        dialog_button.setOnClickListener {
            whatsapperror_dialog!!.dismiss()
            if (!cancelable){
                finish()
            }
        }
        dialog_button.setText(getString(R.string.ok))
        val screenWidth = LinearLayout.LayoutParams.MATCH_PARENT
        val screenHeight = LinearLayout.LayoutParams.WRAP_CONTENT
        whatsapperror_dialog!!.window?.setLayout(screenWidth, screenHeight)
        whatsapperror_dialog!!.setOnDismissListener { DebugLogManager.getInstance().logsForDebugging("Dialog","onDismissed listener") }
        if (whatsapperror_dialog != null) {
            if (!whatsapperror_dialog!!.isShowing) {
                whatsapperror_dialog?.show()

            }
        }
    }
}
