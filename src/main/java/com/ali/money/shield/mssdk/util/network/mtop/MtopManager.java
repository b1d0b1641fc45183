/*
 * Lazily sets up a single process-wide Mtop instance and hands it out. getMtop runs initMtop until
 * it succeeds or a getter has been installed, then caches an instance taken from the getter if
 * present, or from Mtop.instance otherwise. The environment mode is applied only during initMtop,
 * and the getter is consulted only while no instance is cached, so setEnvMode and setMtopGetter
 * take effect only if called before the first getMtop.
 */
package com.ali.money.shield.mssdk.util.network.mtop;

import android.content.Context;

import com.ali.money.shield.mssdk.util.GlobalConfig;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.network.IMtopGetter;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopSDK;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopManager {
	private static IMtopGetter mMtopGetter;
	private static Mtop mMtopInstance;
	/**
	 * Read without the lock in getMtop; initMtop rechecks it inside the synchronized block.
	 */
	private static Boolean initiated = false;
	private static EnvModeEnum mEnvMode = EnvModeEnum.ONLINE;

	public static Mtop getMtop(Context context) {
		if (!initiated) {
			initMtop(context);
		}  

		if (mMtopInstance == null) {
			if (mMtopGetter != null) {
				mMtopInstance = mMtopGetter.getMtop();
			} else {
				mMtopInstance = Mtop.instance(context);
			}
		}

		return mMtopInstance;
	}

	@SuppressWarnings("static-access")
	private static void initMtop(Context context) {
		synchronized (MtopManager.class) {
			// When a getter is installed, the SDK setup is skipped and initialization is simply
			// marked done.
			if (!initiated && mMtopGetter == null) {
				try {
					MtopSetting.setAppKeyIndex(GlobalConfig.sOnlineIndex,
							GlobalConfig.sDailyIndex);
					Mtop mtopInstance = Mtop.instance(context);
					MtopSDK.checkMtopSDKInit();
					mtopInstance.switchEnvMode(mEnvMode);
					initiated = true;
				} catch (Throwable e) {
					e.printStackTrace();
					LogUtil.error("MS-SDK",
							"mtop init exception!!! " + e.getMessage());
				}

			} else {
				initiated = true;
			}
		}
	}

	/**
	 * Codes 0 to 3 map to ONLINE, PREPARE, TEST and TEST_SANDBOX; any other value leaves the
	 * current mode unchanged.
	 */
	public static void setEnvMode(int mode) {
		switch (mode) {
		case 0:
			mEnvMode = EnvModeEnum.ONLINE;
			break;
		case 1:
			mEnvMode = EnvModeEnum.PREPARE;
			break;
		case 2:
			mEnvMode = EnvModeEnum.TEST;
			break;
		case 3:
			mEnvMode = EnvModeEnum.TEST_SANDBOX;
			break;
		default:
			break;
		}
	}

	public static void setMtopGetter(IMtopGetter getter) {
		mMtopGetter = getter;
	}
}
