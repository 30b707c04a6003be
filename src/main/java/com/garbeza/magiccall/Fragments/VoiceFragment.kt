/*
 * Shows a two-column grid of voices parsed from a JSON response cached in SharedPrefs, with rows
 * sized so three fill the screen height left after the toolbar, tabs and bottom navigation.
 * onViewCreated reads the stored bar heights first, then initUI parses whichever response is
 * stored, preferring full app data over prefetch data, and passes it to setUpRecyclerView. Voice
 * clicks from the adapter are forwarded to a listener held in the companion object, so one
 * listener is shared by every instance of this fragment.
 */
package com.garbeza.magiccall.Fragments

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.garbeza.magiccall.Adapter.VoiceAdapter
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.mainThread
import com.garbeza.magiccall.databinding.FragmentVoicesBinding
import com.garbeza.magiccall.responsedata.AppData
import com.garbeza.magiccall.responsedata.PrefetchAppData
import com.garbeza.magiccall.responsedata.Voice
import com.google.gson.Gson
import com.garbeza.magiccall.Utils.GridDividerItemDecoration
import com.garbeza.magiccall.Utils.NavigationUtils

class VoiceFragment : Fragment(), VoiceAdapter.ItemClickListener {
    lateinit var voiceAdapter: VoiceAdapter

    /**
     * Inflated once per fragment instance on first access, so onCreateView returns the same root
     * each time it runs.
     */
    val binding: FragmentVoicesBinding by lazy {
        FragmentVoicesBinding.inflate(layoutInflater)
    }

    private var _appData: AppData? = null
    private var _prefetchAppData: PrefetchAppData? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The heights must be loaded before initUI, because setUpRecyclerView subtracts them and
        // force-unwraps them.
        sharedPrefs = SharedPrefs.getInstance(requireContext())
        toolbarHeight = sharedPrefs.getToolbarHeight()
        tabsHeight = sharedPrefs.getTabsHeight()
        bottomNavigationHeight = sharedPrefs.getBottomNavigationHeight()

        initUI()

        // Repeats initUI's condition only to write a debug log; it changes no state.
        if (sharedPrefs.getAppDataResponse().isNotEmpty() || sharedPrefs.getPrefetchAppDataResponse()
                .isNotEmpty()
        ) {
            DebugLogManager.getInstance().logsForDebugging("Testing", "inside 3 one of the data is available")
        }

    }

    lateinit var sharedPrefs: SharedPrefs

    var toolbarHeight: Int? = 0
    var tabsHeight: Int? = 0
    var bottomNavigationHeight: Int? = 0
    fun initUI() {
        // Full app data wins; prefetch data is used only when the full response is empty, and if
        // both are empty no adapter is created at all.
        if (sharedPrefs.getAppDataResponse().isNotEmpty()) {
            DebugLogManager.getInstance().logsForDebugging("Hola", "block 1")
            sharedPrefs.getAppDataResponse().let {

                val gson = Gson()
                _appData = gson.fromJson(it, AppData::class.java)
                setUpRecyclerView(_appData!!, null)
            }
        } else if (sharedPrefs.getPrefetchAppDataResponse().isNotEmpty()) {
            DebugLogManager.getInstance().logsForDebugging("Hola", "block 2")
            _prefetchAppData =
                Gson().fromJson(sharedPrefs.getPrefetchAppDataResponse(), PrefetchAppData::class.java)
            setUpRecyclerView(null, _prefetchAppData)
        }
    }


    private fun setUpRecyclerView(appData: AppData?, prefetchAppData: PrefetchAppData?) {
        binding.rvVoicelist.layoutManager = GridLayoutManager(requireContext(), 2)
        val displayMetrics = context?.resources?.displayMetrics
        val heightPixels = displayMetrics?.heightPixels

        val hasNotch = NavigationUtils.hasNavigationBar(requireContext())
        // Example: 2000 px screen minus toolbar 150, tabs 100 and bottom navigation 150 gives
        // 1600; with a navigation bar at 440 dpi, 30 dp becomes 82 px, leaving 1518.
        val height = if (hasNotch) {
            // Leave extra room when a navigation bar is shown
            val notchHack = 30.convertDpToPixel(requireContext()).toInt()
            heightPixels!! - toolbarHeight!! - tabsHeight!! - bottomNavigationHeight!! - notchHack
        } else {
            heightPixels!! - toolbarHeight!! - tabsHeight!! - bottomNavigationHeight!!
        }

        voiceAdapter = if (appData != null) {
            // Passes a third of the available height, integer-divided, so 1518 gives 506.
            VoiceAdapter(requireContext(), appData.calloVoices, height / 3)
        } else {
            // Reached only when appData is null; the !! throws if the prefetch data or its voice
            // list is null.
            VoiceAdapter(
                requireContext(),
                prefetchAppData?.calloVoices!!,
                height / 3
            )
        }

        binding.rvVoicelist.adapter = voiceAdapter

        val dividerHeight = resources.getDimensionPixelSize(R.dimen.grid_divider_height)

        val dividerColor = ContextCompat.getColor(requireContext(), R.color.dividerColor)

        val itemDecoration = GridDividerItemDecoration(dividerHeight, dividerColor)
        // Guards against stacking a second divider if setUpRecyclerView runs again on the same
        // RecyclerView.
        if (binding.rvVoicelist.itemDecorationCount == 0) {
            binding.rvVoicelist.addItemDecoration(itemDecoration)
        }


    }


    override fun onItemClick(item: Voice, position: Int) {
        DebugLogManager.getInstance().logsForDebugging("VoiceFrag", "onItemClick"+listener)
        // The listener is read when the block runs; if none is set, the click is dropped.
        mainThread {
            listener?.onMethodCalled(item, position)
        }
    }

    companion object {

        /**
         * Static, so the host must assign it before clicks arrive, and it outlives any single
         * fragment instance.
         */
        var listener: MyFragmentListener? = null

    }

    interface MyFragmentListener {
        fun onMethodCalled(item: Voice, position: Int)
    }

    private fun Int.convertDpToPixel(context: Context): Float {
        val densityDpi = context.resources.displayMetrics.densityDpi
        // DENSITY_DEFAULT is 160, so 440 dpi gives a factor of 2.75 and 30 dp becomes 82.5 px.
        val mDensity = densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT

        return this * mDensity
    }
}
