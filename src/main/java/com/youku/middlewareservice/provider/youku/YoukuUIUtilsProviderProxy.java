/*
 * Holds one YoukuUIUtilsProvider made by reflection in inject and forwards each showTips overload
 * and showToast to it. Without an injected provider, every call does nothing.
 */
package com.youku.middlewareservice.provider.youku;

public class YoukuUIUtilsProviderProxy {
	private static YoukuUIUtilsProvider sProxy;

	/**
	 * Only the first successful injection is kept. Classes that do not implement
	 * YoukuUIUtilsProvider are ignored, and a failed newInstance leaves sProxy null.
	 */
	public static void inject(Class clazzProvider) {
		if (sProxy == null
				&& YoukuUIUtilsProvider.class.isAssignableFrom(clazzProvider)) {
			try {
				sProxy = (YoukuUIUtilsProvider) clazzProvider.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static YoukuUIUtilsProvider getProxy() {
		return sProxy;
	}

	public static void showTips(String tipsString) {
		if (sProxy != null) {
			sProxy.showTips(tipsString);
		}
	}

	public static void showTips(String tipsString, long timeOut) {
		if (sProxy != null) {
			sProxy.showTips(tipsString, timeOut);
		}
	}

	public static void showTips(int tipsStringId) {
		if (sProxy != null) {
			sProxy.showTips(tipsStringId);
		}
	}

	public static void showTips(int tipsStringId, long timeOut) {
		if (sProxy != null) {
			sProxy.showTips(tipsStringId, timeOut);
		}
	}

	public static void showToast(Object applicationContext) {
		if (sProxy != null) {
			sProxy.showToast(applicationContext);
		}
	}

}
