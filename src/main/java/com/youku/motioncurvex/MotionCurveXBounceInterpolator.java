/*
 * Turns progress into a bounce. One parabola rises from 0 to 1, then three smaller parabolic arcs
 * each dip below 1 and come back, and the last arc is capped at 1. b = 2.75·v sets where each arc
 * starts and ends, and d scales the arcs' curvature and so how deep the dips go.
 */
package com.youku.motioncurvex;

import android.view.animation.Interpolator;

public class MotionCurveXBounceInterpolator implements Interpolator {

    /** 速度 */
    private float v = 1.0f ;

    /** 衰减力 */
    private float d = 1.f ;

    public MotionCurveXBounceInterpolator() { ; }

    /**
     *
     * @param a_v 速度 默认：1.f
     * @param a_d 衰减力 默认：1.f
     */
    public MotionCurveXBounceInterpolator(float a_v, float a_d) {

        this.v = a_v ;
        this.d = a_d ;
    }

    @Override
    public float getInterpolation(float input) {

        float tp = input ;
        float b = 2.75f * this.v ;

        // With v = 1 the breakpoints are 1/b ≈ 0.364, 2/b ≈ 0.727 and 2.5/b ≈ 0.909. Each arc's
        // constant term makes it equal 1 at its start. With d = 1 the dips bottom out at 0.75,
        // 0.9375 and 0.984375, and the last arc reaches exactly 1 at input 1. The first segment
        // does not use d.
        if (tp < 1 / b ) return (float) Math.pow(b, 2) * tp * tp ;
        else if (tp < 2 / b)
            return (float) Math.pow(d * b, 2) * (tp - (1.5f / b)) * (tp - (1.5f / b)) + (float) (1f - Math.pow(d * b, 2) * (1.0f / b - 1.5f / b) * (1.0f / b - 1.5f / b)) ;
        else if (tp < 2.5f / b)
            return (float) Math.pow(d * b, 2) * (tp - (2.25f / b)) * (tp - (2.25f / b)) + (float) (1f - Math.pow(d * b, 2) * (2f / b - 2.25f / b) * (2f / b - 2.25f / b)) ;
        else
            return (float) Math.min(1.0f, (Math.pow(d * b, 2) * (tp - (2.625f / b)) * (tp - (2.625f / b)) + (float) (1f - Math.pow(d * b, 2) * (2.5f / b - 2.625f / b) * (2.5f / b - 2.625f / b)))) ;
    }
}
