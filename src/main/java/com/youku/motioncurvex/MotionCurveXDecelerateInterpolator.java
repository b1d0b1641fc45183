/*
 * Cubic Bezier easing with control points defaulting to (0, 0) and (0.1, 1), which starts fast and
 * eases into the end. Newton's method on x(t) maps input to the curve parameter t, and y(t) is
 * returned.
 */
package com.youku.motioncurvex;

import android.view.animation.Interpolator;

public class MotionCurveXDecelerateInterpolator implements Interpolator {

    private float x1 = 0.0f ;
    private float y1 = 0.0f ;
    private float x2 = 0.1f ;
    private float y2 = 1.f ;

    public MotionCurveXDecelerateInterpolator() {
    }

    /**
     *
     * @param a_x1 控制点x1的值[0,1]
     * @param a_y1 控制点y1的值[0,1]
     * @param a_x2 控制点x2的值[0,1]
     * @param a_y2 控制点y2的值[0,1]
     */
    public MotionCurveXDecelerateInterpolator(float a_x1, float a_y1, float a_x2, float a_y2) {

        this.x1 = a_x1 ;
        this.y1 = a_y1 ;
        this.x2 = a_x2 ;
        this.y2 = a_y2 ;
    }

    @Override
    public float getInterpolation(float input) {

        float t1 = input ;
        float x = 0.f ;

        // Up to 13 Newton steps from t = input. At input 0, x(0) = 0 meets the tolerance at once,
        // so the zero slope there with x1 = 0 is never divided by.
        for (int index =1; index < 14; index++) {

            float ux = 3.f * x1 ;
            float vx = 3.f * (x2 - x1) - ux ;
            float wx = 1.f - ux - vx ;
            float sampleCurveX = ((wx * t1 + vx) * t1 + ux) * t1 ;
            float sampleDerivativeX = ux + (2.f * vx + 3.f * wx * t1) * t1 ;

            x = sampleCurveX - input ;
            if (Math.abs(x) < 0.001 )
                break ;
            t1 -= x / sampleDerivativeX ;
        }
        // Example with the defaults: x(t) = 0.7t³ + 0.3t², and for input 0.5 the root is near t ≈
        // 0.77. There y = 3t² − 2t³ ≈ 0.87, well ahead of linear.
        float uy = 3.f * y1 ;
        float vy = 3.f * (y2 - y1) - uy ;
        float wy = 1.0f - uy - vy ;
        return ((wy * t1 + vy) * t1 + uy) * t1 ;
    }
}
