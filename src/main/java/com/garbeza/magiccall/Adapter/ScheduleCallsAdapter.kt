/*
 * Lists scheduled calls straight from the view model's schedulecallsvalue, reading it on every
 * count and bind and keeping no copy, so changes there appear only once the adapter is notified.
 * Each row shows the B party, the time and date cut from one timestamp string, the recording name
 * and a "#" tile tinted with the next color. The delete button builds a JSON request from the item
 * and, after the user confirms, hands it to the view model's scheduleVoiceMessage. The adapter
 * removes nothing itself.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.garbeza.magiccall.R
import com.garbeza.magiccall.databinding.RecyclerScheduleCallsLayoutBinding
import com.garbeza.magiccall.viewModels.Response
import com.garbeza.magiccall.viewModels.ScheduleCallsViewModel
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ScheduleCallsAdapter(private val viewModel: ScheduleCallsViewModel,private val mContext:Context)
    : RecyclerView.Adapter<ScheduleCallsAdapter.ScheduleCallsViewHolder>() {
    /**
     * Advanced on every bind, so a tile's color depends on bind order, not on the item.
     */
    var colorIndex=0

    /**************** Cancel schedule call Alert Dialog box PopUp *********/
    private fun showDeleteConfirmationAlert(jsonObject: JsonObject) {
        // The request is sent only on the positive button; Cancel just dismisses, and neither
        // button changes the list here.
        val builder = AlertDialog.Builder(mContext)
        //set message for alert dialog
        builder.setMessage("Do you want to delete this recording?")
        //performing positive action
        builder.setPositiveButton(R.string.alert_ok){
                dialogInterface: DialogInterface, i: Int ->
            viewModel.scheduleVoiceMessage(jsonObject)
        }
        //performing cancel action
        builder.setNegativeButton(R.string.cancel){dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
        }
        builder.show()
    }

    private fun setContactColor(bParty : String?, titleContactName : AppCompatTextView) {
        val stringColorList: Array<String> = mContext.resources.getStringArray(R.array.letter_tile_colors)
        // Resets at size, so every color in letter_tile_colors is used in turn; with 4 colors
        // the order is 0,1,2,3,0,1.
        if (colorIndex >= stringColorList.size) {
            colorIndex = 0
        }
        val iconColor = stringColorList[colorIndex]
        colorIndex++

        titleContactName.text = "#"
        // SRC_IN keeps the background's shape and replaces its color. Color.parseColor throws
        // IllegalArgumentException if an entry is not a color string like "#RRGGBB".
        titleContactName.background.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_IN)
    }


    /**
     * Turns the file's duration in milliseconds, 0 if missing, into minutes and leftover seconds:
     * 83000 ms gives "01:23", and 3725000 ms gives "62:05" because minutes are not wrapped into
     * hours.
     */
    private fun getDuration(absolutePath: String): String{
        val mediaMetadataRetriever = MediaMetadataRetriever().apply {
            setDataSource(absolutePath)
        }
        val durationStr =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val duration = (durationStr?.toLong() ?: 0L).toDuration(DurationUnit.MILLISECONDS)
        return "%02d:%02d".format(duration.inWholeMinutes, duration.inWholeSeconds % 60)
    }


    /******convert Date in own format ********/
    fun convertDateToOwnFormat(date:String): String {
        // Input must match yyyy-MM-dd HH:mm:ss or parse throws ParseException. Both sides use the
        // default zone and locale, so the day is not shifted.
        val createdUTCDate: Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)
        return SimpleDateFormat("dd MMM yy").format(createdUTCDate)
    }

    fun convertTimeToOwnFormat(date:String): String {
        // Same parsing, keeping only the 24-hour clock: a stamp ending 14:05:30 gives "14:05".
        val createdUTCDate: Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)
        return SimpleDateFormat("HH:mm").format(createdUTCDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleCallsViewHolder {
        val binding = RecyclerScheduleCallsLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ScheduleCallsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleCallsViewHolder, position: Int) {
        // A null list leaves the holder unbound, though getItemCount then reports 0 rows.
        val item = viewModel.schedulecallsvalue.value?.get(position)
        item?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return viewModel.schedulecallsvalue.value?.size ?: 0
    }

    /*************** View Holder Class **************/
    inner class ScheduleCallsViewHolder(private val binding: RecyclerScheduleCallsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

            fun bind(item:Response){

                binding.scheduleCallName.text =item.bParty.toString()
                // scheduled_date must not be null or the !! throws; the view named for duration
                // gets the HH:mm time.
                binding.scheduleCallDuration.text =convertTimeToOwnFormat(item.scheduled_date!!)
                binding.scheduleCallDate.text =convertDateToOwnFormat(item.scheduled_date!!)

                binding.scheduleCallsRecordingNameTv.text = item.name
                val bParty = item.bParty

                setContactColor(bParty, binding.titleContactName)
                binding.scheduleCallsRecordingDurationTv.text = "00:33"

                /**** Delete Schedule Recorded Voice ****/
                binding.scheduleCallDelete.setOnClickListener {
                    // Carries a fixed calling_code of "91", the A party as msisdn and isDelete
                    // "1"; the other fields are copied from the item as they are.
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("calling_code", "91")
                    jsonObject.addProperty("msisdn", item.aParty)
                    jsonObject.addProperty("bParty", item.bParty)
                    jsonObject.addProperty("schedule_id", item.schedule_id)
                    jsonObject.addProperty("isDelete", "1")
                    jsonObject.addProperty("recording_id", item.recording_id)
                    jsonObject.addProperty("url", item.url)
                    jsonObject.addProperty("name", item.name)

                    jsonObject.addProperty("scheduled_date", item.scheduled_date)

                    showDeleteConfirmationAlert(jsonObject)
                }

            }

    }
}
