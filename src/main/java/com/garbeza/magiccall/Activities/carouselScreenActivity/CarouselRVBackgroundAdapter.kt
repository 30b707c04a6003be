/*
 * Binds a list of Ambience items into carousel cells using the fixed item_carousel layout, showing
 * each item's name and picture. The constructor loads a saved map of image file names to byte
 * sizes from getAmbienceImagesMapData, and each bind looks for a cached PNG in an ambiencesImages
 * folder. The picture is first set straight from the cached file URI when it exists, otherwise
 * from the network. Picasso then loads the file again only when its size matches the map, else it
 * loads image_url. Failed cached loads call saveOrReplaceSingleImageFile on the HomeScreenActivity
 * that must be mContext.
 */
package com.garbeza.magiccall.Activities.carouselScreenActivity

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.insertFromNetwork
import com.garbeza.magiccall.responsedata.Ambience
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

class CarouselRVBackgroundAdapter : RecyclerView.Adapter<CarouselRVBackgroundAdapter.CarouselItemViewHolder>{

    /**
     * Read directly by getItemCount and each bind; not copied.
     */
    private val carouselDataList: ArrayList<Ambience>

    private val TAG = "Carousel"


    internal val mContext: Context
    var sharedPrefs: SharedPrefs? = null
    /**
     * File name to byte size as strings. It is null when nothing was saved, so every size check
     * fails and images load from image_url.
     */
    private var imagesSizeMap: HashMap<String, String>? = null

    constructor(
        @NonNull carouselDataList: ArrayList<Ambience>,
        mContext: Context
    ) {
        this.carouselDataList = carouselDataList
        this.mContext = mContext
        sharedPrefs = SharedPrefs.getInstance(mContext)
        DebugLogManager.getInstance().logsForDebugging("fileSize", "int block called VoiceAdapter")
        // The expected JSON is an object of string pairs keyed by file name; malformed JSON makes
        // Gson throw inside the constructor.
        val imagesMapData = sharedPrefs?.getAmbienceImagesMapData()
        if (!imagesMapData.isNullOrEmpty()) {
            val type = object : TypeToken<LinkedHashMap<String, String>>() {}.type
            val dataMap = Gson().fromJson<Map<String, String>>(imagesMapData, type)
            imagesSizeMap = HashMap(dataMap)
        }
        imagesSizeMap?.forEach { (key, value) ->
            DebugLogManager.getInstance()
                .logsForDebugging("fileSize", "key name -> $key original value $value")
        }
    }

    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): CarouselItemViewHolder {

        // Always inflates item_carousel, which must hold views with ids textview and imageview
        // because bind looks them up.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel, parent, false)
        return CarouselItemViewHolder(view)
    }

    override fun onBindViewHolder(@NonNull holder: CarouselItemViewHolder, position: Int) {

        // Views are found again on every bind because the holder keeps no references.
        val textView = holder.itemView.findViewById<TextView>(R.id.textview)
        val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.imageview)

        textView.setText(carouselDataList.get(position).name)

        val selectedAmbience = carouselDataList.get(position)

        // Same storage fallback as the voice adapter, in a separate folder; e.g. uid 3 named Rain
        // maps to 3_Rain.png.
        val file: File = File(mContext.externalCacheDir ?: mContext.cacheDir, "ambiencesImages")
        val nameImage = "${selectedAmbience.uid}_${selectedAmbience.name}.png"
        val localFile = File(file, nameImage)

        DebugLogManager.getInstance()
            .logsForDebugging("fileSize", "carousel bg item name -> $nameImage , saved size -> ${localFile.length()}")

        // Shows the cached file immediately when present, before its size is checked; the block
        // below may then replace it through Picasso.
        if (localFile.exists()) {
            val imageUri: Uri = Uri.fromFile(localFile)
            imageView.setImageURI(imageUri)
        } else {
            holder.itemView.context.insertFromNetwork(imageView, selectedAmbience.image_url, R.drawable.image_default_profile)
        }

        if(localFile.exists()) {
            try {
                // Use the cached file only when its size matches the recorded full download size
                if (localFile.length().toString() == imagesSizeMap?.get(nameImage)) {
                    Picasso.get().load(localFile).placeholder(R.drawable.image_default_profile)
                        .into(imageView, object : Callback {
                            override fun onSuccess() {
                                DebugLogManager.getInstance().logsForDebugging("Voice", "image loaded rv")
                            }

                            // On a failed cached load, the cell reloads from image_url, and the
                            // ambience goes as the second argument of saveOrReplaceSingleImageFile
                            // with null for the voice.
                            override fun onError(e: java.lang.Exception?) {
                                DebugLogManager.getInstance()
                                    .logsForDebugging("Voice", "image loaded error rv")
                                Picasso.get().load(selectedAmbience.image_url)
                                    .placeholder(R.drawable.image_default_profile)
                                    .into(imageView)
                                (mContext as HomeScreenActivity).saveOrReplaceSingleImageFile(null, selectedAmbience)
                            }
                        })

                } else {
                    // On a size mismatch the file is treated as partial, and the network image
                    // replaces the one set from the URI above.
                    DebugLogManager.getInstance().logsForDebugging("fileSize", "carousel bg image partially downloaded getting downloaded")
                    Picasso.get().load(selectedAmbience.image_url)
                        .placeholder(R.drawable.image_default_profile)
                        .into(imageView)
                }
            } catch (e: java.lang.Exception) {
                // Synchronous failures while starting the load fall back to insertFromNetwork and
                // the same save or replace request.
                e.printStackTrace()
                holder.itemView.context.insertFromNetwork(imageView, selectedAmbience.image_url, R.drawable.image_default_profile)
                (mContext as HomeScreenActivity).saveOrReplaceSingleImageFile(null, selectedAmbience)
            }
        } else {
            holder.itemView.context.insertFromNetwork(imageView, selectedAmbience.image_url, R.drawable.image_default_profile)
        }

        DebugLogManager.getInstance().logsForDebugging(TAG, "onBindViewHolder: ${carouselDataList.get(position).toString()}")
        holder.itemView.setOnClickListener {
            DebugLogManager.getInstance().logsForDebugging(TAG, "onBindViewHolder onItemClick: $position")
        }
    }

    override fun getItemCount(): Int {
        return carouselDataList.size
    }

    /**
     * Holds no view references; bind looks the views up each time.
     */
    class CarouselItemViewHolder : RecyclerView.ViewHolder {

        constructor(@NonNull view: View) : super(view) {

        }

    }
}
