/*
 * Collects static helpers for the app: time, size and list formatting, string-array parsing, click
 * debouncing, back navigation, toasts, shared preferences, URL coding, recursive file deletion,
 * device-type checks, bitmap scaling to JPEG bytes, and lookups for channel, version and app key.
 * Toasts are the stateful path. showToast, showTips and cancelTips only post messages numbered 0,
 * 1 and 2 to one handler on the main looper, and that handler builds or reuses the shared Toast
 * and its inflated layout. Every preference helper reads and writes the same private file, so a
 * value saved by one overload is read back by the matching getter. The click check and the tip
 * deduplication keep timestamps between calls, so their results depend on earlier calls.
 */
package com.youku.service.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.taobao.atlas.versionInfo.BaselineInfoManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.draralor.R;
import com.draralor.utils.Logger;
import com.draralor.utils.UIUtils;
import com.draralor.utils.Util;
import com.youku.android.homepagemgr.MainPageNavUtils;
import com.youku.config.Profile;
import com.youku.core.context.YoukuContext;
import com.youku.core.network.YoukuNetworkUtil;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.utils.ToastUtil;
import com.youku.utils.YoukuUIUtil;
import com.youku.widget.TouchDelegateGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class YoukuUtil {

	private static final String TAG = "YoukuUtil";

	public static int COLOUMN_ITEM_HEIGHT;

	/**
	 * Bound to the main looper, so every toast message is handled on the UI thread whatever thread
	 * calls showToast, showTips or cancelTips. The toast fields below are touched only from
	 * initToast, initToastLayout and this handler, so they stay on that thread.
	 */
	private static final MsgHandler sMsgHandler = new MsgHandler(Looper.getMainLooper());

	public static String md5(String source){
		return Util.md5(source);
	}
	
	/**
	 * 播放时间格式转换
	 * 
	 * @param time传入时间参数，单位为秒
	 */
	public static String formatTime(long time) {
		// Minutes are not capped at 59 and hours are not split out: 125 seconds gives "02分05秒",
		// and 6000 seconds gives "100分00秒". Only single-digit parts get a leading zero.
		String min = String.valueOf(time / 60);
		String sec = String.valueOf(time % 60);
		if (min.length() == 1) {
			min = "0" + min;
		}
		if (sec.length() == 1) {
			sec = "0" + sec;
		}
		return min + "分" + sec + "秒";
	}
	
	public static String formatTimeForHistory(double time)
	{
		// The fraction is truncated, not rounded, before the value is split into minutes and
		// seconds.
		long wholeSeconds=(long)time;
		String sec=null;
		String min=null;
		try
		{
			// Seconds get a "00" prefix and then keep only their last two characters. So 65.9
			// becomes 65, the seconds string "005" becomes "05", minutes become "01", and the
			// result is "01:05".
			sec="00"+wholeSeconds%60;
			min=String.valueOf(wholeSeconds/60);
			if (min.length()==1){
				min="0"+min;
			}
			sec=sec.substring(sec.length()-2, sec.length());
			return min+":"+sec;
		}
		catch (Exception e)
		{
		}
		// Reached only when an exception is thrown above, and the caller then gets an empty string
		// instead of a time.
		return "";
	}
	
	/**
	 * 将字符串数组连接起来，中间 ","
	 * 
	 * @param objs
	 * @return
	 */
	public static String join(Object[] objs) {
		// A null array gives "", and an empty array also gives "" because the loop never runs.
		// Null elements are appended as "null". For {1, 2, 3} the result is "1,2,3", with no
		// spaces and no trailing comma.
		if (objs == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int len = objs.length;
		for (int i = 0; i < len; i++) {
			sb.append(objs[i]);
			if (i != len - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * Follows the same rule as the Object overload: null gives "", and a comma follows every
	 * element except the last.
	 */
	public static String join(int[] objs) {
		if (objs == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int len = objs.length;
		for (int i = 0; i < len; i++) {
			sb.append(objs[i]);
			if (i != len - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	public static String join(long[] objs) {
		if (objs == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int len = objs.length;
		for (int i = 0; i < len; i++) {
			sb.append(objs[i]);
			if (i != len - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * Doubles are appended in Java's default text form, so 1 appears as "1.0" and {1, 2.5} gives
	 * "1.0,2.5".
	 */
	public static String join(double[] objs) {
		if (objs == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int len = objs.length;
		for (int i = 0; i < len; i++) {
			sb.append(objs[i]);
			if (i != len - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	public static int[] string2int(String[] stringarray) {
		// The array is sized from the input, so a null input throws. Parsing stops at the first
		// entry that is not a valid int, and a null entry also counts as invalid. The partly
		// filled array is then returned: {"1", "x", "3"} gives {1, 0, 0}, because the slots not
		// reached keep their default of 0.
		int[] values = new int[stringarray.length];
		try {
			for (int i = 0; i < values.length; i++) {
				values[i] = Integer.parseInt(stringarray[i]);
			}
		} catch (NumberFormatException e) {
			return values;
		}
		return values;
	}

	public static long[] string2long(String[] stringarray) {

		// Uses the same early-stop rule as string2int: every slot from the first unparsable entry
		// onward stays 0.
		long[] values = new long[stringarray.length];
		try {
			for (int i = 0; i < values.length; i++) {
				values[i] = Long.parseLong(stringarray[i]);
			}
		} catch (NumberFormatException e) {
			return values;
		}
		return values;
	}

	public static double[] string2double(String[] stringarray) {

		// Uses the same early-stop rule, so entries after a malformed one stay 0.0.
		double[] values = new double[stringarray.length];
		try {
			for (int i = 0; i < values.length; i++) {
				values[i] = Double.parseDouble(stringarray[i]);
			}
		} catch (NumberFormatException e) {
			return values;
		}
		return values;
	}

	/**
	 * These are static and shared by every caller of checkClickEvent. A click on one view can
	 * therefore make a click on a different view within the interval count as a repeat.
	 */
	public static long lastClickTime = 0;
	public static long currentClickTime = 0;

	public static boolean checkClickEvent() {
		// Uses a one-second window.
		return checkClickEvent(1000);
	}

	/**
	 * 检测一个事件（主要针对点击事件）在短时间是被连续触发 FIXME 该方法两个被触发的方法间隔过短时，第二次点击无效
	 * 
	 * @param msecond
	 *            毫秒数。两次事件触发的间隔时间
	 * @return true表示这次事件有效 false表示认为是是快速的双击事件
	 */
	public static boolean checkClickEvent(int msecond) {
		boolean bResult = false;
		// lastClickTime is updated on both branches, so each gap is measured from the previous
		// call, not from the last accepted one. With 1000 ms, three calls 600 ms apart give true,
		// false, false. The first call after start-up passes because lastClickTime starts at 0.
		currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) > msecond) {
			lastClickTime = currentClickTime;
			bResult = true;
		} else {
			lastClickTime = currentClickTime;// FIXME 该方法两个被触发的方法间隔过短时，第二次点击无效
			bResult = false;
		}
		return bResult;
	}

	/*
	 * 若当前activity是任务栈中唯一的activity，则先返回主页再关闭
	 */
	public static void goBackActivity(Activity currentActivity) {
		goBackActivity(currentActivity, null);
	}

	public static void goBackActivity(Activity currentActivity, Bundle extras) {
		// The extras are passed only to the main-page navigation. The current activity is finished
		// in both cases.
		if (isTopActivity(currentActivity)) {
			MainPageNavUtils.navToLastMainPage(currentActivity, extras);
		}
		currentActivity.finish();
	}

	/**
	 * Returns true only when the single most recent task holds exactly one activity. A null or
	 * empty task list, or a task with more activities, gives false.
	 */
	public static boolean isTopActivity(Activity currentActivity) {
		boolean isTopActivity = true;
		ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
		if (taskInfoList != null && taskInfoList.size() == 1) {
			ActivityManager.RunningTaskInfo rti = taskInfoList.get(0);
			if (rti.numActivities != 1) {
				isTopActivity = false;
			}
		} else {
			isTopActivity = false;
		}
		return isTopActivity;
	}

	public static void showToast(Object msgString) {
		// Accepts any object and shows its string form, dropping null and values equal to "". The
		// message carries no "uiType", so the handler reads 0 and initToastLayout leaves the image
		// visibility and text colour as inflated.
		if (msgString != null && !msgString.equals("")) {
			// what = 0 is handled as an immediate toast that skips the repeat check used for tips.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ToastMsg", msgString + "");
			msg.what = 0;
			msg.setData(data);
			sMsgHandler.sendMessage(msg);
		}
	}

	public static void showTips(int resid) {
		showTips(resid, -1);
	}

	public static void showTips(String text) {
		showTips(text, -1);
	}

	public static void showTips(int resid, long threshold) {
		showTips(RuntimeVariables.androidApplication.getString(resid), threshold, YOUKU_TOAST_TEXT_KEY);
	}
	
	public static void showVipTips(int resid) {
		// Same as showTips, but selects the layout variant that shows the image.
		showTips(RuntimeVariables.androidApplication.getString(resid), -1, YoukuUtil.YOUKU_TOAST_TEXT_IMG_KEY);
	}

	/**
	 * 如果频繁调用导致提示过多 则不显示 3.5秒内不弹出同样的提示 在网络失败的情况下 不断提示太麻烦 只提示一条
	 * 
	 * @param text
	 * @param threshold
	 */
	public static void showTips(String text, long threshold) {
		showTips(text, threshold, YOUKU_TOAST_TEXT_KEY);
	}
	
	public static void showTips(String text, long threshold,int toast_key) {
		Logger.d("Youku.showTips():" + text);
		// Empty or null text is dropped here. Otherwise the text, threshold and layout key travel
		// in a what = 1 message, so the repeat check and all view work happen on the main thread.
		if (!TextUtils.isEmpty(text)) {
			Message msg = Message.obtain();
			msg.what = 1;
			Bundle data = new Bundle();
			data.putString("tipsString", text);
			data.putLong("threshold", threshold);
			data.putInt("uiType", toast_key);
			msg.setData(data);
			sMsgHandler.sendMessage(msg);
		}
	}
	
	/**
	 * One Toast instance is reused for every message. initToast creates it lazily on the main
	 * thread.
	 */
	private static Toast sToast;
	/**
	 * These are replaced on each initToastLayout call. When the toast already exists, case 0 of
	 * the handler edits toast_text in place instead.
	 */
	private static View toast_layout;
	private static TextView toast_text;
	private static ImageView toast_img;
	/**
	 * Layout keys chosen by callers. Any other value, including the 0 read when no key was sent,
	 * keeps the layout's own defaults.
	 */
	public static final int YOUKU_TOAST_TEXT_KEY = 101;
	public static final int YOUKU_TOAST_TEXT_IMG_KEY = 102;

	private static void initToast(String text, int toast_key)
	{
		// Does nothing for empty text, so sToast can still be null after this call if it was null
		// before.
		if(!TextUtils.isEmpty(text))
		{
			if(sToast == null)
			{
				sToast = new Toast(RuntimeVariables.androidApplication);
			}
			// This inflates a fresh layout on every call and replaces toast_layout, toast_text and
			// toast_img. The single sToast gets a new view each time.
			initToastLayout(text,toast_key);
			if(toast_layout != null)
			{
				sToast.setView(toast_layout);
			}
			sToast.setGravity(Gravity.CENTER, 0, 0);
			sToast.setDuration(Toast.LENGTH_SHORT);
			// setAlpha exists only from API 11, hence the version guard.
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{
				sToast.getView().setAlpha(0.9f);
			}
		}
	}
	
	private static void initToastLayout(String text,int toast_key)
	{
		LayoutInflater mInflater = (LayoutInflater) RuntimeVariables.androidApplication.getSystemService(
			    Context.LAYOUT_INFLATER_SERVICE);
		toast_layout = mInflater.inflate(R.layout.youku_base_project_toast_layout, null);
		toast_text = (TextView)toast_layout.findViewById(R.id.youku_base_project_click_toast_text);
		toast_img = (ImageView)toast_layout.findViewById(R.id.youku_base_project_click_toast_img);
		// Text-only tips hide the image. The image variant shows a fixed drawable with a different
		// text colour. Either view may be absent from the layout, hence the null checks.
		switch (toast_key)
		{
			case YOUKU_TOAST_TEXT_KEY:
				if(toast_img != null)
				{
					toast_img.setVisibility(View.GONE);
				}
				if(toast_text != null)
				{
					toast_text.setTextColor(RuntimeVariables.androidApplication.getResources().getColor(R.color.youku_base_project_click_toast_text_color));
				}
				break;
			case YOUKU_TOAST_TEXT_IMG_KEY:
				if(toast_img != null)
				{
					toast_img.setVisibility(View.VISIBLE);
					toast_img.setImageResource(R.drawable.youku_detail_base_cache_vip);
				}
				if(toast_text != null)
				{
					toast_text.setTextColor(RuntimeVariables.androidApplication.getResources().getColor(R.color.youku_base_project_click_toast_text_img_color));
				}
				break;
			default:
				break;
		}
		if(toast_text != null)
		{
			// Text is parsed as HTML, so markup in a tip is rendered rather than shown literally.
			// The reuse path in case 0 of the handler sets plain text instead.
			toast_text.setText(Html.fromHtml(text));
		}
	}

	public static void cancelTips() {
		// what = 2 cancels on the main thread. It goes through the queue, so a toast message
		// posted earlier from the same thread is handled before it.
		sMsgHandler.sendEmptyMessage(2);
	}

	private static class MsgHandler extends Handler {

		public MsgHandler(Looper looper) {
			super(looper);
		}

		/**
		 * The text of the last tip shown and the time it was shown. They start as "" and 0, so the
		 * first tip always shows.
		 */
		private String previousToastString = "";
		private long previousToastShow;

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The first toast builds the shared Toast and layout. Later toasts cancel the
				// current one and swap in the new text, so they keep whatever layout variant and
				// colours the last tip left behind.
				if (sToast == null) {
					initToast(msg.getData().getString("ToastMsg"),msg.getData().getInt("uiType"));
				} else {
					// Cancelled directly on the main thread, so the cancel runs before the show
					// below.
					sToast.cancel();
					if(toast_text != null)
					{
						toast_text.setText(msg.getData().getString("ToastMsg"));
					}
				}
				ToastUtil.show(sToast);
				break;
			case 1:
				handleShowTipsEvents(msg);
				break;
			case 2:
				if (sToast != null)
					sToast.cancel();
				break;
			}
			super.handleMessage(msg);
		}

		private void handleShowTipsEvents(Message msg) {
			long thisTime = System.currentTimeMillis();
			String thisTimeMsg = msg.getData().getString("tipsString");
			int toast_key = msg.getData().getInt("uiType");
			// The new text and time are stored up front and rolled back in the else branch. So the
			// 3.5 second window runs from the last tip actually shown, and a different text
			// (compared ignoring case) always shows at once.
			String lastMsg = previousToastString;
			previousToastString = thisTimeMsg;
			long lastTime = previousToastShow;
			previousToastShow = thisTime;
			// 如果提示和上次一样,两次提示间隔不足3.5秒则返回
			if (thisTimeMsg != null && (thisTime - lastTime > 3500 || !thisTimeMsg.equalsIgnoreCase(lastMsg))) {
				// Each shown tip rebuilds the layout, so its variant follows this message's
				// uiType.
				initToast(msg.getData().getString("tipsString"),toast_key);
				ToastUtil.show(sToast);
				previousToastShow = thisTime;
			} else {
				Logger.d("Toast","same toast showing.Return");
				// Example: "A" at 0 ms shows. "A" at 2000 ms lands here and the stored time stays
				// 0. "A" at 3600 ms shows again, since 3600 - 0 > 3500.
				previousToastString = lastMsg;
				previousToastShow = lastTime;
			}
		}

	}
	
	public static final int MIX = 3;
	public static final int CHINESE = 0;
	public static final int NUMBER_CHARACTER = 2;
	public static final int NUMBER_OR_CHARACTER = 1;
	
	public static void savePreference(String docName, String text) {
		// Every preference helper opens the same private file, named from the package name plus
		// "_preferences", which is the name Android's default shared preferences use.
		SharedPreferences record = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		// apply() writes to disk in the background and returns nothing. Use commitPreference when
		// the caller must know that the write succeeded.
		record.edit().putString(docName, text).apply();
	}

	public static void savePreference(String docName, int number) {
		SharedPreferences record = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		record.edit().putInt(docName, number).apply();
	}

	public static void savePreference(String docName, long number) {
		SharedPreferences record = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		record.edit().putLong(docName, number).apply();
	}

	public static void savePreference(String docName, Boolean status) {
		SharedPreferences record = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		record.edit().putBoolean(docName, status).apply();
	}

	public static boolean commitPreference(String docName, Boolean status) {
		SharedPreferences record = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread and returns whether the write
		// succeeded.
		return record.edit().putBoolean(docName, status).commit();
	}

	public static boolean commitPreference(String docName, String text) {
		SharedPreferences record = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		return record.edit().putString(docName, text).commit();
	}

	public static boolean getPreferenceBoolean(String docName) {
		SharedPreferences preferences = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		// Missing keys read as false here, and as "", 0 and 0L in the other single-argument
		// getters. Reading a key that was stored as another type throws ClassCastException.
		return preferences.getBoolean(docName, false);
	}

	public static String getPreference(String docName) {
		SharedPreferences preferences = null;
		preferences = YoukuContext.getApplicationContext().getSharedPreferences(
				YoukuContext.getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
		return preferences.getString(docName, "");
	}

	public static int getPreferenceInt(String docName) {
		SharedPreferences preferences = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		return preferences.getInt(docName, 0);
	}

	public static long getPreferenceLong(String docName) {
		SharedPreferences preferences = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		return preferences.getLong(docName, 0);
	}

	public static boolean getPreferenceBoolean(String docName, boolean defaultVal) {
		SharedPreferences preferences = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		return preferences.getBoolean(docName, defaultVal);
	}

	public static String getPreference(String docName, String defaultVal) {
		SharedPreferences preferences = null;
		preferences = YoukuContext.getApplicationContext().getSharedPreferences(
				YoukuContext.getApplicationContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// A null default is allowed and is returned as is when the key is absent.
		return preferences.getString(docName, defaultVal);
	}

	public static int getPreferenceInt(String docName, int defaultVal) {
		SharedPreferences preferences = YoukuContext.getApplicationContext()
				.getSharedPreferences(YoukuContext.getApplicationContext().getPackageName() + "_preferences",
						Context.MODE_PRIVATE);
		return preferences.getInt(docName, defaultVal);
	}

	/**
	 * URL编码
	 * @param str
	 * @return
	 */
	public static String URLEncoder(String str){
		// Null or empty input gives "" without encoding. java.net.URLEncoder produces form
		// encoding, so a space becomes "+" rather than "%20". A caught failure also leaves the
		// result as "".
		if(str == null || str.length() ==0)  return "";
		String encode = "";
		try{
			encode = java.net.URLEncoder.encode(str,"UTF-8"); 
		}catch (UnsupportedEncodingException | NullPointerException e) {
		}
		return encode;
		
	}
	
	/**
	 * URL解码
	 * @param str
	 * @return
	 */
	public static String URLDecoder(String str)
	{
		// Null or empty input gives "". "+" decodes to a space, and a caught failure leaves the
		// result as "".
		if(str == null || str.length() ==0)  return "";
		String decode = "";
		try{
			decode = java.net.URLDecoder.decode(str,"utf-8"); 
		}catch (UnsupportedEncodingException | NullPointerException e) {
		}
		return decode;
	}

	public static boolean deleteFile(File file) {
		boolean result = false;
		// A null or missing file gives false.
		if(file != null && file.exists()){
			if (file.isFile()) { // 判断是否为文件，是文件删除
		    	result =file.delete();
		    } else { // 若为目录，先删目录下文件后删目录
		        if (file.isDirectory()) {
		            File[] files = file.listFiles();
		            // listFiles returns null when the directory cannot be listed. The loop is then
		            // skipped, and only the delete below decides the result.
		            if(files != null){
		                // Stops at the first child that cannot be deleted and returns false,
		                // leaving later children and the directory itself in place.
		                for (int i = 0; i < files.length; i++)
		                    if(!deleteFile(files[i]))
		                        return result;
		            }
		        }
		        // A directory is removed only after its children; File.delete fails on a directory
		        // that is not empty.
		        result =file.delete();
		    }
	    }
		return result;
	}
	
	public static void setViewTouchDelegate(TouchDelegateGroup mTouchDelegateGroup, View parent, final View view,int top,int bottom,int left,int right){
		YoukuUIUtil.setViewTouchDelegate(mTouchDelegateGroup, parent, view, top, bottom, left, right);
	}
	
	public static void setViewTouchDelegate(TouchDelegateGroup mTouchDelegateGroup, View parent, final View view){
		// Widens the touch area by 100 on every side.
		setViewTouchDelegate(mTouchDelegateGroup, parent, view,100,100,100,100);
	}
	
	public static void setViewTouchDelegate(final View parent, final View child,int top,int bottom,int left,int right) {
		YoukuUIUtil.setViewTouchDelegate(parent, child, top, bottom, left, right);
	}

	public static void setViewTouchDelegate(final View parent, final View child) {
		YoukuUIUtil.setViewTouchDelegate(parent, child);
	}

	public static void setViewTouchDelegate(final View view) {
		YoukuUIUtil.setViewTouchDelegate(view);
	}

	public static void setViewTouchDelegate(final View view, int top,int bottom,int left,int right) {
		YoukuUIUtil.setViewTouchDelegate(view,top,bottom,left,right);
	}

	public static void setViewTouchDelegate(final View view,int value) {
		YoukuUIUtil.setViewTouchDelegate(view,value);
	}
	
	public static boolean hasInternet() {
		return YoukuNetworkUtil.isNetworkAvailable();
	}
	
	public static boolean isWifi() {
		return YoukuNetworkUtil.isWifi();
	}
	
	public static boolean isMiPad() {
		// Matches only models whose name contains the exact upper-case text "MI PAD".
		if (!TextUtils.isEmpty(Build.MODEL)) {
			if (Build.MODEL.contains("MI PAD")) {
				return true;
			}
		}

		return false;
	}
	
	public static boolean isPad(Context context) {
		// A device counts as a pad when its natural orientation is landscape or its model passes
		// isMiPad. A null context gives false.
		return context != null && ((Configuration.ORIENTATION_LANDSCAPE == UIUtils.getDeviceDefaultOrientation(context)) || isMiPad());
	}
	
	public static boolean isPad() {
		return isPad(YoukuContext.getApplicationContext());
	}
	
	public static boolean isNonePhoneAbility() {
		try {
			TelephonyManager telephony = (TelephonyManager) YoukuContext
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			// True only when the telephony service reports no phone type. Any exception, such as a
			// null service, is caught and gives false.
			if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
				return false;
			else
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isTablet(Context context) {
		// Masks the size class out of screenLayout, so large and xlarge screens pass and small and
		// normal screens do not.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static boolean isLandscapePad() {
		// Unlike isPad, this skips the model check and uses only the natural orientation.
		return (Configuration.ORIENTATION_LANDSCAPE == UIUtils.getDeviceDefaultOrientation(YoukuContext.getApplicationContext()));
	}
	
	public static boolean isActivityContextValid(Activity activity) {
		// An activity counts as usable only when it is present, not finishing, not restricted and
		// has a window.
		return (activity != null && !activity.isFinishing() && !activity
				.isRestricted() && activity.getWindow() != null);
	}
	
	/**
	 * 格式化大小
	 * 
	 * @param lSize
	 * @return
	 */
	public static String formatSize(float lSize) {
		String resultBuffer = null;

		// Units step by 1024: 500 gives "500B", 1536 gives "1.5K", and 3 * 1024 * 1024 gives
		// "3.0M". Below 1024 the value is truncated to an int, not rounded.
		if (lSize < 1024) {
			resultBuffer = String.format("%dB", (int) lSize);
		} else if (lSize < 1024 * 1024) {
			float fSize = ((float) lSize) / 1024;
			resultBuffer = String.format("%.1fK", fSize);
		} else if (lSize < 1024 * 1024 * 1024) {
			float fSize = ((float) lSize) / (1024 * 1024);
			resultBuffer = String.format("%.1fM", fSize);
		} else {
			// 1024 * 1024 * 1024 still fits in an int, so the divisor does not overflow.
			float fSize = ((float) lSize) / (1024 * 1024 * 1024);
			resultBuffer = String.format("%.1fG", fSize);
		}

		return resultBuffer;
	}
	
	/**
	 * 将#RRGGBB、#AARRGGBB或颜色字典中的颜色名称转换成十六进制的颜色值
	 * 
	 * @param strColor
	 * @return
	 */
	public static int getColor(String strColor) {
		// Returns 0, which is fully transparent black, when the string is empty or
		// Color.parseColor rejects it. Callers cannot tell a parse failure from a real
		// "#00000000".
		int color = 0;
		if (!TextUtils.isEmpty(strColor)) {
			try {
				color = Color.parseColor(strColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return color;
	}
	
	/**
	 * 将bitmap重绘制成maxlength对应的尺寸
	 * 
	 * @param bmp
	 * @param maxLength
	 * @param quality
	 * @return
	 */
	public static byte[] scaleImage (Bitmap bmp, int maxLength, int quality) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		
		int newWidth = maxLength;
		int newHeight = maxLength;
		
		// The longer side becomes maxLength and the other is scaled to keep the aspect ratio, with
		// truncation. 800 x 600 with maxLength 400 gives 400 x 300, and 600 x 800 gives 300 x 400.
		// Images smaller than maxLength are scaled up as well.
		if (width >= height) {
			newHeight = (int) (((double) maxLength * height) / (double) width);
		}
		else {
			newWidth = (int) ((double) maxLength * (double) width / (double) height);
		}
		
		RectF target = new RectF(0, 0, newWidth, newHeight);
		// RGB_565 stores no alpha, which suits the JPEG output below.
		Bitmap newBMP = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
		Canvas mCanvas = new Canvas(newBMP);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
		// A null source rectangle draws the whole of bmp scaled into target. Filtering and
		// dithering smooth the resampled pixels.
		mCanvas.drawBitmap(bmp, null, target, paint);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		newBMP.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		byte[] result = baos.toByteArray();
		try {
			baos.close();
			// Only the scratch bitmap is recycled; the caller's bmp is left for the caller to
			// manage.
			newBMP.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }

	  
	  /* 
	   * 创建缩略图 
	   */  
	  public static byte[] createBitmapThumbnail(Bitmap bitMap) { 
		  // Null input gives null, not an empty array.
		  if(bitMap == null)return null;
		  int width = bitMap.getWidth(); 
		  int height = bitMap.getHeight(); 
		  // 设置想要的大小 
		  int newWidth = 100; 
		  // Width and height are scaled separately to exactly 100 x 100, so the aspect ratio is
		  // not kept. A 400 x 200 bitmap gets scales 0.25 and 0.5, and any non-square source is
		  // distorted.
		  int newHeight = 100; 
		  // 计算缩放比例 
		  float scaleWidth = ((float) newWidth) / width; 
		  float scaleHeight = ((float) newHeight) / height; 
		  // 取得想要缩放的matrix参数 
		  Matrix matrix = new Matrix(); 
		  matrix.postScale(scaleWidth, scaleHeight); 
		  // 得到新的图片 
		  Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
		  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  newBitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		  newBitMap.recycle();
		  byte[] result = baos.toByteArray();
		  try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		  Logger.d("result::" + result.length);
		  return result; 
	  }

	/**
	 * METHOD 获取渠道号
	 *
	 * @return
	 */
	public static String getChannelID(){
		return Profile.getChannelID();
	}

	public static String getTTID(){
		// Built as the channel ID, "@", the lower-cased app name code, "_android_", then the
		// version from getVersion.
		String ttid = getChannelID() + "@" + YkKeyCenterConstant.getAppNameCode().toLowerCase() + "_android_" + getVersion();
		Logger.d(TAG,"getTTID():" + ttid);
		return ttid;
	}

	public static String getVersion() {
		// A non-empty Atlas baseline version name wins. Otherwise the installed version name is
		// used.
		String bundleVersion = BaselineInfoManager.instance().currentVersionName();
		if (TextUtils.isEmpty(bundleVersion)) {
			return RuntimeVariables.sInstalledVersionName;
		}
		return bundleVersion;
	}
	
	/**
	 * Fallback key for getAppKey, read once when the class is initialised.
	 */
	public static String DEFAULT_APP_KEY = YkKeyCenterConstant.getAppkeyRelease();

	public static String getAppKey(Context context) {

        // Reads the key at index 0 from the security component's static data store. The finally
        // block catches every failure path, including Throwables that are not exceptions and an
        // empty result, and substitutes DEFAULT_APP_KEY whenever no key was read.
        String appKey = null;
        try {
            SecurityGuardManager sgm =  SecurityGuardManager.getInstance(context);
            if(sgm != null) {
                IStaticDataStoreComponent dsComp = sgm.getStaticDataStoreComp();
                if(dsComp != null) {
                    appKey = dsComp.getAppKeyByIndex(0,null);
                    Logger.d(TAG, "Get app key : "+ appKey);
                }
            }
        } catch (SecException e) {
        	Logger.d(TAG, "error code is " + e.getErrorCode());
            Logger.d(TAG, e);
        } catch (Throwable e){
            Logger.d(TAG, e);
        }finally{
            if (TextUtils.isEmpty(appKey)) {
                appKey = DEFAULT_APP_KEY;
            }
        }
        return appKey;
    }
	
	@SuppressWarnings("unchecked")
    public static int getRunningActivitySize(){
        // -1 means the count could not be read. Reflection fetches the hidden
        // ActivityThread.mActivities map and returns its number of entries. Any reflection
        // failure, such as a missing field or method, lands in the catch and keeps -1.
        int activitySize = -1;
        
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");  
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                .invoke(null);  
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");  
            activitiesField.setAccessible(true);  
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread); 
            
            if(activities != null) {
                activitySize = activities.size();
            }
        } catch (Exception e) {
        	 Logger.d(TAG, e);
        } 
        
        return activitySize;  
    }
	
	public static boolean isVid(String id) {
		// Null or empty ids count as true without calling isShowid, which would throw on null.
		return (TextUtils.isEmpty(id) || !isShowid(id));
	}
	
	public static boolean isShowid(String id) {
		int len = id.length();
		// Accepts an optional leading "z" followed by exactly 20 hex digits in either case. A
		// 20-character hex string passes, and so does the same string with a "z" in front. A
		// 20-character string starting with "z" fails, because only 19 characters remain after the
		// prefix.
		int start = id.startsWith("z") ? 1 : 0;
		if (len - start == 20) {
			char cc;
			for (int i = start; i < len; i++) {
				cc = id.charAt(i);
				if ((cc < '0' || cc > '9') && (cc < 'A' || cc > 'F')
						&& (cc < 'a' || cc > 'f')) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}
	
}
