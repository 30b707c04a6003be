/*
 * Feeds a RecyclerView carousel of ambience backgrounds, one item per Ambience in the list it is
 * given. Each bind shows the name and picks an image source: a PNG already present in the app's
 * cache directory, otherwise a network load of the item's image_url with a default drawable as
 * placeholder. Taps are reported back to the listener only as the item's adapter position, so the
 * caller resolves the item from its own copy of the list.
 */
package com.garbeza.magiccall.Activities.carouselScreenActivity

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.insertFromNetwork
import com.garbeza.magiccall.responsedata.Ambience
import java.io.File

/**
 * mContext supplies the cache directories.
 */
class CarouselCallingBackgroundAdapter(
    private val carouselDataList: ArrayList<Ambience>,
    val listener: OnBackgroundItemClickListener,
    val layout: Int,
    val mContext: Context
) : RecyclerView.Adapter<CarouselCallingBackgroundAdapter.CarouselItemViewHolder>() {
    private val TAG = "CarouselCallingBackgroundAdapter::"
    /**
     * Holds the same object as the listener constructor property; clicks are delivered through
     * this field.
     */
    private val onItemClickListener: OnBackgroundItemClickListener = listener


    /**
     * The holder keeps no view references, so the text and image views are looked up again on
     * every bind.
     */
    class CarouselItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemViewHolder {
        // Inflates whatever layout id the caller passes; that layout must contain views with ids
        // textview and imageview, or the lookups in onBindViewHolder return null.
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)

        return CarouselItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarouselItemViewHolder, position: Int) {
        val itemTextView = holder.itemView.findViewById<AppCompatTextView>(R.id.textview)
        val itemImageView = holder.itemView.findViewById<AppCompatImageView>(R.id.imageview)
        val ambience = carouselDataList[position]
        // externalCacheDir can be null when external storage is unavailable, in which case the
        // internal cache directory is used instead.
        val path = mContext.externalCacheDir ?: mContext.cacheDir
        val ambiencesImagesDirectory = File(path, "ambiencesImages")
        // The cache name combines uid and name; an ambience with uid 7 named Rain maps to
        // ambiencesImages/7_Rain.png. A name containing a path separator would therefore point
        // into a subdirectory.
        val outputFile = File(ambiencesImagesDirectory, "${ambience.uid}_${ambience.name}.png")
        if (outputFile.exists()) {
            // If the file exists, load it from the cache
            val uri = Uri.fromFile(outputFile)
            itemImageView.setImageURI(uri)
        } else {
            val viewContext= holder.itemView.context
            // Nothing here writes the downloaded image to the cache file, so this branch runs on
            // every bind until some other code creates the file.
            viewContext.insertFromNetwork(itemImageView, ambience.image_url, imgResource = R.drawable.image_default_profile)
        }
        itemTextView.text = carouselDataList[position].name
        DebugLogManager.getInstance().logsForDebugging(TAG,"onBindViewHolder: "+carouselDataList[position].toString())
        holder.itemView.setOnClickListener {
            DebugLogManager.getInstance().logsForDebugging(TAG,"onBindViewHolder onBackgroundItemClick: "+position)
            // The position is captured when the row is bound, so it can become stale if the list
            // changes without the adapter being notified.
            onItemClickListener.onBackgroundItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return carouselDataList.size
    }

}
