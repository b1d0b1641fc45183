/*
 * Turns device angles from OrientationEventListener into one of four orientation names and makes
 * that name agree with the screen configuration. onOrientationChanged keeps the latest angle-based
 * name in currentAngleORIENTATION. setScreenType, called with a new Configuration, makes that name
 * match portrait or landscape and returns it.
 */
package com.youku.garbeto.baseutil.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

public class OnlineOrientationListener extends OrientationEventListener {
	
	public static final String ORIENTATION_PORTRAIT = "portrait";
	public static final String ORIENTATION_PORTRAIT_UPSIDE_DOWN = "portraitUpsideDown";
	public static final String ORIENTATION_LANDSCAPE_LEFT = "landscapeLeft";
	public static final String ORIENTATION_LANDSCAPE_RIGHT = "landscapeRight";

	private String currentAngleORIENTATION = ORIENTATION_PORTRAIT;
	private int currentScreenStyle = Configuration.ORIENTATION_PORTRAIT;
	WXSDKInstance instance = null;

	public OnlineOrientationListener(Context context) {
		super(context);
		instance = new WXSDKInstance(context);
	}

	public OnlineOrientationListener(Context context, int rate) {
		super(context, rate);
		instance = new WXSDKInstance(context);
	}

	@Override
	public void onOrientationChanged(int orientation) {
		setOrientationName(orientation);
	}

	private void setOrientationName(int orientation) {
		orientation %= 360;
		// For example, 350 gives portrait and 90 gives landscapeLeft.
		if ((orientation >= 0 && orientation < 45) || orientation > 315) {
			currentAngleORIENTATION = ORIENTATION_PORTRAIT;
		} else if ((orientation > 45 && orientation < 135)) {
			currentAngleORIENTATION = ORIENTATION_LANDSCAPE_LEFT;
		} else if ((orientation > 135 && orientation < 225)) {
			currentAngleORIENTATION = ORIENTATION_PORTRAIT_UPSIDE_DOWN;
		} else if ((orientation > 225 && orientation < 315)) {
			currentAngleORIENTATION = ORIENTATION_LANDSCAPE_RIGHT;
		} else {
			// This branch is reached for -1, which OrientationEventListener passes when the angle
			// is unknown, and for exactly 45, 135, 225 or 315. setScreenType then falls back to
			// the configuration.
			currentAngleORIENTATION = null;
		}
	}

	public String setScreenType(Configuration newConfig) {
		if (instance!=null && instance != null) {
			currentScreenStyle = newConfig.orientation;
			if (currentAngleORIENTATION == null) {
				// A null name is replaced by the configuration's default: portrait for a portrait
				// screen, otherwise landscapeLeft.
				currentAngleORIENTATION = (currentScreenStyle == Configuration.ORIENTATION_PORTRAIT ? ORIENTATION_PORTRAIT : ORIENTATION_LANDSCAPE_LEFT);
			}
			Map<String, Object> params = new HashMap<>();
			if (currentScreenStyle == Configuration.ORIENTATION_PORTRAIT) {
				if (currentAngleORIENTATION.equals(ORIENTATION_PORTRAIT) ||currentAngleORIENTATION.equals(ORIENTATION_PORTRAIT_UPSIDE_DOWN)) {
					params.put("orientation",currentAngleORIENTATION);
				} else {
					// landscapeLeft or landscapeRight on a portrait screen is overwritten with
					// portrait, so the stored and returned name matches newConfig.
					currentAngleORIENTATION=ORIENTATION_PORTRAIT;
					params.put("orientation",ORIENTATION_PORTRAIT);
				}
			} else {
				if (currentAngleORIENTATION.equals(ORIENTATION_LANDSCAPE_RIGHT) || currentAngleORIENTATION.equals(ORIENTATION_LANDSCAPE_LEFT)) {
					params.put("orientation",currentAngleORIENTATION);
				} else {
					currentAngleORIENTATION = ORIENTATION_LANDSCAPE_LEFT;
					params.put("orientation",ORIENTATION_LANDSCAPE_LEFT);
				}
			}
		}
		return currentAngleORIENTATION;
	}
	
	
	
	
}
