/*
 * Reacts to a network connection broadcast by reading the current connected type. It posts a
 * connectivity event only when that type differs from the last one posted.
 */
package com.youku.garbeto.baseutil.networkevent.receiver;

import android.content.Context;
import android.content.Intent;

import com.youku.laifeng.baseutil.networkevent.NetworkHelper;
import com.youku.laifeng.baseutil.networkevent.NetworkState;

/**
 * It is a receiver to receive the network connection change broadcast. 
 *
 */
public final class NetworkConnectionChangeReceiver extends BaseBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkState.ConnectivityType type = NetworkHelper.getConnectedType(context);
		if(!typeNotChanged(type)){
			postConnectivityChanged(type);
		}
	}

}
