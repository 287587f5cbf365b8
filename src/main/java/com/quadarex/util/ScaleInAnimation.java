/*
 * Grows a view horizontally from zero to full width about its centre, leaving its height
 * unchanged, with ease-in-out timing.
 */
package com.quadarex.util;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ScaleInAnimation extends Animation {
	
	private int pivotX;
    private int pivotY;
    
    @Override
    public final void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Pivots come from the view's own size as passed at initialization.
        pivotX = width / 2;
        pivotY = height / 2;
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
    
    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        final Matrix matrix = t.getMatrix();
        // At t=0.5 the view is half as wide and still centred on pivotX.
        matrix.preScale(interpolatedTime, 1, pivotX, pivotY);
    } 
}
