/*
 * Tip and toast display contract; tips take either text or an int id, optionally with a timeout.
 */
package com.youku.middlewareservice.provider.youku;

public interface YoukuUIUtilsProvider {
	
	void showTips(String tipsString);

	void showTips(String tipsString, long timeOut);

	void showTips(int tipsStringId);

	void showTips(int tipsStringId, long timeOut);

	void showToast(Object applicationContext);
}
