package com.garbeza.magiccall.Utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garbeza.magiccall.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Gives the screen's status bar the app's header colour. */
fun Activity.setStatusBarColor() {
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorheaderOrange)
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

/** Runs [block] in a coroutine off the main thread. */
fun ioThread(block: suspend CoroutineScope.() -> Unit) {
    CoroutineScope(Dispatchers.IO).launch(block = block)
}
