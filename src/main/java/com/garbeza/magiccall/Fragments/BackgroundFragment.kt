/*
 * Shows stored ambience backgrounds in a grid and passes taps on to a listener held in the
 * companion object. onViewCreated reads the saved toolbar, tab and bottom-navigation heights, then
 * initUI parses the stored JSON, preferring full app data over prefetch data. setUpRecyclerView
 * sizes each item from the screen height left after those bars and attaches the adapter and a
 * single divider. Taps go from the adapter to onBackgroundClick and then to the shared listener.
 */
package com.garbeza.magiccall.Fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.garbeza.magiccall.Adapter.BackgroundAdapter
import com.garbeza.magiccall.Adapter.OnBackgroundClickListener
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.databinding.FragmentBackgroundBinding
import com.garbeza.magiccall.responsedata.Ambience
import com.garbeza.magiccall.responsedata.AppData
import com.garbeza.magiccall.responsedata.PrefetchAppData
import com.google.gson.Gson

import com.garbeza.magiccall.Utils.GridDividerItemDecoration
import com.garbeza.magiccall.Utils.NavigationUtils

class BackgroundFragment : Fragment(), OnBackgroundClickListener {

    companion object {
        /**
         * This is static, so it is shared by every instance of this fragment; onBackgroundClick
         * does nothing while it is null.
         */
        var listener : MyBackgroundFragmentListener? = null
    }

    lateinit var _appData : AppData
    private var _prefetchAppData: PrefetchAppData? = null
    lateinit var backgroundAdapter: BackgroundAdapter

    /**
     * Lazy, so the binding is inflated once per fragment instance and onCreateView returns that
     * same root view.
     */
    val binding by lazy {
        FragmentBackgroundBinding.inflate(layoutInflater)
    }

    lateinit var sharedPrefs: SharedPrefs
    /**
     * Pixel heights filled in by onViewCreated; setUpRecyclerView subtracts all three from the
     * screen height.
     */
    var toolbarHeight: Int? = 0
    var tabsHeight: Int? = 0
    var bottomNavigationHeight: Int? = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPrefs = SharedPrefs.getInstance(requireContext())

        toolbarHeight = sharedPrefs.getToolbarHeight()
        tabsHeight = sharedPrefs.getTabsHeight()
        bottomNavigationHeight = sharedPrefs.getBottomNavigationHeight()
        initUI()
    }

    private fun initUI() {
        // Full app data is checked first, so prefetch data is used only when no full response is
        // stored; if both strings are empty, no adapter is attached.
        if (sharedPrefs.getAppDataResponse().isNotEmpty()) {
            DebugLogManager.getInstance().logsForDebugging("Hola", "background block 1")
            val appDataResponse = sharedPrefs.getAppDataResponse()
            _appData = Gson().fromJson(appDataResponse, AppData::class.java)
            binding.rvBackgroundlist.layoutManager = GridLayoutManager(context,2)
            setUpRecyclerView(_appData, null)
        } else if (sharedPrefs.getPrefetchAppDataResponse().isNotEmpty()) {
            DebugLogManager.getInstance().logsForDebugging("Hola", "background block 2")
            val prefetchAppDataResponse = sharedPrefs.getPrefetchAppDataResponse()
            _prefetchAppData = Gson().fromJson(prefetchAppDataResponse, PrefetchAppData::class.java)
            setUpRecyclerView(null, _prefetchAppData)
        }
    }

    private fun setUpRecyclerView(_appData: AppData? = null, _prefetchAppData: PrefetchAppData? = null) {
        val displayMetrics = context?.resources?.displayMetrics
        val screenHeight = displayMetrics?.heightPixels
        // Space left for the list; each item gets a third of it
        val itemHeight = if (NavigationUtils.hasNavigationBar(requireContext())) {
            ((screenHeight!! - toolbarHeight!! - tabsHeight!! - bottomNavigationHeight!!) - convertDpToPixel(
                30f,
                requireContext()
            ).toInt())
        } else {
            ((screenHeight!! - toolbarHeight!! - tabsHeight!! - bottomNavigationHeight!!))
        }
        // Item height is a third of the space left for the list, using integer division. For
        // example, a 2000 px screen minus 150, 100 and 150 px of bars leaves 1600 px. With a
        // navigation bar at 480 dpi, 90 px more is taken off, leaving 1510 px, so each item is 503
        // px tall.
        backgroundAdapter = if (_appData != null) {
            BackgroundAdapter(context, _appData.calloAmbiences, itemHeight/3)
        } else {
            // Reached only when no full app data was passed in; a null ambience list in the
            // prefetch data throws here.
            BackgroundAdapter(context, _prefetchAppData?.calloAmbiences!!, itemHeight/3)
        }
        DebugLogManager.getInstance().logsForDebugging("ItemSize", "BackgroundFragment toolbarHeight - "+toolbarHeight+", tabsHeight - "+tabsHeight+", bottomNavigationHeight - "+bottomNavigationHeight)
        binding.rvBackgroundlist.adapter = backgroundAdapter

        val dividerHeight = resources.getDimensionPixelSize(R.dimen.grid_divider_height)
        val dividerColor = ContextCompat.getColor(requireContext(), R.color.dividerColor)
        val dividerItemDecoration = GridDividerItemDecoration(dividerHeight, dividerColor)
        // Any divider left from an earlier call is removed first, so only one divider is drawn.
        for (i in binding.rvBackgroundlist.itemDecorationCount - 1 downTo 0) {
            if (binding.rvBackgroundlist.getItemDecorationAt(i) is GridDividerItemDecoration) binding.rvBackgroundlist.removeItemDecorationAt(i)
        }
        binding.rvBackgroundlist.addItemDecoration(dividerItemDecoration)

        // Set after the adapter is attached, so taps on items reach onBackgroundClick.
        backgroundAdapter.listener = this
    }

    override fun onBackgroundClick(item: Ambience, position: Int) {
        listener?.onMethodCalled(item, position)
    }

    interface MyBackgroundFragmentListener {
        fun onMethodCalled(item: Ambience, position: Int)
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline. For example, 30 dp at 480 dpi gives 30 × 3 =
     * 90 px.
     */
    private fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
