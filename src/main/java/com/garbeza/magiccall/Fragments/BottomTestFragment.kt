/*
 * Shows a bottom sheet carousel for previewing either a voice or an ambience, with a Try/Stop
 * button that runs that preview. The mode is fixed by whether itemVoice is non-null when the view
 * is set up. In voice mode the button asks the host HomeScreenActivity to start or stop an echo
 * call. In ambience mode it plays a cached `<uid>.wav`, or streams the ambience URL if loading
 * that file fails. The label on tvEchoAction is the shared state that decides whether the next tap
 * starts or stops, and several methods switch it between "Try" and "Stop". Swiping pages writes
 * the chosen item to SharedPrefs as JSON and clears the other kind. Callers must set itemVoice,
 * itemBackground and initialPosition before the view is created, and the host must be a
 * HomeScreenActivity because of the casts.
 */
package com.garbeza.magiccall.Fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.gesture.GestureOverlayView
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.garbeza.magiccall.R
import com.garbeza.magiccall.Activities.carouselScreenActivity.CarouselRVAdapter
import com.garbeza.magiccall.Activities.carouselScreenActivity.CarouselRVBackgroundAdapter
import com.garbeza.magiccall.Activities.carouselScreenActivity.OnItemClickListener
import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.databinding.BottomFragmentEchoTestBinding
import com.garbeza.magiccall.responsedata.Ambience
import com.garbeza.magiccall.responsedata.AppData
import com.garbeza.magiccall.responsedata.PrefetchAppData
import com.garbeza.magiccall.responsedata.Voice
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import java.io.File
import java.io.IOException

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BottomTestFragment() : BottomSheetDialogFragment(), OnItemClickListener {

    /**
     * Page the carousel jumps to once the pager is set up; it is read a single time in
     * setupViewPager, so it must be set before the view is created.
     */
    private var initialPosition: Int = 0
    private var item: Voice? = null
    /**
     * Ambience that startBackgroundVoice plays; in ambience mode, onPageSelected replaces it with
     * the item at the selected page.
     */
    private var itemBackground: Ambience? = null
    /**
     * Non-null selects voice mode for both the Try handler and the adapter choice; in voice mode,
     * onPageSelected replaces it with the voice at the selected page.
     */
    private var itemVoice: Voice? = null
    private lateinit var binding: BottomFragmentEchoTestBinding
    private lateinit var sharedPrefs: SharedPrefs
    private lateinit var logManager: DebugLogManager
    /**
     * initUI parses only one of these two from SharedPrefs and leaves the other null;
     * onPageSelected indexes into whichever one is non-null.
     */
    private var _appData: AppData? = null
    private var _prefetchAppData: PrefetchAppData? = null
    private var selectedItemBackground: Ambience? = null
    internal var selectedVoice: Voice? = null

    fun getSelectedVoice(): Voice? {
        return selectedVoice
    }

    fun setSelectedVoice(selectedVoice: Voice?) {
        this.selectedVoice = selectedVoice
    }

    fun getItem(): Voice? {
        return item
    }

    fun setItem(item: Voice?) {
        this.item = item
    }

    fun getItemVoice(): Voice? {
        return itemVoice
    }

    fun setItemVoice(itemVoice: Voice?) {
        this.itemVoice = itemVoice
    }

    fun getItemBackground(): Ambience? {
        return itemBackground
    }

    fun setItemBackground(itemBackground: Ambience?) {
        this.itemBackground = itemBackground
    }

    fun getInitialPosition(): Int {
        return initialPosition
    }

    fun setInitialPosition(initialPosition: Int) {
        this.initialPosition = initialPosition
    }

    /**
     * elapsedRealtime value of the last Try tap that was accepted; starting at 0 lets the first
     * tap through.
     */
    private var mLastClickTime: Long = 0
    /**
     * One player shared by startBackgroundVoice, onPageSelected (which stops it on a swipe) and
     * onDestroy (which releases it).
     */
    private var mediaPlayer: MediaPlayer? = null
    private val TAG = "BottomTestFragment::"
    /**
     * x of the previous touch event during a fake drag; ACTION_MOVE reads it with !!, so it needs
     * an earlier ACTION_DOWN to have set it.
     */
    private var lastValue: Float? = null
    private var mDetector: GestureDetector? = null

    fun getTAG(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method here touches binding, so none of them may run before this inflation.
        binding = BottomFragmentEchoTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Tapping outside the sheet or pressing back closes it, which leads to the teardown in
        // onDestroy.
        val dialog = BottomSheetDialog(requireContext(), R.style.MyTransparentBottomSheetDialogTheme).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        // The window can be null at this point, in which case the animation is simply not applied.
        dialog.window?.attributes?.windowAnimations = R.style.BottomSheetAnimation
        return dialog
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyTransparentBottomSheetDialogTheme)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() {
        // These lateinit fields are set here, and setupViewPager and initiateEchoTest depend on
        // them, so initUI must run first.
        sharedPrefs = SharedPrefs.getInstance(requireContext())
        logManager = DebugLogManager.getInstance()
        // Uses the full app data if any was stored and falls back to the prefetch data otherwise;
        // setupViewPager makes the same choice, so page indexes line up with the adapter's list.
        if (sharedPrefs.getAppDataResponse().isNotEmpty()) {
            val appDataResponse = sharedPrefs.getAppDataResponse()
            _appData = Gson().fromJson(appDataResponse, AppData::class.java)

        } else {
            val prefetchAppDataResponse = sharedPrefs.getPrefetchAppDataResponse()
            _prefetchAppData = Gson().fromJson(prefetchAppDataResponse, PrefetchAppData::class.java)
        }


        binding.llBottomCall.setOnClickListener {
            openContactsScreen()
        }
        // The waveform is loaded but kept hidden until playback or an echo puts the sheet into its
        // Stop state.
        binding.gifTest.setImageResource(R.drawable.new_waveform)
        binding.gifContainer.visibility = View.GONE
        binding.llEchoTest.setOnClickListener {


            // Ensure a minimum time interval between consecutive clicks
            val MIN_CLICK_INTERVAL = 3500L // 3500 milliseconds
            // Example: with the last accepted tap at 10 000 ms, a tap at 12 000 ms gives 2000 <
            // 3500 and is dropped without moving mLastClickTime; a tap at 13 600 ms is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_INTERVAL) {
                return@setOnClickListener  // Double tap detected, ignore
            }
            mLastClickTime = SystemClock.elapsedRealtime()


            // Voice mode. Without connectivity the tap does nothing. With mic permission it logs
            // an analytics event and toggles the echo; a new user's first attempt logs
            // newUserEchoAttempted and clears that flag, so later taps log "echo".
            if (itemVoice != null) {
                if (NewUtils.getNewUtils().checkInternetConnectivity(requireContext())) {
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    ) {
                        itemVoice?.name?.let { it1 ->
                            if (sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserEchoAttempted()) {
                                val fAnalyticsSendLogs = FirebaseAnalyticsSendLogs()
                                fAnalyticsSendLogs.sendEventstoElastic(
                                    true,
                                    "homeScreen",
                                    "newUserEchoAttempted",
                                    item = it1
                                )
                                sharedPrefs.setNewUserEchoAttempted(false)
                            } else {
                                val fAnalyticsSendLogs = FirebaseAnalyticsSendLogs()
                                fAnalyticsSendLogs.sendEventstoElastic(
                                    true,
                                    "homeScreen",
                                    "echo",
                                    item = it1
                                )
                            }
                        }
                        initiateEchoTest()
                    } else {

                        // Without mic permission it logs the request and hands it to the host
                        // activity; the echo is not started, so the user has to tap again once
                        // permission is granted.
                        if (itemVoice != null) {
                            itemVoice?.name?.let { Name ->
                                FirebaseAnalyticsSendLogs().sendEventstoElastic(
                                    true,
                                    "homeScreen",
                                    "echo-Ask_mic_permission",
                                    item = Name
                                )
                            }
                        }

                        DebugLogManager.getInstance()
                            .logsForDebugging("Permission", "ask Permission block")
                        (requireActivity() as HomeScreenActivity).askAudioPermission()
                    }
                }
            } else {

                // Ambience mode, which only runs when the connectivity check passes. Playback
                // starts before any analytics are sent.
                if (NewUtils.getNewUtils().checkInternetConnectivity(requireContext())) {
                    // To start playing background voice
                    startBackgroundVoice()

                    val bundle = Bundle()
                    // The new-user bg-tested event is logged only while both flags read true, and
                    // then setNewUserBgTestSuccess(false) is called.
                    if (sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserBgTest()) {
                        NewUtils.getNewUtils().logFirebaseEvent(
                            bundle,
                            "new_user_bg_tested_success"
                        )
                        sharedPrefs.setNewUserBgTestSuccess(false)

                        DebugLogManager.getInstance()
                            .logsForDebugging(TAG, "FA capture-IS_NEW_USER_BG_TESTED_EVENT")

                    }

                    // Same one-time pattern as the echo branch: newUserBgAttempted is logged once
                    // for a new user, and "background" on every later tap.
                    itemBackground?.name?.let { it1 ->
                        if (sharedPrefs.getIsNewUser() && sharedPrefs.getNewUserBgAttempted()) {
                            val fAnalyticsSendLogs = FirebaseAnalyticsSendLogs()
                            fAnalyticsSendLogs.sendEventstoElastic(
                                true,
                                "homeScreen",
                                "newUserBgAttempted",
                                item = it1
                            )
                            sharedPrefs.setNewUserBgAttempted(false)

                        } else {
                            val fAnalyticsSendLogs = FirebaseAnalyticsSendLogs()
                            fAnalyticsSendLogs.sendEventstoElastic(
                                true,
                                "homeScreen",
                                "background",
                                item = it1
                            )
                        }
                    }


                }
            }
        }

        // Dismissing tears the fragment down, and its onDestroy stops the echo and releases the
        // player.
        binding.crossButton.setOnClickListener {
            // Cancel the test item(it will stop the test item call)
            dismiss()
            val fAnalyticsSendLogs = FirebaseAnalyticsSendLogs()
            fAnalyticsSendLogs.sendEventstoElastic(
                true,
                "homeScreen",
                "echoCancelled"
            )

        }
    }


    /**
     * Acts as a toggle. If the player is playing, it is stopped and reset. Otherwise a player is
     * built on the cached file. In both cases enableEchoTestViewBackground then flips the button
     * label; a null itemBackground does nothing.
     */
    private fun startBackgroundVoice() {
        if (itemBackground != null) {
            try {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer?.stop()
                    mediaPlayer?.reset()
                } else {
                    DebugLogManager.getInstance()
                        .logsForDebugging("Hello", "deviceid -> ${itemBackground?.uid} , name -> ${itemBackground?.name}")

                    // Prefers the external cache and uses the internal cache when that is null.
                    // Example: uid "abc" gives `<cache>/ambiences/abc.wav`.
                    val cacheDir = context?.externalCacheDir ?: context?.cacheDir
                    val folder = File(cacheDir, "ambiences")
                    var audioFile = File(folder, "${itemBackground?.uid}.wav")
                    DebugLogManager.getInstance()
                        .logsForDebugging("Hello", "audioFile -> $audioFile")
                    // Releases any earlier, stopped player before a new one takes its place.
                    mediaPlayer?.release()
                    mediaPlayer = MediaPlayer()
                    mediaPlayer?.setDataSource(audioFile.path)
                    mediaPlayer?.prepare()
                    mediaPlayer?.setOnPreparedListener { mp ->
                        mp?.start()
                    }



                    mediaPlayer?.setOnCompletionListener {
                        enableEchoTestViewBackground()
                    }

                }
                // On the stop path this turns "Stop" back into "Try"; on the start path it turns
                // "Try" into "Stop" and shows the waveform.
                enableEchoTestViewBackground()
            } catch (e: Exception) {
                // Any failure in the local-file path, such as a missing file, drops into the
                // streaming fallback below.
                DebugLogManager.getInstance().logsForDebugging("Hello", "exception e ${e.printStackTrace()}")

                mediaPlayer?.release()
                mediaPlayer = null
                // The Try button stays disabled until the stream is prepared and its listener
                // re-enables it, or until a streaming failure resets it.
                enableDisableTryButton(true)

                // Fall back to streaming the ambience from its URL
                mediaPlayer = MediaPlayer()
                // setDataSource and prepare on a URL can block on the network, so they run on the
                // IO dispatcher. A failure there resets the button to the idle Try state.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        DebugLogManager.getInstance().logsForDebugging("Hello", "exception setDataSource")
                        // Reads itemBackground when the coroutine runs, so a page change in the
                        // meantime would stream the newer item.
                        mediaPlayer?.setDataSource(getItemBackground()?.audioUrl)
                        mediaPlayer?.prepare()

                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            // The isAdded check keeps the reset from touching binding after the
                            // fragment has been detached.
                            if (isAdded) resetTestView()
                        }
                    }
                }

                // Once the stream is ready, playback starts and the button is re-enabled in its
                // Stop state.
                mediaPlayer?.setOnPreparedListener { mp ->
                    DebugLogManager.getInstance().logsForDebugging("Hello", "exception OnPreparedListener")
                    mp.start()
                    enableDisableTryButton(false)
                }

                // When playback ends, the Stop label is flipped back to Try.
                mediaPlayer?.setOnCompletionListener {
                    DebugLogManager.getInstance().logsForDebugging("Hello", "exception OnCompletionListener")
                    enableEchoTestViewBackground()
                }

                // Hands the ambience to the host activity; any exception here, including a failed
                // cast, is printed and ignored so the fallback still proceeds.
                try {
                    (requireActivity() as HomeScreenActivity).saveOrReplaceSingleAudioFile(itemBackground)
                } catch (e: Exception){
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Decides by the current label: "Stop" means an echo is active and is stopped, and anything
     * else starts one if there is connectivity. isEchoCallConnected and resetTestView set that
     * label. Exceptions such as a failed host cast are printed and swallowed.
     */
    private fun initiateEchoTest() {
        logManager.logsForDebugging(TAG, "initiateEchoTest() ")
        try {
            if (binding.tvEchoAction.text == requireContext().getString(R.string.stop)) {
                (context as HomeScreenActivity).stopEcho()
            }else {
                    if (NewUtils.getNewUtils().checkInternetConnectivity(requireContext())) {
                        (context as HomeScreenActivity).startEcho()

                    }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Switches the button between its two states based on the current label. With "Stop" showing
     * it goes to Try and hides the waveform; otherwise it shows the waveform and changes to
     * "Stop".
     */
    private fun enableEchoTestViewBackground() {
        if (binding.tvEchoAction.text == getString(R.string.stop)) {
            binding.tryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.call_try_icon
                )
            )
            binding.tvEchoAction.text = getString(R.string._trytext)
            binding.gifContainer.visibility = View.GONE
            binding.tvSpeakSoundTest.visibility = View.GONE

        } else {
            binding.gifTest.setImageResource(R.drawable.new_waveform)
            binding.gifContainer.visibility = View.VISIBLE
            binding.tvSpeakSoundTest.visibility = View.GONE
            binding.tryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.call_try_stop_icon
                )
            )
            binding.tvEchoAction.text = getString(R.string.stop)

        }

    }

    /**
     * true puts the sheet into a loading state: button disabled at half opacity, Try icon and
     * dotted loader shown. false shows the connected state with the waveform, an enabled Stop
     * button and the loader dismissed. The label set here drives the next initiateEchoTest toggle.
     */
    fun isEchoCallConnected(isLoading: Boolean) {
        if (isLoading) {
            binding.gifContainer.visibility = View.GONE
            binding.loaderContainer.visibility = View.VISIBLE
            binding.gifTest.visibility = View.GONE
            binding.llEchoTest.isEnabled = false
            binding.llEchoTest.alpha = 0.5f
            binding.tryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.call_try_icon
                )
            )
            binding.tvEchoAction.text = getString(R.string._trytext)
            binding.gifContainer.visibility = View.GONE
            AppHelper.getInstance().showDottedProgressBar(binding.pbLoader)
        } else {
            binding.loaderContainer.visibility = View.GONE
            binding.gifTest.setImageResource(R.drawable.new_waveform)
            binding.gifContainer.visibility = View.VISIBLE
            binding.gifTest.visibility = View.VISIBLE
            binding.llEchoTest.isEnabled = true
            binding.llEchoTest.alpha = 1.0f
            binding.tryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.call_try_stop_icon
                )
            )
            binding.tvEchoAction.text = getString(R.string.stop)
            AppHelper.getInstance().dismissDottedProgressBar(binding.pbLoader)

        }

    }

    /**
     * Like isEchoCallConnected without the loader: true disables the button and shows Try, and
     * false enables it and shows Stop with the waveform.
     */
    private fun enableDisableTryButton(isLoading: Boolean) {
        if (isLoading) {
            binding.llEchoTest.isEnabled = false
            binding.llEchoTest.alpha = 0.5f
            binding.tryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.call_try_icon
                )
            )
            binding.tvEchoAction.text = getString(R.string._trytext)
            binding.gifContainer.visibility = View.GONE
            binding.tvSpeakSoundTest.visibility = View.GONE

        } else {

            binding.llEchoTest.isEnabled = true
            binding.llEchoTest.alpha = 1.0f
            binding.tryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.call_try_stop_icon
                )
            )
            binding.tvEchoAction.text = getString(R.string.stop)

            binding.gifContainer.visibility = View.VISIBLE
            binding.tvSpeakSoundTest.visibility = View.GONE
        }

    }

    /**
     * Returns the sheet to an idle, enabled Try state and dismisses the loader; the streaming
     * fallback also calls it after a failure.
     */
    fun resetTestView() {
        binding.tryIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.call_try_icon
            )
        )
        binding.llEchoTest.isEnabled = true
        binding.llEchoTest.alpha = 1.0f
        binding.loaderContainer.visibility = View.GONE
        binding.tvEchoAction.text = getString(R.string._trytext)
        binding.gifContainer.visibility = View.GONE
        AppHelper.getInstance().dismissDottedProgressBar(binding.pbLoader)
    }


    /**
     * Does nothing if the fragment has no context; the intent is built from the fragment's
     * activity.
     */
    private fun openContactsScreen() {
        context?.apply {
            startActivity(
                Intent(
                    activity,
                    ContactsScreenActivity::class.java
                )
            )

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Example: a display 2400 px tall gives a sheet of 1440 px, which is 60%.
        val cardViewHeight = (displayMetrics.heightPixels * 0.6).toInt()
        val layoutParams = view.layoutParams
        layoutParams.height = cardViewHeight
        view.layoutParams = layoutParams
        // initUI must come first because setupViewPager reads the sharedPrefs it sets.
        initUI()
        setupViewPager()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewPager() {
        binding.viewPager.apply {
            clipChildren = false
            clipToPadding = false
            // Keeps neighbouring pages laid out so that, with clipping off, the side items show
            // next to the centred one.
            offscreenPageLimit = 3
            (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // Direct swipes are disabled on the pager, so only the fake drags from the gesture
            // overlay move it.
            binding.viewPager.isUserInputEnabled = false
        }
        // Swipes on the gesture overlay drive the pager through fake drags
        binding.viewPager1
            .addOnGestureListener(object : GestureOverlayView.OnGestureListener {
                override fun onGestureStarted(
                    overlay: GestureOverlayView?,
                    event: MotionEvent?
                ) {
                    // All four gesture callbacks pass the raw event on, and handleOnTouchEvent
                    // acts on its action.
                    handleOnTouchEvent(event)

                }

                override fun onGesture(
                    overlay: GestureOverlayView?,
                    event: MotionEvent?
                ) {
                    handleOnTouchEvent(event)
                }

                override fun onGestureEnded(
                    overlay: GestureOverlayView?,
                    event: MotionEvent?
                ) {
                    handleOnTouchEvent(event)
                }

                override fun onGestureCancelled(
                    overlay: GestureOverlayView?,
                    event: MotionEvent?
                ) {
                    handleOnTouchEvent(event)
                }
            })

        // The adapter follows the same mode test as the Try button: voices with this fragment as
        // click listener, or ambiences.
        if (itemVoice != null) {
            val voiceList: ArrayList<Voice> = if (sharedPrefs.getAppDataResponse().isNotEmpty()) {
                val appDataResponse = sharedPrefs.getAppDataResponse()
                val appData = Gson().fromJson(appDataResponse, AppData::class.java)
                appData.calloVoices as ArrayList<Voice>
            } else {
                val prefetchAppDataResponse = sharedPrefs.getPrefetchAppDataResponse()
                val prefetchAppData =
                    Gson().fromJson(prefetchAppDataResponse, PrefetchAppData::class.java)
                prefetchAppData.calloVoices as ArrayList<Voice>
            }

            binding.viewPager.adapter =
                CarouselRVAdapter(voiceList, this, R.layout.item_carousel, requireContext())
        } else {
            val bgList: ArrayList<Ambience> = if (sharedPrefs.getAppDataResponse().isNotEmpty()) {
                val appDataResponse = sharedPrefs.getAppDataResponse()
                val appData = Gson().fromJson(appDataResponse, AppData::class.java)
                appData.calloAmbiences as ArrayList<Ambience>
            } else {
                val prefetchAppDataResponse = sharedPrefs.getPrefetchAppDataResponse()
                val prefetchAppData =
                    Gson().fromJson(prefetchAppDataResponse, PrefetchAppData::class.java)
                prefetchAppData.calloAmbiences as ArrayList<Ambience>
            }
            binding.viewPager.adapter = CarouselRVBackgroundAdapter(bgList, requireContext())
        }

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Saves the position so it persists, before the selected item is worked out.
                SharedPrefs.getInstance(requireContext()).setSelectedItemPos(position)

                if (mediaPlayer != null) {
                    // Swiping while an ambience is playing stops it and flips the label from Stop
                    // back to Try.
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        mediaPlayer?.stop()
                        mediaPlayer?.reset()
                        enableEchoTestViewBackground()
                    }
                }

                if (itemVoice != null) {
                    // Indexes the data parsed in initUI, which comes from the same stored response
                    // as the adapter's list.
                    selectedVoice = if (_appData != null) {
                        _appData?.calloVoices?.get(position)
                    } else {
                        _prefetchAppData?.calloVoices?.get(position)
                    }
                    itemVoice = selectedVoice
                    val voiceStr = Gson().toJson(selectedVoice).toString()
                    sharedPrefs.setSelectedVoice(voiceStr)
                    selectedVoice?.let { NewUtils.getNewUtils().sendDTMFs(it) }
                    // Clearing the other preference to "" leaves only one kind of selection
                    // stored; the ambience branch does the same for the voice.
                    sharedPrefs.setSelectedBackground("")
                } else {
                    selectedItemBackground = if (_appData != null) {
                        _appData?.calloAmbiences?.get(position)
                    } else {
                        _prefetchAppData?.calloAmbiences?.get(position)
                    }
                    itemBackground = selectedItemBackground
                    val ambienceStr = Gson().toJson(selectedItemBackground).toString()
                    sharedPrefs.setSelectedBackground(ambienceStr)
                    sharedPrefs.setSelectedVoice("")
                }
            }
        })
        // The callback is registered before this jump, so a page change here goes through
        // onPageSelected and gets stored; false skips the animation.
        binding.viewPager.setCurrentItem(initialPosition, false)


        //Add transformer

        val compositePageTransformer = CompositePageTransformer()
        // Margin between pages, converted from dp to pixels
        val dymicMargin = (20 * Resources.getSystem().displayMetrics.density).toInt()  // 20dp margin
        // 20 dp times the density, e.g. 20 × 2.75 = 55 px at that density.
        compositePageTransformer.addTransformer(MarginPageTransformer(dymicMargin))
        // Scale runs from 1.0 at the centre (position 0) to 0.8 one page away; position 0.5 gives
        // r = 0.5 and a scale of 0.9. Any non-zero position, including mid-swipe, is drawn at 0.6
        // alpha.
        compositePageTransformer.addTransformer { page, position ->
            val r = 1 - abs(position)
            page.scaleY = 0.8f + r * 0.2f
            page.scaleX = 0.8f + r * 0.2f
            if (position != 0f) {
                page.alpha = 0.6f  // Dim non-centered items
            } else {
                page.alpha = 1.0f  // Full opacity for the centered item
            }
        }


        binding.viewPager.setPageTransformer(compositePageTransformer)
        //End of viewpager
    }

    /**
     * Turns overlay touches into ViewPager2 fake drags. DOWN records x and starts a drag if none
     * is running. MOVE drags by the change in x, e.g. 300 → 260 drags by −40 px. UP or CANCEL ends
     * the drag so the pager settles on a page. The gesture callbacks ignore the Boolean it
     * returns.
     */
    private fun handleOnTouchEvent(motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastValue = motionEvent.x

                if (!binding.viewPager.isFakeDragging) {
                    binding.viewPager.beginFakeDrag()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val currentValue = motionEvent.x
                val movementDifference = currentValue - lastValue!!
                binding.viewPager.fakeDragBy(movementDifference)

                lastValue = currentValue
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                binding.viewPager.endFakeDrag()
            }
        }
        return true
    }

    /**
     * Item clicks from the voice carousel are only logged.
     */
    override fun onItemClick(position: Int) {
        DebugLogManager.getInstance().logsForDebugging("BottomTest::","pos-$position")
    }

    /**
     * Tells the host activity to stop any echo and releases the ambience player.
     */
    override fun onDestroy() {
        super.onDestroy()

        (context as HomeScreenActivity).stopEcho()

        mediaPlayer?.apply {
            release()
        }
        mediaPlayer = null
    }
}
