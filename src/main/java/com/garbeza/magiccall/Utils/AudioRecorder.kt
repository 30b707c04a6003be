/*
 * Records microphone audio to a file as AMR narrowband in a 3GP container, keeping at most one
 * MediaRecorder, which startRecording creates and stopRecording releases.
 */
package com.garbeza.magiccall.Utils

import android.app.Activity
import android.media.MediaRecorder
import java.io.IOException

class AudioRecorder(val outputFilePath: String, val activity: Activity) {
    private var mediaRecorder: MediaRecorder? = null

    @Throws(IOException::class)
    fun startRecording() {
        // Frees any recorder left from an earlier start so repeated starts don't leak one.
        mediaRecorder?.release()
        mediaRecorder = MediaRecorder()

        mediaRecorder?.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            setOutputFile(outputFilePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

            try {
                prepare()
                start()
            } catch (e: Exception) {
                // If prepare or start fails, the recorder is released and the field cleared, so a
                // later stopRecording does nothing.
                release()
                mediaRecorder = null
                throw e
            }
        }
    }

    fun stopRecording() {
        mediaRecorder?.apply {
            stop()
            reset()
            release()
        }
        mediaRecorder = null
    }
}
