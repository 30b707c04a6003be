/*
 * Shows a two-minute payment countdown in a text view and updates the subtitle along the way. When
 * time runs out, it asks RechargeScreenActivity to show a pending-payment dialog and to dismiss
 * its payment dialog.
 */
package com.garbeza.magiccall.Activities.recharge

import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatTextView
import com.garbeza.magiccall.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Counts down two minutes in one-second ticks while a payment is pending
class PaymentCountDownTimer(private val timerTextView: AppCompatTextView,
private val subtitleTextView: AppCompatTextView,
private val activity: RechargeScreenActivity)
        : CountDownTimer(120000L, 1000) {
    override fun onTick(millis: Long) {
        val seconds = millis / 1000
        val minute: Long = 60
        // For example, 95000 ms gives 95 s, which is shown as "1 : 35".
        val minutesLeft = seconds / minute
        val secondsLeft = seconds % minute
        val formattedSeconds = String.format("%02d", secondsLeft)
        timerTextView.text = "$minutesLeft : $formattedSeconds"
        // This matches at both 1:30 and 0:30, so the subtitle is set on each of those ticks.
        if (secondsLeft == 30L)
            subtitleTextView.text = activity.getString(R.string.payment_progress_be_patient)
    }

    override fun onFinish() {
        GlobalScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                try {
                    // Skips the dialog once the activity is finishing or destroyed.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.showPaymentPendingDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        activity.logManager.logsForDebugging(activity.TAG, "showPaymentPendingDialog")
        // Runs right away, before the launched coroutine shows the pending dialog.
        activity.dismissPaymentDialog()
    }
}
