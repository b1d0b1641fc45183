/*
 * Fetches a playable stream URL for a video by building signed request parameters and sending them
 * to a video-info service. getcKey asks the anti-theft-chain library for a key, using the
 * parameter object from getAntiTheftChainParam. createPlay assembles the play request around that
 * key, a URL-encoded device id and a timestamp in seconds. play sends that request together with
 * the library parameters and network settings (timeouts, encoded token cookie, user agent), then
 * reports one outcome to the listener from a posted Runnable.
 */
package com.youku.laifeng.baselib.utils.antitheftchain;

import android.content.Context;
import android.os.Build;

import com.ut.device.UTDevice;
import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainFactory;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.GarbetoUtils;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.DeviceUtils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.sdk.YoukuAdapter;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.upsplayer.GetUps;
import com.youku.upsplayer.IVideoInfoCallBack;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.module.VideoInfo;
import com.youku.upsplayer.network.HttpTask;
import com.youku.upsplayer.request.NetworkParameter;
import com.youku.upsplayer.request.PlayVideoInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * 获取cKey，外层防盗链算法库接口。
 */
public class AntiTheftChainTools {
	/**
	 * Read once when the class loads and shared by the key parameters and the play request, so
	 * both always carry the same ccode.
	 */
	public static final String C_CODE             = YkKeyCenterConstant.getUpsCCodePlay();// 防盗链c_code

	/**
	 * For each service response, play calls exactly one of these two methods.
	 */
	public interface OnGetVideoInfoResultListener{
		void deEncryptSuccess(String url);

		void deEncryptFailed(String errMsg);
	}
	/**
	* 获取防盗链key（ckey)，失败时返回空字符串
	*/
	public static String getcKey(String vid){
		// Starts empty so a failed key request returns "" rather than null, and createPlay then
		// sends that empty key.
		String ckey = "";
	
		try {
			AntiTheftChainParam antiTheftChainParam = getAntiTheftChainParam(vid);

			ckey = AntiTheftChainFactory.create().getCkey(antiTheftChainParam);

		} catch (final AntiTheftChainException atce) {
			// Only AntiTheftChainException is swallowed here; any other runtime exception from the
			// factory or getCkey reaches the caller.
			atce.printStackTrace();

		}
		return ckey;
	}
	
	/**
	 * Each call builds a new parameter object with its own timestamp, so play and getcKey each get
	 * a separately stamped copy.
	 */
	private static AntiTheftChainParam getAntiTheftChainParam(String vid) {
		//防盗链参数
		AntiTheftChainParam param = new AntiTheftChainParam();
		//服务器环境
		param.setServerEnv(0);
		//ccode，区分产品线
		param.setCcode(C_CODE);
		//ip地址
		param.setClientIP(DeviceUtils.getHostIP());
		//时间戳
		long tmp = System.currentTimeMillis() / 1000;
		// Whole seconds since the epoch as a string, e.g. 12,345,678 ms becomes "12345".
		String clientTmp = String.valueOf(tmp);
		param.setClientTs(clientTmp);
		//防盗链必须的应用上下文
		param.setContext(LFBaseWidget.getApplicationContext());
		//客户端类型
		param.setAntiTheftChainClientType(AntiTheftChainClientType.Internal);
		//video id
		param.setVid(vid);
		//utdid
		param.setUtid(UTDevice.getUtdid(LFBaseWidget.getApplicationContext()));

		AntiTheftChainPrintTools.printAntiTheftChainParam(param);
		return param;
	}
	
	/**
	 * getcKey runs synchronously inside this method, so building the request includes the key
	 * library's work.
	 */
	public static PlayVideoInfo createPlay(String vid) {
		PlayVideoInfo info = new PlayVideoInfo();
		//视频id
		info.vid = vid;
		//用户ip地址
		info.client_ip = DeviceUtils.getHostIP();
		//防盗链key
		info.ckey = getcKey(vid);
		//防盗链ccode，区分产品线
		info.ccode = C_CODE;
		//utid，用户唯一标识ID
		info.utid = URLEncoder(UTDevice.getUtdid(LFBaseWidget.getApplicationContext()));
		//时间戳
		long tmp = System.currentTimeMillis() / 1000;
		String clientTmp = String.valueOf(tmp);
		info.client_ts = clientTmp;
		
		// Fixed request values; network is always sent as "1000" whatever the real connection is.
		info.point = "1";//填1
		info.audiolang = "1";//填1
		info.media_type = "standard,audio";//填"standard,audio"
		info.mac = Utils.getLocalMacAddress();//手机的本地的mac地址
		info.network = "1000";//用户网络类型
		info.brand = Utils.getModel(LFBaseWidget.getApplicationContext());//当前手机的型号
		info.os_ver = Build.VERSION.RELEASE;//当前手机的os系统版本
		info.app_ver = LFBaseWidget.mVersionName;//产品版本
		
		AntiTheftChainPrintTools.printPlayVideoInfo(info);
		return info;
	}
	
