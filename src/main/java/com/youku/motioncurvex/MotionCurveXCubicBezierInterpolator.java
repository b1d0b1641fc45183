/*
 * Cubic Bezier easing with control points defaulting to (0.4, 0) and (0.1, 1). The curve parameter
 * t is found from input by Newton's method on x(t), and y(t) is returned.
 */
package com.youku.motioncurvex;

import android.view.animation.Interpolator;

public class MotionCurveXCubicBezierInterpolator implements Interpolator {

    private float x1 = 0.40f ;
    private float y1 = 0.00f ;
    private float x2 = 0.10f ;
    private float y2 = 1.f ;

    public MotionCurveXCubicBezierInterpolator() {
        ;
    }

    /**
     *
     * @param a_x1 控制点x1的值[0,1]
     * @param a_y1 控制点y1的值[0,1]
     * @param a_x2 控制点x2的值[0,1]
     * @param a_y2 控制点y2的值[0,1]
     */
    public MotionCurveXCubicBezierInterpolator(float a_x1, float a_y1, float a_x2, float a_y2) {

        this.x1 = a_x1 ;
        this.y1 = a_y1 ;
        this.x2 = a_x2 ;
        this.y2 = a_y2 ;
    }

    @Override
    public float getInterpolation(float input) {

        float t1 = input ;
        float x = 0.f ;

        // At most 13 Newton steps from t = input, stopping once x(t) is within 0.001 of input.
        // With the default x1 and x2, x′(t) = 5.7t² − 4.2t + 1.2 has no real roots, so x keeps
        // rising and the root is unique.
        for (int index =1; index < 14; index++) {

            float ux = 3.f * x1 ;
            float vx = 3.f * (x2 - x1) - ux ;
            float wx = 1.f - ux - vx ;
            float sampleCurveX = ((wx * t1 + vx) * t1 + ux) * t1 ;
            float sampleDerivativeX = ux + (2.f * vx + 3.f * wx * t1) * t1 ;

            x = sampleCurveX - input ;
            if (Math.abs(x) < 0.001 )
                break ;
            // First step with the defaults at input 0.5: x(0.5) = 0.3125 and x′(0.5) = 0.525, so t
            // jumps to about 0.857 before later steps refine it.
            t1 -= x / sampleDerivativeX ;
        }
        // The y coefficients mirror the x ones; with y1 = 0 and y2 = 1 they give y(t) = 3t² − 2t³.
        float uy = 3.f * y1 ;
        float vy = 3.f * (y2 - y1) - uy ;
        float wy = 1.0f - uy - vy ;
        return ((wy * t1 + vy) * t1 + uy) * t1 ;
    }
}
