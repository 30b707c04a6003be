/*
 * Shows call history entries in a RecyclerView, at most 20 rows. Each row has a lettered colored
 * circle and can be tapped, which logs an analytics event and asks ContactsScreenActivity to place
 * the call. recentsList is the displayed list and is the same ArrayList the caller passed in, so
 * filtering and swiping change it in place. allRecents is a snapshot that the filter searches and
 * that swiping also trims.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity
import com.garbeza.magiccall.Activities.contact.ItemTouchHelperAdapter
import com.garbeza.magiccall.Data.Recents
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs

import java.util.ArrayList

class RecentsListAdapter(val context: Context,
                         val recentsList:ArrayList<Recents>):RecyclerView.Adapter<RecentsListAdapter.ViewHolder>(), ItemTouchHelperAdapter, Filterable {
    /**
     * Copied once at construction, so entries the caller adds to recentsList later never reach the
     * filter.
     */
    internal val allRecents = ArrayList(recentsList)
    private var colorIndex=0  //colorIndex-used to cycle through the circle colors for the contact title backgrounds
    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_recents, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder,position: Int) {
        val recents = recentsList[position]

        // Only a Latin A–Z first letter, after uppercasing, is shown: "john" gives "J", while
        // "42", "émile" and an empty name give "#".
        if (recents.contactName.isNotEmpty()) {
            val firstLetter = recents.contactName.substring(0, 1).uppercase()
            if (firstLetter.matches("[A-Z]".toRegex())) {
                holder.recentsContactTitleTextView.text = firstLetter
            } else {
                holder.recentsContactTitleTextView.text = "#"
            }
        } else {
            holder.recentsContactTitleTextView.text = "#"
        }
        //set backgroud colors in turn from the color array


        val iconColorList: IntArray =  context.resources.getIntArray(R.array.circle_colors)
        // Resets once the index reaches size, so with 5 colors the order is 0,1,2,3,4,0; every
        // entry is picked in turn.
        if (colorIndex >= iconColorList.size) {
            colorIndex = 0
        }
        // The color follows bind order, not the entry, so a row bound again after scrolling can
        // change color.
        val iconColor: Int = iconColorList[colorIndex]
        colorIndex++
        val drawable: Drawable = createColorDrawable(iconColor)
        holder.recentsContactTitleTextView.background = drawable


        holder.recentsContactTitleTextView.setSingleLine()
        holder.recentsContactTitleTextView.setSelected(true)
        // The context must be a ContactsScreenActivity, or a tap throws ClassCastException. If
        // getInstance() returns null the log is skipped, but the call still goes ahead.
        holder.recentsContactCallLinearLayout.setOnClickListener {
            FirebaseAnalyticsSendLogs.getInstance()?.sendEventstoElastic(true,"contactsScreen","callFromRecents");
            (context as ContactsScreenActivity).checkIfDialCodeEnabledForCalling(recents.phoneNumber, recents.contactName)
        }

        holder.bind(recents)
    }

    /**
     * A new oval is built on each bind, so rows never share a drawable.
     */
    fun createColorDrawable(color: Int): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(color)
        return shape
    }
    /**
     * 35 entries give 20 rows and 7 give 7; matches past the 20th are not shown.
     */
    override fun getItemCount(): Int {
        if (recentsList.size<20){
            return recentsList.size
        }else{
            return 20
        }
    }

    /** Keeps the entries whose name or number contains the typed text; empty text shows all. */
    override fun getFilter(): Filter = object : Filter() {
        // Runs on a worker thread and reads only allRecents. Names match case-insensitively and
        // numbers as plain substrings, so "  ann " is trimmed and finds "Joanna".
        override fun performFiltering(text: CharSequence?): FilterResults {
            val query = text?.toString()?.trim().orEmpty()
            val matches = allRecents.filter {
                query.isEmpty() || it.contactName.contains(query, true) || it.phoneNumber.contains(query)
            }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        override fun publishResults(text: CharSequence?, results: FilterResults?) {
            // The list is refilled in place rather than replaced because recentsList is a val
            // shared with the caller; then every row is redrawn.
            recentsList.clear()
            @Suppress("UNCHECKED_CAST")
            recentsList.addAll(results?.values as List<Recents>)
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        val recentsContactNameTextView: AppCompatTextView = itemView.findViewById(R.id.tv_recentContactName)
        val recentsContactNoTextView: AppCompatTextView = itemView.findViewById(R.id.tv_recentContactNo)
        val recentsContactTitleTextView: AppCompatTextView = itemView.findViewById(R.id.tv_recentsContactTitle)
        val recentsContactCallDateTextView:AppCompatTextView=itemView.findViewById(R.id.tv_calldate)
        val recentsContactCallTimestampTextView:AppCompatTextView=itemView.findViewById(R.id.tv_calltimestamp)
        val recentsContactCallDurationTextView:AppCompatTextView=itemView.findViewById(R.id.tv_callduration)
        val recentsContactCallLinearLayout:LinearLayout=itemView.findViewById(R.id.ll_topview)
        /**
         * Sets only the five text fields; the title circle and the click action come from
         * onBindViewHolder.
         */
        fun bind(callHistoryItem: Recents) {
            recentsContactNameTextView.text = callHistoryItem.contactName
            recentsContactNoTextView.text = callHistoryItem.phoneNumber
            recentsContactCallTimestampTextView.text = callHistoryItem.callTime
            recentsContactCallDateTextView.text = callHistoryItem.callinitiatedDate
            recentsContactCallDurationTextView.text=callHistoryItem.callDuration

        }
    }

    /**
     * Displayed positions are 0..19 and match list indices; the swiped entry is also removed from
     * the unfiltered copy, so filtering does not bring it back.
     */
    override fun onItemSwiped(position: Int) {
        // removeAt returns the removed entry, and allRecents then drops the first entry equal to
        // it.
        allRecents.remove(recentsList.removeAt(position))
        notifyItemRemoved(position)
    }
}
