/*
 * Shows the user's voice recordings in a list, loaded through RecordedFilesViewModel and its
 * LiveData. onCreate sets the layout, requests the recordings for a fixed msisdn, and hides the
 * add-recording controls until a result arrives. The observers then attach an adapter or show the
 * empty-state text, and hide the progress bar once the response flag turns true. Tapping an item
 * serializes it with Gson and opens SavedRecordingsActivity with it as the "data" extra.
 */
package com.garbeza.magiccall.Activities

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.garbeza.magiccall.Adapter.ItemClickHandler
import com.garbeza.magiccall.Adapter.RecordedFilesAdapter
import com.garbeza.magiccall.R
import com.garbeza.magiccall.databinding.ActivityRecordedFilesBinding
import com.garbeza.magiccall.viewModels.RecordedFilesViewModel
import com.garbeza.magiccall.viewModels.Respone
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class RecordedFilesActivity : Hilt_RecordedFilesActivity(), ItemClickHandler {

    /**
     * Built on first access, which happens at setContentView in onCreate, when layoutInflater is
     * already usable.
     */
    private val binding by lazy {
        ActivityRecordedFilesBinding.inflate(layoutInflater)
    }
    private val viewModel: RecordedFilesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initUi()
        observeData()
    }

    private fun observeData() {
        viewModel.recordingsValue.observe(this) {
            if (it.isNotEmpty()) {
                Log.d("RecordedFilesActivity", "observeveData: ${it.size}")
                // The adapter gets the view model itself, not the emitted list, so it reads its
                // items from there; each non-empty emission builds a new adapter.
                val adapter = RecordedFilesAdapter(viewModel, this)

                binding.recyclerViewRecordings.adapter = adapter

            } else {
                // An empty list attaches no adapter and shows the empty-state label instead.
                binding.noRecordingText.visibility = View.VISIBLE
            }
            // Runs on every emission, empty or not, undoing the hiding done in initUi so the user
            // can add a recording.
            binding.addNewRecordingIcon.visibility = View.VISIBLE
            binding.addNewRecordingText.visibility = View.VISIBLE
        }
        viewModel.getHasResponseCome.observe(this) {
            // The spinner stays visible while the flag is false and hides once it becomes true.
            binding.progressBar.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    private fun initUi() {

        binding.toolbarRecording.ivGopayBack.setOnClickListener {
            finish()
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "msisdn",
            "910000000000"
        )
        viewModel.getVoiceRecordings(jsonObject)

        // Hidden here so the add controls stay out of sight until the recordings observer first
        // fires.
        binding.addNewRecordingIcon.visibility = View.GONE
        binding.addNewRecordingText.visibility = View.GONE
        binding.addNewRecordingIcon.setOnClickListener {
            startActivity(Intent(this, VoiceRecordingActivity::class.java))
        }

        binding.toolbarRecording.tvGopayTitle.text = this.getString(R.string.recorded_files)
        binding.toolbarRecording.ivGopayBack.setOnClickListener {
            finish() }
    }

    /**
     * Called by the adapter through ItemClickHandler; the receiving activity must parse the "data"
     * JSON string back into a Respone.
     */
    override fun scheduleClick(item: Respone) {
        val intent = Intent(this@RecordedFilesActivity, SavedRecordingsActivity::class.java)
        val data = Gson().toJson(item)
        intent.putExtra("data", data)
        startActivity(intent)
    }
}
