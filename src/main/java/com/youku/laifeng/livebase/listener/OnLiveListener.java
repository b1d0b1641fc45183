/*
 * Callbacks a live push reports to: errors and stop results as int codes, connection and
 * reconnection states, going live, recovering after a network drop, and network status updates.
 */
package com.youku.laifeng.livebase.listener;

public interface OnLiveListener {
	
	// LFLiveRoomError
	public void onError(int error);

	public void onConnecting();
	/**
	 * LFLiveRoomError
	 * @param error
	 */
	public void onStopLiveResult(int error);
	/** 开播成功 */
	public void onLiving();
	
	/**
	 * 正常断网，然后在恢复情况
	 */
	public void onReLiving();
	
	public void onReconnecting();
	
	public void onNetStatus(LFLiveNetStatus value);

}
