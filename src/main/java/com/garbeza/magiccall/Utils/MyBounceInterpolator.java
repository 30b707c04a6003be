package com.garbeza.magiccall.Utils;

import android.view.animation.Interpolator;

/**
 * Makes an animation overshoot and settle like a spring: the higher the frequency, the more
 * bounces; the smaller the amplitude, the faster they die out.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
