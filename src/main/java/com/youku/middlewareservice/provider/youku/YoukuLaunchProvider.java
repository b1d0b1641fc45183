/*
 * Navigation contract whose methods cover playback by URI, by ids, by Bundle or by detailed
 * options, as well as comments, downloads, live streams, user channels, login, VIP payment and web
 * pages. YoukuLaunchProviderProxy forwards each call here unchanged, with the arguments in the
 * same order.
 */
package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface YoukuLaunchProvider {

	void goPlay(Context context, String uri);

	void goPlay(Context context, String videoId, String playListId);

	void goPlay(Context context, Bundle bundle);

	/**
	 * YoukuLaunchProviderProxy fills the last pid argument from its own parameter named
	 * outerChannelPackageName.
	 */
	void goPlay(Context context, String videoId,
			String videoName, int videoPosition, boolean isDownloadedVideo,
			boolean isOffline, boolean useDolbySound, boolean forceHD, String pid);

	void goPlayToComment(Context context, String videoId, String playListId);

	void goPlayToComment(Context context, String videoId,
			String videoName, String playListId, int videoPosition);

	void goPlayToComment(Context context, String videoId,
			String videoName, String playListId, int videoPosition, boolean useDolbySound,
			boolean forceHD);

	void goDownloadPageInner(Context context, String goWhere,
							 String showid);


	void goPlayLive(Context context, String streamId,
			String previewUrl, String previewImg);

	void goUserChannel(Context context, String channelId,
			String channelSource, String sourceName);

	void goLogin(Context context);

	void goLogin(Context context, String bizCode);

	void goLoginForResult(Activity context, int requestCode);

	void goLoginForResult(Activity context, int requestCode, String bizCode);

	void goVipProductPayActivty(Activity context);

	void goWebView(Context context, String url);

	/**
	 * The proxy passes its canRemoteUserInfos and isDwrs arguments into removeUserInfo and
	 * needEncode, by position.
	 */
	void goWebView(Context context, String url,
			String source, boolean removeUserInfo, boolean needEncode);

}
