/*
 * Maps animation progress from 0 to 1 onto a cubic Bezier curve with control points (0.25, 0.1)
 * and (0.25, 1.0), using one static interpolator that every instance shares.
 */
package com.zenvotor.smartphone.custom;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

final class BezierEaseInterpolator implements Interpolator {

    private static final Interpolator sBezierInterpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);

    @Override
    public float getInterpolation(float input) {
        return sBezierInterpolator.getInterpolation(input);
    }
}
