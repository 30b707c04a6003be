/*
 * Shows the splash layout, then waits and moves on to the intro or home screen. If a cached app
 * flow response with status "success" exists, splashRunnable is posted on splashHandler with a
 * 2-second delay. Otherwise a 5-second fallback runnable kept in the view model is posted and
 * getAppFlow is requested, so either the observed response or the fallback calls moveToNextScreen.
 * The flags isSplashDelayPending and isFallbackPending record which timer is in use, so that
 * onStop can cancel it and onResume can post it again. Analytics values gathered in the shared
 * bundle are logged with the "splash_opened" event when navigation happens.
 */
package com.garbeza.magiccall.Activities.splashScreen

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import com.android.installreferrer.api.InstallReferrerClient
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivitySplashBinding
import com.garbeza.magiccall.responsedata.Appflow
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class SplashScreenActivityKotlin : Hilt_SplashScreenActivityKotlin() {
    /**
     * Scoped to this activity by viewModels(), so its handler and myRunnable survive configuration
     * changes and must be removed here explicitly.
     */
    private val viewModel: SplashScreenVM by viewModels()
    private val binding : ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    private lateinit var sharedPrefs: SharedPrefs
    val TAG = "SplashScreen"
    private var installReferrerClient: InstallReferrerClient? = null
    /**
     * Collects event parameters (first_time_open, api_success, api_failed, screen_navigation)
     * across callbacks; they are sent together when a next screen opens.
     */
    val bundle = Bundle()
    private val mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.getInstance()
    private var isInitReferCalled = false
    private val splashHandler = Handler(Looper.getMainLooper())
    private val splashRunnable = Runnable {
        // Move to the next screen
        moveToNextScreen()
    }
    /**
     * Set once the cached-response path posts splashRunnable; it is never cleared, so every
     * onResume restarts the 2-second delay.
     */
    private var isSplashDelayPending = false
    /**
     * True while the 5-second fallback is scheduled; cleared when the view model reports a
     * response.
     */
    private var isFallbackPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor(this)
        sharedPrefs = SharedPrefs.getInstance(this@SplashScreenActivityKotlin)
        if (sharedPrefs.isFirstLaunch()) {
            bundle.putBoolean("first_time_open", true)
        }

        // Fills in a country code only when no calling code is stored yet.
        if (sharedPrefs!!.getCallingCode().isEmpty()) {
            NewUtils.getNewUtils().setCountryCode(this)
        }

        // initUi may start the request before observers are attached; LiveData hands the latest
        // value to an observer that registers later, so a response is not lost.
        initUi()
        observers()


    }


    /**
     * Both timers restart at their full length rather than resuming. For example, the 2-second
     * delay posted in initUi is removed and posted again here on first start, so it effectively
     * counts from onResume.
     */
    override fun onResume() {
        super.onResume()
        if (isSplashDelayPending) {
            splashHandler.removeCallbacks(splashRunnable)
            splashHandler.postDelayed(splashRunnable, 2000)
        }
        if (isFallbackPending && viewModel.myRunnable != null) {
            viewModel.handler.removeCallbacks(viewModel.myRunnable!!)
            viewModel.handler.postDelayed(viewModel.myRunnable!!, 5000)
        }

    }

    /**
     * Makes getIntent return the newest intent while this single instance stays alive.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private fun observers() {
        viewModel.appFlowResponse.observe(this) {
            if (it != null) {
                DebugLogManager.getInstance().logsForDebugging("SplashScreen::", it)

                // Each optional field below is stored only when present, so fields missing from
                // the JSON keep their previously saved values.
                var appflow = Gson().fromJson(it, Appflow::class.java)
                appflow.showSmsOption?.let { value ->
                    sharedPrefs?.showSmsOption(value)
                }
                appflow.enableOTPLess?.let { value ->
                    sharedPrefs?.enableOTPLess(value)
                }
                appflow.minimumSupportedVersionAndroid?.let { value ->
                    sharedPrefs?.setMinimumSupportedAppVer(value)
                }
                appflow.minimumSupportedAndroidCode?.let { value ->
                    sharedPrefs?.setMinimumSupportedAppVersionCode(value)
                }
                appflow.kafkaTopic?.let { value ->
                    sharedPrefs?.setKafkaTopic(value)
                }

                appflow.analyticsUrl?.let { value ->
                    sharedPrefs?.setAnalyticsUrl(value)
                }

                appflow.enableAppAnalytics?.let { value ->
                    sharedPrefs?.setAppAnalyticsEnabled(value)
                }

                appflow.showCaptcha?.let { value ->
                    sharedPrefs?.setShowCaptchaList(value)
                }

                // Caches the whole response; on the next launch initUi reads it and takes the
                // 2-second path if its status is "success".
                sharedPrefs.saveAppFlowResponse(appflow)


                bundle.putString("api_success", "app_flow")

                DebugLogManager.getInstance().logsForDebugging("SplashScreen", "appFlowResponse received called")
                moveToNextScreen()
            }
        }
        // Only a true value cancels the fallback and clears the flag so onResume will not post it
        // again; false or null leave the timer running.
        viewModel.getIsResponse.observe(this) {
            if (it != null) {
                if (it) {
                    viewModel.myRunnable?.let { runnable ->
                        viewModel.handler.removeCallbacks(runnable)
                    }
                    isFallbackPending = false
                }
            }
        }
        // Records the error text for the analytics event; navigation is still left to the fallback
        // timer.
        viewModel.getIsErrorResponse.observe(this) {
            bundle.putString("api_failed", it)
        }

    }

    private fun initUi() {
        // A missing or blank cached response leads to a network request.
        if (sharedPrefs!!.getAppFlowResponse().isNullOrEmpty() || sharedPrefs!!.getAppFlowResponse().isNullOrBlank()) {
            DebugLogManager.getInstance().logsForDebugging(TAG,"else called")

            DebugLogManager.getInstance().logsForDebugging(TAG, "Null or Empty")

            requestAppFlowDataOrMoveToIntro()

        } else {
            DebugLogManager.getInstance().logsForDebugging(TAG,"if called")

            val appFlowData = Gson()
            val appFlowApiFinalResponse = appFlowData.fromJson(
                sharedPrefs!!.getAppFlowResponse(),
                Appflow::class.java
            )
            // The comparison ignores case, so "SUCCESS" also counts; any other status triggers a
            // fresh request.
            if (appFlowApiFinalResponse.status.equals("success", ignoreCase = true)) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "not Null or Empty")
                isSplashDelayPending = true
                splashHandler.postDelayed(splashRunnable, 2000)
            } else {
                requestAppFlowDataOrMoveToIntro()
            }
        }


    }


    private fun requestAppFlowDataOrMoveToIntro() {
        DebugLogManager.getInstance().logsForDebugging(TAG,"requestAppFlowDataOrMoveToIntro called")

        // A new runnable replaces any earlier reference, so later removeCallbacks calls only
        // affect this one.
        viewModel.myRunnable = Runnable {
            DebugLogManager.getInstance().logsForDebugging(TAG, "handler moveToNextScreen called")
            // Move to the next screen
            moveToNextScreen()

        }
        if (viewModel.myRunnable != null){
            DebugLogManager.getInstance().logsForDebugging(TAG, "handler started")
            isFallbackPending = true
            viewModel.handler.postDelayed(viewModel.myRunnable!!, 5000)
        }


        // Requested after the fallback is posted, so the 5-second timer covers the whole network
        // wait.
        viewModel.getAppFlow()
    }

    private fun moveToNextScreen() {
        DebugLogManager.getInstance().logsForDebugging(TAG,"moveToNextScreen called")

        // Users in state NONE get a country code and the intro; every other state goes straight to
        // home.
        if (AppHelper.getInstance()
                .getUserState(this@SplashScreenActivityKotlin) === AppHelper.User_State.NONE
        ) {
            DebugLogManager.getInstance().logsForDebugging(TAG,"moveToNextScreen called if()")

            AppHelper.getInstance().setCountryCode(this@SplashScreenActivityKotlin)

            openIntroScreen()

        } else {
            DebugLogManager.getInstance().logsForDebugging(TAG,"moveToNextScreen overall else called")

            openHomeScreen()
        }
    }

    /**
     * The getter maps the stored name through valueOf, which throws IllegalArgumentException for
     * an unknown name; a null value becomes NONE. The setter stores the enum name.
     */
    var userState: AppHelper.User_State
        get() {
            val userStatus = sharedPrefs!!.getUserStatus()
            return userStatus?.let { AppHelper.User_State.valueOf(it) } ?: AppHelper.User_State.NONE
        }
        set(userState) {
            sharedPrefs!!.setUserStatus(userState.name)
        }

    private fun openIntroScreen() {
        DebugLogManager.getInstance().logsForDebugging(TAG,"openIntroScreen called")

        val i = Intent(this@SplashScreenActivityKotlin, IntroScreenActivity::class.java)
        startActivity(i)
        bundle.putString("screen_navigation", "opening_intro_from_splash")
        NewUtils.getNewUtils().logFirebaseEvent(bundle, "splash_opened")
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun openHomeScreen() {
        val i = Intent(
            this@SplashScreenActivityKotlin, HomeScreenActivity::class.java
        )
        startActivity(i)
        bundle.putString("screen_navigation", "opening_home_from_splash")
        NewUtils.getNewUtils().logFirebaseEvent(bundle, "splash_opened")
        finish()
    }

    /**
     * Removes both runnables so neither can run moveToNextScreen on a destroyed activity, since
     * the view model's handler outlives it on rotation.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
        NewUtils.getNewUtils().clearEventsData()
        splashHandler.removeCallbacks(splashRunnable)
        if (viewModel.myRunnable != null) {
            viewModel.handler.removeCallbacks(viewModel.myRunnable!!)
        }
    }



    override fun onStop() {
        super.onStop()

        // The first-open event is sent once, because the flag is cleared straight away; every
        // later stop reports a reopen.
        if (sharedPrefs!!.isFirstLaunch()) {
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false, "splashScreen", "appOpenFirstTime")
            bundle.putBoolean("first_time_open", sharedPrefs!!.isFirstLaunch())
            sharedPrefs!!.setFirstLaunch(false)
        } else {
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(false, "splashScreen", "appReopen")
        }

        // Cancels the pending fallback so it cannot navigate after the activity has stopped;
        // onResume posts it again.
        if (viewModel.myRunnable != null) {
            viewModel.handler.removeCallbacks(viewModel.myRunnable!!)
        }
        splashHandler.removeCallbacks(splashRunnable)

    }
    fun unregisterReceiver() {
    }
}
