/*
 * Plays back a single recording passed in as JSON in the "data" intent extra, and can hand that
 * recording on to the scheduling screen. onCreate parses the extra into
 * responseFromPreviousScreen. initUI reads its url for a background duration probe and for each
 * playback, and the schedule button serialises it again for the next screen. The play button
 * toggles between startPlaying and stopPlaying, using isAudioCompleted as the state flag. Each
 * start creates a main-looper Handler that setAudioProgress uses to poll the position until
 * stopPlaying removes the callback and drops the handler.
 */
package com.garbeza.magiccall.Activities

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.databinding.ActivitySavedRecordingsBinding
import com.garbeza.magiccall.viewModels.RecordedFilesViewModel
import com.garbeza.magiccall.viewModels.Respone
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class SavedRecordingsActivity : Hilt_SavedRecordingsActivity() {
    /**
     * Assigned in onCreate before initUI and observers run, so no view access may happen earlier.
     */
    lateinit var binding: ActivitySavedRecordingsBinding
    var handlerProgressBar: Handler? = null
    private var mediaPlayer: MediaPlayer? = null
    private val viewModel: RecordedFilesViewModel by viewModels()
    var runnable: Runnable? = null
    /**
     * True means nothing is playing or preparing. startPlaying sets it to false and stopPlaying
     * sets it back to true.
     */
    var isAudioCompleted = true
    var responseFromPreviousScreen: Respone = Respone()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedRecordingsBinding.inflate(layoutInflater)
        val data = intent.getStringExtra("data")
        // Must run before initUI, because both the duration probe and every playback read the url
        // of the parsed object.
        responseFromPreviousScreen = Gson().fromJson(data, Respone::class.java)
        setContentView(binding.root)
        initUI()
        observers()
    }

    private fun observers() {
        // Every emission hides the progress bar, but only a non-empty message shows a toast and
        // opens ScheduleActivity, without any data extra.
        viewModel.scheduleResponse.observe(this) { msg ->
            binding.progressBar.visibility = View.GONE
            if (msg.isNotEmpty()) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                this.startActivity(Intent(this, ScheduleActivity::class.java))
            }
        }
    }

    private fun initUI() {
        binding.toolbarSavedRecording.tvGopayTitle.text = getString(R.string.saved_recordings)
        binding.toolbarSavedRecording.ivGopayBack.setOnClickListener {
            finish()
        }

        binding.activityHomeDashBoardBottomGigTest1.setImageResource(R.drawable.waves)

        // prepare() blocks while it loads the URL, so it runs off the main thread; the duration
        // label is then set on the UI thread. This player of its own only reads the duration and
        // is released there, so it never takes the place of the one playing.
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                // Set the duration of audio file in UI
                val player = MediaPlayer().apply {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                    setDataSource(responseFromPreviousScreen.url)
                    prepare()
                }

                // The duration is read and the probe player released inside this block, so release
                // always comes after the read.
                runOnUiThread {
                    binding.previewTime1.text =
                        AppHelper.getInstance().millisecondsToTime(player.duration)
                    player.release()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        binding.playButton.setOnClickListener {
            // The flag turns false before preparation finishes, so a second tap while the stream
            // is still loading goes to stopPlaying and releases that player.
            if (isAudioCompleted) {
                startPlaying()
            } else {
                stopPlaying()
            }
        }

        binding.scheduleRecordingButton.setOnClickListener {
            val launchIntent = Intent(this, ScheduleActivity::class.java)
            val json = Gson().toJson(responseFromPreviousScreen)
            launchIntent.putExtra("data", json)
            startActivity(launchIntent)
        }
    }

    /**
     *  This Method for starting the playing the recorded audio
     */
    private fun startPlaying() {
        try {
            binding.playPauseButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.baseline_pause_circle_24
                )
            )
            binding.playPauseButtonText.text = getString(R.string.pause)
            isAudioCompleted = false
            // A fresh handler is created for each start. stopPlaying nulls it, which turns any
            // later postDelayed from an old runnable into a no-op.
            handlerProgressBar = Handler(Looper.getMainLooper())
            // Clear the previous Mediaplayer
            if (mediaPlayer != null) {
                // Releases any earlier player so only one instance ever holds the stream.
                mediaPlayer?.let {
                    it.stop()
                    it.reset()
                    it.release()
                    this.mediaPlayer = null
                }
            }

            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                setDataSource(responseFromPreviousScreen.url)
                // Loading the URL would block the main thread, so playback and the progress
                // poll start once it has been prepared in the background.
                setOnPreparedListener {
                    it.start()
                    val totalDuration = it.duration
                    // The duration is captured once here and used as the fixed end point for every
                    // poll.
                    setAudioProgress(it, totalDuration)
                }
                prepareAsync()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     *  This Method for stopping the audio and clearing the mediaplayer object
     */
    fun stopPlaying() {
        binding.playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.baseline_play_circle_24
            )
        )
        binding.playPauseButtonText.text = getString(R.string.play)
        // The safe calls make this a no-op when no player exists, for example on a second call in
        // a row.
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        binding.previewTime.text = "00:00"
        // Stops the polling loop. It must come before the handler is nulled, or the pending post
        // could not be removed.
        runnable?.let { handlerProgressBar?.removeCallbacks(it) }
        handlerProgressBar = null
        isAudioCompleted = true
    }


    /**
     *  Sets the text of the previewTime(TextView) according to the current position of audio
     */
    private fun setAudioProgress(mediaPlayer: MediaPlayer, totalDuration: Int) {
        runnable = null
        runnable = object : Runnable {
            override fun run() {
                try {
                    val mCurrentPosition = mediaPlayer.currentPosition
                    binding.previewTime.text =
                        AppHelper.getInstance().millisecondsToTime(mCurrentPosition)
                    // The next poll is queued before the end check. When the end is reached,
                    // stopPlaying removes that queued post and nulls the handler. For example,
                    // with totalDuration 30000 and the position at 30000, the loop stops within
                    // this run.
                    handlerProgressBar?.postDelayed(this, 100)
                    // Playback ends when the polled position reaches the duration read at start, or
                    // when the player has stopped playing.
                    if (mCurrentPosition >= totalDuration || !mediaPlayer.isPlaying) {
                        stopPlaying()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
        // The first poll comes 50 ms after playback starts, and later polls follow every 100 ms.
        handlerProgressBar?.postDelayed(runnable!!, 50)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the current player if one is still held. After stopPlaying the field is null
        // and these calls do nothing.
        mediaPlayer?.reset()
        mediaPlayer?.release()
    }
}
