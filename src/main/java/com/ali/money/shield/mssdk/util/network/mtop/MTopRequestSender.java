/*
 * Sends the security SDK's requests to Mtop gateway APIs through the shared Mtop instance that
 * MtopManager hands out. Each request first builds GlobalConfig.sClientInfo if it is still null,
 * serializes it with fastjson into the request's client field and the payload into data, then
 * sends a synchronous POST. postInfo and postUninstallAppData call the async scan API and report
 * only success or failure, cloudScan calls the sync scan API and returns the response data, and
 * synchronizeConfig calls the cfg API and turns its data into an object through parseConfig.
 * Failures are mostly logged and returned as false or null.
 */
package com.ali.money.shield.mssdk.util.network.mtop;

import android.content.Context;

import com.ali.money.shield.mssdk.app.db.AppVirusDBHelper;
import com.ali.money.shield.mssdk.util.CommonUtil;
import com.ali.money.shield.mssdk.util.GlobalConfig;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.network.CloudRequestSender;
import com.ali.money.shield.mssdk.util.network.pojo.MtopRequest;
import com.alibaba.fastjson.JSON;
import com.alibaba.wlc.service.kgb.bean.AppParameter;
import com.alibaba.wlc.service.kgb.bean.KgbRequest;
import com.alibaba.wlc.service.kgb.bean.SmsParameter;
import com.alibaba.wlc.service.kgb.bean.UrlParameter;
import com.alibaba.wlc.service.kgb.bean.a;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONObject;

public class MTopRequestSender extends CloudRequestSender {

	/**
	 * Context used to obtain the Mtop instance, to build client info and to open the app database
	 * helper.
	 */
	private Context mContext;

	public MTopRequestSender(Context context) {
		super();

		mContext = context;
	}

	/**
	 * Packs gps, SMS and URL parameters into one KgbRequest; returns true only when the API
	 * reports success, and false on API failure or any exception, including a null Mtop instance,
	 * which fails inside the try block.
	 */
	public boolean postInfo(String gps, List<SmsParameter> smses, List<UrlParameter> urls) {

		boolean ret = true;
		Mtop mMtopInstance = MtopManager.getMtop(mContext);
		try {
			KgbRequest kgbRequest = new KgbRequest();
			kgbRequest.urls = urls;
			kgbRequest.smses = smses;
			kgbRequest.gps = gps;
			// Client info is built once and shared across every method and sender; later changes
			// to the user id, nick, umid or utdid are not picked up while sClientInfo stays
			// non-null.
			if (GlobalConfig.sClientInfo == null) {
				GlobalConfig.sClientInfo = CommonUtil.getClientInfo(mContext,GlobalConfig.sUserId, GlobalConfig.sUserNick,
						GlobalConfig.sUmid,GlobalConfig.sUtdid);
			}
			MtopRequest mtopRequest = new MtopRequest("mtop.wlc.kgb.asyncscan"); // 使用的服务API
			String ClientInfoString = JSON.toJSONString(GlobalConfig.sClientInfo);
			String dataString = JSON.toJSONString(kgbRequest);

			mtopRequest.client = ClientInfoString;
			mtopRequest.data = dataString;
			LogUtil.debug("MS-SDK", JSON.toJSONString(mtopRequest));
			// This request passes an empty string as the second build argument, while the other
			// methods pass GlobalConfig.sTtid.
			MtopResponse response = mMtopInstance.build(mtopRequest, "").reqMethod(MethodEnum.POST).syncRequest();
			if (response.isApiSuccess()) {
				ret = true;
			} else {
				ret = false;
				LogUtil.error("MS-SDK","postInfo : post sms info failed");
			}
		} catch (Exception e) {
			ret = false;
			LogUtil.error("MS-SDK","postInfo : " + e.getMessage());
		}

		return ret;
	}

