/*
 * Brings the ambiences cache folder in line with the server's list. Each ambience whose uid.wav is
 * absent is handed to activity.downloadAndStoreAudio, then every file whose name matches no
 * current uid.wav is deleted. The work runs on the IO dispatcher, and exceptions are logged under
 * the activity's filesTag rather than thrown.
 */
package com.garbeza.magiccall.Activities.homeScreen

import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.responsedata.AppData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSavedFilesInBackground(appData: AppData, activity: HomeScreenActivity) {

    withContext(Dispatchers.IO) {
        try {
            val callambiences = appData.calloAmbiences
            val serverFileNames = mutableListOf<String>()
            callambiences.forEach { ambience ->
                val fileName = "${ambience.uid}.wav"
                serverFileNames.add(fileName)
            }

            val ambiencesDir = File(activity.externalCacheDir ?: activity.cacheDir, "ambiences")
            ambiencesDir.mkdirs()

            // This listing is taken once, before any downloads, so files fetched during this call
            // are never candidates for deletion.
            val existingFiles = ambiencesDir.listFiles() ?: emptyArray()
            val existingFileNames = existingFiles.map { it.name }

            // Download files that are not stored yet
            callambiences.forEach { ambience ->
                val fileName = "${ambience.uid}.wav"

                if (!existingFileNames.contains(fileName)) {
                    activity.downloadAndStoreAudio(
                        activity,
                        ambience.audioUrl,
                        fileName
                    )
                }
            }

            // Delete old stale files
            existingFiles.forEach { file ->
                if (!serverFileNames.contains(file.name)) {
                    // For example, with server uids a and b and a.wav and c.wav on disk, b.wav is
                    // requested and c.wav is deleted here.
                    file.delete()
                }
            }
        } catch (e: Exception) {
            DebugLogManager.getInstance().logsForDebugging(activity.filesTag, "exception saveOrReplaceSavedFiles-> ${e.message}")
        }
    }
}
