/*
 * Records microphone audio to a file in the external cache, shows a running timer, lets the user
 * replay the take and lists stored voices loaded from the database. Tapping the start icon runs
 * startAudioRecording, which checks permission, builds outputFilePath, starts an AudioRecorder and
 * schedules the timer runnable. The stop, save and cancel buttons switch between three view
 * groups: tap-to-record, recording and preview. outputFilePath is shared by the recorder, the
 * player and the duration reader, so playback and length only make sense after a recording has set
 * it.
 */
package com.garbeza.magiccall.Activities

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garbeza.magiccall.Adapter.VoicesTypeRecordingAdapter
import com.garbeza.magiccall.DB.DatabaseCommands
import com.garbeza.magiccall.Model.CalloVoiceData
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.AudioRecorder
import com.garbeza.magiccall.databinding.ActivityVoiceRecordingBinding
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The adapter calls back through voiceType, which only redraws the list.
 */
class VoiceRecordingActivity : AppCompatActivity(),
    VoicesTypeRecordingAdapter.RecordingVoiceType {
    private val TAG = VoiceRecordingActivity::class.java.simpleName
     /**
      * onRequestPermissionsResult matches this code to recognise the audio permission reply.
      */
     val REQUEST_AUDIO_PERMISSION_CODE = 1
    var audioRecorder: AudioRecorder? = null
    private lateinit var binding: ActivityVoiceRecordingBinding
    private var databaseCommands: DatabaseCommands? = null
    private var modelArray: ArrayList<CalloVoiceData>? = null
    var adapter: VoicesTypeRecordingAdapter? = null
    var player: MediaPlayer? = null
    /**
     * Empty until startAudioRecording assigns the cache path; startPlaying and getAudioFileLength
     * both read it.
     */
    var outputFilePath = ""

    //timer variables
    private var mStartTime: Long = 0
    /**
     * Set only after startRecording succeeds and cleared in stopAudioRecording; onDestroy checks
     * it to decide whether the recorder must be stopped.
     */
    private var mIsRecording = false
    private val mHandler = Handler()
    /**
     * Reschedules itself every 100 ms until stopAudioRecording removes it. For example, 125,400 ms
     * elapsed gives 125 s, then 2 minutes and 5 seconds, shown as "2:05".
     */
    private val mUpdateTimeTask: Runnable = object : Runnable {
        override fun run() {
            val millis = System.currentTimeMillis() - mStartTime
            val seconds = (millis / 1000).toInt()
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            binding.timeOfRecording.text = String.format("%d:%02d", minutes, remainingSeconds)
            mHandler.postDelayed(this, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceRecordingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must exist before initUi, because the adapter is built with modelArray!! and keeps that
        // same list.
        modelArray = ArrayList()

        initUi()
    }

    override fun onDestroy() {
        // Stops the recorder and removes the timer, then releases any player, before the activity
        // goes away.
        if (mIsRecording) stopAudioRecording()
        stopPlaying()
        super.onDestroy()
    }

    private fun initUi() {
        binding.toolbarRecording.tvGopayTitle.text = getString(R.string.voice_recording)
        adapter = VoicesTypeRecordingAdapter(this, modelArray!!, this)

        binding.toolbarRecording.ivGopayBack.setOnClickListener {
            finish()
        }
        binding.voicesRecyclerView.adapter = adapter

        binding.tapToRecordLayout.visibility = View.VISIBLE
        binding.recordingLayout.visibility = View.GONE
        binding.previewContainer.visibility = View.GONE

        // Switches to the recording layout before starting. If permission is missing or the start
        // fails, startAudioRecording switches the views back.
        binding.startRecordingIcon.setOnClickListener {
            binding.tapToRecordLayout.visibility = View.GONE
            binding.recordingLayout.visibility = View.VISIBLE
            binding.activityHomeDashBoardBottomGigTest.setImageResource(R.drawable.waves)
            binding.timeOfRecording.visibility = View.VISIBLE
            startAudioRecording()
        }
        binding.stopRecordingIcon.setOnClickListener {
            binding.recordingLayout.visibility = View.VISIBLE
            binding.previewPlayButton.visibility = View.VISIBLE
            binding.previewTime.visibility = View.VISIBLE
            binding.timeOfRecording.visibility = View.INVISIBLE
            binding.stopMicContainer.visibility = View.GONE
            binding.saveRecordingContainer.visibility = View.VISIBLE
            binding.activityHomeDashBoardBottomGigTest.isActivated = false

            // The listener is set again on every stop, so each tap plays the file at the current
            // outputFilePath.
            binding.previewPlayButton.setOnClickListener {
                startPlaying()
            }
            stopAudioRecording()
            // Read after stopAudioRecording, from the file at outputFilePath.
            binding.previewTime.text = getAudioFileLength()
        }
        binding.cancelRecordingButton.setOnClickListener {
            resetViewToDefault()
        }
        // Only moves to the second preview container and shows the length again. The shown code
        // writes nothing to the database here.
        binding.saveRecordingButton.setOnClickListener {
            binding.recordingLayout.visibility = View.GONE
            binding.previewContainer.visibility = View.VISIBLE
            binding.previewTime1.text = getAudioFileLength()
            binding.activityHomeDashBoardBottomGigTest1.setImageResource(R.drawable.waves)
        }
        binding.previewPlayButton1.setOnClickListener {
            startPlaying()
        }
        // Save and cancel in the second preview both call resetViewToDefault, so in this code they
        // lead to the same state.
        binding.saveRecordingButton1.setOnClickListener {
            resetViewToDefault()
        }
        binding.cancelRecordingButton1.setOnClickListener {
            resetViewToDefault()
        }
        updateVoiceList()
    }

    /**
     * Prepares a throwaway MediaPlayer only to read the duration in milliseconds, then releases
     * it. For example, 75,300 ms gives 1 minute and 75 − 60 = 15 seconds, shown as "01:15". That
     * is zero-padded, unlike the live timer's "%d:%02d".
     */
    private fun getAudioFileLength(): String {
        val player = MediaPlayer()
        player.setDataSource(outputFilePath)
        player.prepare()

        val duration = player.duration

        player.release()
        Log.d(TAG, "startAudioRecording: duration $duration")

        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration.toLong())
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) -
                TimeUnit.MINUTES.toSeconds(minutes)

        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun startPlaying() {
        // Releases any earlier player first, so only one plays at a time.
        stopPlaying()
        val player: MediaPlayer? = MediaPlayer()
        try {
            player?.setDataSource(outputFilePath)
            player?.prepare()
            player?.start()
        } catch (e: IOException) {
            Log.e(TAG, "prepare() failed")
        }
        // Stored even when prepare failed, so the next stopPlaying still releases it.
        this.player = player
    }

    private fun stopPlaying() {
        player?.release()
        player = null
    }

    private fun stopAudioRecording() {
        Log.d(TAG, "stopped recording")
        audioRecorder?.stopRecording()
        mIsRecording = false
        // Removing the runnable freezes the timer text at its last value.
        mHandler.removeCallbacks(mUpdateTimeTask)
    }

    private fun startAudioRecording() {
        if (CheckPermissions()) {
            // Every recording uses the same file name in the external cache directory.
            outputFilePath =
                (getExternalCacheDir()?.absolutePath + "/" + "audiorecordtest" + ".3gp")
            audioRecorder = AudioRecorder(outputFilePath, this@VoiceRecordingActivity)
            try {
                audioRecorder?.startRecording()
                // The start time is taken after startRecording returns, so the timer counts from
                // the real start. If startRecording throws, the timer is not posted and
                // mIsRecording stays false.
                mStartTime = System.currentTimeMillis()
                mHandler.postDelayed(mUpdateTimeTask, 100)
                mIsRecording = true
            } catch (e: IOException) {
                Log.e(TAG, "startRecording() failed", e)
                resetViewToDefault()
            }
            Log.d(TAG, "startAudioRecording: ${audioRecorder?.outputFilePath!!}")
        } else {
            // The request only shows a toast in onRequestPermissionsResult, so the user must tap
            // record again after granting.
            resetViewToDefault()
            RequestPermissions()
        }
    }

    /**
     * Also undoes the stop button's changes: the mic container is shown again and the preview
     * controls are hidden, ready for the next take.
     */
    fun resetViewToDefault() {
        binding.tapToRecordLayout.visibility = View.VISIBLE
        binding.recordingLayout.visibility = View.GONE
        binding.previewContainer.visibility = View.GONE

        binding.timeOfRecording.visibility = View.VISIBLE
        binding.stopMicContainer.visibility = View.VISIBLE
        binding.saveRecordingContainer.visibility = View.GONE

        binding.previewPlayButton.visibility = View.INVISIBLE
        binding.previewTime.visibility = View.INVISIBLE
    }

    /**
     * Refills the list instance the adapter already holds, so notifyDataSetChanged is enough to
     * show the new rows.
     */
    private fun updateVoiceList() {
        modelArray?.clear()
        databaseCommands = DatabaseCommands(this)
        // As the voice parsers do: getVoices orders by the priority column alterVoicesTable adds.
        if (!databaseCommands!!.isFieldExist("CalloVoiceData", "priority")) databaseCommands!!.alterVoicesTable()
        modelArray?.addAll(databaseCommands!!.voices)
        adapter?.notifyDataSetChanged()
    }

    override fun voiceType(voiceData: CalloVoiceData?) {
        // Redraws the rows without reloading the database.
        adapter?.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, because RequestPermissions asks for RECORD_AUDIO alone.
        if (requestCode == REQUEST_AUDIO_PERMISSION_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(applicationContext, "Permission Granted", Toast.LENGTH_LONG)
                    .show()
            } else {
                Toast.makeText(applicationContext, "Permission Denied", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Only RECORD_AUDIO is checked; the output goes to the app's own cache directory.
     */
    fun CheckPermissions(): Boolean {
        val result: Int = ContextCompat.checkSelfPermission(
            applicationContext, Manifest.permission.RECORD_AUDIO
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun RequestPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            REQUEST_AUDIO_PERMISSION_CODE
        )
    }
}
