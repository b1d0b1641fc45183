/*
 * Fetches the sharing content for a live room. The short request overload packs liveId and name
 * into a Parameter and hands it to the full overload. That overload builds the call from Api,
 * sends the parameter's build() output and runs it asynchronously. Replies arrive in a wrapper
 * that forwards success or failure to the caller's callback.
 */
package com.youku.youkulive.api.mtop.youku.yklive.yk.youlb;

import com.youku.youkulive.api.ApiBuilder;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;
import com.youku.youkulive.service.net.GeneralCallback;

import java.io.Serializable;

/**
 * 获取 主播分享内容
 *
 */
public class GetShareInfo {

	public static class Api extends BaseApi {

		public Api() {
			super("mtop.youku.yklive.yk.youlb.getShareInfo", "1.0", false);
		}

	}

	public static class Parameter extends BaseParameter {
		public Long liveId;
		public String name;

		public Parameter pushData(Long liveId, String name) {
			this.liveId = liveId;
			this.name = name;
			return this;
		}
	}

	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData implements Serializable {
			/**
			 * 分享内容描述
			 */
			public String description;
			/**
			 * 分享链接
			 */
			public String url;
			/**
			 * 分享图片
			 */
			public String imgUrl;
			/**
			 * 分享标题
			 */
			public String name;
		}

	}

	public static void request(Long liveId, String name, GeneralCallback<Result> callback) {
		request(new Parameter().pushData(liveId, name), callback);
	}

	/**
	 * The wrapper checks callback for null on both paths, so passing null still sends the request
	 * and only drops the outcome.
	 */
	public static void request(Parameter parameter, final GeneralCallback<Result> callback) {
		new ApiBuilder().createApi(new Api()).pushParams(parameter.build()).setCallback(new GeneralCallback<GetShareInfo.Result>() {
			@Override
			public void onSuccess(GetShareInfo.Result result) {
				if (callback != null) {
					callback.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error, String code) {
				if (callback != null) {
					callback.onFailure(error, code);
				}
			}
		}).async();
	}

}
