package com.garbeza.magiccall.Activities.introScreen

import android.content.Context
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.responsedata.PrefetchAppData
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the prefetched catalogue before sign-in: each voice and ambience image not yet on disk
 * ("uid_name.png" in voicesImages / ambiencesImages, its size kept in the view model's maps) and
 * each ambience's audio ("uid.wav" in ambiences), in the same folders the home screen reads.
 */
suspend fun saveFilesImages(prefetchAppData: PrefetchAppData, activity: IntroScreenActivity) {
    withContext(Dispatchers.IO) {
        try {
            val cache = activity.externalCacheDir ?: activity.cacheDir
            for (voice in prefetchAppData.calloVoices) {
                storeMissingImage(cache, "voicesImages", voice.uid + "_" + voice.name + ".png", voice.image_url,
                    activity.viewModel.imageSizesMap)
            }
            for (ambience in prefetchAppData.calloAmbiences) {
                storeMissingImage(cache, "ambiencesImages", ambience.uid + "_" + ambience.name + ".png", ambience.image_url,
                    activity.viewModel.ambienceImageSizesMap)
                try {
                    if (!File(File(cache, "ambiences"), ambience.uid + ".wav").exists()) {
                        activity.downloadAndStoreAudio(activity, ambience.audioUrl, ambience.uid + ".wav", "ambiences")
                    }
                } catch (e: Exception) {
                    DebugLogManager.getInstance().logsForDebugging("IntroFiles", "exception saveFilesImages-> ${e.message}")
                }
            }
        } catch (e: Exception) {
            DebugLogManager.getInstance().logsForDebugging("IntroFiles", "exception saveFilesImages-> ${e.message}")
        }
    }
}

/**
 * Downloads an image not yet in [dirName] and keeps its size in [sizes] under [fileName]; a
 * failure is logged, so the other files are still fetched.
 */
private fun storeMissingImage(cache: File, dirName: String, fileName: String, url: String, sizes: HashMap<String, String>) {
    try {
        if (!File(File(cache, dirName), fileName).exists()) {
            sizes[fileName] = storeFile(cache, dirName, fileName, url).toString()
        }
    } catch (e: Exception) {
        DebugLogManager.getInstance().logsForDebugging("IntroFiles", "exception saveFilesImages-> ${e.message}")
    }
}

/** Downloads [url] into [dirName]/[fileName] under the app's cache. */
suspend fun storeAudioFile(context: Context, dirName: String, fileName: String, url: String, activity: IntroScreenActivity) {
    withContext(Dispatchers.IO) {
        try {
            storeFile(context.externalCacheDir ?: context.cacheDir, dirName, fileName, url)
        } catch (e: Exception) {
            DebugLogManager.getInstance().logsForDebugging("IntroFiles", "exception storeAudioFile-> ${e.message}")
        }
    }
}

private fun storeFile(cache: File, dirName: String, fileName: String, url: String): Long {
    val directory = File(cache, dirName)
    directory.mkdirs()
    val connection = URL(url).openConnection() as HttpURLConnection
    val file = File(directory, fileName)
    try {
        connection.inputStream.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
    } catch (e: Exception) {
        file.delete()
        throw e
    }
    return connection.contentLength.toLong()
}
