/*
 * Builds one AnimationSet that moves a view between two offsets and, when the two alpha values
 * differ, fades it at the same time. Duration, interpolator and fill-after are set on the set, so
 * both parts run together and the view keeps its end position and alpha.
 */
package com.quadarex.wedgit;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory { 
    public static AnimationSet createFadeSlideAnimation(float xStart, float xEnd,
                                                         float yStart, float yEnd,
                                                         float fadeStart, float fadeEnd,
                                                         int duration, Interpolator interpolator) {
        AnimationSet animationSet;
        AlphaAnimation alphaAnimation;
        TranslateAnimation translateAnimation;
        
        animationSet = new AnimationSet(true);
        translateAnimation = new TranslateAnimation(xStart, xEnd, yStart, yEnd);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(interpolator);
       
        // Equal alpha values, such as 1 and 1, leave out the fade and give a pure slide.
        if (fadeStart!=fadeEnd) {
            alphaAnimation = new AlphaAnimation(fadeStart, fadeEnd);
            animationSet.addAnimation(alphaAnimation);
        } 

        animationSet.addAnimation(translateAnimation);
        
        return animationSet;
    }
}
