/*
 * Shows a two-tab screen, send instantly and send later, built from a ViewPager whose tabs come
 * from a TabLayout. On creation it inflates the view binding, parses an optional JSON "data" extra
 * into a Respone held in the companion object, and then builds the pager and tabs. Because that
 * value lives in the companion, every instance shares it.
 */
package com.garbeza.magiccall.Activities

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.garbeza.magiccall.Adapter.ViewPagerAdapter
import com.garbeza.magiccall.Fragments.FragmentSendInstantly
import com.garbeza.magiccall.Fragments.FragmentSendLater
import com.garbeza.magiccall.R
import com.garbeza.magiccall.databinding.ActivityScheduleBinding
import com.garbeza.magiccall.viewModels.Respone
import com.garbeza.magiccall.viewModels.ScheduleViewModel
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ScheduleActivity : Hilt_ScheduleActivity() {
    private lateinit var binding: ActivityScheduleBinding
    private val viewModel: ScheduleViewModel by viewModels()
    var selectedContactName = ""
    var selectedContactNum = ""

    companion object {
        /**
         * Replaced only when an intent carries a "data" extra, so a launch without the extra keeps
         * the value from an earlier launch.
         */
        var responsedata: Respone? = null
        fun getScheduleActivity() = ScheduleActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent.hasExtra("data")) {
            val jsonString = intent.getStringExtra("data")
            responsedata = Gson().fromJson(jsonString, Respone::class.java)
        }


        // Runs after setContentView because initUI reads views through the binding.
        initUI()
    }

    private fun initUI() {
        binding.queryBackButton.setOnClickListener { finish() }
        val viewPager = binding.viewpager
        setupViewPager(viewPager)
        val tabs = binding.tabLayout
        // Tab titles come from the adapter, in the order the fragments were added.
        tabs.setupWithViewPager(binding.viewpager)
        // A null ripple colour turns off the touch ripple on the tabs.
        binding.tabLayout.tabRippleColor = null

    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        // Add order sets the page positions: send instantly is page 0 and send later is page 1.
        adapter.addFrag(FragmentSendInstantly(), resources.getString(R.string.send_instantly))
        adapter.addFrag(FragmentSendLater(), resources.getString(R.string.send_later))

        FragmentSendInstantly().respone = responsedata

        viewPager.adapter = adapter
    }
}