	/**
	 * The context is checked for null only once; it is not kept or used by the request or callback
	 * afterwards.
	 */
	public void play(Context context,String vid,final OnGetVideoInfoResultListener onGetVideoInfoResultListener) {
		WeakReference<Context> weakReference =new WeakReference<Context>(context);
		if(weakReference.get()!=null){
			// The request uses the application context, not the context passed in.
			GetUps getUps =new GetUps( LFBaseWidget.getApplicationContext(), new HttpTask());
			AntiTheftChainParam antiTheftChainParam = getAntiTheftChainParam(vid);
			getUps.setAntiTheftChainParam(antiTheftChainParam);
			getUps.setHost("https://ups.youku.com");
			// Passes null as the second argument.
			getUps.getUrlInfo(createPlay(vid), null, getNetworkParameter(), new IVideoInfoCallBack() {
				@Override
				public void onGetVideoInfoResult(final VideoInfo videoInfo, final ConnectStat stat) {
					// The result is handled inside a Runnable given to Utils.post, so the listener
					// runs wherever that Runnable runs; the listener must be non-null.
					Utils.post(new Runnable() {
						@Override
						public void run() {
							// A null stat and a failed connection are checked before the payload,
							// so a connection error takes precedence over any video data.
							if (stat != null) {
								if (!stat.connect_success) {
									onGetVideoInfoResultListener.deEncryptFailed(stat.errMsg);
									return;
								}
							} else {
								onGetVideoInfoResultListener.deEncryptFailed("获取视频信息失败1");
								return;
							}
							// Only the first stream's m3u8 URL is returned; any other streams are
							// ignored.
							if (videoInfo != null && videoInfo.getStream() != null && videoInfo.getStream().length > 0) {
								String url = videoInfo.getStream()[0].m3u8_url;

								onGetVideoInfoResultListener.deEncryptSuccess(url);
							} else {
								// The listener is told of the failure before the server error code
								// and note are logged.
								onGetVideoInfoResultListener.deEncryptFailed("获取视频信息失败2");
								if (videoInfo != null && videoInfo.getError() != null) {
									MyLog.e("UPS", videoInfo.getError().code+" "+videoInfo.getError().note);
								}
							}
						}
					});
				}
			});
		}
	}

	private NetworkParameter getNetworkParameter() {
		NetworkParameter networkParameter = new NetworkParameter();
		networkParameter.connect_timeout = 10000;
		networkParameter.read_timeout = 10000;
		// The token comes from YoukuAdapter when LFBaseWidget.isSdk is set, otherwise from
		// GarbetoUtils, and is URL-encoded before being sent as the cookie.
		String sToken = LFBaseWidget.isSdk ? YoukuAdapter.getSToken() : GarbetoUtils.getSToken();
		networkParameter.cookie =  URLEncoder(sToken);
		networkParameter.userAgent = getUA();
		AntiTheftChainPrintTools.printNetworkParameter(networkParameter);
		return networkParameter;
	}
	private String getUA() {
		StringBuilder sBuilder = new StringBuilder();
		// Produces "garbeto;<versionName>;Android;<release>;<model>", e.g.
		// "garbeto;1.0;Android;9;<model>".
		sBuilder.append("")
				.append("garbeto")
				.append(";")
				.append(LFBaseWidget.mVersionName)
				.append(";")
				.append("Android")
				.append(";")
				.append(Build.VERSION.RELEASE)
				.append(";")
				.append(Utils.getModel(LFBaseWidget.getApplicationContext()));
		return  sBuilder.toString();
	}

	/**
	 * Returns "" for null or empty input, otherwise form-encodes the string as UTF-8, e.g. "a b/c"
	 * becomes "a+b%2Fc"; if an exception is caught, the input is returned unchanged.
	 */
	public static String URLEncoder(String url) {
		try {
			if (null == url || 0 == url.length()) {
				return "";
			}

			url = URLEncoder.encode(url, "UTF-8");
		} catch (final UnsupportedEncodingException uee) {
			uee.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return url;
	}

}
