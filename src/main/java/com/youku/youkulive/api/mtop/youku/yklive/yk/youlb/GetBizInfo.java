/*
 * Describes the request that fetches a user's live-streaming permission setup. Api fixes the
 * remote method name at version 2.0, and Parameter carries the broadcast kind and client app. The
 * Result tree holds the permission state, background images, the last broadcast, the capture modes
 * per category and the bitrate tiers. Category entries list tiers only by number, and the details
 * for those numbers sit in the GearDes list of the same response.
 */
package com.youku.youkulive.api.mtop.youku.yklive.yk.youlb;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取 用户的直播权限配置信息
 */
public class GetBizInfo {

	public static class Api extends BaseApi {

		public Api() {
			super("mtop.youku.yklive.yk.youlb.getBizInfo", "2.0", true);
		}

	}

	public static class Parameter extends BaseParameter {
		/**
		 * 1 普通直播
		 * 2 语音直播
		 * 3 秒拍
		 */
		public int bizType;
		/**
		 * yk承接iOS的新版（app=youku）
		 * 、android的新版（app=youku_android）
		 */
		public String app;

		/**
		 * Sets both fields and returns this Parameter, so the call can be chained into building
		 * the request.
		 */
		public Parameter pushData(int bizType, String app) {
			this.bizType = bizType;
			this.app = app;
			return this;
		}
	}

	public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> implements Serializable {
		public static class DataData implements Serializable {
			public Boolean auth;
			/**
			 * 当前展示的权限类型<br/>
			 * 0 无权限背景图<br/>
			 * 1 普通权限，自己不能控制码流 <br/>
			 * 2 sis权限，码流选择<br/>
			 * 3 扫码权限<br/>
			 */
			public Integer liveStatus;
			/**
			 * 认证相关内容见下文
			 */
			public String reason;
			public String name;
			/**
			 * 用户背景图
			 */
			public String imgUrl;
			public String img11BUrl;
			/**
			 * 是 否展示直播权限绿色入口
			 * 0-不展示；1-展示
			 */
			public Integer pugc;
			/**
			 * 最后一场直播信息
			 */
			public StartHistory startHistory;
			/**
			 * 秒拍直播屏幕尺寸
			 * landscape = 0 横屏
			 * landscape = 1 竖屏
			 * 传了就横竖屏，不传根据背景图的比例选择横竖屏（高度比宽度大就竖屏，否者横屏）
			 */
			public Integer landScape;
			/**
			 * 默认是9:16
			 */
			public String imgW9H16Url;
			/**
			 * content里的mode都将包括在dataMode中，除此之外还增加一个字段开始上次类型category，便于记录上次开始直播选择的类型。最后返回每档码率的码率信息
			 */
			public DataDataMode mode;
			/**
			 * 每档码率信息
			 */
			public List<GearDes> gearDes;
			public Long liveId;
			public Long startTime;
		}


		public static class DataDataMode implements Serializable {
			/**
			 * Categories offered for camera capture; shareScreen holds the categories offered for
			 * screen sharing, with the same entry shape.
			 */
			public List<DataDataModeCategory> camera;
			public List<DataDataModeCategory> shareScreen;
		}

		/**
		 * Field defaults apply when the response omits a key: gear starts at 2, fhd in the list
		 * below, while showGears, showBg and linkMicWidgetSwitcher are primitives and stay false.
		 */
		public static class DataDataModeCategory implements Serializable {
			public Integer categoryId;
			public String categoryName;
			/**
			 * 是否有横竖屏
			 */
			public List<Integer> landscape;
			/**
			 * 是否显示码流选择
			 */
			public boolean showGears;
			/**
			 * 有码流选择时显示码流，传数字，码流信息在gear_des中
			 */
			public List<Integer> gears;
			/**
			 * 码流选择默认选中
			 * 0 sd
			 * 1 hd
			 * 2 fhd
			 */
			public Integer gear = 2;
			/**
			 * 是否展示背景图
			 */
			public boolean showBg;
			/**
			 * widget：主播端widget开关，是否支持pk连麦等
			 * 0：关闭
			 * 1：开启
			 */
			public boolean linkMicWidgetSwitcher;
		}

		/**
		 * Settings of the last broadcast; gear here is a single tier number, not a list like the
		 * one in a category entry.
		 */
		public static class StartHistory implements Serializable {
			public Integer categoryId;
			public String categoryMode;
			public String app;
			public String bizExtra;
			public Integer gear;
		}

		//每档码流的信息，包括分辨率、帧率、下发码率范围和码流名，key:gear_des
		public static class GearDes implements Serializable {
			/**
			 * All fields here are primitives, so a missing key leaves gear, size, frame rate and
			 * bitrate bounds at 0; bpsMin and bpsMax bound the bitrate range for this tier.
			 */
			public int gear = 0;
			public String gearName;
			public int width;
			public int height;
			public int fps;
			public int bpsMin;
			public int bpsMax;
			public int ifi;
		}

	}
}
