/*
 * Turns raw sensor angles from Android's orientation listener into four screen orientations. It
 * calls the matching callback method only when the orientation differs from the last one seen,
 * which is kept in this object. enableListener starts sensor events only when the device can
 * detect orientation. disableListener stops them and forgets the last orientation, so the first
 * reading after re-enabling fires a callback again.
 */
package com.youku.responsive.rotation;

import android.app.Activity;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationHelper extends OrientationEventListener {

    public interface OrientationChangeCallback {

        void port();

        void reversePort();

        void land();

        void reverseLand();
    }

    /**
     * These are this class's own codes for the tracked orientation, distinct from Android's
     * Configuration values.
     */
    public static int UNKONWN = 1000;
    public static int ORIENTATION_PORTRAIT = 1001;
    public static int ORIENTATION_LANDSCAPE = 1002;
    public static int ORIENTATION_REVERSE_LANDSCAPE = 1003;
    public static int ORIENTATION_REVERSE_PORTRAIT = 1004;
    private int localOrientation = UNKONWN;

    //方向变化的接口
    private OrientationChangeCallback callback;

    public OrientationHelper(Activity activity, OrientationChangeCallback callback) {
        super(activity, SensorManager.SENSOR_DELAY_NORMAL);
        this.callback = callback;
    }

    //按传感器角度区间判断屏幕方向,方向变化时回调
    @Override
    public void onOrientationChanged(int orientation) {
        // Angles in the gaps between these ranges, such as 45 or 135, match no branch and leave
        // the state untouched, so a small tilt near a boundary does not flip the orientation. The
        // listener's unknown value of -1, sent when the device lies flat, is ignored the same way.
        if ((orientation >= 0 && orientation <= 30)
                || (orientation >= 330 && orientation <= 360)) {
            // 竖屏
            if (localOrientation != ORIENTATION_PORTRAIT) {
                if (callback != null)
                    callback.port();
            }
            localOrientation = ORIENTATION_PORTRAIT;
        } else if (orientation >= 60 && orientation <= 120) {
            // 反向横屏
            if (localOrientation != ORIENTATION_REVERSE_LANDSCAPE) {
                if (callback != null)
                    callback.reverseLand();

            }
            localOrientation = ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 150 && orientation <= 210) {
            // 反向竖屏
            if (localOrientation != ORIENTATION_REVERSE_PORTRAIT) {
                if (callback != null)
                    callback.reversePort();

            }
            localOrientation = ORIENTATION_REVERSE_PORTRAIT;
        } else if (orientation >= 240 && orientation <= 300) {
            // 横屏
            if (localOrientation != ORIENTATION_LANDSCAPE) {
                if (callback != null)
                    callback.land();

            }
            localOrientation = ORIENTATION_LANDSCAPE;
        }
    }

    public void enableListener() {
        if (canDetectOrientation()) {
            enable();
        }
    }

    public void disableListener() {
        disable();
        localOrientation = UNKONWN;
    }

    public int getLocalOrientation() {
        return localOrientation;
    }

    public void setCallback(OrientationChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets a caller seed the state so that a reading in the same orientation produces no callback.
     * For example, setting ORIENTATION_PORTRAIT and then receiving an angle of 10 fires nothing.
     */
    public void setCurrentOrientation(int orientation){
        this.localOrientation = orientation;
    }
}
