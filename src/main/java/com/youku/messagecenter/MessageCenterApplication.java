/*
 * Registers a receiver for the message-center badge action on the app's local broadcast bus when
 * the process starts, so badge broadcasts sent through LocalBroadcastManager reach
 * BottomBarReceiver.
 */
package com.youku.messagecenter;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.draralor.utils.Logger;
import com.youku.messagecenter.broadcast.BottomBarReceiver;

public class MessageCenterApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.d("MessageCenterApplication BottomBarReciver onCreate");

		IntentFilter intentFilter = new IntentFilter();
		// Only intents with exactly this action string are delivered to the receiver.
		intentFilter.addAction("com.youku.accs.messageCenter.badge");

		//在Application中注册角标广播接收者
		LocalBroadcastManager.getInstance(this).registerReceiver(new BottomBarReceiver(),intentFilter);

	}
}
