/*
 * Eases an animation along one minus an exponentially decaying cosine, so output starts at 0 at t
 * = 0 and settles toward 1 with a cosine wobble as the exponential dies out.
 */
package com.weltemex.mp3.activities;

import android.view.animation.Interpolator;

class DampedCosineInterpolator implements Interpolator {


    private double decay = 1.0;
    private double frequency = 4.0;
    public DampedCosineInterpolator(double decay, double frequency)
    {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float t) {

        //f(t) = -(e^(-t/decay)) * cos(frequency * t) + 1
        double result = -1.0 * Math.pow(Math.E, (-t/this.decay)) * Math.cos(frequency * t) + 1.0;

        // With decay 0.2 and frequency 10, t = 1 gives about 1.006.
        return (float)result;
    }
}
