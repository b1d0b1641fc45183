package com.youku.alix.model;

import java.util.Map;

/**
 * 音视频鉴权信息类
 */

public class AlixAuthInfo {
	// 会议号
	public String mConferenceId;
	// 时间戳
	public long mTimestamp;
	// 用户id
	public String mUserId;
	// 随机字符串
	public String mNonce;
	// 音视频服务入网地址列表
	public String[] mGslb;
	// Token
	public String mToken;
	// 流唯一标识符
	public String mSessionId;
	// 应用ID
	public String mAppid;
	// 工作模式
	public AlixPushMode mode;
	// Extra
	public Map<Object, Object> mExtraParams;
	//是否纯音频模式
	public boolean audioOnlyMode;
	// 各端输出内容
	public String[] mAgent;
}
