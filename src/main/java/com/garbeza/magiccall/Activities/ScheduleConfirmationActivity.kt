/*
 * Shows a read-only summary of a scheduled call, built entirely from string and int extras on the
 * launching intent. onCreate registers a back handler and then calls uiInit, which binds the
 * views, fills them through setValues and wires both buttons. The OK button, the toolbar back
 * arrow and the system back gesture all end in backPressed, which just finishes the activity.
 */
package com.garbeza.magiccall.Activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garbeza.magiccall.R

class ScheduleConfirmationActivity : AppCompatActivity() {
    lateinit var uiTvdate: AppCompatTextView
    lateinit var uiIvvoice: AppCompatImageView
    lateinit var uiTvTime: AppCompatTextView
    lateinit var uiTvContactName: AppCompatTextView
    lateinit var recordingName: AppCompatTextView
    lateinit var okClick: AppCompatTextView

    lateinit var backClick: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_confirmation)
        // The callback is enabled from the start, so every system back press goes to backPressed
        // instead of the default handling. Being registered with this activity as owner, it is
        // removed when the activity is destroyed.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            }
        onBackPressedDispatcher.addCallback(this, callback)
        uiInit()
    }

    /**
     * The views must be looked up before setValues runs, because setValues writes into these
     * lateinit fields and would throw if they were still unset.
     */
    fun uiInit() {
        uiTvdate = findViewById(R.id.tv_date)
        uiTvTime = findViewById(R.id.tv_time)
        uiIvvoice = findViewById(R.id.iv_selectedvoice)
        uiTvContactName = findViewById(R.id.tv_selectedcontact)
        recordingName = findViewById(R.id.recording_name)
        okClick = findViewById(R.id.tv_scheduleclick)

        backClick = findViewById(R.id.query_back_button)
        setValues()
        okClick.setOnClickListener {
            backPressed()
        }
        backClick.setOnClickListener {
            backPressed()
        }
    }

    private fun setValues() {
        uiTvdate.text = intent.getStringExtra("scheduleDate")
        // The time and its format extra are joined with a newline, so the format appears on a
        // second line under the time.
        uiTvTime.text =
            intent.getStringExtra("scheduleTime") + "\n" + intent.getStringExtra("scheduleTimeFormat")
        recordingName.text = intent.getStringExtra("recordingName")

        // When a count is present, the first contact's name gets a suffix; for example "contact" X
        // with "contactcount" 3 shows "X +3 more". The default of 1 applies only if the key exists
        // but does not hold an int.
        if (intent.hasExtra("contactcount")) {
             uiTvContactName.text = intent.getStringExtra("contact") + " +" + intent.getIntExtra("contactcount", 1) +" more"
        } else {
            uiTvContactName.text = intent.getStringExtra("contact")
        }
    }

    fun backPressed() {
        finish()
    }
}
