/*
 * Collects action names and extra keys for app broadcasts, plus static helpers that build an
 * intent with an action and optional extras and send it. Every helper except sendRechargeBroadcast
 * goes through LocalBroadcastManager, so only receivers registered with that manager in the same
 * process see those broadcasts, and each of those helpers does nothing when given a null context.
 * sendRechargeBroadcast instead uses Context.sendBroadcast, so it reaches receivers registered
 * with the system, and it expects a non-null context. A receiver must filter on the same action
 * string and read extras with the same key and type the sender used.
 */
package com.youku.garbeto.baselib.support.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class BroadCastConst {

	//充值Action
	public static final String RECHARGE_BROADCAST = "com.youku.garbeto.sdk.recharge";
	//充值返回码
	public static final int RECHARGE_CODE_SUCCESS = 200;
	//充值交换token错误
	public static final int RECHARGE_CODE_EXCHANGE_TOKEN_FAILURE = 501;
	//充值失败
	public static final int RECHARGE_CODE_FAILURE = 502;
	//充值返回码
	public static String RECHARGE_BROADCAST_CODE = "code";

	//关注直播间
	public static String BROADCAST_ATTATION = "youku.garbeto.broadcast.attation";
	/**
	 * Extra key for the room id, which is written as a long, so receivers must read it as a long
	 * to get the value.
	 */
	public static String BROADCAST_ATTATION_ROOMID = "roomid";
	/**
	 * Extra key for the boolean telling whether the room is now followed.
	 */
	public static String BROADCAST_ATTATION_ROOMATTENTIONED = "isattention";
	/**
	 * Both extras go on one intent, so a receiver gets the room id and the follow state together.
	 */
	public static void sendRoomAttentionBroadCast(Context context, long roomid, boolean isatt){
		if (null != context) {
			Intent intent = new Intent();
			intent.putExtra(BROADCAST_ATTATION_ROOMID,roomid);
			intent.putExtra(BROADCAST_ATTATION_ROOMATTENTIONED,isatt);
			intent.setAction(BROADCAST_ATTATION);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//更新关注页
	public static String BROADCAST_ATTATIONPAGE ="youku.garbeto.broadcast.attationpage";
	/**
	 * Carries no extras; receivers only learn that the follow page should refresh.
	 */
	public static void sendAttentionPageBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_ATTATIONPAGE);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//更新关注页正在直播
	public static String BROADCAST_ATTATIONPAGE_HASLIVING = "youku.garbeto.broadcast.attationpageliving";
	/**
	 * Same shape as the page refresh but on its own action, so a receiver can listen for the
	 * living-now update separately.
	 */
	public static void sendAttentionPageALivingBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_ATTATIONPAGE_HASLIVING);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//登录成功
	public static String BROADCAST_LOGIN_SUCCESS = "youku.garbeto.broadcast.loginsuccess";
	public static String BROADCAST_LOGIN_SUCCESS_LOGINED = "islogined";
	/**
	 * The boolean is sent under BROADCAST_LOGIN_SUCCESS_LOGINED, so a receiver can tell a
	 * logged-in result from a logged-out one on the same action.
	 */
	public static void sendLoginSuccessBroadCast(Context context, boolean islogined){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_LOGIN_SUCCESS);
			intent.putExtra(BROADCAST_LOGIN_SUCCESS_LOGINED,islogined);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//版本升级kt
	public static String  BROADCAST_VERSION_UPGRAD = "youku.garbeto.broadcast.versionupgrade";
	public static void sendVersionUpgradeBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_VERSION_UPGRAD);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//打赏Kt
	public static String  BROADCAST_SEND_PRESENT = "youku.garbeto.broadcast.sendpresent";
	public static void sendSendPresentBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_SEND_PRESENT);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//微信Kt
	public static String  BROADCAST_WXRESULT = "youku.garbeto.broadcast.wxresult";
	public static String  BROADCAST_WXRESULT_WXRES = "wxres";
	/**
	 * Forwards the int result unchanged under BROADCAST_WXRESULT_WXRES; what each value means is
	 * left to the sender and receiver.
	 */
	public static void sendWXResBroadCast(Context context, int WXRes){
		if (null != context) {
			Intent intent = new Intent();
			intent.putExtra(BROADCAST_WXRESULT_WXRES,WXRes);
			intent.setAction(BROADCAST_WXRESULT);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//跳推荐页Kt
	public static String  BROADCAST_GOTO_RECOMMEND_FROM_WATCH_RECORD = "youku.garbeto.broadcast.gotorecommend";
	public static void sendGotoRecommendBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_GOTO_RECOMMEND_FROM_WATCH_RECORD);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//token有效
	public static String  BROADCAST_LOGIC_TOKENVALID = "youku.garbeto.broadcast.tokenvalid";
	public static void sendTokenValidBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_LOGIC_TOKENVALID);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//需要登录
	public static String  BROADCAST_LOGIC_LOGININNEED = "youku.garbeto.broadcast.logininneed";
	public static void sendLoginInneedBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_LOGIC_LOGININNEED);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//切换测试接口地址
	public static String  BROADCAST_CHANGE_RESTAPI_TEST_BASE_URL = "youku.garbeto.broadcast.change.restapi";
	/**
	 * Sends only the action; a receiver must look up the new base address itself, since none is
	 * attached.
	 */
	public static void sendChangeRestAPIBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(BROADCAST_CHANGE_RESTAPI_TEST_BASE_URL);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//显示主播信息卡片Kt
	public static final String  ACTION_SHOW_ACTORVIEW = "youkulive_weex_anchor_show";
	/**
	 * The ACTION_* names are final, unlike the BROADCAST_* names, which are public and non-final,
	 * so reassigning one at runtime changes the action that senders and later-registered receivers
	 * use.
	 */
	public static void sendShowActorInfoViewBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(ACTION_SHOW_ACTORVIEW);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//隐藏主播信息卡片Kt
	public static final String  ACTION_HIDE_ACTORVIEW = "youkulive_weex_anchor_hide";
	public static void sendHideActorInfoViewBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(ACTION_HIDE_ACTORVIEW);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//开始倒计时Kt
	public static final String  ACTION_START_TIME = "youkulive_weex_anchor_start_count_time";
	/**
	 * Start and end count broadcasts use separate actions and carry no duration, so a receiver
	 * keeps its own timer state.
	 */
	public static void sendStartCountTimeBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(ACTION_START_TIME);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//取消倒计时Kt
	public static final String  ACTION_END_TIME = "youkulive_weex_anchor_end_count_time";
	public static void sendEndCountTimeBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(ACTION_END_TIME);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//清除屏幕Kt
	public static final String  ACTION_CLEAR_SCREEN = "youkulive_weex_clear_screen";
	public static void sendClearScreenBroadCast(Context context){
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction(ACTION_CLEAR_SCREEN);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	//通知alarmmanager
	public static String  BROADCAST_NOTIFY_ALARM_MANAGER = "youku.garbeto.broadcast.NotifyAlarmReceiver";

	/**
	 * 发送充值结果广播
	 * @param context
	 * @param code 充值返回码
	 */
	public static void sendRechargeBroadcast(Context context, int code) {
		// The code extra is expected to be one of RECHARGE_CODE_SUCCESS (200),
		// RECHARGE_CODE_EXCHANGE_TOKEN_FAILURE (501) or RECHARGE_CODE_FAILURE (502), though any
		// int is passed through unchanged to receivers registered for RECHARGE_BROADCAST.
		Intent intent = new Intent();
		intent.setAction(RECHARGE_BROADCAST);
		intent.putExtra(RECHARGE_BROADCAST_CODE,code);
		context.sendBroadcast(intent);
	}


	//登录广播
	public static String BROADCAST_SEND_LOGIN = "com.youku.action.LOGIN";
}
