/*
 * Shows a list of voice entries in a RecyclerView, loading each entry's picture with Picasso and
 * highlighting one selected row. The selection is kept in selectedIndex. Tapping a row updates
 * selectedIndex and reports that entry to the RecordingVoiceType listener. The adapter does not
 * request a rebind itself, so the grey overlay moves only when the host refreshes the list.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garbeza.magiccall.Model.CalloVoiceData
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.CalloApp
import com.garbeza.magiccall.Utils.DebugLogManager
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class VoicesTypeRecordingAdapter(private val mContext: Context, private val calloVoiceData: ArrayList<CalloVoiceData>, private val listener: RecordingVoiceType) : RecyclerView.Adapter<VoicesTypeRecordingAdapter.ViewHolder>() {
    private val LOG_TAG = "VoicesDashBoardAdapter::"
    private val logManager: DebugLogManager = DebugLogManager.getInstance()
    /**
     * Position of the highlighted row. It starts at 0, so the first entry looks selected before
     * any tap.
     */
    var selectedIndex = 0
    private var createAvatar = false
    var width = 0
    var height = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_callerIcon: CircleImageView = itemView.findViewById(R.id.recycler_homeDashBoardImg_caller)
        var text_callerName: TextView = itemView.findViewById(R.id.recycler_homeDashBoardTv_name)
        var overlay_grey: ImageView = itemView.findViewById(R.id.overlay_grey)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_voice_recording_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val calloVoices = calloVoiceData[position]
        holder.text_callerName.text = calloVoices.voice_name
        // The image URL counts as missing when it is the text "null" in any letter case, is null,
        // or is empty. In that case only "avatar" entries load a picture, from the cached avatar
        // file, and other types make no load call here.
        if (calloVoices.voice_image_url.equals("null", ignoreCase = true) || calloVoices.voice_image_url == null || calloVoices.voice_image_url.equals("", ignoreCase = true)) {
            if (calloVoices.voice_type.equals("avatar", ignoreCase = true)) {
                // No remote image: fall back to the locally cached avatar file
                val uri = "file://" + CalloApp.getAvatarImageFromCashe(calloVoices.voice_uid)
                Picasso.get().load(uri).placeholder(R.drawable.icon_default_avatar).into(holder.img_callerIcon)
            }
        } else {
            // With a URL present, avatar entries are matched against the R.string.avtar resource
            // instead of a literal. They get the avatar placeholder, and all other entries get the
            // profile placeholder.
            if (calloVoices.voice_type.equals(mContext.getString(R.string.avtar), ignoreCase = true)) {
                Picasso.get().load(calloVoices.voice_image_url).placeholder(R.drawable.icon_default_avatar).into(holder.img_callerIcon)
            } else {
                Picasso.get().load(calloVoices.voice_image_url).placeholder(R.drawable.image_default_profile).into(holder.img_callerIcon)
            }
        }
        itemCount
        if (calloVoices.voice_type.equals("createAvatar", ignoreCase = true)) {
            createAvatar = true
        }
        // Avatar entries get a white border of 7dp converted to pixels, for example 21px at
        // density 3.0. Other entries get width 0, so a reused view drops any earlier border.
        if (calloVoices.voice_type.equals("avatar", ignoreCase = true)) {
            var border_width = 7.0f
            val display_density = mContext.resources.displayMetrics.density
            border_width *= display_density
            holder.img_callerIcon.borderColor = mContext.resources.getColor(R.color.colorWhite)
            holder.img_callerIcon.borderWidth = border_width.toInt()
        } else {
            holder.img_callerIcon.borderColor = mContext.resources.getColor(R.color.colorWhite)
            holder.img_callerIcon.borderWidth = 0
        }
        // The handler captures the position from bind time. selectedIndex is set before the
        // listener runs, so a rebind started by the listener already sees the new selection.
        holder.itemView.setOnClickListener {
            selectedIndex = position
            listener.voiceType(calloVoices)
        }
        // The selected row hides the overlay and shows a black name. Every other row shows the
        // grey overlay and a grey name.
        if (selectedIndex == position) {
            holder.overlay_grey.visibility = View.GONE
            holder.text_callerName.setTextColor(mContext.resources.getColor(R.color.colorBlack))
        } else {
            holder.overlay_grey.visibility = View.VISIBLE
            holder.text_callerName.setTextColor(mContext.resources.getColor(R.color.grey_text_color_dialog))
        }
    }

    override fun getItemCount(): Int {
        return calloVoiceData.size
    }

    /**
     * Implemented by the host to learn which entry was tapped.
     */
    interface RecordingVoiceType {
        fun voiceType(voiceData: CalloVoiceData?)
    }
}
