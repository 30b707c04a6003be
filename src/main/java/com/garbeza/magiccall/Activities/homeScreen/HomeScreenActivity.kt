/*
 * Runs the home screen. It builds a two-page pager with a voice tab and a background tab, a side
 * drawer and bottom navigation, loads app data through HomeScreenVM, caches it in SharedPrefs and
 * starts background caching of its audio and images. Picking an item in either tab calls back into
 * the activity through static fragment listeners, which opens a BottomTestFragment sheet. From
 * that sheet an echo test call goes through CalloApp, and the Linphone call-state callbacks arrive
 * here. Those callbacks share bottomEchoSoundTestFragment, isDemoCallOngoing and a 30-second
 * invite timer, and every path that ends a call goes through stopEcho and disconnectCall. onCreate
 * must assign sharedPrefs before anything reads it, and it must call initUI, which assigns
 * logManager, before observers() or any call callback runs.
 */
package com.garbeza.magiccall.Activities.homeScreen

import android.annotation.SuppressLint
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
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garbeza.linphoneupdated.LinphoneApplication
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener
import com.garbeza.magiccall.Activities.GameHubActivity
import com.garbeza.magiccall.Activities.MagicCallTermsConditionActivity
import com.garbeza.magiccall.Activities.MagiccallPrivacyPolicy
import com.garbeza.magiccall.Activities.QueryActivity
import com.garbeza.magiccall.Activities.TransactionHistoryActivity
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity
import com.garbeza.magiccall.Data.DrawerItem
import com.garbeza.magiccall.Fragments.BackgroundFragment
import com.garbeza.magiccall.Fragments.BottomTestFragment
import com.garbeza.magiccall.Fragments.VoiceFragment
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.CalloApp
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.Utils.mainThread
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivityHomeScreenBinding
import com.garbeza.magiccall.reciever.NetworkConnectionReceiver
import com.garbeza.magiccall.responsedata.Ambience
import com.garbeza.magiccall.responsedata.AppData
import com.garbeza.magiccall.responsedata.Voice
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(AppCompatActivity::class)
class HomeScreenActivity : Hilt_HomeScreenActivity(), NavigationBarView.OnItemSelectedListener,
    VoiceFragment.MyFragmentListener, CoreCallStateChangeListener,
    BackgroundFragment.MyBackgroundFragmentListener, NetworkConnectionReceiver.ReceiverListener {
    //Ui
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Set in setLeftDrawerItems and holds the drawer's menu list.
     */
    private var mNavList: ListView? = null
    /**
     * Assigned from binding.navView in initUI.
     */
    private var uiNv_navigation: NavigationView? = null
    /**
     * Drawer list adapter, created in setLeftDrawerItems with the four fixed entries.
     */
    private lateinit var adapter: NavigationDrawerAdapter
    /**
     * Only assigned by openSnackbar, which keeps the indefinite settings snackbar.
     */
    var snackBar: Snackbar? = null

    /**
     * Reassigned each time the pager adapter creates page 0, so it refers only to the most
     * recently created instance.
     */
    private var voiceFragment: VoiceFragment? = null
    /**
     * Reassigned each time the pager adapter creates page 1, with the same latest-instance rule as
     * voiceFragment.
     */
    private var backgroundFragment: BackgroundFragment? = null

    /**
     * Inflated on first access, which is the setContentView call in onCreate. Every later binding
     * access reuses that same view tree.
     */
    val binding by lazy {
        ActivityHomeScreenBinding.inflate(layoutInflater)
    }
    val filesTag = "FilesTag"
    /**
     * Measured in setHeights and persisted to SharedPrefs. A stored 0 means the height was never
     * measured, and onCreate uses that to choose the shimmer path.
     */
    var tabsHeight = 0
    var toolbarHeight = 0
    var bottomNavigationHeight = 0
    // Timer for invite
    private var inviteTimer: Timer? = null
    /**
     * Assigned in initUI. Any call that logs through it before initUI has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logManager: DebugLogManager
    /**
     * Assigned at the start of onCreate, and every prefs read in this class depends on that.
     */
    private lateinit var sharedPrefs: SharedPrefs
    /**
     * Becomes true in callConnected. It goes back to false in disconnectCall, callEnd, callError,
     * onDestroy and the network-loss path, and onNetworkChange uses it to decide whether to stop
     * an active test.
     */
    var isDemoCallOngoing: Boolean = false
    /**
     * Request code passed to startActivityForResult by openSnackbar's settings action.
     */
    private val CODE_SETTINGS_PERMISSION = 332

    private val TAG = "HomeScreenActivity"
    /**
     * Activity-scoped view model. Its appDataResponse feeds observers(), and its image-size maps
     * are persisted in onStop.
     */
    val viewModel: HomeScreenVM by viewModels()

    /**
     * The test sheet that is currently open. openBottomFragment replaces it on every selection,
     * and startEcho, the call callbacks, onNetworkChange and onPause all act on whichever instance
     * it holds at that moment.
     */
    private var bottomEchoSoundTestFragment: BottomTestFragment? = null


    /**
     * Registered in onResume and unregistered in onPause and again in onDestroy.
     */
    private val connectionReceiver = NetworkConnectionReceiver()

    /**
     * Launchers must be registered as field initializers, before the activity is started. The
     * result handler only reacts when the microphone permission is refused.
     */
    private val micResult =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            DebugLogManager.getInstance()
                .logsForDebugging("Permission", "isGranted $isGranted")
            if (!isGranted) {
                // A false rationale after a denial sends the user to the settings snackbar, while
                // a true rationale shows only a short toast.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this, android.Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    val message = getString(R.string.enable_mic_permission)
                    showPermissionDeniedSnackbar(message)
                } else {
                    Toast.makeText(this, getString(R.string.mic_permission_denied), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

    /**
     * Handles the notification-permission result from askForNotificationsPermission, using the
     * same rationale split as micResult.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->

        if (!isGranted) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this, android.Manifest.permission.POST_NOTIFICATIONS
                )
            ) {

                // The settings snackbar for notifications appears at most once, because the shown
                // flag is stored right after it is displayed.
                if (!sharedPrefs.getNotificationPermissionShown()) {
                    val message = getString(R.string.please_enable_notifications_permission)
                    showPermissionDeniedSnackbar(message)
                    sharedPrefs.setNotificationPermissionShown(true)
                }

            } else {
                Toast.makeText(
                    this, getString(R.string.notification_permission_denied), Toast.LENGTH_SHORT
                ).show()
            }

        }
    }


    /**
     * Holds the last selection from either tab. The two onMethodCalled overloads set one of
     * voiceItem and ambienceItem and clear the other.
     */
    var positionOfItem: Int? = null
    private var isEcho: Boolean = false
    /**
     * callError reads this for its failure event, so a failed background-only test sends no
     * echoFailed event.
     */
    private var voiceItem: Voice? = null
    var ambienceItem: Ambience? = null
    @Inject
    lateinit var gson:Gson
    /**
     * Fetched once when the activity is constructed. Its nullable type is why every use goes
     * through ?.
     */
    val mFirebaseAnalyticsSendLogs : FirebaseAnalyticsSendLogs? = FirebaseAnalyticsSendLogs.getInstance()
    /**
     * Shows a long snackbar whose Settings action calls openAppSettings.
     */
    private fun showPermissionDeniedSnackbar(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
            .setAction("Settings") {
                openAppSettings()
            }.show()
    }

    /**
     * Listens for the CONNECTIVITY_ACTION broadcast. The receiver's listener is a static field, so
     * the most recently registered activity receives onNetworkChange until unregisterReceiver
     * clears it.
     */
    private fun registerNetworkChangeReceiver() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectionReceiver, intentFilter)
        NetworkConnectionReceiver.listener = this@HomeScreenActivity
    }

    /**
     * Opens the system app-details page for this package, built from a "package" URI.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Shared by the analytics calls in onCreate and observers. The "api_name" key that observers
     * puts into it stays in the bundle for any later event that reuses it.
     */
    val bundle = Bundle()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor()
        NewUtils.getNewUtils().getInternetSpeed()
        sharedPrefs = SharedPrefs.getInstance(this)
        LinphoneApplication.createConfig(this)
        NewUtils.getNewUtils().registerUserForLinphone(this)
        //Setting Listener
        VoiceFragment.listener = this
        BackgroundFragment.listener = this
        // When any stored height is 0, the screen shimmers and measures the views, and the pager
        // is then built only when app data arrives in observers(). When all three heights are
        // stored, the shimmer is hidden and the pager is built at once.
        if (sharedPrefs.getTabsHeight() == 0 || sharedPrefs.getToolbarHeight() == 0 || sharedPrefs.getBottomNavigationHeight() == 0) {
            startShimmer()
            setHeights()
        } else {
            binding.shimmerLayout.visibility = View.GONE
            binding.whiteBackgroundShimmer.visibility = View.GONE
            createViewPager()
        }
        NewUtils.getNewUtils().getFinalNumber()
        // Has to run before observers(), because the observer logs through logManager, which
        // initUI assigns.
        initUI() // initializing UI
        NewUtils.getNewUtils().logFirebaseEvent(bundle, "home_screen_opened")
        callAppDataApi()
        observers()
        askForNotificationsPermission()

        showFreeCredits()

        NewUtils.getNewUtils().checkifNewUpdateAvailable(this)
    }

    /**
     * Does nothing while offline. Both branches request app data, and the shimmer is shown only
     * when neither cached response exists, because then there is nothing to display yet.
     */
    private fun callAppDataApi() {
        if (NewUtils.getNewUtils().isInternetConnected(this)) {
            if (sharedPrefs.getAppDataResponse().isEmpty() && sharedPrefs.getPrefetchAppDataResponse().isEmpty()) {
                startShimmer()
                viewModel.getAppData(this)
            } else {
                viewModel.getAppData(this)
            }
        }
    }

    /**
     * Free credits are stored as a string. The isNotEmpty check runs first, so toInt is never
     * reached for an empty value, and a value of "0" shows no dialog.
     */
    private fun showFreeCredits() {
        DebugLogManager.getInstance()
            .logsForDebugging(TAG, "free credits " + sharedPrefs.getFreeCredits())
        if (sharedPrefs.getFreeCredits().isNotEmpty() && sharedPrefs.getFreeCredits().toInt() > 0 && !sharedPrefs.getIsFreeCreditsDialogShownOnce()) {
            showFreeCreditsDialog(sharedPrefs.getFreeCredits())
        }
    }

    /**
     * Requests POST_NOTIFICATIONS only when it is not yet granted, and the result goes to
     * requestPermissionLauncher.
     */
    private fun askForNotificationsPermission() {
        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun startShimmer() {
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.whiteBackgroundShimmer.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    /**
     * Public entry point for the microphone request, and micResult handles the answer.
     */
    fun askAudioPermission() {
        DebugLogManager.getInstance().logsForDebugging("Permission", "mainActivity ask Permission block")
        micResult.launch(android.Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Hides the shimmer overlay after a fixed 1000 ms delay posted to the main looper, not at
     * once.
     */
    fun stopShimmer() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.shimmerLayout.visibility = View.GONE
            binding.whiteBackgroundShimmer.visibility = View.GONE
            binding.shimmerLayout.stopShimmer()

        }, 1000)
    }

    /**
     * Registers three one-shot layout listeners that record the toolbar, tab and bottom-navigation
     * heights once each view has been laid out. Each one stores its height in a field and in
     * SharedPrefs, then passes the activity to its matching layout-changed function on the main
     * thread.
     */
    private fun setHeights() {
        binding.toolbar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so that later layout passes do not measure
                // again or re-notify.
                binding.toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                toolbarHeight = binding.toolbar.height
                sharedPrefs.setToolbarHeight(toolbarHeight)
                mainThread {
                    toolbarLayoutChanged(this@HomeScreenActivity)
                }

                DebugLogManager.getInstance()
                    .logsForDebugging("ItemSize", " " + binding.toolbar.height)
            }
        })
        binding.tabLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                tabsHeight = binding.tabLayout.height
                sharedPrefs.setTabsHeight(tabsHeight)
                mainThread {
                    tabLayoutChanged(this@HomeScreenActivity)
                }
            }
        })
        binding.bottomNavigationView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.bottomNavigationView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    bottomNavigationHeight =
                        binding.bottomNavigationView.height
                    sharedPrefs.setBottomNavigationHeight(bottomNavigationHeight)
                    mainThread {
                        bottomNavigationLayoutChanged(this@HomeScreenActivity)
                    }
                }
            })
    }

    /**
     * A null emission is ignored. An empty string counts as a failed call and requests the data
     * again, which only happens while online. A non-empty response is parsed with a new Gson,
     * rebuilds the pager, is saved, hides the shimmer, logs success and starts caching the files.
     */
    private fun observers() {
        viewModel.appDataResponse.observe(this) {
            it?.let {
                if (it.isNotEmpty()) {
                    logManager.logsForDebugging(TAG, it)
                    val appData = Gson().fromJson(it, AppData::class.java)
                    // Only on the very first response, when neither cached copy exists, is the
                    // data saved early and the trending URL stored.
                    if (sharedPrefs.getPrefetchAppDataResponse().isEmpty() && sharedPrefs.getAppDataResponse().isEmpty()) {
                        DebugLogManager.getInstance()
                            .logsForDebugging("Testing", "inside 1")
                        sharedPrefs.saveAppDataResponse(appData)
                        if (appData.app_configurations?.trendingURL != null) {
                            SharedPrefs.getInstance(this).setTrendingUrl(
                                appData.app_configurations.trendingURL)
                        }
                    }
                    // Runs on every non-empty emission. Each time, it installs a new adapter, and
                    // that adapter creates fresh fragments.
                    createViewPager()
                    sharedPrefs.saveAppDataResponse(appData)
                    stopShimmer()
                    bundle.putString("api_name", "APP_DATA")
                    NewUtils.getNewUtils().logFirebaseEvent(bundle, "api_success")
                    // launch returns at once, so this catch only sees errors raised while starting
                    // the coroutines, not errors thrown inside the save functions.
                    try {
                        saveOrReplaceSavedFiles(appData)
                        saveOrReplaceSavedFilesImages(appData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    DebugLogManager.getInstance().logsForDebugging("Testing", "inside 2 api failed")
                    callAppDataApi()
                }
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with the gift value, as full width and wrap height,
     * and only the close and OK buttons dismiss it. The shown-once flag is stored before show, so
     * showFreeCredits will not show it again.
     */
    private fun showFreeCreditsDialog(giftMinutes: String) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.free_credits_dialog_layout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        // set desired text view in dialog
        val freeMinsTextView = dialog.findViewById<AppCompatTextView>(R.id.freeminsVal)
        val cancelButton = dialog.findViewById<AppCompatImageView>(R.id.cancel_button)
        val okButtonLayout = dialog.findViewById<LinearLayout>(R.id.ok_dialog_button)
        freeMinsTextView.text = giftMinutes
        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        okButtonLayout.setOnClickListener {
            dialog.dismiss()
        }

        // let the dialog fill the screen width
        dialog.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        sharedPrefs.setIsFreeCreditsDialogShownOnce(true)
        dialog.show()
        // Sends the new-user free-credits event only for a new user with more than 0 credits when
        // getNewUserCallingFreeCredits is set, and clears the related flag before sending.
        if (sharedPrefs.getIsNewUser() && sharedPrefs.getFreeCredits().toInt() > 0 && sharedPrefs.getNewUserCallingFreeCredits()) {
            sharedPrefs.setNewUserCallingFreeCreditsTestSuccess(false)
            mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true, "homeScreen","newUserFreeCreditsReceived")
        }
    }


    /**
     * Starts caching audio files for the whole app data in a standalone Main-dispatcher scope.
     * That scope is not cancelled when the activity is destroyed.
     */
    private fun saveOrReplaceSavedFiles(appData: AppData) {
        CoroutineScope(Dispatchers.Main).launch {
            saveSavedFilesInBackground(appData, this@HomeScreenActivity)
        }

    }

    /**
     * Takes the url before the file name, but storeAudioInBackground receives them in the order
     * context, fileName, url.
     */
    internal fun downloadAndStoreAudio(context: Context, url: String, fileName: String) {
        CoroutineScope(Dispatchers.Main).launch {
            storeAudioInBackground(context,fileName, url)
        }
    }

    /**
     * Unlike the other save helpers, this one switches to Dispatchers.IO before calling its
     * background function. A null ambience is passed through unchanged.
     */
    fun saveOrReplaceSingleAudioFile(ambience: Ambience? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                saveSingleAudioInBackground(this@HomeScreenActivity, ambience)
            }
        }

    }


    /**
     * Image counterpart of saveOrReplaceSavedFiles, also in an unowned Main-dispatcher scope.
     */
    private fun saveOrReplaceSavedFilesImages(appData: AppData) {
        CoroutineScope(Dispatchers.Main).launch {
            saveImagesInBackground(appData, this@HomeScreenActivity)
        }
    }

    /**
     * Forwards its arguments reordered as dirName, fileName, url, and also passes this activity.
     */
    internal fun downloadAndStoreImages(
        context: Context, url: String, fileName: String, dirName: String
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            storeImagesInBackground(context,dirName,fileName,url,this@HomeScreenActivity)
        }
    }

    /**
     * Either argument may be null, and both are forwarded unchanged with the activity.
     */
    fun saveOrReplaceSingleImageFile(voice: Voice? = null, ambience: Ambience? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            saveSingleImageInBackground(voice, this@HomeScreenActivity, ambience)
        }
    }


    /**
     * Assigns logManager, sets up the drawer and bottom navigation, and wires the drawer button.
     */
    private fun initUI() {
        logManager = DebugLogManager.getInstance()
        LinearLayoutManager(this).orientation = RecyclerView.VERTICAL
        uiNv_navigation = binding.navView
        bottomNavigationView = binding.bottomNavigationView
        // The selection is cleared before the listener is attached, so these assignments never
        // reach onNavigationItemSelected.
        bottomNavigationView.selectedItemId = -1
        bottomNavigationView.isSelected = false
        bottomNavigationView.setOnItemSelectedListener(this)
        setLeftDrawerItems()

        binding.tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tabLayoutBackground))
        binding.drawerbutton.setOnClickListener {
            toggleDrawer()
        }

    }

    /**
     * Builds a new two-page adapter and attaches a TabLayoutMediator that takes tab titles from
     * getPageTitle. It is called from onCreate when cached heights exist and again on every
     * app-data emission.
     */
    internal fun createViewPager() {
        val adapter = ViewPagerAdapter()
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            tab.text = adapter.getPageTitle(pos)
        }.attach()
    }


    /**
     * Has exactly two pages, so the IllegalArgumentException branch is not reached through normal
     * paging. Creating a page also records the fragment in the activity's field and re-points the
     * matching static listener.
     */
    private inner class ViewPagerAdapter : FragmentStateAdapter(this@HomeScreenActivity) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    voiceFragment = VoiceFragment()
                    VoiceFragment.listener = this@HomeScreenActivity
                    voiceFragment!!
                }

                1 -> {
                    backgroundFragment = BackgroundFragment()
                    BackgroundFragment.listener = this@HomeScreenActivity
                    backgroundFragment!!
                }

                else -> throw IllegalArgumentException("Invalid tab position: $position")
            }
        }

        /**
         * Titles for pages 0 and 1, and null for any other position.
         */
        fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> getString(R.string.voices)
                1 -> getString(R.string.background_title)
                else -> null
            }
        }
    }

    /**
     * Registers the network receiver, paired with the unregister in onPause, and repeats the
     * Linphone registration and connectivity checks each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        registerNetworkChangeReceiver()
        NewUtils.getNewUtils().registerUserForLinphone(this)
        NewUtils.getNewUtils().dismissDialog()
        NewUtils.getNewUtils().checkInternetConnectivity(this)
        NewUtils.getNewUtils().checkifNewUpdateAvailable(this)
    }

    /**
     * The static listeners are cleared only if they still point at this instance, so a newer
     * HomeScreenActivity that already took them over keeps them. The Linphone core is stopped
     * last.
     */
    override fun onDestroy() {
        super.onDestroy()
        isDemoCallOngoing = false
        unregisterReceiver()
        NewUtils.getNewUtils().clearEventsData()
        if (VoiceFragment.listener === this) VoiceFragment.listener = null
        if (BackgroundFragment.listener === this) BackgroundFragment.listener = null
        LinphoneApplication.coreContext.stopCore()
    }

    /**
     * A zero-argument overload that calls the framework unregisterReceiver. onDestroy calls it
     * after onPause has already unregistered, and the catch absorbs the exception from that second
     * unregister.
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
     * Fills the drawer header with "v_" plus the version name, the number as dial code, "-",
     * number, and the user name. It then builds the four menu entries, each with a string key, and
     * wires the contact, privacy and terms links.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setLeftDrawerItems() {
        binding.navLayout.versionTextview.text = "v_" + AppHelper.getInstance().getAppVersionName()
        binding.navLayout.userNo.text =
            sharedPrefs.getDialCodeWithPlus() + "-" + sharedPrefs.getMsisdnWithoutDialCode()
        binding.navLayout.userName.text = sharedPrefs.getUserName()
        val items = ArrayList<DrawerItem>()


        items.add(
            DrawerItem(
                getString(R.string.home), R.drawable.home_menu_icon, "home"
            )
        )

        items.add(
            DrawerItem(
                getString(R.string.faq), R.drawable.help_faq_menu_icon, "faq"
            )
        )

        items.add(
            DrawerItem(
                getString(R.string.aboutus), R.drawable.aboutus_menu_icon, "aboutus"
            )
        )

        items.add(
            DrawerItem(
                getString(R.string.sign_out), R.drawable.signout_menu_icon, "signout"
            )
        )
        adapter = NavigationDrawerAdapter(this, R.layout.recycler_list_drawer_item, items)
        mNavList = binding.navLayout.listMenuItems
        mNavList!!.adapter = adapter
        binding.navLayout.tvContactus.setOnClickListener {
            DebugLogManager.getInstance().logsForDebugging("Helping", "tvContactus clicked")
            startActivity(Intent(this, QueryActivity::class.java))
            toggleDrawer()
        }
        // The privacy and terms screens open only when checkInternetConnectivity reports a
        // connection, but the drawer is toggled either way.
        binding.navLayout.drawerPpolicy.setOnClickListener {
            val isInternetConnected = NewUtils.getNewUtils().checkInternetConnectivity(this)
            if (isInternetConnected) {
                DebugLogManager.getInstance().logsForDebugging("Helping", "drawerPpolicy clicked")
                startActivity(Intent(this, MagiccallPrivacyPolicy::class.java))
            }
            toggleDrawer()
        }
        binding.navLayout.drawerTnc.setOnClickListener {
            val isInternetConnected = NewUtils.getNewUtils().checkInternetConnectivity(this)
            if (isInternetConnected) {
                DebugLogManager.getInstance().logsForDebugging("Helping", "drawerTnc clicked")
                startActivity(Intent(this, MagicCallTermsConditionActivity::class.java))
            }
            toggleDrawer()
        }

    }

    /**
     * When the drawer is open, it is closed, unlocked and the main content is enabled again.
     * Otherwise the drawer opens at 90 percent of the layout width and the main content is
     * disabled. For example, a 1080 px layout gives (1080 × 0.90).toInt() = 972 px.
     */
    private fun toggleDrawer() {
        if (binding.drawerLayout.isDrawerOpen(binding.navView)) {
            binding.drawerLayout.closeDrawer(binding.navView)
            binding.drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNLOCKED
            )
            binding.mainContent.isEnabled = true
            binding.mainContent.isClickable = true
            binding.navView.bringToFront()
        } else {
            val width = (binding.drawerLayout.width * 0.90).toInt() // Adjust the width percentage

            binding.drawerLayout.openDrawer(binding.navView)
            binding.navView.layoutParams.width = width
            binding.navView.requestLayout() // trigger a re-layout to apply changes
            binding.mainContent.isEnabled = false
            binding.mainContent.isClickable = false
        }
    }

    /**
     * Returning true marks the item as selected. The game hub item returns true even when offline,
     * when no screen opens.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item1 -> {
                startActivity(Intent(this, TransactionHistoryActivity::class.java))
                true
            }

            R.id.menu_item2 -> {
                startActivity(Intent(this, RechargeScreenActivity::class.java))
                true
            }

            R.id.menu_item3 -> {
                if (NewUtils.getNewUtils().checkInternetConnectivity(this)) {
                    startActivity(Intent(this, GameHubActivity::class.java))
                }
                true
            }

            else -> false
        }
    }

    /**
     * Creates a new test sheet for every selection. A non-null ambience takes precedence over the
     * voice, and the matching selection event is sent only when the item has a code. The sheet is
     * added with the tag "BottomTestFragment" and no container.
     */
    private fun openBottomFragment(item: Voice? = null, position: Int, ambience: Ambience? = null) {
        if (bottomEchoSoundTestFragment != null) {
            bottomEchoSoundTestFragment = null
        }
        bottomEchoSoundTestFragment = BottomTestFragment()
        if (ambience != null) {
            bottomEchoSoundTestFragment!!.setItemBackground(ambience)
            ambience.code?.let {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"homeScreen","backgroundSelected",item = it)
            }
        } else {
            bottomEchoSoundTestFragment!!.setItemVoice(item)
            item?.code?.let {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true,"homeScreen","voiceSelected",item = it)
            }
        }

        bottomEchoSoundTestFragment!!.setInitialPosition(position)
        supportFragmentManager.beginTransaction()
            .add(bottomEchoSoundTestFragment!!, "BottomTestFragment").commit()
    }


    /**
     * Replaces any running timer with a new one that fires once after 30000 ms. When it fires, on
     * the Timer thread, it launches inviteTimerExpiredInBackground in GlobalScope.
     * callOutgoingInit starts it, and callConnected, callStreamsRunning and disconnectCall cancel
     * it.
     */
    private fun startInviteTimer() {
        logManager.logsForDebugging(TAG, "start invite timer")
        stopInviteTimer()
        inviteTimer = Timer()
        inviteTimer!!.schedule(object : TimerTask() {
            override fun run() {
                logManager.logsForDebugging(TAG, "invite timer expired")
                GlobalScope.launch {
                    inviteTimerExpiredInBackground(this@HomeScreenActivity)
                }
            }
        }, 30000L)
    }

    /**
     * Does nothing when no timer is pending. Otherwise it cancels the timer and drops it, so a
     * cancelled timer cannot fire.
     */
    fun stopInviteTimer() {
        logManager.logsForDebugging(TAG, "stopInviteTimer()")
        inviteTimer?.let {
            it.cancel()
            inviteTimer = null
        }
    }


    /**
     * Voice selections open a sheet only when checkInternetConnectivity reports a connection,
     * while the background overload has no such check.
     */
    override fun onMethodCalled(item: Voice, position: Int) {
        val isInternetConnected = NewUtils.getNewUtils().checkInternetConnectivity(this)
        if (isInternetConnected) {
            voiceItem = item
            ambienceItem = null
            positionOfItem = position
            openBottomFragment(item, position)
        }
    }

    /**
     * Sets isEcho directly. startEcho and stopEcho also set it.
     */
    fun setEcho(echo: Boolean) {
        this.isEcho = echo
    }


    /**
     * Logs a start event whose name ends with the selected voice name, or "null" when there is
     * none. The test goes ahead only when an echo short code is stored. With a code present,
     * voice!! throws if no sheet or voice is selected. The call listener is set before
     * CalloApp.startEcho so that every state callback for this call reaches this activity.
     */
    fun startEcho() {

        val voice = bottomEchoSoundTestFragment?.selectedVoice

        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.logEvent(
            "Echo_Test_Start_By_User_${voice?.name}",
            null
        )
        bottomEchoSoundTestFragment?.isEchoCallConnected(true)
        if (sharedPrefs.getEchoShortCode().isNotEmpty()) {
            bottomEchoSoundTestFragment?.isEchoCallConnected(true)
            NewUtils.getNewUtils().createUserAgent(this)
            val echoAddress = NewUtils.getNewUtils().getEchoAddress(this, voice!!)
            logManager.logsForDebugging("EchoAddress", echoAddress)
            // For an empty echo address no call starts, although the sheet has already been marked
            // as connecting.
            if (echoAddress.isNotEmpty()) {
                isEcho = true
                LinphoneApplication.coreContext.setCallListener(this)
                CalloApp.startEcho(echoAddress)
            }
        }
    }

    /**
     * Called from several callbacks, and can run more than once for the same call.
     */
    fun stopEcho() {
        logManager.logsForDebugging(TAG, "stopEcho()-STOPPED")
        FirebaseAnalytics.getInstance(this).logEvent("Echo_Test_Stop_By_User", null)
        isEcho = false
        disconnectCall()
    }

    /**
     * Clears the ongoing flag, cancels the invite timer and stops the echo call through CalloApp.
     */
    fun disconnectCall() {
        isDemoCallOngoing = false
        stopInviteTimer()
        CalloApp.stopEcho()
    }


    /* Linphone callbacks  region start */
    override fun callConnected(message: String) {
        stopInviteTimer()
        FirebaseAnalytics.getInstance(this).logEvent("Demo_play_success", null)
        // This local bundle shadows the activity field, so the "api_name" key is not sent with
        // this event.
        val bundle = Bundle()
        val voice = bottomEchoSoundTestFragment?.selectedVoice
        if (sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserVoiceTest()) {

            NewUtils.getNewUtils().logFirebaseEvent(bundle, "new_user_voice_tested_success")
            sharedPrefs.setNewUserVoiceTestSuccess(false)
            DebugLogManager.getInstance().logsForDebugging(TAG, "FA capture-IS_NEW_USER_VOICE_TEST_EVENT")
            voice?.code?.let {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true, "homeScreen", "newUserEchoConnected", item = it)
            }
        } else {
            voice?.code?.let {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true, "homeScreen", "echoConnected", item = it)
            }
        }

        bottomEchoSoundTestFragment?.isEchoCallConnected(false)
        isDemoCallOngoing = true
    }

    /**
     * Media is flowing, so the timeout is cancelled and audio is routed to the speaker.
     */
    override fun callStreamsRunning(message: String) {
        stopInviteTimer()
        logManager.logsForDebugging(TAG, "CalloCallStreamsRunning")
        FirebaseAnalytics.getInstance(this).logEvent("Demo_play_success", null)
        bottomEchoSoundTestFragment?.isEchoCallConnected(false)
        LinphoneApplication.setSpeakerOn(true)
    }

    /**
     * Ends the test and resets the sheet. The in-app message of type 2 is shown only when the
     * message text contains one of three I/O error spellings.
     */
    override fun callEnd(message: String, protocolCode: Int) {
        logManager.logsForDebugging(TAG, "finishing call : callocallend " + protocolCode)
        isDemoCallOngoing = false
        stopEcho()
        try {
            bottomEchoSoundTestFragment?.resetTestView()
            if (message.contains("IO error") || message.contains("I/O error") || message.contains("IOError")) {
                ShowInAppMessage(this, 2, {}, false).displayInAppMessage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same handling as callEnd. isDemoCallOngoing is cleared here through stopEcho and
     * disconnectCall.
     */
    override fun callReleased(message: String, protocolCode: Int) {
        logManager.logsForDebugging(TAG,
                "callStateChanged()--finishing call : CallOCallReleased protocol code:" + protocolCode
            )
        stopEcho()
        try {
            bottomEchoSoundTestFragment?.resetTestView()
            if (message.contains("IO error") || message.contains("I/O error") || message.contains("IOError")) {
                ShowInAppMessage(this, 2, {}, false).displayInAppMessage()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the 30-second invite timeout for the new outgoing call.
     */
    override fun callOutgoingInit(message: String) {
        startInviteTimer()
    }

    /**
     * Unlike callEnd, this always shows the type-2 message. The failure event includes the
     * protocol code, the message and the current internet speed, but only for a voice selection
     * with a code.
     */
    override fun callError(message: String, protocolCode: Int) {
        logManager.logsForDebugging(TAG, "echo error - message: $message , protocolCode: $protocolCode")
        isDemoCallOngoing = false
        stopEcho()
        try {
            bottomEchoSoundTestFragment?.resetTestView()
            ShowInAppMessage(this, 2, {}, false).displayInAppMessage()
            voiceItem?.code?.let {
                mFirebaseAnalyticsSendLogs?.sendEventstoElastic(true, "homeScreen","echoFailed",
                    statusCode = protocolCode,failReason = message,
                    item = it, networkSpeed =  NewUtils.getNewUtils().getInternetSpeed())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only logs the protocol code.
     */
    override fun callIdle(message: String, protocolCode: Int) {
        logManager.logsForDebugging(TAG, "callIdle protocol code:$protocolCode")
    }


    override fun callOutgoingRinging(message: String) {

    }

    override fun callPausing(message: String) {
    }

    /**
     * Turns the speaker back on when the call resumes.
     */
    override fun callResuming(message: String) {
        LinphoneApplication.setSpeakerOn(true)
    }


    override fun callOutgoingEarlyMedia(message: String) {
    }

    /**
     * A paused test call is ended rather than held.
     */
    override fun callPaused(message: String) {
        stopEcho()
    }

    /* Linphone callbacks  region end */

    private fun openSnackbar() {
        // Shows an indefinite snackbar whose action opens this app's settings page as a new task
        // that is kept out of history and recents, with CODE_SETTINGS_PERMISSION as the request
        // code.
        snackBar = Snackbar.make(
            findViewById(android.R.id.content),
            this@HomeScreenActivity.resources.getString(R.string.enable_settings),
            Snackbar.LENGTH_INDEFINITE
        )
            .setActionTextColor(this@HomeScreenActivity.resources.getColor(R.color.colorWhite))
            .setAction(this@HomeScreenActivity.resources.getString(R.string.enable)) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + this@HomeScreenActivity.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                startActivityForResult(intent, CODE_SETTINGS_PERMISSION)
            }
        snackBar!!.show()
    }

    // region fragment listeners start
    /**
     * Listener start for fragment
     */
    override fun onMessageReceived(message: String) {
    }

    /**
     * Background selections skip the connectivity check that voice selections have, clear
     * voiceItem and open the sheet with the ambience.
     */
    override fun onMethodCalled(item: Ambience, position: Int) {
        ambienceItem = item
        voiceItem = null
        positionOfItem = position
        openBottomFragment(null, position, item)
    }

    /**
     * Listener end for fragment
     */
    // endregion fragment listeners end

    override fun onPause() {
        // Closes any open test sheet and stops network callbacks, so onNetworkChange only runs
        // between onResume and onPause.
        super.onPause()
        bottomEchoSoundTestFragment?.dismiss()
        unregisterReceiver()
    }

    /**
     * Clears the preferences and application data, opens the intro screen with LOGGED_OUT set to
     * "yes", and finishes every activity in this task below it.
     */
    fun openIntroScreen() {
        sharedPrefs.clearSharedPreference(this)
        NewUtils.getNewUtils().clearApplicationData()
        val introSreenScreen = Intent(this, IntroScreenActivity::class.java)
        introSreenScreen.putExtra("LOGGED_OUT", "yes")
        startActivity(introSreenScreen)
        finishAffinity()
    }

    /**
     * Closes every open drawer.
     */
    fun closeDrawer() {
        if (binding.drawerLayout != null) {
            binding.drawerLayout.closeDrawers()
        }
    }

    /**
     * Regaining the network dismisses the dialog. Losing it ends the test only when a demo call is
     * ongoing, then resets the sheet and clears the flag, and both levels of try keep listener
     * errors from propagating.
     */
    override fun onNetworkChange(isConnected: Boolean) {
        try {
            DebugLogManager.getInstance().logsForDebugging(TAG, "onNetworkChange::$isConnected")
            if (isConnected) {
                NewUtils.getNewUtils().dismissDialog()
            } else {
                logManager.logsForDebugging(TAG, "finishing call : isDemoCallOngoing::" + isDemoCallOngoing)
                if (isDemoCallOngoing) {
                    NewUtils.getNewUtils().checkInternetConnectivity(this)
                    stopEcho()
                    try {
                        bottomEchoSoundTestFragment?.resetTestView()
                        isDemoCallOngoing = false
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
     * Persists the view model's image-size maps as JSON through the injected gson. A null or empty
     * map is skipped, so any map already stored in SharedPrefs stays as it was.
     */
    override fun onStop() {
        super.onStop()
        if (!viewModel.imageSizesMap.isNullOrEmpty()) {
            DebugLogManager.getInstance()
                .logsForDebugging(TAG, "onStop called images " + viewModel.imageSizesMap)
            val json = gson.toJson(viewModel.imageSizesMap)
            //save json to shared preferences
            sharedPrefs.setImagesMapData(json)
        }
        if (!viewModel.ambienceImageSizesMap.isNullOrEmpty()) {
            DebugLogManager.getInstance()
                .logsForDebugging(TAG, "onStop called background " + viewModel.ambienceImageSizesMap)
            val json = gson.toJson(viewModel.ambienceImageSizesMap)
            //save json to shared preferences
            sharedPrefs.setAmbienceImagesMapData(json)
        }
    }


}