	/**
	 * Returns null for null input. If a key is missing or has the wrong type, the exception
	 * is logged and null is returned.
	 */
	public static a parseConfig(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		a cfg = null;
		try {
			cfg = new a();
			cfg.a = jsonObject.getInt("feature");
			JSONArray target = jsonObject.getJSONArray("phishingTargets");
			// An empty array leaves the field as the new object holds it, so an empty
			// phishingTargets list is not stored.
			if (target.length() > 0) {
				List<String> targets = new ArrayList<String>();
				for (int i = 0; i < target.length(); i++) {
					targets.add(target.getString(i));
				}
				cfg.c = targets;
			}

			JSONArray whiteUrl = jsonObject.getJSONArray("urlWhiteList");
			if (whiteUrl.length() > 0) {
				List<String> whiteUrls = new ArrayList<String>();
				for (int i = 0; i < whiteUrl.length(); i++) {
					whiteUrls.add(whiteUrl.getString(i));
				}
				cfg.d = whiteUrls;
			}

			// fullScanInterval is optional; the default is 7*24*60*60*1000 = 604,800,000 ms, which
			// still fits in int. For {"feature":1,"phishingTargets":[],"urlWhiteList":["x"]} the
			// result has a=1, d=["x"] and b=604800000.
			cfg.b = jsonObject.optLong("fullScanInterval", 7 * 24 * 60 * 60 * 1000);
		} catch (Exception e) {
			LogUtil.exception(e);
			cfg = null;
		}
		return cfg;
	}

	@Override
	public a synchronizeConfig() {
		Mtop mMtopInstance = MtopManager.getMtop(mContext);

		// With no Mtop instance nothing is sent and control falls through to the final return
		// null.
		if (mMtopInstance == null) {
			LogUtil.error("MS-SDK", "synchronizeConfig : mtop init falied!!! reinit!!!");
		} else {
			if (GlobalConfig.sClientInfo == null) {
				GlobalConfig.sClientInfo = CommonUtil.getClientInfo(mContext,GlobalConfig.sUserId, GlobalConfig.sUserNick,
						GlobalConfig.sUmid,GlobalConfig.sUtdid);
			}
			MtopRequest mtopRequest = new MtopRequest("mtop.wlc.kgb.cfg"); // 使用的服务API
			String ClientInfoString = JSON.toJSONString(GlobalConfig.sClientInfo);

			mtopRequest.client = ClientInfoString;
			MtopResponse response = mMtopInstance.build(mtopRequest, GlobalConfig.sTtid).reqMethod(MethodEnum.POST)
					.syncRequest();

			if (response.isApiSuccess()) {
				LogUtil.info("MS-SDK","synchronizeConfig : parse config data");
				a cfg = parseConfig(response.getDataJsonObject());
				// This catches null response data and response data that could not be parsed
				// into a complete config.
				if (cfg == null) {
					LogUtil.info("MS-SDK","synchronizeConfig : parse config data error");
				}
				return cfg;
			} else {
				LogUtil.error("MS-SDK","synchronizeConfig : request sms config failed,api failed");
				return null;
			}
		}
		return null;
	}

