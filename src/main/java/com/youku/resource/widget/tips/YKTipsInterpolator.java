/*
 * Turns linear animation progress into a repeating rise and fall between 0 and 1.
 */
package com.youku.resource.widget.tips;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.animation.BaseInterpolator;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
public class YKTipsInterpolator extends BaseInterpolator {

    // Swings between 0 and 1 six times over the animation.
    @Override
    public float getInterpolation(float input) {
        // At input 1/12 the cosine is -1, giving 1; at 0, 1/6 and 1 the result is 0.
        return (float) ((1 - Math.cos(2 * 6 * input * Math.PI)) * 0.5);
    }

}
