/*
 * Returns a raised-cosine pulse, 0.5·d·(1 − cos(2π·c·input)). With d = c = 1 the result goes from
 * 0 up to 1 at input 0.5 and back to 0 at input 1, so the animation returns to its start. d scales
 * the peak and c the number of cycles.
 */
package com.youku.motioncurvex;

import android.view.animation.Interpolator;

public class MotionCurveXCosineInterpolator implements Interpolator {

    /** 动态效果倍率 **/
    private float d = 1.f ;

    /** 曲线收放度 **/
    private float c = 1.f ;

    public MotionCurveXCosineInterpolator() { ; }

    /**
     *
     * @param a_d  动态效果倍率 默认：1.f
     * @param a_c  曲线收放度 默认：1.f
     */
    public MotionCurveXCosineInterpolator(float a_d, float a_c) {

        this.d = a_d ;
        this.c =a_c ;
    }

    @Override
    public float getInterpolation(float input) {

        return 0.5f *d * (1.0f - (float) Math.cos(2.0f * input * c * Math.PI)) ;
    }
}
