package com.youku.alix.listener;

/**
 * Implementers must provide both methods; OnAlixInteractListener has the same signatures with
 * empty defaults.
 */
public interface YoukuRTCWrapperListener {
	/**
	 * SDK事件回调
	 *
	 * @param event SDK事件 {#MsgID}
	 * @param errcode SDK事件错误码 {#ErrorID}
	 */
	void onMessage(int event, int errcode, int param1, Object info);

	/**
	 * SDK错误回调
	 *
	 * @param event SDK错误 {#ErrorID}
	 * @param errcode SDK错误码
	 */
	void onError(int event, int errcode, int param1, Object info);
}
