/*
 * Describes the request for a live room's operating statistics. Parameter names the room and
 * program by liveId and screenId. The response returns the room id, a list of display items, and a
 * recording-permission code with its message.
 */
package com.youku.youkulive.api.mtop.youku.yklive.yk.youlb;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询直播间运营数据统计
 */
public class GetStatistics {

	public static class Api extends BaseApi {

		public Api() {
			super("mtop.youku.yklive.yk.youlb.getStatistics", "1.0", true);
		}

	}

	public static class Parameter extends BaseParameter {
		/**
		 * 直播ID
		 */
		public Long liveId;
		/**
		 * 节目单ID
		 */
		public Long screenId;

		public Parameter pushData(Long liveId, Long screenId) {
			this.liveId = liveId;
			this.screenId = screenId;
			return this;
		}
	}

	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
		public static class DataData implements Serializable {

			public Long liveId;
			public List<StatInfo> statInfos;
			public String allowRecordMessage;
			/**
			 * Primitive int, so it reads 0 when the response omits it, while the Long and String
			 * fields beside it stay null.
			 */
			public int allowRecordCode;
		}


		/**
		 * One displayed metric; stat and description arrive as strings ready to show, so no number
		 * parsing happens here.
		 */
		public static class StatInfo implements Serializable {
			/**
			 * 展示名称
			 */
			public String name;
			/**
			 * 图标
			 */
			public String icon;
			/**
			 * 用于展示的排序
			 */
			public Integer sort;
			/**
			 * 统计数据
			 */
			public String stat;
			/**
			 * 实际指标
			 */
			public String description;
			/**
			 * 类型
			 */
			public Integer type;
		}

	}
}
