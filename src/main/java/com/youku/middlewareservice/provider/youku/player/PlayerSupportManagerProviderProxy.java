/*
 * Holds one injected PlayerSupportManagerProvider in a static field and forwards both capability
 * queries to it. Until injection succeeds, the queries answer false and null instead of failing.
 */
package com.youku.middlewareservice.provider.youku.player;

public class PlayerSupportManagerProviderProxy {

	private static PlayerSupportManagerProvider sProxy = null;
	
	public static void inject(Class clazz) {
		// Only the first successful injection counts: once sProxy is set, later calls are ignored,
		// and so is a class that does not implement the interface.
		if(sProxy == null) {
			if(PlayerSupportManagerProvider.class.isAssignableFrom(clazz)) {
				try {
					// newInstance needs an accessible no-argument constructor. On any failure the
					// exception is only printed and sProxy stays null, so a later inject call can
					// try again.
					sProxy = (PlayerSupportManagerProvider)clazz.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static PlayerSupportManagerProvider getProxy() {
		return sProxy;
	}
	
	public static boolean supportHbr() {
		return sProxy == null ? false : sProxy.supportHbr();
	}

	public static String getSupportHbrStatus() {
		return sProxy == null ? null : sProxy.getSupportHbrStatus();
	}
}
