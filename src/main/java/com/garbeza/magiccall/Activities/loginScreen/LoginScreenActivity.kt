/*
 * Runs the phone-number login screen: the user picks a country from a flag spinner, types a
 * number, may need to pass a tap-to-verify captcha, then taps Request OTP, which hands the number
 * to LoginScreenVM. The text watcher and the spinner listener decide whether the request button is
 * enabled. The button's click handler calls viewModel.requestOtp, and results come back through
 * the LiveData observers registered in observers(). Those observers show ShowInAppMessage dialogs
 * keyed by numeric codes, send analytics events, open the OTP, intro or login-success screen, and
 * on success copy server configuration into SharedPrefs. Captcha state lives on the view model,
 * and the show-captcha flag in sharedPrefs is rewritten whenever the country changes.
 */
package com.garbeza.magiccall.Activities.loginScreen

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity
import com.garbeza.magiccall.Activities.loginSuccessfulScreenActivity.LoginSuccessfulScreenActivity
import com.garbeza.magiccall.Activities.otpScreen.OtpScreenActivity
import com.garbeza.magiccall.Adapter.CountryFlagCustomAdapter
import com.garbeza.magiccall.Model.CountryData
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivityLoginBinding
import com.garbeza.magiccall.reciever.NetworkConnectionReceiver
import com.garbeza.magiccall.responsedata.ActivateOTP
import com.garbeza.magiccall.responsedata.Appflow
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Random

@AndroidEntryPoint(AppCompatActivity::class)
class LoginScreenActivity : Hilt_LoginScreenActivity(), NetworkConnectionReceiver.ReceiverListener {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding use shares that one view tree.
     */
    val binding: ActivityLoginBinding by lazy { ActivityLoginBinding.inflate(layoutInflater) }
    /**
     * Time of the last accepted Request OTP tap, from SystemClock.elapsedRealtime, used for the
     * 2000 ms debounce in enableRequestOTPbtn.
     */
    private var mLastClickTime: Long = 0
    lateinit var sharedPrefs: SharedPrefs
    /**
     * Set by the spinner listener from the SMS-enabled list. It starts true, so the button can
     * request an OTP before any selection event arrives; when false, the button shows message 13
     * instead.
     */
    private var isSmsAvailable = true
    /**
     * Obtained through viewModels(), so the click counts and captcha flags kept on it outlive
     * configuration changes of this activity.
     */
    private val viewModel: LoginScreenVM by viewModels()
    val TAG: String = "LoginScreenActivity"
    /**
     * Loaded when the activity object is constructed, before onCreate; setSpinner returns early
     * without a selection listener if this is null.
     */
    var countryList: ArrayList<CountryData>? =
        AppHelper.getInstance().getCountries("countries.json")
    /**
     * Starting value looked up by the "+91" dial code; initUi overwrites it with the name for the
     * stored dial code before setSpinner uses it to preselect a row.
     */
    var countryName: String? =
        AppHelper.getInstance().getCountryNamebycode.get("+91")

    /**
     * One receiver instance for the activity's life, so registration and both unregister calls
     * refer to the same object.
     */
    private val connectionReceiver: NetworkConnectionReceiver = NetworkConnectionReceiver()

    val mFirebaseAnalyticsSendLogs: FirebaseAnalyticsSendLogs? =
        FirebaseAnalyticsSendLogs.getInstance()

