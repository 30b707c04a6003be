/*
 * Runs the outgoing call screen. onCreate reads the callee from intent extras, restores cached app
 * data and the chosen voice or background from SharedPrefs, builds two carousels, records a
 * recents entry and dials a SIP URI through LinphoneApplication. The core then reports progress
 * through the CoreCallStateChangeListener callbacks, which cancel a 50-second no-progress handler,
 * arm a 58-second invite timer, take or release the proximity wake lock, and on connect enable
 * mute and hold and start the chronometer. End, release and error callbacks store the protocol
 * code, hang up, rewrite the recents entry with the measured duration and hand the message to
 * updateCallStatusMessage, which raises an in-app message tied to finishCall. finishCall clears
 * the stored selection and, after 200 or 2000 ms on a Timer thread, opens HomeScreenActivity and
 * calls finishAffinity.
 */
package com.garbeza.magiccall.Activities.callingScreenActivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.gesture.GestureOverlayView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Chronometer

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.garbeza.linphoneupdated.LinphoneApplication
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener
import com.garbeza.magiccall.Activities.carouselScreenActivity.CarouselCallingBackgroundAdapter
import com.garbeza.magiccall.Activities.carouselScreenActivity.CarouselCallingVoicesAdapter
import com.garbeza.magiccall.Activities.carouselScreenActivity.OnBackgroundItemClickListener
import com.garbeza.magiccall.Activities.carouselScreenActivity.OnVoiceItemClickListener
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity
import com.garbeza.magiccall.Adapter.EmoticonsAdapter
import com.garbeza.magiccall.Data.Recents
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.BackupWorker
import com.garbeza.magiccall.Utils.CalloApp
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.databinding.ActivityCallingScreenBinding
import com.garbeza.magiccall.reciever.NetworkConnectionReceiver
import com.garbeza.magiccall.responsedata.Ambience
import com.garbeza.magiccall.responsedata.AppData
import com.garbeza.magiccall.responsedata.CalloVoiceEmoticon
import com.garbeza.magiccall.responsedata.PrefetchAppData
import com.garbeza.magiccall.responsedata.Voice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * Serves as the core's call-state listener, the click target for the two carousels, the click
 * listener for mute, hold and speaker, and the network receiver's listener. onCreate registers it
 * with coreContext.setCallListener, so core callbacks arrive here from that point on.
 */
