/*
 * Lists scheduled calls for one phone number. onCreate calls initUi, which sends the request, and
 * then observeData, which attaches three LiveData observers. A non-empty list installs a new
 * adapter built on the view model, the response flag switches between the progress bar and the
 * content, and scheduleResponse shows a toast and refreshes the list. LiveData gives a new
 * observer its latest value, so a result that arrives before the observers attach is still
 * delivered.
 */
package com.garbeza.magiccall.Activities

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.garbeza.magiccall.Adapter.ScheduleCallsAdapter
import com.garbeza.magiccall.databinding.ActivityScheduleCallsBinding
import com.garbeza.magiccall.viewModels.ScheduleCallsViewModel
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ScheduleCallsActivity : Hilt_ScheduleCallsActivity() {
    /**
     * The binding is inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityScheduleCallsBinding.inflate(layoutInflater) }
    private val viewModel : ScheduleCallsViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initUi()
        observeData()
    }

    private fun observeData() {
        viewModel.schedulecallsvalue.observe(this,{
            // An empty list installs no adapter, so the recycler keeps whatever adapter it already
            // had.
            if (it.isNotEmpty()){
                Log.d("ScheduleCallsActivity", "observeData: ${it.size}")
                val call=ScheduleCallsAdapter(viewModel,this)
                binding.recyclerViewSchedulecalls.adapter=call
            }
        })

        viewModel.getHasResponseCome.observe(this) {
            // While the flag is false, only the progress bar shows. When it is true, the progress
            // bar hides and the dotted line and schedule text appear.
            binding.progressBar.visibility = if (!it) View.VISIBLE else View.GONE
            binding.dottedLine.visibility = if (it) View.VISIBLE else View.GONE
            binding.scheduleNewCallText.visibility = if (!it) View.GONE else View.VISIBLE
        }

        viewModel.scheduleResponse.observe(this) {
            Log.d("ScheduleCallsActivity", "observeData: $it")
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            // The ?. call skips the refresh when no adapter has been set yet.
            binding.recyclerViewSchedulecalls.adapter?.notifyDataSetChanged()
        }

    }


    private fun initUi() {
        binding.queryBackButton.setOnClickListener { finish() }
        val jsonObject = JsonObject()
        // The request body holds only msisdn. Its value is fixed here, so every launch asks for
        // the same number.
        jsonObject.addProperty("msisdn","910000000000")
        viewModel.getScheduledMessages(jsonObject)
    }
}