    /**
     * sharedPrefs must be assigned before initUi, which reads the app-flow response, dial code and
     * captcha list from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        sharedPrefs = SharedPrefs.getInstance(this)
        setStatusBarColor(this)
        NewUtils.getNewUtils().setCountryCode(this)
        initUi()
        observers()
    }

    /**
     * Registers every view-model LiveData observer with this activity as lifecycle owner, so
     * callbacks run only while it is at least started and stop once it is destroyed.
     */
    private fun observers() {
        // true means a response has arrived and the dotted progress bar is hidden; false means a
        // request is in flight and the bar is shown.
        viewModel.getIsResponse.observe(this) {
            if (it) {
                AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
            } else {
                AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
            }
        }
        // Generic error code from the view model. The stored info text is shown once with the
        // message and then cleared, so a later dialog does not repeat it.
        viewModel.getErrorMessage.observe(this) {
            var finalMessage = ""
            finalMessage = if (sharedPrefs.getInfoTextMessage()?.isNotEmpty() == true) {
                sharedPrefs.getInfoTextMessage()!!
            } else {
                ""
            }
            ShowInAppMessage(this, it, null, true, false, null, null, infoText = finalMessage).displayInAppMessage()
            sharedPrefs.setInfoTextMessage("")
            // Codes 3, 1 and 4 each map to a named analytics action; any other code is sent as
            // requestOtpFailedotherwise together with the code and the typed number.
            if (it == 3) {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpFailedLimitExceed")
            } else if (it == 1) {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpFailedCountryNotLive")
            } else if (it == 4) {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpFailedBlockedCaptcha")

            } else {
                // The analytics call reads the phone field; any exception from it is printed
                // rather than allowed to stop the observer.
                try {
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                        postlogin = false, screenName = "loginWithSmsScreen",
                        action = "requestOtpFailedotherwise",
                        statusCode = it,
                        enteredNumber = binding.activityLoginEtPhoneNumber1.text.toString()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            DebugLogManager.getInstance().logsForDebugging("testing", "int value $it")

        }
        // Shared dismiss action for the block and captcha-failure dialogs: it empties the typed
        // number and the stored MSISDN, then closes this screen.
        val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.activityLoginEtPhoneNumber1.setText("")
                sharedPrefs.setMsisdnWithoutDialCode("")
                finish()
            }
        }
        // Fires after blockUser is called from the captcha handler; the dialog's button runs
        // listener, which finishes the activity.
        viewModel.getBlockUserErrorMessage.observe(this) {
            ShowInAppMessage(this, it, listener, false, false).displayInAppMessage()
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpFailedBlockedCaptcha"
            )
        }
        // Dialog actions reused below so the send-OTP error dialogs can move on to the OTP screen
        // or back to the intro screen.
        val openOtpScreenListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                openOtpScreen()
            }
        }
        val openIntroScreenListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                openIntroScreen()
            }
        }
        // OTP request errors are split by code. Code 3 offers a continue-with-OTP button plus an
        // intro-screen button; 4 finishes the screen on dismiss; 2 has an empty listener; any
        // other code opens the OTP screen when its button is tapped.
        viewModel.getErrorMessageSendOtp.observe(this) {

            when (it) {
                3 -> {
                    var finalMessage = ""
                    finalMessage = if (sharedPrefs.getInfoTextMessage()?.isNotEmpty() == true) {
                        sharedPrefs.getInfoTextMessage()!!
                    } else {
                        ""
                    }

                    // Positional arguments: the OTP-screen listener, two-button mode, a button
                    // colour, the intro-screen listener and the continue label, with the info text
                    // last.
                    ShowInAppMessage(this, it, openOtpScreenListener, true, true, Color.parseColor("#39AE41"), openIntroScreenListener, getString(R.string.continue_with_otp), null, finalMessage).displayInAppMessage()
                    sharedPrefs.setInfoTextMessage("")
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpFailedLimitExceed")
                }

                4 -> {
                    var finalMessage = ""
                    finalMessage = if (sharedPrefs.getInfoTextMessage()?.isNotEmpty() == true) {
                        sharedPrefs.getInfoTextMessage()!!
                    } else {
                        ""
                    }
                    ShowInAppMessage(this, it, listener, true, false, infoText = finalMessage).displayInAppMessage()
                    sharedPrefs.setInfoTextMessage("")
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                        postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpFailedBlockedCaptcha"
                    )
                }

                2 -> {
                    var finalMessage = ""
                    finalMessage = if (sharedPrefs.getInfoTextMessage()?.isNotEmpty() == true) {
                        sharedPrefs.getInfoTextMessage()!!
                    } else {
                        ""
                    }
                    ShowInAppMessage(this, it, object : View.OnClickListener {
                        override fun onClick(v: View?) {}
                    }, true, false, infoText = finalMessage).displayInAppMessage()
                    sharedPrefs.setInfoTextMessage("")
                    try {
                        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                            postlogin = false, screenName = "loginWithSmsScreen",
                            action = "requestOtpFailedotherwise",
                            statusCode = it,
                            enteredNumber = binding.activityLoginEtPhoneNumber1.text.toString()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }

                else -> {
                    var finalMessage = ""
                    finalMessage = if (sharedPrefs.getInfoTextMessage()?.isNotEmpty() == true) {
                        sharedPrefs.getInfoTextMessage()!!
                    } else {
                        ""
                    }

                    // Unlike case 2, analytics are sent here before the dialog is shown.
                    try {
                        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                            postlogin = false, screenName = "loginWithSmsScreen",
                            action = "requestOtpFailedotherwise",
                            statusCode = it,
                            enteredNumber = binding.activityLoginEtPhoneNumber1.text.toString()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    ShowInAppMessage(this, it, openOtpScreenListener, true, false, infoText = finalMessage).displayInAppMessage()
                    sharedPrefs.setInfoTextMessage("")
                }
            }
        }
        // A successful OTP request opens the OTP screen; this activity stays on the back stack.
        viewModel.getMoveToOtpSuccessful.observe(this) {
            openOtpScreen()
        }

        // Handles a login response given as a JSON string and parsed into ActivateOTP. Missing
        // appData gives message 16 or 17, depending on the OTPLess flag. appData without a userId
        // gives 18. Otherwise server settings are stored and the login-success screen opens. A
        // null string is ignored.
        viewModel.getLoginSuccessful.observe(this) { responseData: String? ->
            responseData?.let { response ->
                DebugLogManager.getInstance().logsForDebugging(TAG, response)
                // Parsing happens before the try, so only failures after parsing reach the
                // message-18 fallback below.
                val activateOTP: ActivateOTP = Gson().fromJson(response, ActivateOTP::class.java)
                try {
                    // Stored even when the response is later rejected for missing appData or
                    // userId.
                    SharedPrefs.getInstance(this).setIsNewUser(activateOTP.isNewUser)
                    if (activateOTP.appData != null) {
                        if (activateOTP.userId == null) {
                            ShowInAppMessage(this, 18, null, true, false).displayInAppMessage()
                        } else {
                            // Free credits are overwritten only when the server sends giftMinutes;
                            // otherwise the previously stored value stays.
                            if (activateOTP.appData.giftMinutes != null) {
                                sharedPrefs.setFreeCredits(activateOTP.appData.giftMinutes.toString())
                            }

                            val appData = activateOTP.appData
                            val appConfigData = appData.app_configurations

                            // Each configuration value is copied into SharedPrefs; a null
                            // app_configurations throws on this line and ends in the message-18
                            // catch.
                            sharedPrefs.setHMPShortCode(appConfigData.hmp_short_code)
                            sharedPrefs.setEchoShortCode(appConfigData.echo_short_code)
                            sharedPrefs.setBgShortCode(appConfigData.bg_short_code)
                            sharedPrefs.setCallingServerIp(appConfigData.calling_server_ip)
                            sharedPrefs.setCallingServerPort(appConfigData.calling_server_port)
                            sharedPrefs.setfeedbackUrl(appConfigData.feedback_url)
                            sharedPrefs.setUserId(activateOTP.userId)

                            val trendingURl = appConfigData.trendingURL

                            SharedPrefs.getInstance(this).setTrendingUrl(trendingURl)
                            // The user is marked REGISTERED before the name and MSISDN are stored;
                            // openHomeScreen runs only after all of them.
                            AppHelper.getInstance().setUserState(AppHelper.User_State.REGISTERED, this)


                            // A missing or empty name leaves any previously stored user name in
                            // place.
                            if (activateOTP.name != null && activateOTP.name.isNotEmpty()) {

                                DebugLogManager.getInstance().logsForDebugging(TAG, "name:" + activateOTP.name)

                                SharedPrefs.getInstance(this).setUserName(activateOTP.name)
                            }
                            // The full number with dial code comes from NewUtils.getFinalNumber,
                            // not from this screen's field.
                            sharedPrefs.setMsisdnWithDialCode(NewUtils.getNewUtils().getFinalNumber())
                            DebugLogManager.getInstance().logsForDebugging(TAG, "getFinalNumber::" + SharedPrefs.getInstance(this).getMsisdnWithDialCode())
                            openHomeScreen()
                        }

                    } else {
                        // With OTPLess enabled, the dialog gets a second button leading to the
                        // intro screen; otherwise it has a single OK button whose listener is
                        // empty.
                        if (sharedPrefs.shouldEnableOTPLess()) {
                            ShowInAppMessage(this, 16, object : View.OnClickListener { override fun onClick(p0: View?) {} }, true, true, Color.parseColor("#39AE41"), openIntroScreenListener, getString(R.string.cancel)).displayInAppMessage()
                        } else
                            ShowInAppMessage(this, 17, object : View.OnClickListener { override fun onClick(p0: View?) {} }, true, false, firstButtonText = getString(R.string.ok)).displayInAppMessage()

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception while storing the response shows message 18.
                    ShowInAppMessage(this, 18, null, true, false).displayInAppMessage()
                }

            }

        }
    }

    /**
     * Leaves the login flow for the intro screen with openWA set and clears the typed and stored
     * number. finishAffinity then closes this activity together with the ones below it in the task
     * that share its affinity.
     */
    private fun openIntroScreen() {
        val intent = Intent(this, IntroScreenActivity::class.java)
        intent.putExtra("openWA", true)
        startActivity(intent)
        binding.activityLoginEtPhoneNumber1.setText("")
        sharedPrefs.setMsisdnWithoutDialCode("")
        finishAffinity()
    }

    /**
     * Logs requestOtpSuccess on every call, so both the success observer and the error-dialog
     * buttons count as a success event.
     */
    private fun openOtpScreen() {
        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
            postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpSuccess"
        )
        Intent(this@LoginScreenActivity, OtpScreenActivity::class.java).apply {
            startActivity(this)
        }
    }


    /**
     * Sets up the click limit, toolbar, dial code, captcha visibility and view listeners from
     * stored data.
     */
    private fun initUi() {
        val appFlowResponse: String = sharedPrefs.getAppFlowResponse()
        val appFlowData: Appflow = Gson().fromJson(appFlowResponse, Appflow::class.java)
        // Falls back to 5 allowed clicks when reading maxClicksAllowed throws.
        try {
            viewModel.maxClickCount = appFlowData.maxClicksAllowed;
        } catch (e: Exception) {
            viewModel.maxClickCount = 5;
        }
        DebugLogManager.getInstance().logsForDebugging("MaxClickCount", "appFlowData.maxClicksAllowed: ${appFlowData.maxClicksAllowed}, viewModel.maxClickCount: ${viewModel.maxClickCount}")
        binding.toolbar.toolbarTitle.text = getString(R.string.login_with_sms)
        // Logs requestOtpCancelled after delegating to onBackPressed.
        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpCancelled")
        }
        val countryCode = AppHelper.getInstance().getCountryCodeWithoutPlus(this)
        // The button starts disabled; only the text watcher, the checkbox or the spinner listener
        // enable it.
        disableRequestOTPbtn()
        DebugLogManager.getInstance().logsForDebugging(TAG, "set country_calling_code : $countryCode")
        // The dial code is stored with a leading plus (code 44 becomes "+44"), and that stored
        // value is then used to look up the country name that setSpinner matches.
        sharedPrefs.setDialCodeWithPlus("+$countryCode")
        countryName = AppHelper.getInstance().getCountryNamebycode.get(sharedPrefs.getDialCodeWithPlus())
        // If the stored list is not an ArrayList, the cast throws, the trace is printed and
        // captchaCodes keeps its previous value.
        try {
            viewModel.captchaCodes = sharedPrefs.getShowCaptchaList() as ArrayList<String>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The !! requires captchaCodes to be non-null here. The captcha is required only when the
        // country code without plus is in the list; otherwise the container is hidden and the flag
        // stored as false.
        if (viewModel.captchaCodes?.size!! > 0) {
            if (viewModel.captchaCodes?.contains(countryCode) == true) {
                sharedPrefs.setShowCaptcha(true)
            } else {
                binding.constraint2.visibility = View.GONE
                sharedPrefs.setShowCaptcha(false)
            }
        } else {
            binding.constraint2.visibility = View.GONE
            sharedPrefs.setShowCaptcha(false)
        }

        // Ticking the checkbox passes the captcha: userStatus becomes true, the container and
        // checkbox are locked, and the label turns green. The button is enabled if at least 7
        // characters are already typed.
        binding.cbNotfake.setOnClickListener {
            viewModel.userStatus = true
            binding.innerconstraint2.isClickable = false
            binding.innerconstraint2.isEnabled = false
            binding.tvNotrobot.text = getString(R.string.success_text)
            binding.cbNotfake.isClickable = false
            binding.cbNotfake.isEnabled = false
            binding.tvNotrobot.setTextColor(getColor(R.color.green))
            if (binding.activityLoginEtPhoneNumber1.text.toString().length >= 7) {
                enableRequestOTPbtn()
            }
        }
        setSpinner()
        listenEdittextChanges()

        // Tapping the code, the name or the arrow opens the same country spinner.
        binding.countryCodeContainer.setOnClickListener {
            binding.flagsSpinnerLatest.performClick()
        }
        binding.countryName.setOnClickListener {
            binding.flagsSpinnerLatest.performClick()
        }
        binding.downArrow.setOnClickListener {
            binding.flagsSpinnerLatest.performClick()
        }
    }

    /**
     * Watches the phone field to enforce the 7-character minimum and to show the captcha once the
     * number is long enough.
     */
    private fun listenEdittextChanges() {
        binding.activityLoginEtPhoneNumber1.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // A leading zero clears the whole field; setText re-enters this watcher with empty
                // text, which shows the hint and disables the button.
                if (s.isNotEmpty() && s[0] == '0') {
                    binding.activityLoginEtPhoneNumber1.setText("")
                }
                // The hint overlay is hidden only while the field has text.
                if (s.isNotEmpty() && binding.activityLoginEtPhoneNumber1.length() != 0) {
                    binding.hintTextMsisdn1.visibility = View.INVISIBLE
                } else {
                    binding.hintTextMsisdn1.visibility = View.VISIBLE
                }

            }

            override fun afterTextChanged(s: Editable) {
                // At 7 or more characters the button is enabled unless the captcha is required and
                // not yet passed. For example, 7 digits with the captcha flag on and userStatus
                // false keep it disabled.
                if (s.length >= 7) {

                    if (!sharedPrefs.getShowCaptcha() || viewModel.userStatus) {
                        enableRequestOTPbtn()
                    }


                    // firstTime limits random checkbox placement to the first time the number
                    // reaches 7 characters; later growth keeps the position.
                    if (sharedPrefs.getShowCaptcha()) {
                        binding.constraint2.visibility = View.VISIBLE
                        if (viewModel.firstTime) {
                            changeCheckboxPosition()
                            viewModel.firstTime = false
                        }
                    }

                } else {
                    // Dropping below 7 characters clears any captcha pass, so a re-entered number
                    // must pass it again.
                    if (sharedPrefs.getShowCaptcha()) {
                        resetCaptcha()
                    }

                    disableRequestOTPbtn()
                }
            }
        })
    }

    /**
     * Moves the captcha checkbox to a random spot inside innerconstraint2 and installs the click
     * handler that counts taps on the container itself as misses.
     */
    fun changeCheckboxPosition() {
        val check = findViewById<ConstraintLayout>(R.id.checkboxclayout)
        val c1 = findViewById<ConstraintLayout>(R.id.innerconstraint2)

        c1.setEnabled(true)
        c1.requestLayout()
        c1.requestFocus()

        // Once laid out, place the captcha checkbox at random margins inside its container
        val vto = c1.getViewTreeObserver()
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback, so the position is chosen once per call rather
                // than on every later layout pass.
                c1.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val c1width = c1.getMeasuredWidth()
                val c1height = c1.getMeasuredHeight()
                DebugLogManager.getInstance().logsForDebugging(TAG, "c1height::$c1height" + "c1width::$c1width")
                val layoutParams = findViewById<View>(R.id.checkboxclayout).layoutParams as ConstraintLayout.LayoutParams
                check.requestLayout()

                // Each margin is drawn from 1 up to, but not including, the container's measured
                // size; Random.ints throws IllegalArgumentException when that size is 1 pixel or
                // less.
                val leftmargin = getRandomNumberUsingInts(1, c1width)
                // convertToDp divides by display density, so a draw of 300 px at density 2.0
                // becomes a margin of 150.
                val dpleft = convertToDp(leftmargin)
                val rightmargin = getRandomNumberUsingInts(1, c1width)
                val dpRight = convertToDp(rightmargin)
                val topmargin = getRandomNumberUsingInts(1, c1height)
                val dpTop = convertToDp(topmargin)
                val bottommargin = getRandomNumberUsingInts(1, c1height)
                val dpbottom = convertToDp(bottommargin)
                layoutParams.setMargins(dpleft, dpTop, dpRight, dpbottom)

                DebugLogManager.getInstance().logsForDebugging(TAG, "dpleft::$dpleft" + "dpTop::$dpTop")
                DebugLogManager.getInstance().logsForDebugging(TAG, "dpRight::$dpRight" + "dpbottom::$dpbottom")

                check.layoutParams = layoutParams
                // The checkbox is made visible only after its margins are set.
                check.visibility = View.VISIBLE
            }
        })
        // Each call replaces this listener, so repeated repositioning does not stack handlers.
        c1.setOnClickListener {
            // With maxClickCount 5, the first four container taps raise clickCount to 4. After the
            // second tap, 3 remain and a dialog shows the remaining and total counts; the other
            // taps show the robot label. Every counted tap moves the checkbox again. The fifth tap
            // fails this check and, if the captcha is not passed, locks the checkbox and calls
            // blockUser.
            if (viewModel.clickCount < viewModel.maxClickCount - 1) {
                binding.tvVerificationExpired.visibility = View.GONE
                viewModel.clickCount = viewModel.clickCount + 1

                DebugLogManager.getInstance().logsForDebugging(TAG, "clickCount::" + viewModel.clickCount)

                if (viewModel.maxClickCount - viewModel.clickCount == 3 && viewModel.maxClickCount - viewModel.clickCount > 0) {
                    NewUtils.getNewUtils().openCustomDialog(
                        this@LoginScreenActivity, null,
                        getString(R.string.please_click_inside, (viewModel.maxClickCount - viewModel.clickCount).toString(), viewModel.maxClickCount.toString()), null,
                        R.drawable.universal_messages_alert_error_icon, true, false, null, null, false, null, null
                    ) {
                    }
                } else {
                    binding.tvNotrobot.visibility = View.VISIBLE
                }
                changeCheckboxPosition()
            } else if (!viewModel.userStatus) {
                // Failure state: the checkbox shows the fail icon and is disabled, and the request
                // button loses its listener.
                var checkBox = findViewById<AppCompatCheckBox>(R.id.cb_notfake)
                checkBox.setButtonDrawable(R.drawable.baseline_check_box_outline_blank_fail_24)
                binding.tvVerificationExpired.visibility = View.VISIBLE
                binding.tvCaptchaRemainingAttempts.visibility = View.GONE
                binding.tvNotrobot.visibility = View.GONE
                checkBox.isEnabled = false
                checkBox.isClickable = false
                disableRequestOTPbtn()
                // blockUser is called only while connected; its result arrives through
                // getBlockUserErrorMessage.
                if (NewUtils.getNewUtils().checkInternetConnectivity(this)) {
                    viewModel.blockUser(binding.activityLoginEtPhoneNumber1.text.toString(), binding.tvEmailIdCheck.text.toString().trim(), this@LoginScreenActivity)
                }
            }
        }
    }

    /**
     * Returns the first value of Random.ints(min, max), a number from min inclusive to max
     * exclusive, using a new Random on each call.
     */
    fun getRandomNumberUsingInts(min: Int, max: Int): Int {
        DebugLogManager.getInstance().logsForDebugging(TAG, "min::$min" + "max::$max")
        val random = Random()
        return random.ints(min, max).findFirst().getAsInt()
    }

    /**
     * Rounds pixels divided by density to the nearest whole number; for example, 75 px at density
     * 1.5 gives 50.
     */
    fun convertToDp(px: Int): Int {
        val dp = Math.round(px / resources.displayMetrics.density)
        DebugLogManager.getInstance().logsForDebugging(TAG, "convertToDp: $dp")
        return dp
    }

    /**
     * Fills the flag spinner and preselects the row whose country name matches countryName,
     * ignoring case. It then installs the selection listener that rewrites the dial code, SMS
     * availability and captcha state.
     */
    private fun setSpinner() {
        val flagSpinner = CountryFlagCustomAdapter(this@LoginScreenActivity, R.layout.callo_country_spinner_row, countryList)
        binding.flagsSpinnerLatest.adapter = flagSpinner
        // With no country list, the adapter is still set, but no row is selected and no listener
        // is attached.
        val countries: ArrayList<CountryData> = countryList ?: return
        countries.size.let {
            // The loop has no break, so if several rows match, the last one stays selected.
            for (i in 0 until it) if (countries[i].country_name.equals(this@LoginScreenActivity.countryName, ignoreCase = true)) {
                binding.flagsSpinnerLatest.setSelection(i)
            }
        }

        binding.flagsSpinnerLatest.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null row view is ignored; everything below runs inside a try whose exceptions
                // are only printed.
                if (view == null) return
                try {
                    DebugLogManager.getInstance().logsForDebugging(TAG, "item clicked - > $position, ${countries[position].country_code}")
                    AppHelper.hideSoftKeyboard(this@LoginScreenActivity)
                    binding.textViewCountryCode.setText(countries[position].country_code)
                    binding.countryName.setText(countries[position].country_name)
                    var country_code = countries[position].country_code
                    // The dial code is stored as given by the country data. The calling code is
                    // stored only when that code contains a plus, and then without it.
                    sharedPrefs.setDialCodeWithPlus(country_code)



                    if (country_code.contains("+")) {
                        country_code = country_code.replace("+", "")
                        sharedPrefs.setCallingCode(country_code)
                    }
                    // From here country_code is the stripped code, so both the SMS list and the
                    // captcha list are matched against codes without a plus.
                    var countryName = NewUtils.getNewUtils().searchandfetchCountryName(country_code)
                    sharedPrefs.setCountryName(countryName)

                    val smsList =
                        if (sharedPrefs.getSMSEnabledList().isNotEmpty()) sharedPrefs.getSMSEnabledList() else ArrayList<String>()

                    if (country_code?.let { smsList.contains(it) } == true) {
                        isSmsAvailable = true
                    } else {
                        isSmsAvailable = false
                        // The dialog is skipped while the activity is finishing or destroyed; its
                        // button opens the intro screen through negativeButtonListener.
                        if (!isFinishing && !isDestroyed) {
                            if (sharedPrefs.shouldEnableOTPLess()) {
                                ShowInAppMessage(this@LoginScreenActivity, 13, negativeButtonListener, true, false, firstButtonText = getString(R.string.login_with_whatsapp), firstButtonColor = Color.parseColor("#39AE41")).displayInAppMessage()
                            } else
                                ShowInAppMessage(this@LoginScreenActivity, 1, negativeButtonListener, true, false).displayInAppMessage()
                            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpFailedCountryNotLive")
                        }
                    }
                    // For captcha countries with 7 or more characters typed, the container is
                    // shown, the checkbox is repositioned and the button follows the checkbox
                    // state; the early return skips the final length check. Non-captcha countries
                    // hide the container and enable the button at 7 or more characters.
                    if (viewModel.captchaCodes?.size!! > 0) {
                        if (viewModel.captchaCodes?.contains(country_code) == true) {
                            sharedPrefs.setShowCaptcha(true)
                            if (binding.activityLoginEtPhoneNumber1.text.toString().length >= 7) {
                                if (sharedPrefs.getShowCaptcha()) {
                                    binding.constraint2.visibility = View.VISIBLE
                                    changeCheckboxPosition()
                                    if (binding.cbNotfake.isChecked) {
                                        enableRequestOTPbtn()
                                    } else {
                                        disableRequestOTPbtn()
                                    }
                                } else {
                                    binding.constraint2.visibility = View.GONE
                                    enableRequestOTPbtn()
                                }
                            } else {
                                disableRequestOTPbtn()
                            }
                            return
                        } else {
                            sharedPrefs.setShowCaptcha(false)
                            binding.constraint2.visibility = View.GONE
                            if (binding.activityLoginEtPhoneNumber1.text.toString().length >= 7) {
                                enableRequestOTPbtn()
                            }
                        }

                    }

                    // Reached for non-captcha countries and when the captcha list is empty; a
                    // number under 7 characters disables the button.
                    if (binding.activityLoginEtPhoneNumber1.text.toString().length < 7) {
                        disableRequestOTPbtn()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
    }

    /**
     * Clearing the listener makes taps do nothing while the button looks disabled.
     */
    private fun disableRequestOTPbtn() {
        binding.buttonRequestOTP.setBackgroundResource(R.drawable.bg_disabledbutton)
        binding.buttonRequestOTP.setOnClickListener(null)

    }

    /**
     * Saves the currently typed number as the stored MSISDN each time the button is enabled, then
     * installs the tap handler.
     */
    private fun enableRequestOTPbtn() {
        binding.buttonRequestOTP.setBackgroundResource(R.drawable.red_background_rounded)
        sharedPrefs.setMsisdnWithoutDialCode(binding.activityLoginEtPhoneNumber1.text.toString())
        binding.buttonRequestOTP.setOnClickListener {
            // Taps within 2000 ms of the last accepted one are dropped; taps at 10000 and 11500 ms
            // elapsed send only the first.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                // Click too fast, ignore
                return@setOnClickListener
            }

            mLastClickTime = SystemClock.elapsedRealtime()

            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpClicked"
            )
            // When SMS is unavailable for the selected country, taps show message 13 with a
            // WhatsApp button instead.
            if (isSmsAvailable) {
                // The request goes out only if the captcha is not required or already passed, and
                // only when connectivity is available.
                if (!sharedPrefs.getShowCaptcha() || viewModel.userStatus) {
                    DebugLogManager.getInstance().logsForDebugging(TAG, "buttonRequestOTP clicked")
                    val checkInternetConnectivity = NewUtils.getNewUtils().checkInternetConnectivity(this)

                    if (checkInternetConnectivity) {
                        // For calling code 91, with or without plus, exactly 10 characters are
                        // required; any other length logs status 19 and shows message 14 without
                        // calling the view model.
                        if (sharedPrefs.getCallingCode().equals("91") || sharedPrefs.getCallingCode().equals("+91")) {
                            if (binding.activityLoginEtPhoneNumber1.getText()?.length != 10) {
                                try {
                                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                        postlogin = false, screenName = "loginWithSmsScreen",
                                        action = "requestOtpFailedotherwise",
                                        statusCode = 19,
                                        enteredNumber = binding.activityLoginEtPhoneNumber1.text.toString()
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                ShowInAppMessage(this, 14, object : View.OnClickListener { override fun onClick(p0: View?) {} }, true).displayInAppMessage()
                            } else {
                                viewModel.requestOtp(binding.activityLoginEtPhoneNumber1.text.toString(), this)
                                sharedPrefs.setMsisdnWithoutDialCode(binding.activityLoginEtPhoneNumber1.text.toString())
                            }
                        } else {
                            // Other calling codes are sent with whatever length was typed; the
                            // enable logic already kept that at 7 or more characters.
                            viewModel.requestOtp(binding.activityLoginEtPhoneNumber1.text.toString(), this)
                            sharedPrefs.setMsisdnWithoutDialCode(binding.activityLoginEtPhoneNumber1.text.toString())
                        }

                    }
                }
            } else {
                ShowInAppMessage(this, 13, negativeButtonListener, true, false, firstButtonText = getString(R.string.login_with_whatsapp), firstButtonColor = Color.parseColor("#39AE41")).displayInAppMessage()
            }
        }
    }

    /**
     * Shared by the country-not-live and WhatsApp dialogs; its button leaves for the intro screen.
     */
    val negativeButtonListener = object : View.OnClickListener {
        override fun onClick(p0: View?) {
            openIntroScreen()
        }
    }

    /**
     * Undoes a captcha pass: it clears the miss count and userStatus, unlocks the container and
     * checkbox, and restores the label. The button is disabled only if the captcha is currently
     * required.
     */
    private fun resetCaptcha() {
        viewModel.clickCount = 0
        viewModel.userStatus = false
        binding.innerconstraint2.isClickable = true
        binding.innerconstraint2.isEnabled = true
        binding.tvNotrobot.text = getString(R.string.i_m_not_a_robot)
        binding.tvNotrobot.setTextColor(getColor(R.color.colorBlack))
        binding.cbNotfake.isChecked = false
        binding.cbNotfake.isClickable = true
        binding.cbNotfake.isEnabled = true
        if (sharedPrefs.getShowCaptcha()) {
            disableRequestOTPbtn()
        }
    }


    /**
     * resetCaptcha runs on every resume, so returning to this screen requires passing the captcha
     * again. firstTime is not reset, so the checkbox keeps its position until the country changes.
     */
    override fun onResume() {
        super.onResume()
        registerNetworkChangeReceiver()

        resetCaptcha()
    }

    /**
     * The receiver is registered only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver()

    }

    /**
     * Opens the login-success screen marked as an existing user with OTP login, without finishing
     * this activity.
     */
    private fun openHomeScreen() {
        val intent = Intent(this, LoginSuccessfulScreenActivity::class.java)
        intent.putExtra("USER_TYPE", "EXISTING_USER")
        intent.putExtra("login_type", "otp_login")
        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(postlogin = false, screenName = "loginWithSmsScreen", action = "requestOtpSuccess", userType = "EXISTING_USER")

        startActivity(intent)
    }


    /**
     * Both branches dismiss any open NewUtils dialog; on disconnect, checkInternetConnectivity is
     * called again.
     */
    override fun onNetworkChange(isConnected: Boolean) {

        if (isConnected) {
            NewUtils.getNewUtils().dismissDialog()
        } else {
            NewUtils.getNewUtils().dismissDialog()
            NewUtils.getNewUtils().checkInternetConnectivity(this)
        }
    }

    /**
     * The static listener field points back to this activity so the receiver can call
     * onNetworkChange.
     */
    private fun registerNetworkChangeReceiver() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectionReceiver, intentFilter)
        NetworkConnectionReceiver.listener = this
    }

    /**
     * onPause has already unregistered the receiver by this point, so this second unregister
     * throws IllegalArgumentException, which unregisterReceiver catches.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
        NewUtils.getNewUtils().clearEventsData()
    }

    /**
     * Takes no argument, so the inner call resolves to Context.unregisterReceiver(receiver).
     * Clearing the static listener stops callbacks into this activity.
     */
    fun unregisterReceiver() {
        if (connectionReceiver != null) {
            try {
                unregisterReceiver(connectionReceiver)
                NetworkConnectionReceiver.listener = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
