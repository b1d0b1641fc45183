/*
 * Identity interpolation: returns input unchanged, so progress advances at a constant rate.
 */
package com.youku.motioncurvex;

import android.view.animation.Interpolator;

public class MotionCurveXLinearInterpolator implements Interpolator {

    public MotionCurveXLinearInterpolator() { ; }

    @Override
    public float getInterpolation(float input) {

        return input ;
    }
}
