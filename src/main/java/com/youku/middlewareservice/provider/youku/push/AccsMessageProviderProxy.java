/*
 * Keeps one injected AccsMessageProvider in a static field and passes upload payloads to it.
 * inject uses the same rule as the other proxies: class check first, and the first success wins.
 */
package com.youku.middlewareservice.provider.youku.push;

public class AccsMessageProviderProxy {

	private static AccsMessageProvider sProxy = null;
	
	public static void inject(Class clazz) {
		if(sProxy == null) {
			if(AccsMessageProvider.class.isAssignableFrom(clazz)) {
				try {
					sProxy = (AccsMessageProvider)clazz.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static AccsMessageProvider getProxy() {
		return sProxy;
	}

	public static void applyUpload(String payloadString) {

		// With no provider injected, the payload is dropped without any signal to the caller.
		if (sProxy != null){
			sProxy.applyUpload(payloadString);
		}

	}


}
