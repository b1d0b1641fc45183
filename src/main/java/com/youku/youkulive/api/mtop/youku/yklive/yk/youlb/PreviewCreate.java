/*
 * Describes the request that creates a broadcast preview. Unlike the other calls in this package,
 * Api takes the remote method name from its caller and pins only the version. Parameter carries
 * the room id and the preview content as one string. PreviewData holds the start time both as a
 * timestamp and as text, plus the screen orientation.
 */
package com.youku.youkulive.api.mtop.youku.yklive.yk.youlb;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;

/**
 * 创建 直播预约
 *
 */
public class PreviewCreate {

	public static class Api extends BaseApi {
		/**
		 * @param mtopApi mtop接口名，版本固定为1.0
		 */
		public Api(String mtopApi) {
			super(mtopApi, "1.0", true);
		}

	}

	public static class Parameter extends BaseParameter {
		/**
		 * 直播id
		 */
		public Long liveId;
		/**
		 * 预告消息内容:PreviewData
		 */
		public String previewData;

		public Parameter pushData(Long liveId, String previewData) {
			this.liveId = liveId;
			this.previewData = previewData;
			return this;
		}
	}

	public static class PreviewData extends BaseParameter {
		public Long startTimestamp;
		public String startTimeStr;
		/**
		 * 横竖屏,默认 0 竖屏 1 横屏
		 */
		public int landscape;

		/**
		 * Sets all three fields and returns this for chaining; landscape stays 0 when never set,
		 * the default the field comment names.
		 */
		public PreviewData pushData(Long startTimestamp, String startTimeStr, int landscape) {
			this.startTimestamp = startTimestamp;
			this.startTimeStr = startTimeStr;
			this.landscape = landscape;
			return this;
		}
	}

	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData implements Serializable {
			/**
			 * 预约生效时间,0代表当场次推送
			 */
			public Long status;
			/**
			 * 提示语
			 */
			public String msg;
		}

	}
}
