package com.garbeza.magiccall.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;

/**
 * A TextureView that keeps the camera preview's aspect ratio: it measures itself to the largest
 * size of that ratio that fits the space it is given, and never larger than the biggest output
 * size the camera offers.
 */
public class AutoFitTextureView extends TextureView {

    private int ratioWidth;
    private int ratioHeight;
    private Size maxSize;

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The preview's width and height give the ratio; the rotated width and height are the view's
     * size once the preview is turned to the display; maxSize caps the measured size.
     */
    public void setAspectRatio(int width, int height, int rotatedWidth, int rotatedHeight, Size maxSize) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        this.maxSize = maxSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (maxSize != null) {
            width = Math.min(width, Math.max(maxSize.getWidth(), maxSize.getHeight()));
            height = Math.min(height, Math.max(maxSize.getWidth(), maxSize.getHeight()));
        }
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
