/*
 * Registers the application with the UT analytics SDK, supplying the app version and a fixed
 * channel string. Logging is turned off, and the crash handler is left on with no listener.
 * Requests are signed with a signer keyed by the data provider's app key. Afterwards it sets
 * UTAgent.isInitialize so that UTAgent's guarded calls start sending.
 */
package com.youku.youkulive.foundation.ut;

import android.app.Application;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.youku.youkulive.utils.AppUtils;

/**
 * UT统计初始化
 */
public class UtAnalysisInitConfig {

	public static void initUt(final Application application) {

		UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {

			@Override
			public String getUTAppVersion() {
				return AppUtils.getAppVersionName();
			}

			@Override
			public String getUTChannel() {
				return "自定义的发布渠道";
			}

			@Override
			public boolean isUTLogEnable() {
				return false;
			}

			@Override
			public boolean isAliyunOsSystem() {
				return false;
			}

			@Override
			public IUTCrashCaughtListner getUTCrashCraughtListener() {
				return null;
			}

			@Override
			public boolean isUTCrashHandlerDisable() {
				return false;
			}

			@Override
			public IUTRequestAuthentication getUTRequestAuthInstance() {
				// Builds a new signer on each call, reading the app key from the data provider at
				// that moment.
				return new UTSecuritySDKRequestAuthentication(DataProviderFactory.getDataProvider().getAppkey());
			}
		});

		// Set only after registration returns; hits that UTAgent receives before this are dropped,
		// not queued.
		UTAgent.isInitialize = true;

	}

}
