/*
 * Downloads a single voice or ambience image into the cache again, replacing any file with the
 * same uid_name.png name, on the IO dispatcher. The voice argument takes priority: the ambience is
 * used only when voice is null, and it goes to ambiencesImages instead of voicesImages. Both
 * branches build paths and names the same way as saveImagesInBackground. The difference is that a
 * matching file is deleted and fetched again rather than kept, and no other file is removed.
 * Failures are printed and logged, not rethrown.
 */
package com.garbeza.magiccall.Activities.homeScreen

import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.responsedata.Ambience
import com.garbeza.magiccall.responsedata.Voice
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSingleImageInBackground(voice: Voice? = null, activity: HomeScreenActivity, ambience: Ambience? = null) = with(activity) {
    withContext(Dispatchers.IO) {
        try {
            // Both arguments default to null; when neither is given, control falls to the ambience
            // branch.
            if (voice!=null){
                val voicesImagesDir = File(externalCacheDir ?: cacheDir, "voicesImages")
                if (!voicesImagesDir.exists()) {
                    voicesImagesDir.mkdirs()
                }
                // A null listing counts as empty, so the image is simply downloaded.
                val existingFile_voicesImages =  voicesImagesDir.listFiles() ?: arrayOf()
                val existingFileVoicesImagesNames: MutableList<String?> = mutableListOf()
                for (file in existingFile_voicesImages) {
                    existingFileVoicesImagesNames.add(file.name)
                }
                DebugLogManager.getInstance().logsForDebugging(
                    filesTag, "existingFileVoicesImagesNames single-> $existingFileVoicesImagesNames"
                )
                // This must match the naming in saveImagesInBackground; otherwise the next bulk
                // sync would treat this file as unlisted and delete it.
                val fileName = (voice.uid+"_"+voice.name + ".png")
                if (existingFileVoicesImagesNames.contains(fileName)){
                    DebugLogManager.getInstance().logsForDebugging(
                        filesTag, "continue block for single file voice- $fileName"
                    )
                    try {
                        // Names within one folder are unique, so at most one file matches and the
                        // loop stops at it.
                        var deletionFile: File? = null
                        for (file in existingFile_voicesImages) {
                            if (file.name == fileName) {
                                deletionFile = file
                                break
                            }
                        }
                        // When nothing matched, ?. skips the delete. The Boolean that delete
                        // returns is ignored, so the download runs even if removal failed.
                        deletionFile?.delete()
                        downloadAndStoreImages(
                            activity,
                            voice.image_url,
                            fileName,
                            "voicesImages"
                        )
                    } catch (e: Exception) {
                        // If the download throws here, the error is only printed, and the old
                        // image has already been deleted.
                        e.printStackTrace()
                    }
                }else{
                    DebugLogManager.getInstance().logsForDebugging(
                        filesTag, "else block for single file voice - $fileName"
                    )
                    downloadAndStoreImages(
                        activity,
                        voice.image_url,
                        fileName,
                        "voicesImages"
                    )
                }
            }else{
                val ambienceImagesDir = File(externalCacheDir ?: cacheDir, "ambiencesImages")
                if (!ambienceImagesDir.exists()) {
                    ambienceImagesDir.mkdirs()
                }
                val existingFile_ambienceImages = ambienceImagesDir.listFiles() ?: arrayOf()
                val existingFileAmbienceImagesNames: MutableList<String?> = mutableListOf()
                for (file in existingFile_ambienceImages) {
                    existingFileAmbienceImagesNames.add(file.name)
                }
                DebugLogManager.getInstance().logsForDebugging(
                    filesTag, "existingFileAmbienceImagesNames -> $existingFileAmbienceImagesNames"
                )
                // If ambience is also null, the name becomes null_null.png and the image_url!!
                // below throws; one of the catches absorbs that error.
                val fileName = (ambience?.uid+"_"+ambience?.name + ".png")
                if (existingFileAmbienceImagesNames.contains(fileName)) {
                    DebugLogManager.getInstance().logsForDebugging(
                        filesTag, "continue block for single file ambience- $fileName"
                    )
                    try {
                        var deletionFile: File? = null
                        for (file in existingFile_ambienceImages) {
                            if (file.name == fileName) {
                                deletionFile = file
                                break
                            }
                        }
                        deletionFile?.delete()
                        downloadAndStoreImages(
                            activity,
                            ambience?.image_url!!,
                            fileName,
                            "ambiencesImages"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    DebugLogManager.getInstance().logsForDebugging(
                        filesTag, "else block for single file ambience- $fileName"
                    )
                    downloadAndStoreImages(
                        activity,
                        ambience?.image_url!!,
                        fileName,
                        "ambiencesImages"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This log text mentions voice images even when the ambience branch is the one that
            // failed.
            DebugLogManager.getInstance().logsForDebugging(filesTag, "Exception existingFileVoicesImagesNames single-> ${e.message}")
        }
    }
}
