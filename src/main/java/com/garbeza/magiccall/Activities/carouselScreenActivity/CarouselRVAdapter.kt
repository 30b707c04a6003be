/*
 * Binds a list of Voice items into a RecyclerView. Each row is inflated from the layout passed in,
 * and shows the voice's name and image. The constructor reads a JSON map of image sizes from
 * SharedPrefs once. Binding then uses a cached PNG only when its byte length matches that map, and
 * otherwise loads the image from its URL. When a cached load fails, the adapter casts mContext to
 * HomeScreenActivity and asks it to save the image again. Row clicks report the bound position to
 * the listener.
 */
package com.garbeza.magiccall.Activities.carouselScreenActivity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.insertFromNetwork
import com.garbeza.magiccall.responsedata.Voice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

class CarouselRVAdapter : RecyclerView.Adapter<CarouselRVAdapter.CarouselItemViewHolder> {
    private val carouselDataList: ArrayList<Voice>
    private val TAG = "Carousel"
    private val onItemClickListener: OnItemClickListener
    val listener: OnItemClickListener
    val layout: Int
    val mContext: Context
    var sharedPrefs: SharedPrefs? = null
    /**
     * Maps a cached file name to its full size in bytes, stored as a string; stays null when prefs
     * hold no map data.
     */
    private var imagesSizeMap: HashMap<String, String>? = null

    constructor(
        @NonNull carouselDataList: ArrayList<Voice>,
        @NonNull listener: OnItemClickListener,
        @LayoutRes layout: Int,
        mContext: Context
    ) {
        this.carouselDataList = carouselDataList
        this.listener = listener
        this.layout = layout
        // The same listener object is kept as both listener and onItemClickListener.
        onItemClickListener = listener
        this.mContext = mContext
        sharedPrefs = SharedPrefs.getInstance(mContext)
        DebugLogManager.getInstance().logsForDebugging("fileSize", "int block called VoiceAdapter")
        val imagesMapData = sharedPrefs?.getImagesMapData()
        if (!imagesMapData.isNullOrEmpty()) {
            // A TypeToken is needed so Gson can parse the JSON as a map of String to String.
            val type = object : TypeToken<LinkedHashMap<String, String>>() {}.type
            val dataMap = Gson().fromJson<Map<String, String>>(imagesMapData, type)
            imagesSizeMap = HashMap(dataMap)
        }
        // Logs each recorded size; does nothing when no map was loaded.
        imagesSizeMap?.forEach { (key, value) ->
            DebugLogManager.getInstance()
                .logsForDebugging("fileSize", "key name -> $key original value $value")
        }
    }

    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): CarouselItemViewHolder {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return CarouselItemViewHolder(view)
    }

    override fun onBindViewHolder(@NonNull holder: CarouselItemViewHolder, position: Int) {

        val selectedVoice = carouselDataList.get(position)

        // Uses internal cache when external storage is unavailable and externalCacheDir is null.
        val file: File =
            File(mContext.externalCacheDir ?: mContext.cacheDir, "voicesImages")
        // For uid 7 and name "Echo" this gives "7_Echo.png", which must match the keys in
        // imagesSizeMap.
        val nameImage = "${selectedVoice.uid}_${selectedVoice.name}.png"
        val localFile = File(file, nameImage)

        DebugLogManager.getInstance()
            .logsForDebugging("fileSize", "carousel item name -> $nameImage , saved size -> ${localFile.length()}")

        if (localFile.exists()) {
            try {
                // Use the cached file only when its size matches the recorded full download size
                if (localFile.length().toString() == imagesSizeMap?.get(nameImage)) {
                    Picasso.get().load(localFile).placeholder(R.drawable.image_default_profile)
                        .into(holder.imageView, object : Callback {
                            override fun onSuccess() {
                                DebugLogManager.getInstance().logsForDebugging("Voice", "image loaded rv")
                            }

                            // A cached file that fails to decode falls back to the URL and asks
                            // the activity to rewrite the file.
                            override fun onError(e: java.lang.Exception?) {
                                DebugLogManager.getInstance()
                                    .logsForDebugging("Voice", "image loaded error rv")
                                Picasso.get().load(selectedVoice.image_url).placeholder(R.drawable.image_default_profile).into(holder.imageView)
                                (mContext as HomeScreenActivity).saveOrReplaceSingleImageFile(
                                    selectedVoice,
                                    null
                                )
                            }
                        })

                } else {
                    // The size mismatch only triggers a network load here; the cached file is left
                    // as it is.
                    DebugLogManager.getInstance()
                        .logsForDebugging("fileSize", "carousel image partially downloaded getting downloaded ")
                    Picasso.get().load(selectedVoice.image_url)
                        .placeholder(R.drawable.image_default_profile)
                        .into(holder.imageView)
                }
            } catch (e: Exception) {
                // If setting up the cached load throws, the row loads from the network and the
                // image is saved again.
                e.printStackTrace()
                holder.itemView.context.insertFromNetwork(holder.imageView,
                selectedVoice.image_url,
                    R.drawable.image_default_profile)
                (mContext as HomeScreenActivity).saveOrReplaceSingleImageFile(
                    selectedVoice,
                    null
                )
            }
        } else {
            // With no cached file, the image is only loaded from the network, and nothing is saved
            // from this branch.
            holder.itemView.context.insertFromNetwork(holder.imageView,
                selectedVoice.image_url,
                R.drawable.image_default_profile)
        }


        holder.textView.setText(carouselDataList.get(position).name)

        DebugLogManager.getInstance().logsForDebugging(TAG, "onBindViewHolder: ${carouselDataList.get(position).toString()}")
        // The lambda captures the position at bind time, and that index is what gets passed to
        // onItemClick.
        holder.itemView.setOnClickListener {
            DebugLogManager.getInstance().logsForDebugging(TAG, "onBindViewHolder onItemClick: $position")

            onItemClickListener.onItemClick(position)

        }
    }

    override fun getItemCount(): Int {
        return carouselDataList.size
    }

    /**
     * The inflated layout must contain the views R.id.textview and R.id.imageview with these
     * AppCompat types; they are looked up once per holder.
     */
    class CarouselItemViewHolder : RecyclerView.ViewHolder {
        val textView: AppCompatTextView
        val imageView: AppCompatImageView

        constructor(@NonNull view: View) : super(view) {
            textView = view.findViewById<AppCompatTextView>(R.id.textview)
            imageView = view.findViewById<AppCompatImageView>(R.id.imageview)
        }

    }
}
