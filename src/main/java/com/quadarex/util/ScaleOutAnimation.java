/*
 * Collapses a view horizontally from full width to nothing toward its left edge, keeping its
 * height, with ease-in-out timing.
 */
package com.quadarex.util;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ScaleOutAnimation extends Animation {
    
    private int pivotY;
    private int width;

    @Override
    public final void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        pivotY = height / 2;
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        final float progress = 1 - interpolatedTime;
        final Matrix matrix = t.getMatrix();
        // A pivot x of 0 pins the left edge: at t=0.25 the view is three quarters wide and still
        // starts at x=0.
        matrix.preScale(progress, 1, 0, pivotY);
    }
}
