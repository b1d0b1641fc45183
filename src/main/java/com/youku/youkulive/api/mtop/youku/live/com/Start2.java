/*
 * Builds the request for the live-start call at version 2.0. Parameter carries a live id and two
 * nested objects, DataExtra and BizExtra. The push methods turn each nested object into a string
 * before it is stored. Result wraps the returned ids, the start time and a business status.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;
import java.util.Date;

public class Start2 {
	
	public static class Parameter extends BaseParameter {
		
		/**
		 * Every new Parameter starts with "Android", so callers set it only for another platform.
		 */
		public String app = "Android";
        public String bizExtra;
        public String dataExtra;
        /**
         * Boxed, so it stays null until pushLiveId is called.
         */
        public Long liveId;
        
		public Parameter pushLiveId(Long id) {
			this.liveId = id;
			return this;
		}
		
		public Parameter pushDataExtra(DataExtra extra) {
			// buildString comes from BaseParameter. Any exception, including the
			// NullPointerException from a null extra, leaves dataExtra as an empty string instead
			// of propagating.
			try {
				dataExtra = extra.buildString();
			} catch (Exception e) {
				dataExtra = "";
			}
			return this;
		}
		
		public Parameter pushBizExtra(BizExtra extra) {
			// Same fallback as pushDataExtra: a null or failing extra yields an empty bizExtra.
			try {
				bizExtra = extra.buildString();
			} catch (Exception e) {
				bizExtra = "";
			}
			return this;
		}
		
		public static class DataExtra extends BaseParameter {
			
			public String name;
			public String imgUrl;
			public String img11Url;
			public String img916Url;
			public String description;
			public Integer bizType;
			public String source;
			
			/**
			 * When serialized with fastjson, both times use the 24-hour pattern year-month-day
			 * hour:minute:second rather than epoch numbers.
			 */
			@JSONField(format="yyyy-MM-dd HH:mm:ss")
			public Date startTime;
			@JSONField(format="yyyy-MM-dd HH:mm:ss")
			public Date endTime;
			public boolean landScape;
			public Integer joinMic;
			
			/**
			 * Has no setter and, as a primitive, stays 0 unless assigned directly.
			 */
			public int isRecordAllow;
			
			/**
			 * Takes a primitive int, so after this call bizType can no longer be null; setJoinMic
			 * works the same way.
			 */
			public DataExtra setBizType(int type) {
				bizType = type;
				return this;
			}
			
			public DataExtra setJoinMic(int value) {
				joinMic = value;
				return this;
			}
			
			public DataExtra setName(String value) {
				name = value;
				return this;
			}
			
			public DataExtra setDescription(String value) {
				description = value;
				return this;
			}
			
			public DataExtra setSource(String value) {
				source = value;
				return this;
			}
			
			public DataExtra setStartTime(Date value) {
				startTime = value;
				return this;
			}
			
			public DataExtra setEndTime(Date value) {
				endTime = value;
				return this;
			}
			
			public DataExtra setImgUrl(String value) {
				imgUrl = value;
				return this;
			}
			
			public DataExtra setImg11Url(String value) {
				img11Url = value;
				return this;
			}
			
			public DataExtra setImg916Url(String value) {
				img916Url = value;
				return this;
			}
			
			public DataExtra setLandscape(boolean value) {
				landScape = value;
				return this;
			}
		}
		
		public static class BizExtra extends BaseParameter {
			public Integer micWidget;
			public Integer categoryId;
			public String categoryMode;
		}
	}
	
	public static class Api extends BaseApi {
		public Api() {
			super("mtop.youku.live.com.start", "2.0", true);
		}
	}
	
	public static class Result extends BaseResultBean<BaseResultDataBean<Start.Result.DataData>> {

		public static class DataData implements Serializable {
			public Long liveId;
			public Long screenId;
			public Long startTime;
			public Start.Result.DataDataBizData bizData;
		}
		
		public static class DataDataBizData implements Serializable {
            public Integer bizCode;
            public String bizMsg;
        }
	}
}
