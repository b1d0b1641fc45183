/*
 * Listens for a connection-status broadcast, copies its connected flag into a shared static field
 * and logs the state before and after, together with host, in-app flag and error detail.
 */
package com.youku.garbeto.baselib.support.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.accs.base.TaoBaseService;
import com.youku.laifeng.baseutil.utils.MyLog;

public class AccsStatusReceiver extends BroadcastReceiver {
	private static String TAG = "AccsStatusReceiver";
	/**
	 * Shared across the process and volatile, so any thread sees the last value written by
	 * onReceive; it stays false until the first broadcast arrives.
	 */
	public static volatile Boolean ACCSSTATUS = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		MyLog.i(TAG,
				"AccsStatusReceiver==="
						+ ((ACCSSTATUS) ? true : false));
		TaoBaseService.ConnectInfo info = (TaoBaseService.ConnectInfo) intent
				.getSerializableExtra("connect_info");
		ACCSSTATUS = info.connected;
		String host = info.host;
		String isInapp = info.isInapp ? "true":"false";
		String errordetail = info.errordetail;
		
		MyLog.i(TAG,
				"AccsStatusReceiver====="
						+ ((ACCSSTATUS) ? true : false)
						+ "host===" + host
						+ "isInapp===" + isInapp + "errordetail===" + errordetail);

	}
}
