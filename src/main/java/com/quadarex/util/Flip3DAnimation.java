/*
 * Performs an 800 ms Y-axis flip about a given centre point, reporting each frame's progress to an
 * optional FlipListener. The angle runs from 0 to 180 degrees but is shifted back by 180 past the
 * halfway point. The second half therefore turns from edge-on back to face-on instead of showing
 * the view mirrored.
 */
package com.quadarex.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
	
    private float centerX;
    private float centerY;

    private Camera camera;

    private FlipListener listener;

    private final boolean forward;

    public Flip3DAnimation(final float centerX, final float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.forward = true;
        setDuration(800);
    }

    public final void setListener(final FlipListener listener) {
        this.listener = listener;
    }

    @Override
    public final void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Camera is created here, so the framework must initialize the animation before any frame
        // is applied.
        camera = new Camera();
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }
        float fromDegree;
        float toDegree;
        if (forward) {
            fromDegree = 0f;
            toDegree = 180f;
        } else if (!forward) {
            fromDegree = 360f;
            toDegree = 180f;
        } else {
            fromDegree = 0f;
            toDegree = 0f;
        }
        // For example, t=0.25 gives 45 degrees; t=0.75 gives 135, which is then shifted to -45.
        float degree = fromDegree + ((toDegree - fromDegree) * interpolatedTime);
        final boolean overAngle = interpolatedTime > 0.5f;
        if (overAngle) {
            degree = degree - 180f;
        }
        final Matrix matrix = t.getMatrix();
        final float scale = Math.abs(interpolatedTime - 0.5f);
        camera.save();
        camera.translate(0, 0, 0);
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving to and from the centre makes the rotation pivot on (centerX, centerY) rather than
        // on the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
