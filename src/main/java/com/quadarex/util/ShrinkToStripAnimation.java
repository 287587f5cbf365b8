/*
 * Squashes a view about its centre into a thin horizontal line over 500 ms, then narrows the line
 * to nothing and keeps that final state.
 */
package com.quadarex.util;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ShrinkToStripAnimation extends Animation {

    private int pivotX;
    private int pivotY;

    @Override
    public final void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(500);
        setFillAfter(true);
        pivotX = width / 2;
        pivotY = height / 2;
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        final Matrix matrix = t.getMatrix();
        float scaleX, scaleY;
        // First 80%: width grows from 1 to 1.5 (0.8*0.625=0.5) while height falls from 1 to the
        // 0.01 floor (0.8/0.8=1).
        if (interpolatedTime < 0.8) {
            scaleX = 1 + (interpolatedTime * 0.625f);
            scaleY = 1 - (interpolatedTime / 0.8f);
            matrix.preScale(scaleX, scaleY + 0.01f, pivotX, pivotY);
        } else {
            // Last 20%: height stays at 0.01 and width is 7.5*(1-t), which is 1.5 at t=0.8,
            // matching the first phase, and 0 at t=1.
            scaleY = 1 - interpolatedTime;
            matrix.preScale(7.5f * scaleY, 0.01f, pivotX, pivotY);
        }
    }
}
