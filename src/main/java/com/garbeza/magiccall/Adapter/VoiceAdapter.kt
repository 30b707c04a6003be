/*
 * Binds Voice items to RecyclerView rows, showing each name and an image. The image comes from a
 * cached file when its byte length matches a size recorded in shared preferences, and otherwise
 * from the network. The size map is read once in init and looked up by the key uid_name.png, which
 * is also the cached file's name. When a cached file's size does not match, or loading it fails,
 * the image comes from its URL and the hosting HomeScreenActivity is asked to save the file again.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.Fragments.VoiceFragment
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.insertFromNetwork
import com.garbeza.magiccall.databinding.ListVoiceLayoutBinding
import com.garbeza.magiccall.responsedata.Voice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File
import java.lang.reflect.Type
import java.util.HashMap
import java.util.LinkedHashMap

class VoiceAdapter(
    val mContext: Context?,
    private val voiceList: List<Voice>,
    private val itemHeight: Int,
) : RecyclerView.Adapter<VoiceAdapter.VoiceViewHolder>() {

    /**
     * Time of the last accepted click on the elapsedRealtime clock; all rows share it, so the 1.5
     * s window covers the whole list.
     */
    private var mLastClickTime: Long = 0
    /**
     * Expected byte length for each cached image file name, stored as a string. It stays null when
     * no JSON is stored, so every cached file then counts as a mismatch.
     */
    private var imagesSizeMap: HashMap<String, String>? = null

    var sharedPrefs: SharedPrefs? = SharedPrefs.getInstance(mContext!!)

    init {
        DebugLogManager.getInstance().logsForDebugging("fileSize", "int block called VoiceAdapter")
        val json = sharedPrefs?.getImagesMapData()
        DebugLogManager.getInstance().logsForDebugging("fileSize", "int block called VoiceAdapter json -> $json")
        if (json != null && json.isNotEmpty()) {
            // The TypeToken keeps the generic String-to-String map type so Gson can parse the JSON
            // object into it.
            val type: Type = object : TypeToken<LinkedHashMap<String, String>>() {}.type
            val gson = Gson()
            val loadedHashMap: LinkedHashMap<String, String> = gson.fromJson(json, type)
            imagesSizeMap = HashMap(loadedHashMap)
        }
        imagesSizeMap?.entries?.forEach { entry ->
            val key = entry.key
            val value = entry.value

            DebugLogManager.getInstance().logsForDebugging("fileSize", "key name -> $key original value $value")
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: Voice, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceViewHolder {
        val binding =
            ListVoiceLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoiceViewHolder, position: Int) {
        val voice = voiceList[position]
        holder.bind(voice)

        // Set click listener
        holder.itemView.setOnClickListener {
            // For example, a click 900 ms after the last accepted one is ignored, while one 1600
            // ms later passes and resets the timestamp.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            VoiceFragment().onItemClick(voice, position)
        }

        // Dynamically set the height of the item
        val layoutParams = holder.itemView.layoutParams
        // Every row takes the height given to the constructor, whatever the layout file declares.
        layoutParams.height = itemHeight
        holder.itemView.layoutParams = layoutParams
    }

    override fun getItemCount(): Int = voiceList.size

    inner class VoiceViewHolder(val binding: ListVoiceLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Voice) {
            binding.ivName.text = item.name

            // Uses the external cache directory, or the internal one when external is null.
            val cacheDir = mContext?.externalCacheDir ?: mContext?.cacheDir
            val file = File(File(cacheDir, "voicesImages"), "${item.uid}_${item.name}.png")

            DebugLogManager.getInstance()
                .logsForDebugging("fileSize", "item name -> ${"${item.uid}_${item.name}.png"} , saved size -> ${file.length()}")
            if (file.exists()) {
                try {
                    // Use the cached file only if its size matches the recorded size
                    if (file.length().toString() == (imagesSizeMap?.get("${item.uid}_${item.name}.png"))) {
                        Picasso.get().load(file).placeholder(R.drawable.image_default_profile).into(binding.ivItem, object : Callback {
                            override fun onSuccess() {
                                DebugLogManager.getInstance().logsForDebugging("Voice", "image loaded")
                            }

                            override fun onError(e: Exception?) {
                                DebugLogManager.getInstance().logsForDebugging("Voice", "image loaded error")
                                // If the cached file fails to load, the image is shown from its
                                // URL and the activity rewrites the cache file.
                                Picasso.get().load(item.image_url).placeholder(R.drawable.image_default_profile).into(binding.ivItem)
                                ((mContext as HomeScreenActivity)).saveOrReplaceSingleImageFile(item, null)
                            }
                        })
                    } else {
                        DebugLogManager.getInstance().logsForDebugging("fileSize", "image partially downloaded getting downloaded")
                        // The size differs or none is recorded, so the image is shown from its URL
                        // and the cached copy is refreshed.
                        Picasso.get().load(item.image_url).placeholder(R.drawable.image_default_profile).into(binding.ivItem)
                        ((mContext as HomeScreenActivity)).saveOrReplaceSingleImageFile(item, null)
                    }
                } catch (e: Exception) {
                    DebugLogManager.getInstance().logsForDebugging("Voice", "image loaded catch")

                    DebugLogManager.getInstance().logsForDebugging("Background", "insertFromNetwork block 1")
                    // An exception on the cached path falls back to loading the URL through
                    // insertFromNetwork.
                    binding.root.context.insertFromNetwork(binding.ivItem, item.image_url)
                    ((mContext as HomeScreenActivity)).saveOrReplaceSingleImageFile(item, null)
                }


            } else {
                // With no cached file, only the network load happens; this branch requests no
                // save.
                binding.root.context.insertFromNetwork(binding.ivItem, item.image_url)
            }
        }
    }
}
