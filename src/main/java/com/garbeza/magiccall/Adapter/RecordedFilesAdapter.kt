/*
 * Lists the recordings held in a RecordedFilesViewModel's LiveData and forwards a row's schedule
 * button tap to an ItemClickHandler. The adapter keeps no copy of the data: it reads the current
 * LiveData value on every count and bind, so the owner must call a notify method after that value
 * changes.
 */
package com.garbeza.magiccall.Adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.databinding.RecyclerRecordingFileLayoutBinding
import com.garbeza.magiccall.viewModels.RecordedFilesViewModel
import com.garbeza.magiccall.viewModels.Respone

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class RecordedFilesAdapter(private val viewModel: RecordedFilesViewModel,val listener:ItemClickHandler)
    : RecyclerView.Adapter<RecordedFilesAdapter.RecordedFilesViewHolder>() {
        /**
         * Reformats a "yyyy-MM-dd HH:mm:ss" string as day, short month name and two-digit year;
         * text that does not fit the input pattern throws ParseException.
         */
        @Throws(ParseException::class)
        fun convertDateToOwnFormat(date:String): String {
            val createdUTCDate: Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)
            return SimpleDateFormat("dd MMM yy").format(createdUTCDate)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordedFilesViewHolder {
        val binding = RecyclerRecordingFileLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecordedFilesViewHolder(binding)
    }

    /**
     * A null LiveData value gives a count of 0, so this bind is never asked for a row in that
     * state.
     */
    override fun onBindViewHolder(holder: RecordedFilesViewHolder, position: Int) {
        val item = viewModel.recordingsValue.value?.get(position)
        item?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return viewModel.recordingsValue.value?.size ?: 0
    }

    inner class RecordedFilesViewHolder(private val binding: RecyclerRecordingFileLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

            fun bind(item:Respone){
                binding.recordingName.text =item.name.toString()
                binding.recordingDuration.text ="Duration: "
                binding.recordingDate.text ="Date: "+item.createdDt
                // The date shown comes from NewUtils; createdDt must not be null here, or the !!
                // throws during bind.
                binding.recordingDate.text =NewUtils.getNewUtils().convertDateToOwnFormat(item.createdDt!!)
                // Passes the whole Respone item to the listener, so the handler gets the row's
                // data and not its position.
                binding.scheduleRecordingButton.setOnClickListener {
                    listener.scheduleClick(item)
                }
            }
    }
}
