/*
 * Runs the one-time-code step of sign-in. It shows a countdown before a new code can be requested,
 * takes a four-digit code either typed in or read from an SMS, and sends it with the stored number
 * to the view model for activation. Typing enables the verify button only at exactly four
 * characters. The SMS path starts in onStart, which begins SMS user consent and registers
 * OtpReceiver; that receiver's intent is launched with request code 200, and the reply is handled
 * in onActivityResult. Results return through LiveData observers set up in onCreate, and a
 * successful activation stores config in SharedPrefs, marks the user registered and opens the
 * success screen.
 */
package com.garbeza.magiccall.Activities.otpScreen

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity
import com.garbeza.magiccall.Activities.loginScreen.LoginScreenVM
import com.garbeza.magiccall.Activities.loginSuccessfulScreenActivity.LoginSuccessfulScreenActivity
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivityOtpBinding
import com.garbeza.magiccall.reciever.NetworkConnectionReceiver
import com.garbeza.magiccall.reciever.OtpReceiver
import com.garbeza.magiccall.requestdata.ActivateRequest
import com.garbeza.magiccall.responsedata.ActivateOTP
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern

/**
 * Hilt generates the Hilt_OtpScreenActivity base, which injects the view model factory. The
 * activity also acts as the network listener that registerNetworkChangeReceiver installs while it
 * is resumed.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class OtpScreenActivity : Hilt_OtpScreenActivity(), NetworkConnectionReceiver.ReceiverListener {
    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView, so every
     * later binding use sees the same views.
     */
    val binding: ActivityOtpBinding by lazy { ActivityOtpBinding.inflate(layoutInflater) }
    /**
     * Scoped to the activity's ViewModelStore, so callOtpTimer and resendCount survive
     * configuration changes while the views are rebuilt.
     */
    private val viewModel: LoginScreenVM by viewModels()
    /**
     * The resend and verify buttons share this timestamp. A tap on either within 2000 ms of the
     * last accepted tap on either is ignored.
     */
    private var mLastClickTime: Long = 0
    val TAG: String = "OtpScreenActivity"
    val OTP_READER: String = "OTP_READER"
    lateinit var sharedPrefs: SharedPrefs
    /**
     * A new receiver is created on each onStart and unregistered on each onStop, so at most one is
     * registered at a time.
     */
    private var otpReceiver: OtpReceiver? = null
    private val connectionReceiver = NetworkConnectionReceiver()

    /// firebase analytics engine
    val mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must be set before initUi and observers run, because both read from it immediately.
        sharedPrefs = SharedPrefs.getInstance(this)
        setStatusBarColor(this)
        DebugLogManager.getInstance().logsForDebugging(
            TAG,
            "number - " + sharedPrefs.getMsisdnWithDialCode() + ", callingCode - " + sharedPrefs.getCallingCode()
        )

        initUi()
        // Observers are attached after initUi, so the first timer and the button states already
        // exist when a cached LiveData value is redelivered.
        observers()
    }

    override fun onResume() {
        super.onResume()
        registerNetworkChangeReceiver()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver()
    }

    /**
     * Called from onPause and again from onDestroy. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, which the catch absorbs. Clearing the static
     * listener stops network callbacks from reaching a paused activity.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 matches the request code used when the consent intent is launched in
        // autoOtpReceiver; other request codes are ignored.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                DebugLogManager.getInstance().logsForDebugging(OTP_READER, "msg in result received")
                // Only messages containing "Magic" are accepted. The first run of four consecutive
                // digits is taken: for "Magic code 4821" the code is 4821, and for a six-digit run
                // 123456 it would be 1234.
                if (message != null && (message.contains("Magic Call") || message.contains("Magic"))) {
                    val p = Pattern.compile("\\d{4}")
                    val m = p.matcher(message)
                    if (m.find()) {
                        val myOtp = m.group(0)
                        if (myOtp != null && myOtp.length == 4) {
                            DebugLogManager.getInstance()
                                .logsForDebugging(OTP_READER, "otpReceiver1 myOtp received")
                            // Setting the text also fires the TextWatcher, which enables the
                            // verify button. Activation is then called directly, so the user does
                            // not need to tap.
                            binding.activityLoginEtPhoneNumber1.setText(myOtp)
                            callActivateOtpApi()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passing null as the sender means a matching message from any sender can trigger the consent
     * prompt.
     */
    private fun startSmartUserConsent() {
        val client = SmsRetriever.getClient(this)
        client.startSmsUserConsent(null)
    }

    private fun autoOtpReceiver() {
        DebugLogManager.getInstance().logsForDebugging(OTP_READER, "inside autoOtpReceiver")
        otpReceiver = OtpReceiver().apply {
            initListener(object : OtpReceiver.OtpReceiverListener {
                override fun onOTPSuccess(otpIntent: Intent?) {
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                        false,
                        "verifyotpScreen",
                        "autoVerifyOtpSuccess"
                    )
                    // Launching this intent shows the system consent dialog. If the user allows
                    // it, the message text comes back in onActivityResult under EXTRA_SMS_MESSAGE.
                    startActivityForResult(otpIntent!!, 200)
                }

                // Only logs and reports the timeout. Manual entry and the resend timer keep
                // working.
                override fun onOTPTimeout() {
                    DebugLogManager.getInstance().logsForDebugging(OTP_READER,"otpReceiver onOTPTimeout")
                    mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                        false,
                        "verifyotpScreen",
                        "autoVerifyOtpTimeOut"
                    )
                }
            })
        }
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registering with SmsRetriever.SEND_PERMISSION limits delivery to broadcasters that hold
        // that permission.
        registerReceiver(
            otpReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    /**
     * Consent and receiver registration repeat on every start, paired with the unregister in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        startSmartUserConsent()
        autoOtpReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(otpReceiver)
    }

    private fun observers() {
        // true means a response has arrived, so the progress dots are hidden; false means a
        // request is in flight.
        viewModel.getIsResponse.observe(this) {
            if (it) {
                AppHelper.getInstance().dismissDottedProgressBar(binding.progressBar)
            } else {
                AppHelper.getInstance().showDottedProgressBar(binding.progressBar)
            }
        }

        // The observed value is a message code passed straight to ShowInAppMessage. The negative
        // button runs negativeButtonListener, which leads to the intro screen.
        viewModel.getErrorMessageSendOtp.observe(this) {

            // Any stored info text is shown with this one dialog, then cleared at the end so it
            // does not reappear with a later message.
            val infoMessage = if (sharedPrefs.getInfoTextMessage() != null && sharedPrefs.getInfoTextMessage()!!.isNotEmpty()) {
                sharedPrefs.getInfoTextMessage()
            } else {
                ""
            }
            if (it != null && it == 3) {
                ShowInAppMessage(
                    this@OtpScreenActivity, it, { },
                    true, true,
                    -12997055,
                    negativeButtonListener,
                    getString(R.string.continue_with_otp), null,
                    infoMessage
                ).displayInAppMessage()

            } else {
                ShowInAppMessage(
                    this@OtpScreenActivity, it!!, { },
                    true, true,
                    -12997055,
                    negativeButtonListener,
                    getString(R.string.continue_with_otp), null,
                    infoMessage
                ).displayInAppMessage()
            }
            sharedPrefs.setInfoTextMessage("")
        }

        // General errors get a single OK button with no negative action, and also consume the
        // stored info text.
        viewModel.getErrorMessage.observe(this) {
            val infoMessage = if (sharedPrefs.getInfoTextMessage() != null && sharedPrefs.getInfoTextMessage()!!.isNotEmpty()) {
                sharedPrefs.getInfoTextMessage()
            } else {
                ""
            }
            ShowInAppMessage(
                this@OtpScreenActivity, it!!, { },
                true, false,
                R.color.colorheaderOrange, { },
                getString(R.string.ok), null, infoMessage
            ).displayInAppMessage()
            sharedPrefs.setInfoTextMessage("")
        }

        // The value is the raw JSON response string, parsed into ActivateOTP. The try covers the
        // preference writes, so an exception there shows message 18 and logs a failed API status
        // instead of crashing.
        viewModel.getactivateOTPSuccessful.observe(this) {
            if (it != null) {
                DebugLogManager.getInstance().logsForDebugging(TAG, it)
                val activateOTP = Gson().fromJson(it, ActivateOTP::class.java)
                try {
                    sharedPrefs.run {
                        this.setIsNewUser(activateOTP.isNewUser)
                        // The final number from NewUtils is stored before appData and userId are
                        // checked, so it is persisted even when the later checks fail.
                        this.setMsisdnWithDialCode(NewUtils.getNewUtils().getFinalNumber())
                    }
                    DebugLogManager.getInstance().logsForDebugging(
                        TAG,
                        "getFinalNumber::" + SharedPrefs.getInstance(this@OtpScreenActivity).getMsisdnWithDialCode()
                    );
                    DebugLogManager.getInstance().logsForDebugging(
                        TAG,
                        "setIsNewUser::" + activateOTP.isNewUser
                    )
                    // There are three outcomes: a null appData and a null userId both show message
                    // 18 and report failure with different reasons, while a present userId stores
                    // the configuration and continues.
                    if (activateOTP.appData != null) {
                        DebugLogManager.getInstance()
                            .logsForDebugging(TAG, "giftminutes::" + activateOTP.appData!!.giftMinutes)
                        if (activateOTP.userId == null) {
                            ShowInAppMessage(
                                this@OtpScreenActivity,
                                18,
                                null,
                                true
                            ).displayInAppMessage()
                            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                                false,
                                "verifyotpScreen",
                                "verifyOtpFailed",
                                null,
                                "user id received NULL"
                            )
                        } else {
                            if (activateOTP.appData!!.giftMinutes != null) {
                                // giftMinutes is stored as a string and is only written when
                                // present, so an earlier value is kept otherwise.
                                sharedPrefs.setFreeCredits(activateOTP.appData!!.giftMinutes.toString())
                            }

                            // Saves the calling server address, short codes and URLs from
                            // app_configurations. These are read elsewhere once the user state
                            // becomes REGISTERED.
                            SharedPrefs.getInstance(this@OtpScreenActivity).run {
                                setHMPShortCode(activateOTP.appData!!.app_configurations.hmp_short_code)
                                setEchoShortCode(activateOTP.appData!!.app_configurations.echo_short_code)
                                setBgShortCode(activateOTP.appData!!.app_configurations.bg_short_code)
                                setCallingServerIp(activateOTP.appData!!.app_configurations.calling_server_ip)
                                setCallingServerPort(activateOTP.appData!!.app_configurations.calling_server_port)
                                setfeedbackUrl(activateOTP.appData!!.app_configurations.feedback_url)
                                setTrendingUrl(activateOTP.appData!!.app_configurations.trendingURL)
                                setUserId(activateOTP.userId)
                                // A null or empty name leaves any stored user name unchanged.
                                if (activateOTP.name != null && activateOTP.name!!.isNotEmpty()) {
                                    setUserName(activateOTP.name)
                                }
                            }
                            AppHelper.getInstance().setUserState(AppHelper.User_State.REGISTERED, this@OtpScreenActivity)
                            showFullScreenPopup()
                        }
                    } else {
                        ShowInAppMessage(
                            this@OtpScreenActivity, 18,
                            null, true, false, null, null, getString(R.string.ok),
                            null
                        ).displayInAppMessage()
                        mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                            false,
                            "verifyotpScreen",
                            "verifyOtpFailed",
                            null,
                            "response received NULL"
                        )
                    }
                } catch (e: Exception) {
                    ShowInAppMessage(
                        this, 18,
                        null,
                        true
                    ).displayInAppMessage()
                    mFirebaseAnalyticsSendLogs?.sendApiStatustoElastic(
                        false,
                        "verifyotpScreen",
                        "verifyOtpFailed"
                    )
                }

            }
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so Back cannot return
     * to code entry. The openWA extra is passed to the intro screen.
     */
    private fun openIntroScreen() {
        val introScreen = Intent(this@OtpScreenActivity, IntroScreenActivity::class.java)
        introScreen.putExtra("openWA", true)
        startActivity(introScreen)
        finishAffinity()
    }

    /**
     * Although declared below the observers, this property is initialized during construction,
     * before onCreate uses it.
     */
    val negativeButtonListener = View.OnClickListener {
        openIntroScreen()
    }

    /**
     * Opens the success screen with USER_TYPE fixed at NEW_USER. Only the analytics label depends
     * on the flags: new user with the OTP-login flag gives newUserVerifyOtpSuccess, the flag alone
     * gives existingUserVerifyOtpSuccess, and otherwise verifyOtpSuccess. This activity is not
     * finished.
     */
    private fun showFullScreenPopup() {
        val loginSuccessfulScreenActivity =
            Intent(this@OtpScreenActivity, LoginSuccessfulScreenActivity::class.java)
        loginSuccessfulScreenActivity.putExtra(
            "USER_TYPE",
            "NEW_USER"
        )
        loginSuccessfulScreenActivity.putExtra(
            "login_type",
            "otp_login"
        )
        if (sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserOTPLogin()) {
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "verifyotpScreen",
                "newUserVerifyOtpSuccess",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "NEW_USER"
            )
            // setNewUserOTPLoginSuccess(false) is called in the first two branches only.
            sharedPrefs.setNewUserOTPLoginSuccess(false)
        } else if (sharedPrefs.getNewUserOTPLogin()) {
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "verifyotpScreen",
                "existingUserVerifyOtpSuccess",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "EXISTING_USER"
            )
            sharedPrefs.setNewUserOTPLoginSuccess(false)
        } else {
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "verifyotpScreen",
                "verifyOtpSuccess",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "EXISTING_USER"
            )
        }
        startActivity(loginSuccessfulScreenActivity)
    }

    private fun initUi() {
        // The verify button starts with no click listener and gains one only once the field holds
        // four characters.
        disableRequestOtpBtn()

        binding.toolbar.toolbarTitle.text = getString(R.string.otp_verification_code)
        binding.toolbar.backButton.setOnClickListener { view ->
            onBackPressed()
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "verifyotpScreen",
                "verifyOtpCancelled"
            )
        }

        // Html.fromHtml renders the markup in the string resource, with the number shown without
        // its dial code.
        binding.otpSubtitle.text = Html.fromHtml(
            getString(
                R.string.a_verification_codes_has_been_sent,
                sharedPrefs.getMsisdnWithoutDialCode()
            )
        )
        binding.activityLoginEtPhoneNumber1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Exactly four characters enables verification. Any other length, including pasted
                // text that is longer, removes the listener again.
                if (charSequence.length == 4) {
                    enableRequestOtpBtn()
                } else {
                    disableRequestOtpBtn()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // A fresh countdown starts on every creation, with the resend button hidden until it
        // finishes.
        startResendTimer()
        binding.resendOTP.setOnClickListener { view ->
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "verifyotpScreen",
                "resendOtp"
            )
            // A new timer is started only if the previous one finished, since onFinish sets
            // callOtpTimer to null.
            viewModel.requestOtp(sharedPrefs.getMsisdnWithoutDialCode(), this)
            if (viewModel.callOtpTimer == null) {
                startResendTimer()
            }
        }
    }

    private fun showResendView() {
        binding.notRecieveOtpLayout.visibility = View.VISIBLE
        binding.resendOTP.visibility = View.VISIBLE
        binding.otpTimer.visibility = View.GONE
    }

    /**
     * The duration comes from a stored seconds value; for example, 30 gives 30000 ms with a tick
     * each second. The minutes part of the label is fixed text and the seconds print as the
     * remaining whole count, so 9 seconds shows as (00:09).
     */
    private fun startResendTimer() {
        binding.notRecieveOtpLayout.visibility = View.VISIBLE
        binding.resendOTP.visibility = View.GONE
        binding.otpTimer.visibility = View.VISIBLE

        viewModel.callOtpTimer = object : CountDownTimer((sharedPrefs.getOtpTimeoutTimer().toLong() * 1000), 1000) {
            override fun onTick(l: Long) {
                val sec = l / 1000
                if (sec >= 10) {
                    binding.otpTimer.text = "(00:$sec)"
                } else {
                    binding.otpTimer.text = "(00:0$sec)"
                }
            }

            override fun onFinish() {
                // resendCount lives in the view model, so the dialog below appears only after the
                // first expiry, even across recreation. Later expiries only show the resend view.
                viewModel.resendCount = viewModel.resendCount + 1
                if (viewModel.resendCount == 1) {
                    // When OTPLess is enabled, message 16 offers a cancel button that goes to the
                    // intro screen through negativeButtonListener. Otherwise message 17 shows only
                    // OK.
                    if (sharedPrefs.shouldEnableOTPLess()) {
                        ShowInAppMessage(
                            this@OtpScreenActivity,
                            16,
                            { },
                            true, true,
                            -12997055,
                            negativeButtonListener,
                            getString(R.string.cancel)
                        ).displayInAppMessage()
                    } else {
                        ShowInAppMessage(
                            this@OtpScreenActivity, 17,
                            { }, true, false,
                            null, null, getString(R.string.ok)
                        ).displayInAppMessage()
                    }
                }

                if (viewModel.callOtpTimer != null) {
                    viewModel.callOtpTimer!!.cancel()
                }
                // Null signals that no countdown is running. The resend click handler checks it
                // before starting another.
                viewModel.callOtpTimer = null
                showResendView()
            }
        }
        if (viewModel.callOtpTimer != null) {
            viewModel.callOtpTimer!!.start()
        }
    }

    /**
     * Removing the listener, rather than disabling the view, keeps the button visible but makes
     * taps do nothing; the background shows the state.
     */
    private fun disableRequestOtpBtn() {
        binding.buttonRequestOTP.setBackgroundResource(R.drawable.bg_disabledbutton)
        binding.buttonRequestOTP.setOnClickListener(null)
    }

    private fun enableRequestOtpBtn() {
        binding.buttonRequestOTP.setBackgroundResource(R.drawable.red_background_rounded)
        binding.buttonRequestOTP.setOnClickListener { view ->
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                false,
                "verifyotpScreen",
                "verifyOtpClicked"
            )
            callActivateOtpApi()
        }
    }

    /**
     * If there is no connection, nothing is sent. The calling code loses its plus signs, so "+44"
     * becomes "44", and the number with dial code is sent Base64-encoded by AppHelper, together
     * with the field text as typed.
     */
    private fun callActivateOtpApi() {
        if (NewUtils.getNewUtils().checkInternetConnectivity(this)) {
            val callCode = sharedPrefs.getCallingCode()
            val callCodeWithoutPlus =
                if (callCode.startsWith("+")) callCode.replace("+", "") else callCode
            viewModel.activateOtp(
                ActivateRequest(
                    AppHelper.getInstance().convertStringtoBase64(sharedPrefs.getMsisdnWithDialCode()),
                    callCodeWithoutPlus,
                    binding.activityLoginEtPhoneNumber1.text.toString(),
                    "other",
                    AppHelper.getInstance().deviceInfo,
                    ""
                ), this
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to this activity's views after it is
        // destroyed.
        if (viewModel.callOtpTimer != null) {
            viewModel.callOtpTimer!!.cancel()
        }

        // The receiver was usually already unregistered in onPause, so this call normally ends in
        // the caught exception.
        unregisterReceiver()
        NewUtils.getNewUtils().clearEventsData()
    }

    /**
     * Both branches dismiss any dialog NewUtils is showing. On disconnection the connectivity
     * check is then run again.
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
     * CONNECTIVITY_ACTION broadcasts reach connectionReceiver, which calls back through the static
     * listener. Setting that listener here and clearing it in unregisterReceiver keeps callbacks
     * limited to the resumed period.
     */
    private fun registerNetworkChangeReceiver() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectionReceiver, filter)
        NetworkConnectionReceiver.listener = this@OtpScreenActivity
    }
}
