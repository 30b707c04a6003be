/*
 * Shows a grid of ambience backgrounds, each row with a name and a thumbnail, and passes clicks to
 * an OnBackgroundClickListener. On construction it loads a saved map from shared preferences that
 * pairs cached image file names with their expected byte sizes. When a row is bound, the image is
 * read from the app cache if the file exists and its length matches that map. Otherwise the image
 * is loaded from its URL, and the hosting HomeScreenActivity is asked to save or replace the
 * cached file. The context must be non-null and, on those reload paths, must be a
 * HomeScreenActivity.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.insertFromNetwork
import com.garbeza.magiccall.databinding.ListVoiceLayoutBinding
import com.garbeza.magiccall.responsedata.Ambience
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

/**
 * itemHeight is applied to every row, so all cells get the same fixed height whatever the layout's
 * own size.
 */
class BackgroundAdapter(
    internal val mContext: Context?, private val backgroundList: List<Ambience>,
    private val itemHeight: Int
) :
    RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {

    public var listener: OnBackgroundClickListener? = null
    var sharedPrefs: SharedPrefs? = null
    /**
     * Maps cache file names (uid_name.png) to their expected length in bytes, stored as strings;
     * stays null when preferences hold no map.
     */
    private var imagesSizeMap: HashMap<String, String>? = null

    init {
        // Force-unwraps the context, so constructing the adapter with a null context throws here.
        sharedPrefs = SharedPrefs.getInstance(mContext!!)
        DebugLogManager.getInstance().logsForDebugging("fileSizeBackground", "int block called VoiceAdapter")
        val str = sharedPrefs?.getAmbienceImagesMapData()
        if (str != null && str.length > 0) {
            val gson = Gson()
            // Parses the stored JSON object into string pairs, then copies them into a plain
            // HashMap for lookups in bind.
            val linkedHashMap: LinkedHashMap<String, String> = gson.fromJson(str, object : TypeToken<LinkedHashMap<String, String>>() {}.type)
            imagesSizeMap = HashMap<String, String>(linkedHashMap)
        }
        val sizeMap = imagesSizeMap
        if (sizeMap != null) {
            for (key in sizeMap.keys) {
                val originalValue: String? = sizeMap[key]
                DebugLogManager.getInstance()
                    .logsForDebugging("fileSizeBackground", "key name -> " + key + " original value " + originalValue)
            }
        }
    }

    override fun getItemCount(): Int {
        return backgroundList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        val binding = ListVoiceLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return BackgroundViewHolder(binding)
    }

    /**
     * One timestamp shared by all rows, so a click on any item blocks clicks on every item for
     * 1500 ms.
     */
    private var mLastClickTime: Long = 0

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        val mItem: Ambience? = backgroundList?.get(position)
        DebugLogManager.getInstance()
            .logsForDebugging("ItemSize", "BackgroundFragment itemHeight - $itemHeight")
        if (mItem != null) {
            holder.bind(mItem)
            holder.itemView.setOnClickListener { view ->
                // to solve double click issue in recycler view
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()

                listener?.onBackgroundClick(mItem, position)
            }

            // Overrides the inflated row height with itemHeight on every bind, so recycled views
            // always get the same size.
            val layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
            layoutParams.height = itemHeight
            holder.itemView.layoutParams = layoutParams

            DebugLogManager.getInstance()
                .logsForDebugging("ItemSize", "BackgroundFragment itemHeight inside - $itemHeight")
        }
    }

    inner class BackgroundViewHolder(internal val binding: ListVoiceLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Ambience) {
            binding.ivName.text = item.name
            // Prefers the external cache directory and falls back to internal cache when it is
            // unavailable; images live in its "ambiencesImages" subfolder.
            val imageDir: File? = mContext?.externalCacheDir ?: mContext?.cacheDir
            val imageFile = File(imageDir, "ambiencesImages")
            // The name joins uid and name, so uid 7 named Rain maps to "7_Rain.png", the same key
            // used in imagesSizeMap.
            val mImageName = "${item.uid}_${item.name}.png"
            val savedImage = File(imageFile,mImageName)
            DebugLogManager.getInstance()
                .logsForDebugging("fileSize", "background item name -> $mImageName , saved size -> ${savedImage.length()}")


            if (savedImage.exists()) {
                DebugLogManager.getInstance().logsForDebugging("Background","imageFile exists")
                try {
                    val localFileLength = savedImage.length().toString()
                        // Compares the length as text, so a 2048-byte file matches only the stored
                        // value "2048"; a missing key gives null and counts as a mismatch.
                        if (localFileLength == imagesSizeMap?.get(mImageName)) {
                            Picasso.get().load(savedImage)
                                .placeholder(R.drawable.image_default_profile)
                                .into(binding.ivItem, object : Callback {
                                    override fun onSuccess() {
                                        DebugLogManager.getInstance().logsForDebugging("Background","imageFile exists success")
                                    }

                                    // If the cached file cannot be decoded, falls back to the URL
                                    // and asks the activity to rewrite the cached copy.
                                    override fun onError(e: Exception) {
                                        DebugLogManager.getInstance().logsForDebugging("Background","imageFile exists fail")
                                        Picasso.get().load(item.image_url)
                                            .placeholder(R.drawable.image_default_profile)
                                            .into(binding.ivItem)
                                        (mContext as HomeScreenActivity).saveOrReplaceSingleImageFile(
                                            null, item
                                        )
                                    }
                                })
                        }else{
                            DebugLogManager.getInstance().logsForDebugging("fileSize","background imageFile exists fail")
                            Picasso.get().load(item.image_url)
                                .placeholder(R.drawable.image_default_profile)
                                .into(binding.ivItem)
                            (mContext as HomeScreenActivity).saveOrReplaceSingleImageFile(
                                null, item
                            )
                    }
                }catch (e: Exception){
                    DebugLogManager.getInstance().logsForDebugging("Background","insertFromNetwork block 1")
                    binding.root.context.insertFromNetwork(binding.ivItem,item.image_url)
                    (mContext as HomeScreenActivity).saveOrReplaceSingleImageFile(
                        null, item
                    )
                }
            }else{
                DebugLogManager.getInstance().logsForDebugging("Background","insertFromNetwork block")
                binding.root.context.insertFromNetwork(binding.ivItem,item.image_url)
            }

        }
    }
}
