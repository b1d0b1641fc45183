/*
 * Models a damped spring released toward 1, using input directly as the time variable. It returns
 * 1 minus a displacement that starts at 1. The damping ratio zeta chooses between an oscillating
 * formula and a non-oscillating one.
 */
package com.youku.motioncurvex;

import android.view.animation.Interpolator;

public class MotionCurveXSpringInterpolator implements Interpolator {

    /** 质量 */
    private float m = 0.7f ;

    /** 弹性 */
    private float s = 380 ;

    /** 阻尼 */
    private float d = 10.f ;

    /** 初始速度 */
    private float iv = -2.f ;

    private boolean MassSystem = true ;


    public MotionCurveXSpringInterpolator() { ; }

    /**
     *
     * @param a_m    施力对象质量， 影响振动频率
     * @param a_s    弹簧的弹力系数， 影响振动频率
     * @param a_d    阻尼系数， 影响衰减
     * @param a_iv   初始速度， 影响振幅
     */
    public MotionCurveXSpringInterpolator(float a_m, float a_s, float a_d, float a_iv) {

        this.m = a_m ;
        this.s = a_s ;
        this.d = a_d ;
        this.iv = a_iv ;
        this.MassSystem = true ;
    }



    @Override
    public float getInterpolation(float input) {

        // w0 = √(s/m) is the natural frequency and zeta = d / (2√(s·m)) the damping ratio. The
        // defaults give w0 ≈ 23.3 and zeta ≈ 0.31, so the oscillating branch is taken.
        float m_w0 = (float) Math.sqrt(s / m) ;
        float m_zeta = (float) (d /(2 * Math.sqrt(s * m))) ;
        float m_A = 0.f ;
        float m_B = 0.f ;
        float m_wd = 0.f ;

        if (m_zeta < 1) {

            m_wd = (float) (m_w0 * Math.sqrt(1 -m_zeta * m_zeta)) ;
            m_A = 1.f ;
            // A = 1 makes the displacement 1 at input 0, so the result starts at 0. B is chosen so
            // the returned curve starts with slope iv; the default −2 makes it dip briefly below 0
            // first.
            m_B = (m_zeta * m_w0 + -iv) / m_wd ;
        }
        else {

            m_wd = 0 ;
            m_A = 1.f ;
            // The non-oscillating branch uses (A + B·t)·e^(−w0·t), and B = w0 − iv likewise gives
            // the result a slope of iv at input 0.
            m_B = -iv + m_w0 ;
        }

        float inputx = input ;
        float value = 0.f ;

        // With the defaults the envelope decays at zeta·w0 ≈ 7.1 per unit of input, so at input 1
        // the displacement is under 0.001 and the result is about 1.
        if (m_zeta < 1) value = (float) (Math.exp(-inputx * m_zeta * m_w0) * (m_A * Math.cos(m_wd * inputx) + m_B * Math.sin(m_wd * inputx))) ;
        else value = (float) ((m_A + m_B * inputx) * Math.exp(-inputx * m_w0)) ;

        return (1.f - value) ;
    }
}
