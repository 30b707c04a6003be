/*
 * Builder collects the settings, and build calls the private constructor, which adds numberOfDots
 * square children with the chosen background and equal margins. startAnimation runs one repeating
 * animator from 0 to the dot count. On each frame it rescales every dot by how far the animated
 * position is from that dot's centre, and stopAnimation cancels it.
 */
package com.garbeza.magiccall.dottedprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots that grow and shrink one after another while something loads.
 */
public class DotProgressBar extends LinearLayout {

    private final long animationDuration;
    private final float maxScale;
    private final float minScale;
    private ValueAnimator animator;

    private DotProgressBar(Context context, Builder builder) {
        super(context);
        animationDuration = builder.animationDuration;
        maxScale = builder.maxScale;
        minScale = builder.minScale;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are in pixels, as LayoutParams takes them: the default radius 8 gives 16-by-16
        // dots with a 4-pixel margin on each side.
        int size = builder.dotRadius * 2;
        for (int i = 0; i < builder.numberOfDots; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(builder.dotBackground);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(builder.margin, builder.margin, builder.margin, builder.margin);
            addView(dot, params);
        }
    }

    public void startAnimation() {
        // Stopping first makes a second start replace the running animator, rather than leaving
        // two animators updating the same dots.
        stopAnimation();
        int dots = getChildCount();
        animator = ValueAnimator.ofFloat(0f, dots);
        animator.setDuration(animationDuration);
        // The animation repeats until stopAnimation is called, and nothing in this class calls it
        // when the view is removed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float position = (float) animation.getAnimatedValue();
            for (int i = 0; i < dots; i++) {
                // A dot reaches maxScale when the position is at its centre, i + 0.5, and minScale
                // once a full dot away. With 3 dots, default scales and position 1.2: dot 0 is 0.7
                // away and gets 0.65, dot 1 is 0.3 away and gets 0.85, and dot 2 is capped at 1
                // and gets 0.5.
                float distance = Math.min(1f, Math.abs(position - i - 0.5f));
                float scale = maxScale - (maxScale - minScale) * distance;
                getChildAt(i).setScaleX(scale);
                getChildAt(i).setScaleY(scale);
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // Cancelling leaves each dot at its last scale, because nothing resets the scales.
            animator.cancel();
            animator = null;
        }
    }

    public static class Builder {
        private long animationDuration = 1000;
        private int dotRadius = 8;
        private int numberOfDots = 3;
        private float maxScale = 1f;
        private float minScale = 0.5f;
        private int margin = 4;
        /**
         * Stays 0 unless set, and setBackgroundResource(0) removes the background, so the dots
         * draw nothing.
         */
        private int dotBackground;

        public Builder setAnimationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder setdotRadius(int dotRadius) {
            this.dotRadius = dotRadius;
            return this;
        }

        public Builder setNumberOfDots(int numberOfDots) {
            this.numberOfDots = numberOfDots;
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setDotBackground(int dotBackground) {
            this.dotBackground = dotBackground;
            return this;
        }

        public DotProgressBar build(Context context) {
            return new DotProgressBar(context, this);
        }
    }
}
