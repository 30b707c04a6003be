/*
 * Lays out voice emoticons two per RecyclerView row, with one image on top and one below, and
 * loads each image with Picasso. Row n shows list items 2n and 2n+1, so the row count is the list
 * size divided by two and rounded up. Tapping an image animates it, logs a "Play_Emoticons" event
 * to Firebase Analytics and passes the emoticon to changeSoundEffect. By default,
 * changeSoundEffect sends the emoticon's short_code through the calling screen, and subclasses can
 * override it.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.Activities.callingScreenActivity.CallingScreenActivity
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.CallOBaseUtils
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.responsedata.CalloVoiceEmoticon
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso

open  class EmoticonsAdapter(private val context: Context?, private val emoticonDataList: List<CalloVoiceEmoticon>) : RecyclerView.Adapter<EmoticonsAdapter.EmoticonInfoHolder>() {

    var logManager: DebugLogManager? = null

    val TAG = "EmoticonsAdapter::"

    private var selectedPos = 2
    fun setSelected(pos: Int) {
        selectedPos = pos
    }

    /**
     * Checked in the bottom image's click handler before an emoticon is played.
     */
    private var isEmoticonsEnabled: Boolean = true

    /**
     * Both image views are looked up once when the holder is created and reused on every bind.
     */
    class EmoticonInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var callingEmoticonIcon: AppCompatImageView = itemView.findViewById(R.id.emoticon_icon)
        var callingEmoticonBottom: AppCompatImageView = itemView.findViewById(R.id.emoticon_bottomicon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmoticonInfoHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.calling_emoticon_adapter_layout, parent, false)
        return EmoticonInfoHolder(view)
    }

    override fun getItemCount(): Int {
        // This is size / 2 rounded up: 4 emoticons give 2 rows, 5 give 5/2 + 5%2 = 3 rows and an
        // empty list gives 0.
        return if(emoticonDataList.size % 2 == 0) emoticonDataList.size/2 else (emoticonDataList.size/2 + emoticonDataList.size%2)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position
    }

    override fun onBindViewHolder(holder: EmoticonInfoHolder, position: Int) {
        // Each slot is guarded, because the last row of an odd-sized list has no bottom item; for
        // 5 items, row 2 has index 4 but not index 5.
        if (emoticonDataList.size > position*2) {
            val emoticon = emoticonDataList[position*2]
            // An empty URL loads the default profile drawable directly instead of making a network
            // request.
            if (!emoticon.image_url.contentEquals("")) {
                Picasso.get().load(emoticon.image_url)
                    .placeholder(R.drawable.image_default_profile)
                    .into(holder.callingEmoticonIcon)
            } else {
                Picasso.get().load(R.drawable.image_default_profile).into(holder.callingEmoticonIcon)
            }
        }
        if (emoticonDataList.size > position*2 +1) {
            val emoticon = emoticonDataList[position*2 +1]
            if (!emoticon.image_url.contentEquals("")) {
                Picasso.get().load(emoticon.image_url)
                    .placeholder(R.drawable.image_default_profile)
                    .into(holder.callingEmoticonBottom)
            } else {
                Picasso.get().load(R.drawable.image_default_profile).into(holder.callingEmoticonBottom)
            }
        }
        // Listeners capture this bind's position and are set again on every bind, so each tap
        // resolves to the item at that position.
        holder.callingEmoticonBottom.setOnClickListener {
            if (isEmoticonsEnabled) {
                if (emoticonDataList.size > position * 2 + 1) {
                    val emoticon = emoticonDataList[position * 2 + 1]
                    CallOBaseUtils().animateIcon(holder.callingEmoticonBottom, context)
                    // The non-null assertion throws if the adapter was built with a null context.
                    FirebaseAnalytics.getInstance(context!!)
                            .logEvent("Play_Emoticons", null)
                    changeSoundEffect(emoticon)
                }
            }
        }
        holder.callingEmoticonIcon.setOnClickListener {
            if (emoticonDataList.size > position * 2) {
                val emoticon = emoticonDataList[position * 2]
                CallOBaseUtils().animateIcon(holder.callingEmoticonIcon, context)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent("Play_Emoticons", null)
                changeSoundEffect(emoticon)
            }
        }
    }

    /**
     * Does nothing for a null emoticon; the cast throws ClassCastException unless the context is a
     * CallingScreenActivity.
     */
    open  fun changeSoundEffect(emoticon: CalloVoiceEmoticon?) {
        emoticon?.let {
            (context as CallingScreenActivity).sendEmoticonDtmf(it.short_code)
        }
    }
}