	@Override
	public JSONObject cloudScan(KgbRequest kgbRequest) {
		JSONObject data = null;
		Mtop mMtopInstance = MtopManager.getMtop(mContext);

		if (mMtopInstance == null) {
			LogUtil.error("MS-SDK", "cloudScan : mtop init falied!!! reinit!!!");
		} else {
			if (GlobalConfig.sClientInfo == null) {
				GlobalConfig.sClientInfo = CommonUtil.getClientInfo(mContext,GlobalConfig.sUserId, GlobalConfig.sUserNick,
						GlobalConfig.sUmid,GlobalConfig.sUtdid);
			}
			try {
				String ClientInfoString = JSON.toJSONString(GlobalConfig.sClientInfo);
				LogUtil.info("MS-SDK", "cloudScan : client info:"+ ClientInfoString);
				AppVirusDBHelper mDBHelper = AppVirusDBHelper.getInstance(mContext);
				long installedAppCount = mDBHelper.getAllInstalledApps().size();
				// Marks the scan as full when the request covers at least as many apps as the
				// database lists as installed: 40 apps sent with 40 installed gives true, 5 sent
				// with 40 installed gives false. A null request or app list ends in the catch
				// block and the method returns null.
				if (kgbRequest.apps.size() >= installedAppCount) {
					kgbRequest.fullScan = true;
				} else {
					kgbRequest.fullScan = false;
				}
				String dataString = JSON.toJSONString(kgbRequest);
				LogUtil.info("MS-SDK", "cloudScan : paramData:"+ dataString);

				MtopRequest mtopRequest = new MtopRequest("mtop.wlc.kgb.syncscan"); // 使用的服务API
				mtopRequest.client = ClientInfoString;
				mtopRequest.data = dataString;

				// The measured time covers only the blocking request round trip, not
				// serialization.
				long kgbRequestBeginTimestamp = System.currentTimeMillis();

				MtopResponse response = mMtopInstance.build(mtopRequest, GlobalConfig.sTtid).reqMethod(MethodEnum.POST)
						.syncRequest();

				long kgbRequestTimeConsume = System.currentTimeMillis() - kgbRequestBeginTimestamp;

				LogUtil.info("MS-SDK", "cloudScan : cloud scan takes: " + kgbRequestTimeConsume +  " MS");

				// These checks only log the kind of failure; the returned data depends on
				// isApiSuccess alone.
				if (response.isSystemError()) {
					LogUtil.error("MS-SDK", "系统错误");
				}

				if (response.isMtopSdkError()) {
					LogUtil.error("MS-SDK", "MTopSDK错误");
				}

				if (response.isSessionInvalid()) {
					LogUtil.error("MS-SDK", "无效的Session");
				}

				if (response.isExpiredRequest()) {
					LogUtil.error("MS-SDK", "过期的请求");

				}

				if (response.isApiSuccess()) {
					data = response.getDataJsonObject();
				} else {
					LogUtil.error("MS-SDK", "api调用失败");
				}
			} catch (Exception e) {
				LogUtil.error("MS-SDK", e.getMessage());
			}
		}
		return data;
	}

	@Override
	public boolean postUninstallAppData(AppParameter appParameter) {
		boolean ret = false;
		try {
			// A null app is rejected before any network work.
			if (appParameter == null) {
				return false;
			}

			Mtop mMtopInstance = MtopManager.getMtop(mContext);

			if (mMtopInstance == null) {
				LogUtil.error("MS-SDK",
						"postUninstallAppData : mtop init falied!!! reinit!!!");
			} else {
				// Only the apps field is set, holding the single given app; the other request
				// fields keep their defaults.
				KgbRequest kgbRequest = new KgbRequest();
				List<AppParameter> apps = new ArrayList<AppParameter>();
				apps.add(appParameter);
				kgbRequest.apps = apps;

				if (GlobalConfig.sClientInfo == null) {
					GlobalConfig.sClientInfo = CommonUtil.getClientInfo(
							mContext, GlobalConfig.sUserId,
							GlobalConfig.sUserNick, GlobalConfig.sUmid,
							GlobalConfig.sUtdid);
				}
				MtopRequest mtopRequest = new MtopRequest(
						"mtop.wlc.kgb.asyncscan"); // 使用的服务API
				String ClientInfoString = JSON
						.toJSONString(GlobalConfig.sClientInfo);
				String dataString = JSON.toJSONString(kgbRequest);

				mtopRequest.client = ClientInfoString;
				mtopRequest.data = dataString;
				MtopResponse response = mMtopInstance
						.build(mtopRequest, GlobalConfig.sTtid)
						.reqMethod(MethodEnum.POST).syncRequest();
				// A failed API call leaves ret false without logging.
				if (response.isApiSuccess()) {
					ret = true;
				}
			}
		} catch (Exception e) {
			ret = false;
			LogUtil.error("MS-SDK",
					"postUninstallAppData : " + e.getMessage());
		}

		return ret;
	}
}
