/*
 * Shows a greeting after login, then sends the user to the home screen. onCreate reads two
 * optional intent extras, the user type and the login type. initUi builds the greeting from
 * SharedPrefs and wires the button. Pressing the button logs an analytics event that depends on
 * the login type, and may also log a new-user event once. It then opens HomeScreenActivity and
 * closes the task below it. Back presses are ignored, and NewUtils event data is cleared when the
 * activity is destroyed.
 */
package com.garbeza.magiccall.Activities.loginSuccessfulScreenActivity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivityLoginSuccessfulScreenBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class LoginSuccessfulScreenActivity : Hilt_LoginSuccessfulScreenActivity() {

    /**
     * Lazily inflated on first access, which happens in setContentView before any view is touched.
     */
    private val binding: ActivityLoginSuccessfulScreenBinding by lazy {
        ActivityLoginSuccessfulScreenBinding.inflate(layoutInflater)
    }
     /**
      * Assigned in onCreate before initUi; touching it earlier throws
      * UninitializedPropertyAccessException.
      */
     lateinit var sharedPrefs: SharedPrefs
    /**
     * Only the value "EXISTING_USER" changes the greeting; any other value, including this
     * default, gets the "hi" form.
     */
    private var userType = "NEW_USER"
    /**
     * Stays empty unless passed; then neither logging branch runs, but the button still opens
     * home.
     */
    private var loginType = ""
    private var TAG = "LoginSuccessfulScreenActivity::"

    val mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        sharedPrefs = SharedPrefs.getInstance(this)
        setStatusBarColor()
        if (intent.hasExtra("USER_TYPE")) {
            // If the extra exists but holds null, toString gives the text "null", which falls to
            // the new-user greeting.
            userType = intent.getStringExtra("USER_TYPE").toString()
        }
        if (intent.hasExtra("login_type")) {
            loginType = intent.getStringExtra("login_type").toString()
        }
        initUi()
    }

    @SuppressLint("SetTextI18n")
    private fun initUi() {
        binding.toolbar.backButton.visibility = View.GONE
        binding.toolbar.toolbarTitle.visibility = View.GONE
        // When the stored name is "MagicCall", the number without dial code is shown instead. For
        // example, an existing user sees the welcome-back text, a line break, then the number.
        if (sharedPrefs.getUserName() == "MagicCall") {
            if (userType == "EXISTING_USER") {
                binding.tvNametitle.text = "${getString(R.string.welcome_back)}" + "\n" + sharedPrefs.getMsisdnWithoutDialCode()
            } else {
                binding.tvNametitle.text = "${getString(R.string.hi)} " + sharedPrefs.getMsisdnWithoutDialCode()
            }
        } else {
            if (userType == "EXISTING_USER") {
                binding.tvNametitle.text = "${getString(R.string.welcome_back)}" + "\n" + sharedPrefs.getUserName()
            } else {
                binding.tvNametitle.text = "${getString(R.string.hi)} " + sharedPrefs.getUserName()
            }
        }
        binding.dialogButton.setOnClickListener {
            // The Bundle stays empty; it is only passed to logFirebaseEvent.
            val bundle = Bundle()
            if (loginType == "whatsapp_login") {
                // Both login branches send the same event and differ only in the login type value
                // passed.
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                    true,
                    "loginSuccessfulScreen",
                    "loginSuccess",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    loginType,
                    null,
                    null,
                    null,
                    null
                )
                // Logs the new-user event only when both prefs are true, then writes false through
                // setNewUserWhatsappLoginSuccess.
                if (sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserWhatsappLogin()) {
                    NewUtils.getNewUtils().logFirebaseEvent(bundle, "new_user_login_whatsapp_event_logged")
                    sharedPrefs.setNewUserWhatsappLoginSuccess(false)
                }
            } else if (loginType == "otp_login") {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(
                    true,
                    "loginSuccessfulScreen",
                    "loginSuccess",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    loginType,
                    null,
                    null,
                    null,
                    null
                )
                // Same one-shot pattern as the WhatsApp branch, using the OTP prefs.
                if (sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserOTPLogin()) {
                    NewUtils.getNewUtils().logFirebaseEvent(bundle, "new_user_login_otp_event_logged")
                    sharedPrefs.setNewUserOTPLoginSuccess(false)
                }
            }
            // Runs for every login type, including unrecognised or empty ones.
            openHomeScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NewUtils.getNewUtils().clearEventsData()
    }

    /**
     * Overriding without calling super disables back navigation, so the button is the only way
     * forward.
     */
    override fun onBackPressed() {
        //Do nothing
    }

    private fun openHomeScreen() {
        val intent = Intent(this, HomeScreenActivity::class.java)
        startActivity(intent)
        // finishAffinity closes this activity and those below it in the task, so Back from home
        // cannot return to the login flow.
        finishAffinity()
    }
}
