package com.garbeza.magiccall.Utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view of the record-video frames: it plays an animated GIF set as its image resource
 * (the served GIF view does the decoding) and shows a still image as a plain image view does.
 */
public class GifImageView extends pl.droidsonroids.gif.GifImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
