/*
 * Shows a rating dialog with no title and a transparent background, containing a star bar. Both
 * the close control and the submit control only dismiss it, and the rating value is never read.
 */
package com.garbeza.magiccall.Dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RatingBar

import com.garbeza.magiccall.R

class RateDialogKot(private val ctx: Context) : Dialog(ctx), View.OnClickListener {

    private var bar: RatingBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The no-title feature is requested again on the window. Window features have to be
        // requested before setContentView runs.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.rate_dialog_layout)

        findViewById<View>(R.id.close_rating_dialog).setOnClickListener(this)
        findViewById<View>(R.id.submitRatingLayout).setOnClickListener(this)

        bar = findViewById(R.id.ratingBar)


        // The listener receives each rating change and does nothing with it.
        bar!!.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
        }

    }

    override fun onClick(v: View) {

        when(v.id){
            R.id.close_rating_dialog->{dismiss()}
            R.id.submitRatingLayout-> {dismiss()}
        }

    }

    companion object {
        private const val TAG = "RateDialog"
    }

}
