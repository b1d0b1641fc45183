/*
 * Converts dp to pixels by screen density, rounding to the nearest value; for example, 3 dp at
 * density 1.5 gives 5 px, and a null context gives 0.
 */
package com.youku.laifeng.utils;

import android.content.Context;

public class UIUtils {
	
	/**
	 * dp转px
	 */
	public static final int dip2px(Context context, int dpValue) {
		if (context == null) {
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
