/*
 * Static entry point for the launch calls declared in YoukuLaunchProvider. inject builds one
 * implementation by reflection and stores it in sProxy; each navigation method then passes its
 * arguments unchanged to the provider overload of the same shape. Until inject has succeeded,
 * every method returns with no effect and no signal, so callers cannot tell that the navigation
 * did not happen.
 */
package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class YoukuLaunchProviderProxy {

	private static YoukuLaunchProvider sProxy;

	/**
	 * Runs only while sProxy is null, so the first successfully created provider stays for the
	 * life of the class. A class that does not implement YoukuLaunchProvider is ignored, and a
	 * failed newInstance is only printed, leaving sProxy null for a later try.
	 */
	public static void inject(Class clazzProvider) {

		if (sProxy == null
				&& YoukuLaunchProvider.class.isAssignableFrom(clazzProvider)) {
			try {
				sProxy = (YoukuLaunchProvider) clazzProvider.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns null before injection, so callers that use the instance directly must check it.
	 */
	public static YoukuLaunchProvider getProxy() {
		return sProxy;
	}

	public static void goPlay(Context context, String uri) {
		if (sProxy != null) {
			sProxy.goPlay(context, uri);
		}
	}

	public static void goPlay(Context context, String videoId, String playListId) {
		if (sProxy != null) {
			sProxy.goPlay(context, videoId, playListId);
		}
	}

	public static void goPlay(Context context, Bundle bundle) {
		if (sProxy != null) {
			sProxy.goPlay(context, bundle);
		}
	}

	/**
	 * outerChannelPackageName lands in the provider's last parameter, which YoukuLaunchProvider
	 * names pid.
	 */
	public static void goPlay(Context context, String videoId, String videoName,
			int videoPosition, boolean isDownloadedVideo, boolean isOffline,
			boolean useDolbySound, boolean forceHD,
			String outerChannelPackageName) {
		if (sProxy != null) {
			sProxy.goPlay(context, videoId, videoName, videoPosition,
					isDownloadedVideo, isOffline, useDolbySound, forceHD,
					outerChannelPackageName);
		}
	}

	public static void goPlayToComment(Context context, String videoId,
			String playListId) {
		if (sProxy != null) {
			sProxy.goPlayToComment(context, videoId, playListId);
		}
	}

	public static void goPlayToComment(Context context, String videoId,
			String videoName, String playListId, int videoPosition) {
		if (sProxy != null) {
			sProxy.goPlayToComment(context, videoId, videoName, playListId,
					videoPosition);
		}
	}
	
	public static void goPlayToComment(Context context, String videoId,
			String videoName, String playListId, int videoPosition, boolean useDolbySound, boolean forceHD) {
		if (sProxy != null) {
			sProxy.goPlayToComment(context, videoId,
					videoName, playListId, videoPosition, useDolbySound, forceHD);
		}
	}

	public static void goDownloadPageInner(Context context, String goWhere,
										   String showid) {
		if (null != sProxy) {
			sProxy.goDownloadPageInner(context, goWhere, showid);
		}
	}



	public static void goPlayLive(Context context, String streamId,
			String previewUrl, String previewImg) {
		if (sProxy != null) {
			sProxy.goPlayLive(context, streamId, previewUrl, previewImg);
		}
	}

	public static void goUserChannel(Context context, String channelId,
			String channelSource, String sourceName) {
		if (sProxy != null) {
			sProxy.goUserChannel(context, channelId, channelSource, sourceName);
		}
	}

	public static void goLogin(Context context) {
		if (sProxy != null) {
			sProxy.goLogin(context);
		}
	}

	public static void goLogin(Context context, String bizCode) {
		if (sProxy != null) {
			sProxy.goLogin(context, bizCode);
		}
	}

	/**
	 * The Activity and requestCode are passed through as given; without a provider, no call is
	 * made.
	 */
	public static void goLoginForResult(Activity context, int requestCode) {
		if (sProxy != null) {
			sProxy.goLoginForResult(context, requestCode);
		}
	}

	public static void goLoginForResult(Activity context, int requestCode,
			String bizCode) {
		if (sProxy != null) {
			sProxy.goLoginForResult(context, requestCode, bizCode);
		}
	}

	public static void goVipProductPayActivty(Activity context) {
		if (sProxy != null) {
			sProxy.goVipProductPayActivty(context);
		}
	}

	public static void goWebView(Context context, String url) {
		if (sProxy != null) {
			sProxy.goWebView(context, url);
		}
	}

	/**
	 * canRemoteUserInfos and isDwrs map by position onto the provider's removeUserInfo and
	 * needEncode parameters.
	 */
	public static void goWebView(Context context, String url, String source,
			boolean canRemoteUserInfos, boolean isDwrs) {
		if (sProxy != null) {
			sProxy.goWebView(context, url, source, canRemoteUserInfos, isDwrs);
		}
	}
}
