/*
 * Keeps the cached voice and ambience images in step with the lists in AppData, running on the IO
 * dispatcher. Each item maps to a file named uid_name.png in the voicesImages or ambiencesImages
 * folder. That folder sits under externalCacheDir, or under cacheDir when externalCacheDir is
 * null. Voices are handled fully before ambiences. For each kind, files that are missing are
 * passed to downloadAndStoreImages, and cached files the data no longer names are deleted. Any
 * exception stops every remaining step and is only logged.
 */
package com.garbeza.magiccall.Activities.homeScreen

import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.responsedata.AppData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveImagesInBackground(appData: AppData, activity: HomeScreenActivity) = with(activity) {
    withContext(Dispatchers.IO) {
        try {
            val voiceList = appData.calloVoices
            val ambiencesList = appData.calloAmbiences
            // These names decide which cached files the cleanup loops keep; for example, a voice
            // with uid 7 and name Bob gives 7_Bob.png.
            val voicesImagesNamesFromApi: MutableList<String> = ArrayList()
            val ambienceImagesNamesFromApi: MutableList<String> = ArrayList()
            for (voice in voiceList) {
                voicesImagesNamesFromApi.add(voice.uid + "_" + voice.name + ".png")
            }
            for (ambience in ambiencesList) {
                ambienceImagesNamesFromApi.add(ambience.uid + "_" + ambience.name + ".png")
            }
            val voicesImagesDir = File(externalCacheDir ?: cacheDir, "voicesImages")
            if (!voicesImagesDir.exists()) {
                voicesImagesDir.mkdirs()
            }
            val ambienceImagesDir = File(externalCacheDir ?: cacheDir, "ambiencesImages")
            if (!ambienceImagesDir.exists()) {
                ambienceImagesDir.mkdirs()
            }
            // listFiles returns null when the folder cannot be listed, and that case counts as
            // empty. This snapshot is taken before any download, so files written below are not in
            // it and the cleanup loop cannot delete them.
            val existingFile_voicesImages = voicesImagesDir.listFiles() ?: arrayOf()
            val existingFileVoicesImagesNames: MutableList<String?> = mutableListOf()
            for (file in existingFile_voicesImages) {
                existingFileVoicesImagesNames.add(file.name)
            }
            val existingFile_ambienceImages = ambienceImagesDir.listFiles() ?: arrayOf()
            val existingFileAmbienceImagesNames: MutableList<String?> = mutableListOf()
            for (file in existingFile_ambienceImages) {
                existingFileAmbienceImagesNames.add(file.name)
            }
            DebugLogManager.getInstance().logsForDebugging(
                filesTag, "existingFileVoicesImagesNames -> $existingFileVoicesImagesNames"
            )
            DebugLogManager.getInstance().logsForDebugging(
                filesTag, "existingFileAmbienceImagesNames -> $existingFileAmbienceImagesNames"
            )
            for (voice in voiceList) {
                val fileName = (voice.uid + "_" + voice.name + ".png")
                // Only the name is compared, so a file that is already cached is kept even if its
                // image_url has changed.
                if (existingFileVoicesImagesNames.contains(fileName)) {
                    continue
                } else {
                    downloadAndStoreImages(
                        activity,
                        voice.image_url,
                        fileName,
                        "voicesImages"
                    )
                }
            }
            // Remove cached images that are no longer in the app data
            for (file in existingFile_voicesImages) {
                // A renamed item loses its old file here: if voice 7 becomes Robert, 7_Robert.png
                // is downloaded above and 7_Bob.png is deleted.
                if (!voicesImagesNamesFromApi.contains(file.name)) {
                    DebugLogManager.getInstance().logsForDebugging(
                        filesTag, "already contained delete -> $file"
                    )
                    file.delete()
                }
            }

            for (ambience in ambiencesList) {
                val fileName = (ambience.uid + "_" + ambience.name + ".png")
                if (existingFileAmbienceImagesNames.contains(fileName)) {
                    DebugLogManager.getInstance().logsForDebugging(
                        filesTag, "continue block for file - $fileName"
                    )
                    continue
                } else {
                    downloadAndStoreImages(
                        activity,
                        ambience.image_url,
                        fileName,
                        "ambiencesImages"
                    )
                }
            }

            // This is the same cleanup for ambiences, checked against the snapshot taken before
            // the ambience downloads.
            for (file in existingFile_ambienceImages) {
                if (!ambienceImagesNamesFromApi.contains(file.name)) {
                    DebugLogManager.getInstance().logsForDebugging(
                        filesTag, "already contained delete -> $file"
                    )
                    file.delete()
                }
            }
        } catch (e: Exception) {
            // A single catch wraps both kinds, so an error during the voice step skips the whole
            // ambience step; the error is not rethrown.
            DebugLogManager.getInstance()
                .logsForDebugging(filesTag, "exception home -> " + e.message)
        }
    }
}
