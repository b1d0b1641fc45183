/*
 * Requests one page of a room's user list. pushData sets the room id, page index and page size.
 * Result returns a total user count together with that page's UserInfo entries.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

import java.io.Serializable;
import java.util.List;

public class UserList {
	public static class Parameter extends BaseParameter {
		
		public String roomId;
		public int pagetIdex;
		public int pageSize;
		
		/**
		 * Values are stored as given with no range check, so a zero or negative page size reaches
		 * the request unchanged.
		 */
		public Parameter pushData(String roomId, int pagetIdex, int pageSize) {
			this.roomId = roomId;
			this.pagetIdex = pagetIdex;
			this.pageSize = pageSize;
			return this;
		}
	}
	
	public static class Api extends BaseApi {
		public Api() {
			super("mtop.youku.live.userlist.get", "1.0", true);
		}
	}
	
	public static class Result extends BaseResultBean<Result.DataData> {
		public static class DataData implements Serializable {
			
			/**
			 * Primitive, so it reads 0 if absent from the response, while the result list stays
			 * null.
			 */
			public long userCount;
			public List<UserInfo> result;
		}
		
		public static class UserInfo implements Serializable {
			public String uid;
			public String nickname;
			public Integer gender;
			public String avtarURL;
			public Long experience;
			public Integer level;
			public String orid;
			public String authority;
			public Integer anchorLevel;
			public Integer muted;
		}
	}
}
