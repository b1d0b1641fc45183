/*
 * Builds the chat-ban delete call for a room. Parameter holds the app, room and user ids. Result's
 * data type declares no fields.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

import java.io.Serializable;

public class UBan {
	public static class Parameter extends BaseParameter {
		
		/**
		 * Defaults to 1000; pushData sets only the room and user ids.
		 */
		public Long appId = 1000l;
		public Long roomId;
		public Long userId;
		
		public Parameter pushData(Long roomId, Long userId) {
			this.roomId = roomId;
			this.userId = userId;
			return this;
		}
	}
	
	public static class Api extends BaseApi {
		public Api() {
			super("mtop.youku.live.interact.chat.room.chat.ban.del", "1.0", true);
		}
	}
	
	public static class Result extends BaseResultBean<Result.DataData> {
		public static class DataData implements Serializable {
		}
	}
}
