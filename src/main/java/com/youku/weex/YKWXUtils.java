/*
 * Static helpers for Weex pages. They start WXPageActivity with an optional url, title and extras,
 * and tell from query parameters whether a URL asks for Weex rendering. They also check whether
 * the activity's process is in the foreground and forward an error to AppAlarm and TLog. The
 * launchWeex overloads chain down to the four-argument form, passing null for whatever is omitted.
 */
package com.youku.weex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.draralor.utils.Logger;
import com.taobao.tao.log.TLog;
import com.youku.appalarm.AppAlarm;
import com.youku.service.util.YoukuUtil;

import java.util.List;

public class YKWXUtils
{
  public static final String TAG = "YKWXUtils";

  public static void launchWeex(Context context, String url)
  {
    launchWeex(context, url, null);
  }

  public static void launchWeex(Context context, String url, String title)
  {
    launchWeex(context, url, title, null);
  }

  /**
   * A supplied bundle is modified in place. url and title are written into it only when non-empty;
   * otherwise any values it already holds are kept.
   */
  public static void launchWeex(Context context, String url, String title, Bundle bundle)
  {
    if (bundle == null) {
      bundle = new Bundle();
    }
    if (!TextUtils.isEmpty(url)) {
      bundle.putString("url", url);
    }
    if (!TextUtils.isEmpty(title)) {
      bundle.putString("title", title);
    }
    Intent intent = new Intent();
    intent.setClassName(context, "com.youku.weex.WXPageActivity");
    // Starting an activity from a non-Activity context needs a new task. setFlags replaces all
    // flags, leaving only this one.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // When the running activity count is zero, the intent also gets the launcher category.
    if (YoukuUtil.getRunningActivitySize() == 0) {
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
    }

    intent.putExtras(bundle);
    // A failure to start is only logged at debug level and then swallowed, so the caller gets no
    // signal.
    try {
      context.startActivity(intent);
    } catch (Throwable t) {
      Logger.d(TAG, t);
    }
  }

  public static boolean isWeexUrl(String url)
  {
    boolean isWxMode = false;
    if (TextUtils.isEmpty(url)) {
      return isWxMode;
    }
    Uri uri = Uri.parse(url);
    try
    {
      // True when wh_ttid equals native or _wx_tpl is non-empty. For example, ?wh_ttid=native
      // gives true, while ?wh_ttid=web with no _wx_tpl gives false. On opaque URIs
      // getQueryParameter throws; the exception is caught and the result stays false.
      if ((TextUtils.equals("native", uri.getQueryParameter("wh_ttid"))) || 
        (!TextUtils.isEmpty(uri.getQueryParameter("_wx_tpl")))) {
        isWxMode = true;
      }
    } catch (Exception e)
    {
    }

    return isWxMode;
  }

  public static boolean isRunningForeground(Activity activity) {
    boolean isForeGround = false;
    ActivityManager activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
    // A null process list from the system counts as background.
    if (processes == null) return isForeGround;
    for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
      // A process counts only if it is marked IMPORTANCE_FOREGROUND and its name equals this app's
      // process name. The first match ends the scan.
      if ((appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) || (!appProcess.processName.equals(activity.getApplicationInfo().processName)))
        continue;
      isForeGround = true;
      Logger.d(TAG, "WXPageActivity isRunningForeGround");
      break;
    }

    if (!isForeGround) {
      Logger.d(TAG, "WXPageActivity isRunningBackGround");
    }
    return isForeGround;
  }

  public static void alarm(Pair<String, String> errType, String errMsg, String extraMsg)
  {
    // A null errType sends and logs nothing. first is the biz type and second the error code, as
    // the log line labels them.
    if (errType != null) {
      AppAlarm.alarm(errType.first, errType.second, errMsg, extraMsg);
      TLog.loge("AlarmUtil", "AlarmUtil alarm  bizType:" + errType.first + " errorCode:" + errType.second + " errorMsg:" + errMsg + " bizData:" + extraMsg);
    }
  }
}
