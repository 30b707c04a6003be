package com.garbeza.magiccall.Activities.homeScreen

import android.content.Context
import com.garbeza.magiccall.Utils.DebugLogManager
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storeImagesInBackground(
    context: Context,
    dirName: String,
    fileName: String,
    url: String,
    activity: HomeScreenActivity
) {
    withContext(Dispatchers.IO) {
        var file: File? = null
        try {
            val fileDirectory = File(
                context.externalCacheDir ?: context.cacheDir,
                dirName
            )
            fileDirectory.mkdirs()
            file = File(fileDirectory, fileName)
            // Reading contentLength sends the request. It is -1 when the server gives no length,
            // and that -1 is stored as the size.
            val connection = URL(url).openConnection() as HttpURLConnection

            // Get the size before downloading
            val sizeInBytes = connection.contentLength.toLong()
            connection.disconnect()

            // Save the size in the correct map
            if (dirName == "voicesImages") {
                // Only "voicesImages" goes to imageSizesMap; every other dirName lands in
                // ambienceImageSizesMap. A null map drops the size without notice.
                activity.viewModel.imageSizesMap?.put(fileName, sizeInBytes.toString())
            } else {
                activity.viewModel.ambienceImageSizesMap?.put(fileName, sizeInBytes.toString())
            }

            // Proceed to download the file
            DebugLogManager.getInstance().logsForDebugging("FilesTag", "existingFileNames download started -> $file")
            FileOutputStream(file).use { outputStream ->
                URL(url).openStream().use { inputStream -> inputStream.copyTo(outputStream) }
            }
        } catch (e: Exception) {
            // Failures are printed and swallowed, so the size may be recorded even when the
            // download fails; an incomplete file is removed so the next sync fetches it again.
            file?.delete()
            e.printStackTrace()
        }
    }
}
