/*
 * Calls an update helper by reflection: one method reports whether a 32-bit device installed a
 * 64-bit package, and the other shows an upgrade panel.
 */
package com.youku.live.dsl.differences;

import android.app.Activity;

import com.youku.laifeng.baseutil.utils.MyLog;

import java.lang.reflect.Method;

public class IYoukuSupport64Imp implements IYoukuSupport64 {

	private static final String TAG = "IYoukuSupport64Imp";

	// GuideUtil is looked up by reflection so this works even when the class is absent
	@Override
	public boolean isDevice32Install64Apk() {
		boolean bret = false;
		try {
			Class<?> clz = Class.forName("com.youku.phone.update.GuideUtil");
			Method method = clz.getMethod("isDevice32Install64Apk");
			// Invoked statically with a null receiver; any failure, even a missing class, leaves
			// bret false.
			bret = (Boolean) method.invoke(null);
			MyLog.e(TAG, "GuideUtil isDevice32Install64Apk = " + bret);
		} catch (Throwable e) {
			MyLog.e(TAG, "GuideUtil isDevice32Install64Apk Error.");
		}
		return bret;
	}

	@Override
	public void showGuideUpGradePanel(Activity activity) {
		try {
			Class<?> clz = Class.forName("com.youku.phone.update.GuideUtil");
			Method method = clz.getMethod("showGuideUpGradePanel", Activity.class);
			method.invoke(null, activity);
			MyLog.e(TAG, "GuideUtil showGuideUpGradePanel.");
		} catch (Throwable e) {
			MyLog.e(TAG, "GuideUtil showGuideUpGradePanel Error.");
		}
	}
}
