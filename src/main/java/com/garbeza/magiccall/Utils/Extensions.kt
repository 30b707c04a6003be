package com.garbeza.magiccall.Utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garbeza.magiccall.R
import com.squareup.picasso.Picasso
import java.util.concurrent.Executors

private val ioExecutor = Executors.newSingleThreadExecutor()

/** Gives the screen's status bar the app's primary colour. */
fun Activity.setStatusBarColor() {
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
}

@JvmName("setStatusBarColorOf")
fun setStatusBarColor(activity: Activity) = activity.setStatusBarColor()

/** Loads the image at [url] into [iv], showing [imgResource] while it loads or when it fails. */
fun Context.insertFromNetwork(iv: ImageView, url: String?, imgResource: Int = R.drawable.image_default_profile) {
    if (url.isNullOrEmpty()) {
        iv.setImageResource(imgResource)
        return
    }
    Picasso.get().load(url).placeholder(imgResource).error(imgResource).into(iv)
}

/** Runs [block] on the main thread. */
fun mainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** Runs [block] off the main thread, one task after another. */
fun ioThread(block: () -> Unit) {
    ioExecutor.execute(block)
}