class CallingScreenActivity : AppCompatActivity(), CoreCallStateChangeListener,
    OnVoiceItemClickListener, OnBackgroundItemClickListener,
    View.OnClickListener, NetworkConnectionReceiver.ReceiverListener {
    /**
     * Inflated on first access; setContentView in onCreate touches it first, so every later view
     * lookup uses this one inflated tree.
     */
    val binding: ActivityCallingScreenBinding by lazy {
        ActivityCallingScreenBinding.inflate(layoutInflater)
    }
    /**
     * Assigned in initUi; onCreate and every setup method after it read this field, so initUi has
     * to run first or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPrefs
    lateinit var logManager: DebugLogManager
    /**
     * Flipped by the speaker button and pushed to the core again in callIdle.
     */
    var isSpeakerEnabled = false
    /**
     * Carries only the 20-second dismiss-and-finish posts made after each status update; the
     * resume and streams-running callbacks clear it, so a hold that ends does not close the call.
     */
    private val dialogDismissHandler: Handler =
        Handler(Looper.getMainLooper())
    /**
     * Carries the 50-second post from dismissCallingafteramin; every call-progress callback clears
     * it, so it fires only when the core reports nothing for that long.
     */
    private val callingScreenDismissHandler: Handler =
        Handler(Looper.getMainLooper())
    val TAG = "CallingScreenActivity::"
    /**
     * Delay before returning home when finishCall(false) is used; finishCall(true) uses the 200 ms
     * value on the next line.
     */
    private val callEndTimeout = 2000 //in millis
    private val callEndTimeoutWithoutWait = 200
    /**
     * Dialled number from the "dummytest" extra; whitespace is stripped before it goes into the
     * SIP URI, so "98 76 5" becomes "98765".
     */
    private var bPartyNumber = ""
    private var bPartyName = ""
    /**
     * Shown when no name is passed, and stored in the recents entry; createCallHistory also copies
     * it into bPartyName when the name is empty.
     */
    private var displayNumber = ""
    var item: Voice? = null
    lateinit var emoticonAdapter: EmoticonsAdapter
    /**
     * Stays empty when neither cached response has emoticons, and the adapter then has no items to
     * show.
     */
    var emoticonsList: List<CalloVoiceEmoticon> = emptyList()
    /**
     * After initUi at most one of these flags is true. Both stay false when nothing is stored, and
     * the code then takes the background path everywhere, because each branch in this class tests
     * only isVoiceSelected.
     */
    var isVoiceSelected = false
    var isBackgroundSelected = false
    var selectedVoice: Voice? = null
    var selectedItemBackground: Ambience? = null
    /**
     * initUi parses at most one of these, prefetch data first. The page callbacks index whichever
     * one is non-null, which matches the list the carousel adapters were built from, since they
     * use the same precedence.
     */
    var appData: AppData? = null
    var prefetchAppData: PrefetchAppData? = null
    var isPaused = false
    private lateinit var wakeLock: PowerManager.WakeLock
    // proximity screen-off wake lock level
    private val proximityWakeLockLevel = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
    /**
     * The value the hold button passes to pauseOrResumeCall; it starts as true and only the pause
     * and resume callbacks change it.
     */
    private var isPause = true
    /**
     * Set when the chronometer starts. It blocks a second start and tells updateCallHistory
     * whether callTimer.base holds the connect time.
     */
    private var isCallTimerStarted: Boolean = false
    /**
     * Loaded from SharedPrefs in initUi, then extended with this call's entry in
     * createCallHistory; updateCallHistory swaps that entry for one that carries the duration.
     */
    var recentCallList = ArrayList<Recents>()
    var recentCall: Recents? = null
    var dateString = ""
    var timeString = ""
    var timeStamp = ""
    var recentCallCreationTime = ""
    /**
     * Set by onNetworkChange just before declineCall, so that declineCall also dismisses the
     * NewUtils dialog.
     */
    var declinedDueToNoInternet = false
    /**
     * Set once an end, release or error message has been shown; after that the invite timer,
     * onResume and onNetworkChange leave the NewUtils dialog alone.
     */
    var isCallInfoPopupShown = false
    /**
     * Fires 58 s after callOutgoingInit unless ringing, connect or finishCall cancels it first.
     */
    private var inviteTimer: Timer? = null
    /**
     * Holds the pending return to the home screen; finishCall cancels any earlier one, so only the
     * most recent delay applies.
     */
    private var callEndTimer: Timer? = null
    /**
     * Guards checkCurrentCallAndMakeNew against dialling twice; finishCall resets it.
     */
    var callIsInProgress = false
    private var isMicMuted = false
    private var charSequence: CharSequence? = null
    var positiveButtonListener = View.OnClickListener { finishCall(false) }
    /**
     * Protocol code from the latest end, release or error callback. It must be stored before
     * updateCallStatusMessage runs, because that method branches on the code before it looks at
     * the message text. It starts at 0, which matches no code branch.
     */
    var app_protocolCode = 0
    /**
     * Set only by declineCall. Afterwards the end, release and error callbacks still hang up and
     * record history, but they show no status message.
     */
    var isDeclinedbyUser = false
    /**
     * One receiver instance reused across resume cycles: registered in onResume and unregistered
     * in onPause and onDestroy.
     */
    private val connectionReceiver = NetworkConnectionReceiver()
    private var calledtimerOn = false
    /**
     * Nullable, so each analytics call below checks it before sending.
     */
    val mFirebaseAnalyticsSendLogs: FirebaseAnalyticsSendLogs? = FirebaseAnalyticsSendLogs.getInstance()
    lateinit var carouselRvBackgroundAdapter: CarouselCallingBackgroundAdapter
    lateinit var carouselRvVoicesAdapter: CarouselCallingVoicesAdapter

    /**
     * Order matters here. initUi assigns sharedPrefs and loads the recents list before the
     * analytics block and createCallHistory use them, and both carousels are built before
     * checkCurrentCallAndMakeNew dials.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        DebugLogManager.getInstance()
            .logsForDebugging(TAG, "coreContext:::${LinphoneApplication.coreContext}")
        LinphoneApplication.coreContext.setCallListener(this)
        val extras = intent.extras
        if (extras != null) {
            // Missing keys fall back to the empty string, so these fields never become null; with
            // no extras at all they keep their empty defaults.
            bPartyNumber = extras.getString("dummytest", "")
            bPartyName = extras.getString("name", "")
            displayNumber = extras.getString("displaynumber", "")
            DebugLogManager.getInstance().logsForDebugging(
                TAG,
                "Contact number : $bPartyNumber Name : $bPartyName" + "display number :" + displayNumber
            )
        }

        // An empty name with an empty display number leaves the label blank.
        binding.callingNo.apply {
            if (bPartyName.isNotEmpty()) {
                text = bPartyName
            } else {
                text = displayNumber
            }
        }
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Uses the proximity level held in proximityWakeLockLevel. It is acquired on call-progress callbacks
        // without a timeout and released on end, error, release or decline.
        wakeLock = powerManager.newWakeLock(proximityWakeLockLevel, getLocalClassName())
        initUi()

        // Sends one analytics event per dial. A new user whose attempted flag is set reports
        // "newUserCallAttempted" and that flag is cleared, so later dials report "calling".
        // Nothing is sent when there is no number.
        if (bPartyNumber.isNotEmpty()) {
            if (sharedPrefs!!.getIsNewUser() && sharedPrefs!!.getNewUserCallingAttempted()) {
                if (mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(
                        true,
                        "callingScreen",
                        "newUserCallAttempted",
                        bparty = bPartyNumber
                    )
                }
                sharedPrefs!!.setNewUserCallingAttempted(false)
            } else {
                if (mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(
                        true,
                        "callingScreen",
                        "calling",
                        bparty = bPartyNumber
                    )
                }
            }
        }
        createCallHistory()
        setupVoicesViewPager()
        setupBackgroundsViewPager()
        checkCurrentCallAndMakeNew()
    }

    /**
     * Restores state from SharedPrefs in this order: recents list, cached app data, stored voice
     * or background choice, then emoticons. View visibility and the dim overlay depend on the
     * choice flags, so the choice must be read before they are applied.
     */
    private fun initUi() {
        sharedPrefs = SharedPrefs.getInstance(this)
        logManager = DebugLogManager.getInstance()
        fetchRecentCallList()
        // Prefetch data wins over full app data here and in both carousel setups, which keeps only
        // one of the two fields non-null.
        if (sharedPrefs!!.getPrefetchAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getPrefetchAppDataResponse()
            prefetchAppData = Gson().fromJson(appDataResponse, PrefetchAppData::class.java)
        } else if (sharedPrefs!!.getAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getAppDataResponse()
            appData = Gson().fromJson(appDataResponse, AppData::class.java)
        }

        // A stored voice takes priority over a stored background. Both are JSON strings written by
        // the page callbacks and reset to empty by clearAllSelections.
        if (sharedPrefs!!.getSelectedVoice().isNotEmpty() && sharedPrefs!!.getSelectedVoice().isNotEmpty()) {
            selectedVoice = Gson().fromJson(sharedPrefs!!.getSelectedVoice(), Voice::class.java)
            isBackgroundSelected = false
            isVoiceSelected = true
        } else if (sharedPrefs!!.getSelectedBackground()
                .isNotEmpty() && sharedPrefs!!.getSelectedBackground().isNotEmpty()
        ) {
            selectedItemBackground =
                Gson().fromJson(sharedPrefs!!.getSelectedBackground(), Ambience::class.java)
            isBackgroundSelected = true
            isVoiceSelected = false
        }
        // Dims what the selection shows until the call connects, so it follows the selection.
        enabletranslayeroveritems(true)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.callingRvEmoticons.layoutManager = layoutManager
        // Emoticons use the opposite precedence, full app data first, and keep the empty list when
        // the prefetch data has none.
        if (sharedPrefs!!.getAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getAppDataResponse()
            val result = Gson().fromJson(appDataResponse, AppData::class.java)
            emoticonsList = result.calloVoiceEmoticons
        } else if (sharedPrefs!!.getPrefetchAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getPrefetchAppDataResponse()
            val result = Gson().fromJson(appDataResponse, PrefetchAppData::class.java)
            if (result?.calloVoiceEmoticons != null) {
                emoticonsList = result.calloVoiceEmoticons
            }
        }
        logManager!!.logsForDebugging(TAG, "emoticons list::" + emoticonsList.size)
        emoticonAdapter =
            EmoticonsAdapter(this@CallingScreenActivity, emoticonsList)
        binding.callingRvEmoticons.adapter = emoticonAdapter
        // Voice mode shows the voice carousel and the emoticon row. Anything else, including no
        // stored choice, shows the background carousel.
        if(isVoiceSelected){
            displayVoiceVpView()
        }else{
            displayBgVpView()
        }
        // The speaker works from the start of dialling, while mute and hold stay disabled until
        // callConnected.
        enableDisableSpeakerDeclineControl(true)
        binding.ivCallDecline.setOnClickListener {
            if (mFirebaseAnalyticsSendLogs != null) {
                mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(true, "callingScreen", "callDisconnectedByUser")
            }
            declineCall()
        }
    }

    /**
     * Setting isDeclinedbyUser first means any end, release or error callback that follows skips
     * its status message. The method then releases the wake lock, writes the recents entry with
     * the duration so far, and uses finishCall(true) to return home after 200 ms.
     */
    fun declineCall() {
        isDeclinedbyUser = true
        logManager!!.logsForDebugging(TAG,"finishing call : callEnd")
        LinphoneApplication.coreContext.hangUp()
        if (wakeLock.isHeld) wakeLock.release() //release any wake lock
        updateCallHistory()
        binding.callTimer.visibility = View.GONE
        binding.callingTxt.visibility = View.VISIBLE
        binding.callingTxt.text = getString(R.string.error_in_call)
        if (declinedDueToNoInternet) {
            NewUtils.getNewUtils().dismissDialog()
        }
        finishCall(true)
    }

    /**
     * Shows the voice pager overlay and the emoticon row and hides the background pager;
     * displayBgVpView is the exact inverse.
     */
    private fun displayVoiceVpView(){
        binding.callingViewPager2.visibility = View.GONE
        binding.callingViewPager1.visibility = View.VISIBLE
        binding.callingRvEmoticons.visibility = View.VISIBLE
        binding.callingDivider2.visibility = View.VISIBLE
        binding.emoticonTapText.visibility = View.VISIBLE
    }
    private fun displayBgVpView(){
        binding.callingViewPager2.visibility = View.VISIBLE
        binding.callingViewPager1.visibility = View.GONE
        binding.callingRvEmoticons.visibility = View.GONE
        binding.callingDivider2.visibility = View.GONE
        binding.emoticonTapText.visibility = View.GONE
    }

    /**
     * Builds the background carousel from the same cached response that initUi parsed into
     * prefetchAppData or appData, so a page index points into the same list in the page callback.
     * When both cached responses are empty, no adapter is set.
     */
    private fun setupBackgroundsViewPager() {
        logManager!!.logsForDebugging(TAG,"setupBackgroundsViewPager::")
        binding.bgviewPager.apply {
            clipChildren = false  // No clipping the left and right items
            clipToPadding = false  // Show the viewpager in full width without clipping the padding
            offscreenPageLimit = 3  // Render the left and right items
        }
        (binding.bgviewPager.getChildAt(0) as RecyclerView).apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        if (sharedPrefs!!.getPrefetchAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getPrefetchAppDataResponse()
            val result = Gson().fromJson(appDataResponse, PrefetchAppData::class.java)
            val items: ArrayList<Ambience> = result.calloAmbiences as ArrayList<Ambience>
            carouselRvBackgroundAdapter = CarouselCallingBackgroundAdapter(
                items,
                this,
                R.layout.item_callingcarousel,
                this
            )
            binding.bgviewPager.adapter = carouselRvBackgroundAdapter
        } else if (sharedPrefs!!.getAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getAppDataResponse()
            val result = Gson().fromJson(appDataResponse, AppData::class.java)
            val items: ArrayList<Ambience> = result?.calloAmbiences as ArrayList<Ambience>
            carouselRvBackgroundAdapter = CarouselCallingBackgroundAdapter(
                items,
                this,
                R.layout.item_callingcarousel,
                this
            )
            binding.bgviewPager.adapter = carouselRvBackgroundAdapter
        }
        setBackgroundVpCompositePageTransformer()
    }

    private fun setupVoicesViewPager() {
        binding.viewPager.apply {
            clipChildren = false  // No clipping the left and right items
            clipToPadding = false  // Show the viewpager in full width without clipping the padding
            offscreenPageLimit = 3  // Render the left and right items
        }
        (binding.viewPager.getChildAt(0) as RecyclerView).apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        // Direct swipes on the voice pager are turned off. The callingViewPager1 gesture overlay
        // forwards every gesture event to handleOnTouchEvent, which moves the pager by fake drag
        // instead.
        binding.viewPager.isUserInputEnabled = false
        binding.callingViewPager1.addOnGestureListener(object : GestureOverlayView.OnGestureListener {
            override fun onGestureStarted(overlay: GestureOverlayView?, event: MotionEvent?) {
                handleOnTouchEvent(event)
            }

            override fun onGesture(overlay: GestureOverlayView?, event: MotionEvent?) {
                handleOnTouchEvent(event)
            }

            override fun onGestureEnded(overlay: GestureOverlayView?, event: MotionEvent?) {
                handleOnTouchEvent(event)
            }

            override fun onGestureCancelled(overlay: GestureOverlayView?, event: MotionEvent?) {
                handleOnTouchEvent(event)
            }

        })
        // Same precedence and list as the background setup, so voice page indexes line up with
        // prefetchAppData or appData in the page callback.
        if (sharedPrefs!!.getPrefetchAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getPrefetchAppDataResponse()
            val result = Gson().fromJson(appDataResponse, PrefetchAppData::class.java)
            val items: ArrayList<Voice> = result.calloVoices as ArrayList<Voice>
            carouselRvVoicesAdapter = CarouselCallingVoicesAdapter(
                items,
                this,
                R.layout.item_callingcarousel,
                this
            )
            binding.viewPager.adapter = carouselRvVoicesAdapter
        } else if (sharedPrefs!!.getAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs!!.getAppDataResponse()
            val result = Gson().fromJson(appDataResponse, AppData::class.java)
            val items: ArrayList<Voice> = result.calloVoices as ArrayList<Voice>
            carouselRvVoicesAdapter = CarouselCallingVoicesAdapter(
                items,
                this,
                R.layout.item_callingcarousel,
                this
            )
            binding.viewPager.adapter = carouselRvVoicesAdapter
        }
        setVoiceVpCompositePageTransformer()
    }
    /**
     * X position of the previous event in the current drag; null until the first ACTION_DOWN.
     */
    private var lastValue: Float? = null
    /**
     * Turns raw gesture events into a ViewPager2 fake drag. Down records x and starts a drag
     * unless one is already running, each move drags by the change in x, and up or cancel ends the
     * drag. For example, a down at x 100 followed by moves to 130 and 90 drags by +30 and then -40
     * pixels. A move without an earlier down fails on lastValue!!; that exception, like any other
     * here, is printed and the method returns false.
     */
    private fun handleOnTouchEvent(event: MotionEvent?): Boolean {
       try {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastValue = event.x
                    if (false == binding.viewPager.isFakeDragging) binding.viewPager.beginFakeDrag()
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentValue = event.x!!
                    val dragValue = currentValue - lastValue!!
                    binding.viewPager.fakeDragBy(dragValue)
                    lastValue = currentValue
                    return true
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> binding.viewPager.endFakeDrag()
            }
        }catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Chooses by platform level. On Android 12 (S) and later it enqueues a one-time BackupWorker
     * tagged "BACKUP_WORKER_TAG" instead of starting the service. On Android 8 to 11 it starts
     * ForgroundNotificationService as a foreground service, and below 8 as a plain service. The
     * "inCall" extra reaches only the service paths.
     */
    private fun startCallingNotificationService() {
        val serviceIntent = Intent(this, ForgroundNotificationService::class.java)
        serviceIntent.putExtra("inputExtra", "inCall")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val workRequest =
                OneTimeWorkRequest.Builder(BackupWorker::class.java).addTag("BACKUP_WORKER_TAG").build()
            WorkManager.getInstance(this)
                .enqueue(workRequest)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }
    }

    /**
     * Called from onDestroy; on the WorkManager path the service was never started, and
     * stopService then has nothing to stop.
     */
    private fun stopCallingForegroundService() {
        val serviceIntent = Intent(this, ForgroundNotificationService::class.java)
        stopService(serviceIntent)
    }

    override fun onStop() {
        super.onStop()
        DebugLogManager.getInstance().logsForDebugging("CallingScreen","onStopCalled")
    }

    /**
     * Besides the transformer, this registers the page callback that makes the centred background
     * the selection: it stores it as JSON in SharedPrefs and passes its short_code to
     * sendBackgroundDTMFsDuringCall. The callback is registered before setCurrentItem, so a
     * restore jump to a different page also goes through it.
     */
    private fun setBackgroundVpCompositePageTransformer() {
        binding.bgviewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (prefetchAppData != null) {
                    selectedItemBackground = prefetchAppData!!.calloAmbiences[position]
                } else if (appData != null) {
                    selectedItemBackground = appData!!.calloAmbiences[position]
                }
                val selectedItem = Gson().toJson(selectedItemBackground)
                sharedPrefs!!.setSelectedBackground(selectedItem)
                NewUtils.getNewUtils()
                    .sendBackgroundDTMFsDuringCall(selectedItemBackground?.short_code)
            }
        })
        // Restores the stored carousel position without animation; clearAllSelections resets that
        // position to 0.
        binding.bgviewPager.setCurrentItem(sharedPrefs!!.getSelectedItemPos(), false)
        val compositePageTransformer = CompositePageTransformer()
        // Adds a 20 dp gap between pages, converted with the system display density, for example
        // 40 px at density 2.0.
        compositePageTransformer.addTransformer(MarginPageTransformer((20 * Resources.getSystem().displayMetrics.density).toInt()))
        // Scales each page by 0.8 + 0.2 × (1 − |position|). The centred page (0) is full size, a
        // half-visible page (±0.5) is 0.9, and each neighbour (±1) is 0.8. Only the exact centre
        // position is fully opaque; every other page, including one in mid-swipe, is drawn at 0.6
        // alpha.
        compositePageTransformer.addTransformer { page, position ->
            page.apply {
                val r: Float = 0.2f
                val min: Float = 0.8f
                val scaleFactor: Float =
                    min + r * (1 - abs(position))

                scaleY = scaleFactor
                scaleX = scaleFactor
                alpha = (if (0f == position) 1.0f else 0.6f)
            }
        }
        binding.bgviewPager.setPageTransformer(compositePageTransformer)
    }

    /**
     * Same layout as the background transformer, but the page callback stores the voice and sends
     * its short_code with sendDTMFsDuringCall. Any exception during setup is printed and the
     * remaining setup steps are skipped.
     */
    @SuppressLint("ResourceType")
    private fun setVoiceVpCompositePageTransformer() {
        try {
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (prefetchAppData != null) {
                        selectedVoice = prefetchAppData!!.calloVoices[position]
                    } else if (appData != null) {
                        selectedVoice = appData!!.calloVoices[position]
                    }
                    val selectedItem = Gson().toJson(selectedVoice)
                    sharedPrefs!!.setSelectedVoice(selectedItem)
                    NewUtils.getNewUtils().sendDTMFsDuringCall(selectedVoice?.short_code)
                }
            })
            binding.viewPager.setCurrentItem(sharedPrefs!!.getSelectedItemPos(), false)
            val compositePageTransformer = CompositePageTransformer()
            compositePageTransformer.addTransformer(MarginPageTransformer((20 * Resources.getSystem().displayMetrics.density).toInt()))
            compositePageTransformer.addTransformer { page, position ->
                page.apply {
                    val r: Float = 0.2f
                    val min: Float = 0.8f
                    val scaleFactor: Float =
                        min + r * (1 - abs(position))

                    scaleY = scaleFactor
                    scaleX = scaleFactor
                    alpha = (if (0f == position) 1.0f else 0.6f)
                }
            }
            binding.viewPager.setPageTransformer(compositePageTransformer)
        }catch (ex: java.lang.Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Dials only when no call is in progress. For a voice, the callee part joins the HMP short
     * code, the voice short code and the number, as in sip:<hmp><voice><number>@<ip>:<port>. For a
     * background it joins the background short code and the number, and the user agent also
     * carries the ambience code and the audio file name. When a call is already in progress, it
     * cancels the 50-second handler and shows the call_end status instead.
     */
    fun checkCurrentCallAndMakeNew() {
        // If the core check reports false, the same call is made once more with the same
        // arguments; its result is not checked.
        if (!LinphoneApplication.ensureCoreExists(
                this,
                false,
                null,
                false
            )
        ) {
            LinphoneApplication.ensureCoreExists(this, false, null, false)
        }
        if (!callIsInProgress) {
            // The default user agent is set first; the background branch below replaces it with
            // one that carries the ambience details.
            LinphoneApplication.coreContext.setUserAgent(NewUtils.getNewUtils().createUserAgent(this))
            callIsInProgress = true
            CalloApp.isClearSelection = true
            bPartyNumber = bPartyNumber.replace("\\s".toRegex(), "")
            var sipUri: String
            if (isVoiceSelected) {
                sipUri =
                    "sip:" + sharedPrefs!!.getHMPShortCode() + selectedVoice?.short_code + bPartyNumber + "@" + sharedPrefs!!.getCallingServerIp() + ":" + sharedPrefs!!.getCallingServerPort()
                logManager!!.logsForDebugging(TAG,"voice address-$sipUri")
            } else {
                logManager!!.logsForDebugging(TAG,"ambience address-"+selectedItemBackground?.code)
                sipUri =
                    "sip:" + sharedPrefs!!.getBgShortCode() + bPartyNumber + "@" + sharedPrefs!!.getCallingServerIp() + ":" + sharedPrefs!!.getCallingServerPort()
                val audioURlOfBg = selectedItemBackground?.audioUrl
                // Keeps only the last path segment of the audio URL, so a URL ending in
                // "/rain.mp3" gives "rain.mp3". With no slash, lastIndexOf returns -1, substring
                // starts at 0 and the whole string is kept. A null URL gives an empty file name in
                // the user agent.
                val fileName = audioURlOfBg?.substring(audioURlOfBg.lastIndexOf('/') + 1)
                val userAgent =
                    NewUtils.getNewUtils().createUserAgent(this, selectedItemBackground?.code ?: "", fileName ?: "")
                logManager!!.logsForDebugging(TAG,"ambience userAgent-$userAgent")
                LinphoneApplication.coreContext.setUserAgent(userAgent)
                logManager!!.logsForDebugging(TAG,"ambience address-$sipUri")
            }
            // The 50-second fallback is posted right after dialling, and the first progress
            // callback from the core removes it.
            LinphoneApplication.startCall(sipUri, 2)
            dismissCallingafteramin()
        } else {
            logManager!!.logsForDebugging(TAG,"finishing call : busy here")
            callingScreenDismissHandler?.removeCallbacksAndMessages(null)
            updateCallStatusMessage(getString(R.string.call_end))
        }
    }

    /**
     * Passing true shows the 0.45-alpha overlays over the carousel and false hides them. In voice
     * mode both the pager overlay and the emoticon overlay change, and the emoticon overlay is
     * made clickable; in background mode only the background pager overlay changes.
     */
    fun enabletranslayeroveritems(disable: Boolean) {
        if (disable) {
            if (isVoiceSelected) {
                binding.vptransLayer.alpha = 0.45f
                binding.vptransLayer.visibility = View.VISIBLE
                binding.rvtransLayer.alpha = 0.45f
                binding.rvtransLayer.visibility = View.VISIBLE
                binding.rvtransLayer.isClickable = true
            } else {
                binding.vpBgTransLayer.alpha = 0.45f
                binding.vpBgTransLayer.visibility = View.VISIBLE
            }
            logManager!!.logsForDebugging(TAG,"enabletranslayeroveritems:" + disable)
        } else {
            if (isVoiceSelected) {
                binding.vptransLayer.visibility = View.GONE
                binding.rvtransLayer.visibility = View.GONE
            } else {
                binding.vpBgTransLayer.alpha = 0.45f
                binding.vpBgTransLayer.visibility = View.GONE
            }
            logManager!!.logsForDebugging(TAG," enabletranslayeroveritems:" + disable)
        }
    }

    /**
     * Tears the call down in this order: hang up, dim the carousel, drop the touch and speaker
     * handlers, clear the stored selections, turn the speaker off, and cancel any pending home
     * timer and the invite timer. A fresh Timer then opens the home screen after 200 ms when
     * immediate is true, or after 2000 ms otherwise. That navigation runs on the Timer's own
     * thread, not the UI thread.
     */
    fun finishCall(immediate: Boolean) {
        logManager!!.logsForDebugging(TAG,"finishCall")
        LinphoneApplication.coreContext.hangUp()
        enabletranslayeroveritems(true)
        binding.clCallingscreenmain.setOnTouchListener(null)
        enableDisableSpeakerDeclineControl(false)
        clearAllSelections()
        LinphoneApplication.setSpeakerOn(false)
        if (callEndTimer != null) {
            callEndTimer!!.cancel()
            callEndTimer = null
        }
        callIsInProgress = false
        stopInviteTimer()
        callEndTimer = Timer()
        if (immediate) {
            callEndTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    logManager!!.logsForDebugging(TAG,"finish without Wait")
                    openHomeScreenActivity()
                }
            }, callEndTimeoutWithoutWait.toLong())
        } else {
            callEndTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    logManager!!.logsForDebugging(TAG,"finish after Wait")
                    openHomeScreenActivity()
                }
            }, callEndTimeout.toLong())
        }
    }

    /**
     * finishAffinity closes this activity and the activities below it in the task that share its
     * affinity, so the home screen starts without the calling screen behind it.
     */
    fun openHomeScreenActivity() {
        val intent = Intent(this, HomeScreenActivity::class.java)
        this.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Reached from the 403 code and from the "Not Implemented", "Not Allowed" and "Forbidden"
     * texts in updateCallStatusMessage, with the same finishAffinity cleanup as the home path.
     */
    fun openRechargeScreenActivity() {
        val intent = Intent(this, RechargeScreenActivity::class.java)
        this.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Controls only the speaker button: enabled sets this activity as its listener with a white
     * label, disabled removes the listener and greys the label.
     */
    private fun enableDisableSpeakerDeclineControl(enabled: Boolean) {
        if (enabled) {
            binding.callSpeaker.setOnClickListener(this)
            binding.tvSpeaker.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            binding.callSpeaker.setOnClickListener(null)
            binding.tvSpeaker.setTextColor(resources.getColor(R.color.colordisabledcallinggray))
        }
    }

    /**
     * Toggles mute and hold together. Enabled makes them clickable and opaque, with white labels
     * and this activity as listener. Disabled sets half alpha and grey labels and removes the
     * listeners. Only callConnected enables them; end and release disable them.
     */
    private fun enableDisableCallControls(enabled: Boolean) {
        if (enabled) {
            binding.apply {
                callMute.isClickable = enabled
                callHold.isClickable = enabled
                callMute.alpha = 1f
                callHold.alpha = 1f
                callMute.setOnClickListener(this@CallingScreenActivity)
                callHold.setOnClickListener(this@CallingScreenActivity)
                tvMute.setTextColor(resources.getColor(R.color.colorWhite))
                tvHold.setTextColor(resources.getColor(R.color.colorWhite))
            }
            logManager!!.logsForDebugging(TAG,"enableDisableCallControls::" + enabled)
        } else {
            binding.apply {
                callMute.isClickable = enabled
                callHold.isClickable = enabled
                callMute.alpha = 0.5f
                callHold.alpha = 0.5f
                callMute.setOnClickListener(null)
                callHold.setOnClickListener(null)
                tvMute.setTextColor(resources.getColor(R.color.colordisabledcallinggray))
                tvHold.setTextColor(resources.getColor(R.color.colordisabledcallinggray))
            }
            logManager!!.logsForDebugging(TAG,"enableDisableCallControls::" + enabled)
        }
    }

    /**
     * Wipes the stored voice, background and position, so the next calling screen starts with no
     * choice and on page 0.
     */
    private fun clearAllSelections() {
        logManager!!.logsForDebugging(TAG,"clearAllSelections::")
        sharedPrefs!!.setSelectedVoice("")
        sharedPrefs!!.setSelectedBackground("")
        sharedPrefs!!.setSelectedItemPos(0)
    }

    /**
     * Tests the leading decimal digit of |n|: 503 and -503 give true, while 480 and 0 give false.
     * Any value that starts with 5 counts, so 5 and 5000 are true as well.
     */
    fun hasFirstDigit5(n: Int): Boolean {
        val firstDigit = Math.abs(n).toString()
        return firstDigit.length > 0 && firstDigit[0] == '5'
    }
    /**
     * Maps the latest protocol code, then the message text, to a status line and an in-app
     * message. Codes are checked first: any code starting with 5, then 603, 480, 403, 420 and 410
     * each pick a fixed message type. Only when none of them match is the text examined, using
     * case-sensitive contains checks, which is why each needed spelling is listed. The text starts
     * as error_in_call, and branches that do not reassign it keep that value. Nothing happens once
     * the activity is finishing or destroyed.
     */
    private fun updateCallStatusMessage(message: String?) {
        logManager!!.logsForDebugging(TAG,"updateCallStatusMessage::" + app_protocolCode)
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            lateinit var message_text: String
            val callTimer = findViewById<Chronometer>(R.id.callTimer)
            binding.callingTxt.visibility = View.VISIBLE
            message_text = getString(R.string.error_in_call)
            // A code such as 503 lands here before any text check, so its message text is never
            // read.
            if (hasFirstDigit5(app_protocolCode)) {
                ShowInAppMessage(this, 12, { finishCall(true) }, false)
                    .displayInAppMessage()
            } else {
                if (app_protocolCode == 603) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false)
                        .displayInAppMessage()
                } else if (app_protocolCode == 480) {
                    ShowInAppMessage(this, 10, { finishCall(true) }, false)
                        .displayInAppMessage()
                } else if (app_protocolCode == 403) {
                    // 403 leads to the recharge screen rather than back home.
                    ShowInAppMessage(this, 11, { openRechargeScreenActivity() }, false)
                        .displayInAppMessage()
                } else if (app_protocolCode == 420) {
                    ShowInAppMessage(this, 7, { finishCall(true) }, false)
                        .displayInAppMessage()
                } else if (app_protocolCode == 410) {
                    logManager!!.logsForDebugging(
                        TAG,"call end message::$message_text"
                    )
                    // 410, and the empty or null message case below, set the gone-info text and
                    // call finishCall(true) directly without any in-app message.
                    message_text = getString(R.string.calling_410_gone_info)
                    finishCall(true)
                } else if (message == null || message.isEmpty()) {
                    message_text = getString(R.string.calling_410_gone_info)
                    finishCall(true)
                } else if (message.contains("Pausing call") ||
                    message.contains("Call paused") ||
                    message.contains("Resuming")
                ) {
                    // Pause and resume texts blank the status line, and the final block then shows
                    // the chronometer instead of text.
                    message_text = ""
                } else if (message.contains(getString(R.string.on_hold))) {
                    // callPausing and callPaused pass exactly this string, and it is shown
                    // unchanged as the status line.
                    message_text = message
                } else if (message.contains("Service Unavailable") ||
                    message.contains("Service unavailable")
                ) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Temporarily not available")) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("420")) {
                    // Checked only after the service-unavailable texts, so a message that contains
                    // both "420" and "Service Unavailable" is handled by that earlier branch.
                    ShowInAppMessage(this, 7, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Not Found") ||
                    message.contains("Not found")
                ) {
                    ShowInAppMessage(this, 10, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Not Implemented") ||
                    message.contains("Not implemented") ||
                    message.contains("Not Allowed") ||
                    message.contains("Not allowed")
                ) {
                    ShowInAppMessage(this, 11, { openRechargeScreenActivity() }, false)
                        .displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Server internal failure")) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Forbidden")) {
                    logManager!!.logsForDebugging(TAG,"message:$message" )
                    ShowInAppMessage(this, 11, { openRechargeScreenActivity() }, false)
                        .displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("IO error")
                    || message.contains("I/O error") ||
                    message.contains("IOError")
                ) {
                    ShowInAppMessage(this, 2, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Request Timeout")
                    || message.contains("Request timeout")
                    || message.contains("timeout")
                    || message.contains("RequestTimeout")
                ) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("NotAnswered")) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false) .displayInAppMessage()
                        message_text = getString(R.string.error_in_call)
                } else if (message.contains("603 declined")) {
                    // Checked before the general "Declined" and "declined" tests; this branch
                    // keeps the status text at error_in_call, which is the same text those
                    // branches set.
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                } else if (message.contains("Declined")) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("declined")) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Temporarily unavailable")) {
                    ShowInAppMessage(this, 12, { finishCall(true) }, false).displayInAppMessage()
                    message_text = getString(R.string.error_in_call)
                } else if (message.contains("Gone") ||
                    message.contains("gone")
                ) {
                    logManager!!.logsForDebugging(
                        TAG,"call end message::$message_text"
                    )
                    message_text = getString(R.string.calling_410_gone_info)
                    finishCall(true)
                } else if (message.contains("Call released") ||
                    message.contains("released")
                ) {
                    logManager!!.logsForDebugging(
                        TAG,"call end message::$message_text"
                    )
                    message_text = getString(R.string.calling_410_gone_info)
                    finishCall(true)
                } else {
                    // Any text not matched above, for example "Busy Here", gets message type 15
                    // and keeps error_in_call as the status.
                    ShowInAppMessage(this, 15, { finishCall(true) }, false)
                        .displayInAppMessage()
                }
            }
            // A non-empty status text replaces the chronometer. An empty one can only come from
            // the pause branch; it hides the text and shows the chronometer.
            if (message_text.isNotEmpty() && message_text.isNotEmpty()) {
                callTimer?.visibility = View.GONE
                binding.callingTxt.visibility = View.VISIBLE
                binding.callingTxt.text = message_text
            } else {
                binding.callingTxt.visibility = View.GONE
                if (callTimer != null) {
                    calledtimerOn = true
                    callTimer.visibility = View.VISIBLE
                }
            }
            // Every status update, including the hold notice, schedules another
            // dismiss-and-finishCall 20 000 ms later. A resume and onDestroy remove these callbacks.
            dismissDialogafter20secs()
        }
    }

    /**
     * Each post stands alone, so two status updates leave two pending finishes. Because finishCall
     * cancels its earlier home timer, only the navigation scheduled last survives.
     */
    private fun dismissDialogafter20secs() {
        dialogDismissHandler.postDelayed({
            NewUtils.getNewUtils().dismissDialog()
            finishCall(true)
        }, 20000)
    }

    /**
     * Waits 50 000 ms. If no progress callback has cleared the handler by then, it closes the
     * dialog, shows error_in_call and raises message type 12 with finishCall(true) as its action.
     */
    private fun dismissCallingafteramin() {
        callingScreenDismissHandler.postDelayed({
            NewUtils.getNewUtils().dismissDialog()
            binding.callingTxt.text = getString(R.string.error_in_call)
            ShowInAppMessage(
                this,
                12,
                { finishCall(true) },
                false
            )
                .displayInAppMessage()
        }, 50000)
    }

    /**
     * Runs once per screen. It cancels the 50-second fallback, hides the status text, shows the
     * chronometer and starts it from the current elapsed-realtime clock, so it counts from the
     * moment of connection.
     */
    private fun registerCallDurationTimer() {
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        logManager!!.logsForDebugging(TAG,"registerCallDurationTimer : isOutgoing : ---")
        if (!isCallTimerStarted) {
            logManager!!.logsForDebugging(TAG,"Start Call timer")
            val callTimer = findViewById<Chronometer>(R.id.callTimer)
            callTimer?.visibility = View.VISIBLE
            findViewById<View>(R.id.calling_txt).visibility = View.GONE

            isCallTimerStarted = true
            if (null != callTimer) {
                callTimer.apply {
                    setOnChronometerTickListener { arg0 ->
                        charSequence = arg0.text
                        val charscount = charSequence!!.length
                        // pad the elapsed time to a full hh:mm:ss display
                        when (charscount) {
                            // Four characters, such as "1:05", get the call_duration_zeros prefix.
                            // Five, such as "12:34", become "00:12:34", and seven, such as
                            // "1:02:03", become "01:02:03". Other lengths stay as the chronometer
                            // produced them.
                            4 -> {
                                val str = String.format(
                                    "%s%s",
                                    getString(R.string.call_duration_zeros),
                                    charSequence
                                )
                                arg0.text = str
                            }
                            5 -> {
                                val str = String.format("00:%s", charSequence)
                                arg0.text = str
                            }
                            7 -> {
                                val str = String.format("0%s", charSequence)
                                arg0.text = str
                            }
                        }

                    }
                    // Subtracting 0 leaves the base at the current time, which updateCallHistory
                    // later subtracts from the clock to get the call length.
                    base = SystemClock.elapsedRealtime() - 0
                    start()
                }
            }
        }
    }

    /**
     * Replaces any earlier invite timer with one that fires after 58 000 ms on a Timer thread.
     * When it fires, it reports error_in_call through updateCallStatusMessage unless an end popup
     * has already been shown. Ringing, connect and finishCall stop it first.
     */
    private fun startInviteTimer() {
        logManager!!.logsForDebugging(TAG,"start invite timer")
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        stopInviteTimer()
        inviteTimer = Timer()
        inviteTimer!!.schedule(object : TimerTask() {
            override fun run() {
                logManager!!.logsForDebugging(TAG,"invite timer expired")
                positiveButtonListener = View.OnClickListener { finishCall(false) }
                if (!isCallInfoPopupShown) {
                    updateCallStatusMessage(getString(R.string.error_in_call))
                }
                logManager!!.logsForDebugging(TAG,"finishing call : invite timer expired")
            }
        }, 58000)
    }

    fun stopInviteTimer() {
        if (null != inviteTimer) {
            inviteTimer!!.cancel()
            inviteTimer = null
            DebugLogManager.getInstance().logsForDebugging(TAG,"stop invite timer")
        }
    }

    /**
     * First progress callback after dialling. It swaps the 50-second fallback for the 58-second
     * invite timer and takes the proximity wake lock if it is not already held.
     */
    override fun callOutgoingInit(message: String) {
        logManager!!.logsForDebugging(TAG,"callOutgoingInit::$message")
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        startInviteTimer()
        if (!wakeLock.isHeld()) wakeLock.acquire()
    }

    /**
     * Once ringing is reported, both the 50-second fallback and the invite timer are stopped, and
     * this class arms no further no-answer timer.
     */
    override fun callOutgoingRinging(message: String) {
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        if (!wakeLock.isHeld()) wakeLock.acquire()
        stopInviteTimer()
    }

    /**
     * Early media only clears the 50-second fallback; the invite timer keeps running.
     */
    override fun callOutgoingEarlyMedia(message: String) {
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        logManager!!.logsForDebugging(TAG,"callOutgoingEarlyMedia::$message")
    }

    /**
     * Cancels the fallback and sends the connect analytics event keyed by the chosen voice or
     * background name. Then, on the UI thread, it lifts the dim overlay, re-attaches the chosen
     * carousel's adapter at the stored position, starts the notification service or worker, stops
     * the invite timer, enables mute and hold, and starts the chronometer.
     */
    override fun callConnected(message: String) {
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        val isHandlerCompletelyCanceled =
            (callingScreenDismissHandler?.looper?.thread?.state == Thread.State.TERMINATED)
        logManager!!.logsForDebugging(TAG,"isHandlerCompletelyCanceled::" + isHandlerCompletelyCanceled)
        if (isHandlerCompletelyCanceled == false)
            callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        val mFaBundle = Bundle()
        logManager!!.logsForDebugging(TAG,"callConnected::$message")
        // For a new user with free credits above zero and the free-credit flag set, logs a
        // Firebase event and sets the free-credits test flag to false.
        if (sharedPrefs!!.getIsNewUser()) {
            if (sharedPrefs!!.getFreeCredits().toInt() > 0 &&
                sharedPrefs!!.getNewUserCallingFreeCredits()
            ) {
                NewUtils.getNewUtils().logFirebaseEvent(mFaBundle, "new_user_calling_free_credits_success")
                sharedPrefs!!.setNewUserCallingFreeCreditsTestSuccess(false)
            }
        }
        // New users with the calling flag report "newUserCallConnected", and everyone else reports
        // "callConnected". In both cases the event is skipped when the chosen item has no name.
        if (sharedPrefs!!.getIsNewUser() &&
            sharedPrefs!!.getNewUserCalling()
        ) {
            sharedPrefs!!.setNewUserCallingTestSuccess(false)
            if (isVoiceSelected) {
                val voiceSelectedName = selectedVoice?.name
                if (voiceSelectedName != null && mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(
                        true,
                        "callingScreen",
                        "newUserCallConnected",
                        item = voiceSelectedName
                    )
                }
            } else {
                val bgSelectedName = selectedItemBackground?.name
                if (bgSelectedName != null && mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(
                        true,
                        "callingScreen",
                        "newUserCallConnected",
                        item = bgSelectedName
                    )
                }
            }
        } else {
            if (isVoiceSelected) {
                val voiceSelectedName = selectedVoice?.name
                if (voiceSelectedName != null && mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(
                        true,
                        "callingScreen",
                        "callConnected",
                        item = voiceSelectedName
                    )
                }
            } else {
                val bgSelectedName = selectedItemBackground?.name
                if (bgSelectedName != null && mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(
                        true,
                        "callingScreen",
                        "callConnected",
                        item = bgSelectedName
                    )
                }
            }
        }
        runOnUiThread {
            enabletranslayeroveritems(false)
            logManager!!.logsForDebugging(TAG,"setselectedItem()")
            // Setting the same adapter again rebinds its pages, and setCurrentItem then scrolls to
            // the stored position with animation.
            if (isVoiceSelected) {
                binding.viewPager.adapter =
                    this@CallingScreenActivity.carouselRvVoicesAdapter
                binding.viewPager.setCurrentItem(sharedPrefs!!.getSelectedItemPos())
            } else {
                binding.bgviewPager.adapter =
                    this@CallingScreenActivity.carouselRvBackgroundAdapter
                binding.bgviewPager.setCurrentItem(sharedPrefs!!.getSelectedItemPos())
            }
            startCallingNotificationService()
            stopInviteTimer()
            enableDisableCallControls(true)
            registerCallDurationTimer()
        }
        if (!wakeLock.isHeld()) wakeLock.acquire()
    }

    /**
     * Stores the code before anything reads it and disables mute and hold. Unless the activity is
     * already finishing, it then hangs up, releases the wake lock and rewrites the recents entry.
     * When the user did not decline, it also shows the status message and marks the popup as
     * shown.
     */
    override fun callEnd(message: String, protocolCode: Int) {
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        app_protocolCode = protocolCode
        enableDisableCallControls(false)
        if (!isFinishing) {
         logManager!!.logsForDebugging(TAG,"finishing call : callEndmessage::$message and protocolCode::$protocolCode")
            LinphoneApplication.coreContext.hangUp()
            if (wakeLock.isHeld) wakeLock.release() //release any wake lock
            updateCallHistory()
            positiveButtonListener = View.OnClickListener { finishCall(false) }
            if (!isDeclinedbyUser) {
                updateCallStatusMessage(message)
                isCallInfoPopupShown = true
            }
        }
    }

    /**
     * Hold keeps the proximity wake lock, marks the call paused and shows the active hold icon.
     * The on_hold text goes through updateCallStatusMessage, which also arms a 20-second finish
     * that a resume cancels.
     */
    override fun callPausing(message: String) {
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        if (!wakeLock.isHeld()) wakeLock.acquire()
        isPaused = true
        isPause = true
        binding.ivHold.setImageResource(R.drawable.hold_active_icon)
        updateCallStatusMessage(getString(R.string.on_hold))
    }

    /**
     * Same steps as callEnd, again storing the protocol code before the status message reads it.
     */
    override fun callReleased(message: String, protocolCode: Int) {
        app_protocolCode = protocolCode
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        enableDisableCallControls(false)
        if (!isFinishing) {
            logManager!!.logsForDebugging(TAG,"callReleased::$message $protocolCode")
            LinphoneApplication.coreContext.hangUp()
            if (wakeLock.isHeld) wakeLock.release() //release any wake lock
            updateCallHistory()
            positiveButtonListener = View.OnClickListener { finishCall(false) }
            if (!isDeclinedbyUser) {
                updateCallStatusMessage(message)
                isCallInfoPopupShown = true
            }
        }
    }

    /**
     * Same handling as callPausing, so either pause callback alone is enough to show the hold
     * state.
     */
    override fun callPaused(message: String) {
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        if (!wakeLock.isHeld()) wakeLock.acquire()
        isPaused = true
        isPause = true
        binding.ivHold.setImageResource(R.drawable.hold_active_icon)
        updateCallStatusMessage(getString(R.string.on_hold))
    }

    /**
     * Clears both handlers, which cancels the 20-second finish armed by the hold message. It then
     * marks the call running again, swaps the status text for the chronometer and restores the
     * inactive hold icon.
     */
    override fun callResuming(message: String) {
        logManager!!.logsForDebugging(TAG,"callResuming::$message")
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        dialogDismissHandler.removeCallbacksAndMessages(null)
        if (!wakeLock.isHeld()) wakeLock.acquire()
        isPause = false
        isPaused = false
        binding.callingTxt.visibility = View.GONE
        val callTimer: Chronometer? = findViewById(R.id.callTimer)
        if (callTimer != null) {
            calledtimerOn = true
            callTimer.visibility = View.VISIBLE
        }
        binding.ivHold.setImageResource(R.drawable.hold_inactive_icon)
    }

    /**
     * Also clears the 20-second finish, so streams running again after a hold keep the call open
     * even without a callResuming event.
     */
    override fun callStreamsRunning(message: String) {
        logManager!!.logsForDebugging(TAG,"callStreamsRunning::$message")
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        dialogDismissHandler.removeCallbacksAndMessages(null)
        isPause = false
        isPaused = false
        logManager!!.logsForDebugging(TAG,"streams running")
        if (!wakeLock.isHeld()) wakeLock.acquire()
    }

    override fun onMessageReceived(message: String) {
        TODO("Not yet implemented")
    }

    /**
     * Differs from callEnd in three ways: it sends an analytics event with the code and message
     * first, it marks the popup shown before building the message, and it writes the recents entry
     * afterwards. Mute and hold are not disabled here.
     */
    override fun callError(message: String, protocolCode: Int) {
        app_protocolCode = protocolCode
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        if (mFirebaseAnalyticsSendLogs != null) {
            mFirebaseAnalyticsSendLogs!!.sendEventstoElastic(
                true,
                "callingScreen",
                "callError",
                protocolCode,
                message
            )
        }
        if (!isFinishing) {
            logManager!!.logsForDebugging(TAG,"callError::$message and protocolCode-$protocolCode")
            LinphoneApplication.coreContext.hangUp()
            if (wakeLock.isHeld) wakeLock.release() //release any wake lock
            positiveButtonListener = View.OnClickListener { finishCall(false) }
            if (!isDeclinedbyUser) {
                isCallInfoPopupShown = true
                updateCallStatusMessage(message)
            }
            updateCallHistory()
        }
    }

    /**
     * Pushes the screen's speaker choice to the core again.
     */
    override fun callIdle(message: String, protocolCode: Int) {
        logManager!!.logsForDebugging(TAG,"callIdle::$message and $protocolCode")
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        LinphoneApplication.setSpeakerOn(isSpeakerEnabled)
    }

    /**
     * Wraps the short code as "b" + code + "#", so code "7" is sent as "b7#".
     */
    fun sendEmoticonDtmf(emo_shortcode: String) {
        val dtmf = "b" + emo_shortcode + "#"
        logManager!!.logsForDebugging(TAG, "sendEmoticonDtmf()::$dtmf")
        LinphoneApplication.coreContext.sendDtmf(dtmf)
    }

    /**
     * Dispatches by view identity. Mute and speaker flip their flag before passing the new value
     * to LinphoneApplication and switching the icon. Hold passes the current isPause unchanged,
     * and the pause and resume callbacks update it afterwards. A failure from pauseOrResumeCall is
     * printed and otherwise ignored.
     */
    override fun onClick(v: View?) {
        if (v === binding.callMute) {
            logManager!!.logsForDebugging(TAG,"Mute state : $isMicMuted")
            isMicMuted = !isMicMuted
            LinphoneApplication.setMicMuted(isMicMuted)
            if (isMicMuted) {
                binding.ivMute.setImageResource(R.drawable.mute_inactive_icon)
            } else {
                binding.ivMute.setImageResource(R.drawable.mute_active_icon)
            }
        } else if (v === binding.callHold) {
            logManager!!.logsForDebugging(TAG,"Hold state : $isPause")
            try {
                LinphoneApplication.pauseOrResumeCall(isPause)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (v === binding.callSpeaker) {
            logManager!!.logsForInfo(TAG,"Speaker state : $isSpeakerEnabled")
            isSpeakerEnabled = !isSpeakerEnabled
            LinphoneApplication.setSpeakerOn(isSpeakerEnabled)
            if (isSpeakerEnabled) {
                binding.ivSpeaker.setImageResource(R.drawable.speaker_active_icon)
            } else {
                binding.ivSpeaker.setImageResource(R.drawable.speaker_inactive_icon)
            }
        }

    }

    /**
     * Replaces this call's recents entry with one that carries the duration. Elapsed time is the
     * clock minus the chronometer base, split into whole minutes and leftover seconds: 125 000 ms
     * gives "2 mins 5 secs", 120 000 ms gives "2 mins", 45 000 ms gives "45 secs" and 500 ms gives
     * "0 secs". With no started timer, or no elapsed time, the duration is "00:00". The list is
     * then sorted newest first and saved.
     */
    @SuppressLint("NewApi")
    fun updateCallHistory() {
        // recentCall is the same instance that createCallHistory or the previous run added, so
        // this removes it; repeated end callbacks therefore replace the entry instead of adding
        // copies.
        recentCallList.remove(recentCall)
        var recentCallDurarion = ""
        if (isCallTimerStarted) {
            val callTimer = binding.callTimer
            val elapsedMillis: Long = SystemClock.elapsedRealtime() - callTimer.base
            logManager!!.logsForDebugging(TAG,"elapsed millis >>>>>>>$elapsedMillis")

            if (elapsedMillis > 0) {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedMillis))
                val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)
                if (minutes != 0L && seconds != 0L) {
                    recentCallDurarion = "$minutes mins $seconds secs"
                    recentCall?.callDuration = recentCallDurarion
                } else if (minutes == 0L) {
                    recentCallDurarion = "$seconds secs"
                    recentCall?.callDuration = recentCallDurarion
                } else if (seconds == 0L) {
                    recentCallDurarion = "$minutes mins"
                    recentCall?.callDuration = recentCallDurarion
                }
            } else recentCall?.callDuration = "00:00"
        } else {
            recentCall?.callDuration = "00:00"
        }
        val recentCall = recentCall?.callDuration?.let {
            Recents(
                bPartyName,
                displayNumber,
                it,
                "null",
                dateString,
                timeStamp,
                false,
                "null",
                timeString,
                recentCallCreationTime
            )
        }
        this.recentCall = recentCall
        recentCallList.add(recentCall!!)
        // The creation time uses "yyyy-MM-dd HH:mm:ss", so comparing the strings orders entries by
        // time, newest first.
        val sortedList = recentCallList.sortedByDescending { it.recentCallCreationTime }
        val dataListRefresh: ArrayList<Recents> = ArrayList(sortedList)
        sharedPrefs!!.saveRecentsCallListToSharedprefs(dataListRefresh)
    }

    /**
     * Records the call as soon as the screen opens, with "00:00" as the duration until
     * updateCallHistory overwrites it. It stores epoch seconds as timeStamp, a sortable creation
     * time, a today or yesterday label, and the short local time.
     */
    private fun createCallHistory() {
        timeStamp = (System.currentTimeMillis() / 1000).toString()
        recentCallCreationTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        // An unnamed callee is stored under its display number; the on-screen label was already
        // chosen in onCreate.
        if (bPartyName.isEmpty()) bPartyName = displayNumber
        val formatter: DateFormat = SimpleDateFormat("yyyy/MM/dd")
        val callDate = Date()
        val formattedDate = formatter.format(callDate)
        dateString = getRecentsDateString(formattedDate)
        val callTime: DateFormat =
            DateFormat.getTimeInstance(DateFormat.SHORT)
        timeString = callTime.format(callDate)
        val recentCall = Recents(
            bPartyName,
            displayNumber,
            "00:00",
            "null",
            dateString,
            timeStamp,
            false,
            "null",
            timeString,
            recentCallCreationTime
        )
        this.recentCall = recentCall
        recentCallList.add(recentCall)
        sharedPrefs!!.saveRecentsCallListToSharedprefs(recentCallList)
    }

    /**
     * Counts whole days from the given yyyy/MM/dd date to now: 0 gives today_text, 1 gives
     * yesterday_text, and any other count returns the current dateString field. Called with
     * today's date, the difference is the time since local midnight, so days is 0.
     */
    fun getRecentsDateString(date: String): String {
        val df: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val currentDate = Date()
        val callRecentDate =
            df.parse(date)
        val diff: Long = currentDate.time - callRecentDate.time
        val seconds = diff / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        if (days == 0L) {
            return getString(R.string.today_text)
        } else if (days == 1L) {
            return getString(R.string.yesterday_text)
        }
        return dateString
    }

    /**
     * Skips parsing when the stored string is empty or the literal "null", keeping the empty list.
     * Otherwise the TypeToken lets Gson build an ArrayList of Recents.
     */
    fun fetchRecentCallList() {
        if (sharedPrefs!!.getRecentCallsList().isNotEmpty() &&
            sharedPrefs!!.getRecentCallsList() != "null"
        ) {
            val gson = Gson()
            val json: String? = sharedPrefs!!.getRecentCallsList()
            val type = object : TypeToken<ArrayList<Recents?>?>() {}.type
            recentCallList = gson.fromJson(json, type)
        }
    }

    /**
     * Cleans up everything the screen started: the core notifications manager, the invite timer,
     * the network receiver, both handlers, all WorkManager work including the backup worker, and
     * the foreground service.
     */
    override fun onDestroy() {
        super.onDestroy()
        LinphoneApplication.coreContext.notificationsManager.destroy()
        stopInviteTimer()
        unregisterReceiver()
        dialogDismissHandler?.removeCallbacksAndMessages(null)
        callingScreenDismissHandler?.removeCallbacksAndMessages(null)
        WorkManager.getInstance(this).cancelAllWork()
        DebugLogManager.getInstance().logsForDebugging("CallingScreen", "onDestroyCalled")
        stopCallingForegroundService()
    }

    private fun removeCoreCallListener() {
        if (LinphoneApplication.coreContext != null) {
            LinphoneApplication.coreContext.removeOnlyListener()
            LinphoneApplication.coreContext.setMyCallStateChangeListener(null)

        }
    }

    /**
     * Runs from both onPause and onDestroy, so the second call finds the receiver already
     * unregistered; the IllegalArgumentException Android throws in that case is caught and
     * printed.
     */
    fun unregisterReceiver() {
        if (connectionReceiver != null) {
            try {
                unregisterReceiver(connectionReceiver)
                // Clearing the static listener detaches this activity from the receiver until the
                // next onResume sets it again.
                NetworkConnectionReceiver.listener = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver()
    }

    /**
     * Registers for connectivity changes on every resume, paired with the unregister in onPause,
     * and asks NewUtils to check connectivity now. The dialog is dismissed unless an end popup is
     * showing.
     */
    override fun onResume() {
        super.onResume()
        if (!isCallInfoPopupShown) NewUtils.getNewUtils().dismissDialog()
        registerNetworkChangeReceiver()
        NewUtils.getNewUtils().checkInternetConnectivity(this)
    }

    /**
     * Losing connectivity ends the call at once through declineCall, with declinedDueToNoInternet
     * set so the dialog is dismissed there too. Regaining connectivity only dismisses the dialog,
     * and only when no end popup is up.
     */
    override fun onNetworkChange(isConnected: Boolean) {
        logManager!!.logsForDebugging(TAG,"onNetworkChange::$isConnected")
        if (isConnected) {
            if (!isCallInfoPopupShown) NewUtils.getNewUtils().dismissDialog()
        } else {
            if (!isCallInfoPopupShown) {
                NewUtils.getNewUtils().dismissDialog()
            }
            declinedDueToNoInternet = true
            declineCall()
        }
    }

    /**
     * Listens for the CONNECTIVITY_CHANGE broadcast action and sets this activity as the
     * receiver's static listener; unregisterReceiver clears that listener again.
     */
    private fun registerNetworkChangeReceiver() {
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(connectionReceiver, intentFilter)
        NetworkConnectionReceiver.listener = this
    }

    /**
     * Back is ignored while this screen is up; the call leaves only through decline or the end
     * paths, which navigate away.
     */
    override fun onBackPressed() {
        return
    }

    override fun onBackgroundItemClick(position: Int) {

    }

    override fun onVoiceItemClick(position: Int) {

    }
}
