package com.garbeza.magiccall.Activities.homeScreen

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storeAudioInBackground(context: Context, fileName: String, url: String) {
    withContext(Dispatchers.IO) {
        var file: File? = null
        try {
            // The "ambiences" folder must match the one replaceSavedFiles scans. Internal cache is
            // used when external storage is unavailable.
            val fileDirectory = File(context.externalCacheDir ?: context.cacheDir, "ambiences")
            fileDirectory.mkdirs()
            file = File(fileDirectory, fileName)

            FileOutputStream(file).use { outputStream ->
                URL(url).openStream().use { inputStream -> inputStream.copyTo(outputStream) }
            }
        } catch (e: Exception) {
            // Errors are only printed, never rethrown; an incomplete file is removed so the caller
            // can tell by its absence that it was not written.
            file?.delete()
            e.printStackTrace()
        }
    }
}
