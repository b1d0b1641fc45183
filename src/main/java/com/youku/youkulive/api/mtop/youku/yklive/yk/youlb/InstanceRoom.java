/*
 * Describes the call that creates a live room and returns its id plus a free-form bizData string.
 * The request carries a single string field, set either as given or from a Data object.
 */
package com.youku.youkulive.api.mtop.youku.yklive.yk.youlb;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;

/**
 * 创建直播房间，拿直播ID
 */
public class InstanceRoom {

	public static class Api extends BaseApi {

		public Api() {
			super("mtop.youku.yklive.yk.youlb.instanceRoom", "1.0", true);
		}

	}

	public static class Parameter extends BaseParameter {
		public String data;

		/**
		 * Serializes through buildString; any exception, including one from a null argument,
		 * leaves the field as an empty string instead of propagating.
		 */
		public Parameter pushData(Data data) {
			try {
				this.data = data.buildString();
			} catch (Exception e) {
				this.data = "";
			}
			return this;
		}

		public Parameter pushData(String data) {
			this.data = data;
			return this;
		}


		public static class Data extends BaseParameter {
			private String data;
		}
	}

	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData implements Serializable {
			/**
			 * 创建房间直播id
			 */
			public Long liveId;
			/**
			 * 房间拓展信息，每个系统自己定义格式、内容
			 */
			public String bizData;
		}

	}
}
