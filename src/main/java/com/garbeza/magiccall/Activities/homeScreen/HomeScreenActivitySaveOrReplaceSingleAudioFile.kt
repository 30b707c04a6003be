/*
 * Replaces one ambience's cached audio, ambiences/<uid>.wav, with a fresh download from its
 * audioUrl. Unlike the image functions, it does not switch dispatcher, so it runs in the caller's
 * context. Errors are printed and logged, not rethrown.
 */
package com.garbeza.magiccall.Activities.homeScreen

import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.responsedata.Ambience
import java.io.File

suspend fun saveSingleAudioInBackground(
    activity: HomeScreenActivity, ambience: Ambience?
) = with(activity) {
    try {
        val directory = File(externalCacheDir ?: cacheDir, "ambiences")
        // mkdirs does nothing when the folder already exists.
        directory.mkdirs()
        val existingFiles = directory.listFiles() ?: arrayOf()
        val existingFileNames: MutableList<String?> = mutableListOf()
        for (file in existingFiles) {
            existingFileNames.add(file.name)
        }
        // With a null ambience the name becomes null.wav, and the audioUrl!! below throws; the
        // catches absorb that error.
        val fileName = (ambience?.uid + ".wav")
        if (existingFileNames.contains(fileName)) {
            try {
                var deletionFile: File? = null
                for (file in existingFiles) {
                    if (file.name == fileName) {
                        deletionFile = file
                        break
                    }
                }
                // The old file is removed before the download starts, so if the download throws,
                // the inner catch prints the error and no copy is left.
                deletionFile?.delete()
                downloadAndStoreAudio(activity, ambience?.audioUrl!!, fileName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            downloadAndStoreAudio(activity, ambience?.audioUrl!!, fileName)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        DebugLogManager.getInstance().logsForDebugging(filesTag, "Exception saveOrReplaceSingleAudioFile - ${e.message}")
    }
}
