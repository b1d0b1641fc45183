/*
 * Static facade over one injected SubscribeProvider. inject creates it once from a class,
 * bindSubscribeSource hands out the SubscribeInstance handle, and the change and set methods
 * forward that handle together with a listener or target data. Without a provider, bind returns
 * null and every other call does nothing, so callers must cope with a null handle.
 */
package com.youku.middlewareservice.provider.youku.subscribe;

import android.content.Context;
import android.view.View;

public class SubscribeProviderProxy {

	private static SubscribeProvider sProxy = null;
	
	/**
	 * Accepts only a class implementing SubscribeProvider, and only while no provider is set. A
	 * construction failure is printed and leaves sProxy null for a retry.
	 */
	public static void inject(Class clazz) {
		if(sProxy == null) {
			if(SubscribeProvider.class.isAssignableFrom(clazz)) {
				try {
					sProxy = (SubscribeProvider)clazz.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns null until injection succeeds.
	 */
	public static SubscribeProvider getProxy() {
		return sProxy;
	}

	public static SubscribeProvider.SubscribeInstance bindSubscribeSource(Context context, View view,
	                                                                      ISubscribeCallBack.ISubscribeStatusOnBindListener onBindSubscribeStatusListener) {
		// A null result means either that no provider is set or that the provider itself returned
		// null; callers cannot tell which.
		return sProxy == null ? null : sProxy.bindSubscribeSource(context, view, onBindSubscribeStatusListener);
	}

	/**
	 * The listener's declared type selects this overload or the Ex one below at compile time, and
	 * each calls the provider overload with the same listener type.
	 */
	public static void changeSubscribeStatus(SubscribeProvider.SubscribeInstance subscribeInstance,
	                                         ISubscribeCallBack.ISubscribeStatusOnChangeListener onChangeSubscribeStatusListener) {
		if (sProxy != null) {
			sProxy.changeSubscribeStatus(subscribeInstance, onChangeSubscribeStatusListener);
		}
	}

	public static void changeSubscribeStatus(SubscribeProvider.SubscribeInstance subscribeInstance,
	                                         ISubscribeCallBack.ISubscribeStatusOnChangeExListener onChangeSubscribeStatusListener) {
		if (sProxy != null) {
			sProxy.changeSubscribeStatus(subscribeInstance, onChangeSubscribeStatusListener);
		}
	}

	/**
	 * The boolean and int targetType overloads map one-to-one onto the provider's two
	 * setSubscribeTargetInfo overloads.
	 */
	public static void setSubscribeTargetInfo(SubscribeProvider.SubscribeInstance subscribeInstance, String targetId,
	                                          boolean targetType, boolean newState) {
		if (sProxy != null) {
			sProxy.setSubscribeTargetInfo(subscribeInstance, targetId, targetType, newState);
		}
	}

	public static void setSubscribeTargetInfo(SubscribeProvider.SubscribeInstance subscribeInstance, String targetId,
	                                          int targetType, boolean newState, boolean isPay) {
		if (sProxy != null) {
			sProxy.setSubscribeTargetInfo(subscribeInstance, targetId, targetType, newState, isPay);
		}
	}

}
