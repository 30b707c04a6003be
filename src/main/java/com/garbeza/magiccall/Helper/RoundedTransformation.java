/*
 * Picasso passes each loaded bitmap to transform and keeps the result in its cache under key(), so
 * the key must change whenever radius or margin does. The source is painted through a clamped
 * bitmap shader onto a new ARGB_8888 bitmap of the same size, and only the rounded rectangle is
 * filled, so the corners and the margin stay transparent.
 */
package com.garbeza.magiccall.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that gives an image rounded corners of the given radius, inset by the
 * given margin on each side.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    /**
     * Inset from every edge: a 100×100 source with margin 5 fills the rectangle from 5 to 95 on
     * both axes and leaves a 5-pixel transparent border.
     */
    private final int margin;

    public RoundedTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin),
                radius, radius, paint);
        // output is always a freshly created bitmap, so the source is always recycled here, as
        // Picasso expects of a transformation that returns a new bitmap.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Both values go into the key, so the same image rounded two ways is cached twice.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
