/*
 * Builds a chat-message request for a live room. The push methods fill in the ids, the text
 * content and an optional data payload, and logApp defaults to the Android code. The response is
 * read into Get.Result.Data, the widget-init-info shape of a system time plus a widget list.
 */
package com.youku.youkulive.api.mtop.youku.live.interact.chat.room;

import com.alibaba.fastjson.JSONObject;
import com.youku.youkulive.api.mtop.youku.live.interact.platform.widgetInitInfo.Get;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

import java.util.Map;

public class Chat {
	public static class Parameter extends BaseParameter {
		
		public static class LogApp {
			public final static int WEB_PGC_ADMIN = 1001;
			public final static int WEB = 1000;
			public final static int ANDROID = 2000;
			public final static int IOS = 3000;
			public final static int H5 = 4000;
			public final static int IPAD = 5000;
		}
		
		public long appId;
		public long roomId;
		public String anchorId;
		public String content;
		/**
		 * Every new Parameter starts with ANDROID, which is 2000.
		 */
		public int logApp = LogApp.ANDROID;
		public long instanceId;
		public String data;
		public long screenId;
		
		public Parameter pushAppId(long appId) {
			this.appId = appId;
			return this;
		}
		
		public Parameter pushRoomId(long roomId) {
			this.roomId = roomId;
			return this;
		}
		
		public Parameter pushInstanceId(long instanceId) {
			this.instanceId = instanceId;
			return this;
		}
		
		public Parameter pushScreenId(long screenId) {
			this.screenId = screenId;
			return this;
		}
		
		public Parameter pushAnchorId(String anchorId) {
			this.anchorId = anchorId;
			return this;
		}
		
		public Parameter pushContent(String content) {
			this.content = content;
			return this;
		}
		
		/**
		 * Serializes the argument with fastjson, and a throw sets data to an empty string. Java
		 * picks the overload by static type, so a String typed as Object lands here and is stored
		 * as a quoted JSON string, not verbatim.
		 */
		public Parameter pushData(Object m) {
			try {
				data = JSONObject.toJSONString(m);
			} catch (Exception e) {
				data = "";
			}
			return this;
		}
		
		/**
		 * Chosen over the Object overload for arguments typed as Map, with the same empty-string
		 * fallback.
		 */
		public Parameter pushData(Map<String, Object> map) {
			try {
				data = JSONObject.toJSONString(map);
			} catch (Exception e) {
				data = "";
			}
			return this;
		}
		
		/**
		 * Stored verbatim with no JSON check. A bare null literal will not compile here, because
		 * the Map and String overloads are equally specific, so it needs a cast.
		 */
		public Parameter pushData(String json) {
			data = json;
			return this;
		}
	}
	
	public static class Api extends BaseApi {
		public Api() {
			super("mtop.youku.live.interact.chat.room.chat", "1.0", true);
		}
	}
	
	public static class Result extends BaseResultBean<Get.Result.Data> {
	}
}
