/*
 * Sets up the text-to-voice screen: it inflates its view binding, titles the toolbar with the
 * saved-recordings string and makes the back icon close the activity.
 */
package com.garbeza.magiccall.Activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garbeza.magiccall.Adapter.VoicesTypeRecordingAdapter
import com.garbeza.magiccall.R
import com.garbeza.magiccall.databinding.ActivityTextToVoiceBinding

class TextToVoiceActivity : AppCompatActivity() {
    var adapter : VoicesTypeRecordingAdapter? = null
    /**
     * Assigned in onCreate before initUI runs; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityTextToVoiceBinding



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextToVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
        observers()
    }

    private fun initUI() {
        binding.toolbarRecording.tvGopayTitle.text = this.getString(R.string.saved_recordings)

        binding.toolbarRecording.ivGopayBack.setOnClickListener { finish() }


    }

    private fun observers() {

    }
}
