/*
 * Describes the request sent when the host starts recording: it carries the room and program ids,
 * and the response echoes a room id. Api uses a remote method name from a different namespace than
 * the other calls in this package.
 */
package com.youku.youkulive.api.mtop.youku.yklive.yk.youlb;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;

/**
 * 主播主动点击录制按钮，进行录制
 */
public class RecordSave {
	public static class Api extends BaseApi {

		public Api() {
			super("mtop.youku.live.biz.pgc.record.save", "1.0", true);
		}

	}

	public static class Parameter extends BaseParameter {
		/**
		 * 直播间ID
		 */
		public Long liveId;
		/**
		 * 节目单ID
		 */
		public Long screenId;

		/**
		 * Sets both ids and returns this for chaining.
		 */
		public Parameter pushData(Long liveId, Long screenId) {
			this.liveId = liveId;
			this.screenId = screenId;
			return this;
		}
	}

	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData implements Serializable {

			public Long liveId;
		}

	}
}
