/*
 * Shows contacts as chips in a RecyclerView, each with a name, a number, a one-letter tile tinted
 * from a colour array and an optional delete button. submitList replaces the whole backing list
 * and redraws every row. Each bind routes delete taps to the ClickHandler with the item's id. The
 * tile colour is picked from the row position modulo 7, so a given position always gets the same
 * colour.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.R
import com.garbeza.magiccall.databinding.ChipItemBinding

class ChipGroupRecyclerAdapter(val listener : ClickHandler, val mContext: Context): RecyclerView.Adapter<ChipGroupRecyclerAdapter.RecordedFilesViewHolder>() {

    /**
     * Backing data for the rows, filled only by submitList in this class.
     */
    val itemList = ArrayList<ContactsResponse>()
    /**
     * Shared by every bind; setContactColor sets it from the position before reading it, so its
     * earlier value never matters.
     */
    var colorIndex = 0

    inner class RecordedFilesViewHolder(private val binding: ChipItemBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(item: ContactsResponse, position: Int){
            binding.userNameText.text = item.name
            binding.userNumberText.text = item.number
            // The listener is set again on every bind so that a recycled view reports the id of
            // the item it now shows.
            binding.deleteChipItemButton.setOnClickListener{listener.onDeletePressed(item.id)}
            // The initial comes from the text just displayed, so the tile always matches the
            // visible name.
            val contactName = binding.userNameText.text.toString()
            val contactTitle = binding.contactTitle

            setContactColor(contactName, contactTitle, position)
            // Both branches set visibility, so a recycled chip does not keep the previous item's
            // button state.
            if (item.showDeleteButton){
                binding.deleteChipItemButton.visibility = View.VISIBLE
            }else{
                binding.deleteChipItemButton.visibility = View.GONE
            }

        }
    }

    private fun setContactColor(
        bParty: String?,
        titleContactName: AppCompatTextView,
        position: Int
    ) {
        // The array needs at least seven entries, because the index below can reach 6.
        val colors: Array<String> = mContext.resources.getStringArray(R.array.letter_tile_colors)

        // The index follows position % 7, so for example row 9 gives 9 % 7 = 2 and uses colors[2].
        when(position % 7){
            0 -> colorIndex = 0
            1 -> colorIndex = 1
            2 -> colorIndex = 2
            3 -> colorIndex = 3
            4 -> colorIndex = 4
            5 -> colorIndex = 5
            6 -> colorIndex = 6
            7 -> colorIndex = 7
        }
        val color = colors[colorIndex]
        var iconText = "#"
        // A null or empty name leaves "#"; otherwise the first character is used as is, so "anna"
        // shows "a".
        bParty?.takeIf { it.isNotEmpty() }?.let {
            iconText = it[0].toString()
        }
        colorIndex += 1
        titleContactName.text = iconText
        // SRC_IN tints the existing background drawable and keeps its shape; Color.parseColor
        // throws if the array entry is not a colour string.
        titleContactName.background.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordedFilesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ChipItemBinding.inflate(inflater, parent, false)
        return RecordedFilesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordedFilesViewHolder, position: Int) =
        holder.bind(itemList[position], position)

    fun submitList(list: List<ContactsResponse>){
        itemList.clear()
        itemList.addAll(list)
        // Redraws every row, since the list is replaced rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = itemList.size
}
