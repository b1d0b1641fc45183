/*
 * Exposes navigation and app checks to Weex JavaScript, acting on the Activity that hosts the Weex
 * instance. navigate and navigateForResult open scheme URLs through Nav. A nonzero request code
 * makes the launch expect a result, which comes back through onActivityResult and is fired to the
 * page root as a navigateResult event. setResult and closeCurrentPage send JSON data back to the
 * previous page as String extras. isAppInstalled and openApp answer through a JS callback sent by
 * WXBridgeManager.
 */
package com.youku.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.youku.weex.utils.WXUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouKuNavigatorModule extends WXModule {

  /**
   * Action of the local broadcast sent by cancelBack; a receiver has to match this exact string,
   * spelling included.
   */
  public static final String ACTION_CANCAL_BACK = "action_cancel_back";

  private static final String TAG = "PWNavigatorModule";
  private static final String KEY_ANDROID = "android";
  private static final String KEY_SHARE_RESULT = "result";

  @JSMethod
  public void navigate(String schemeURL) {
    // Request code 0 makes navigateForResult skip forResult, so this is a plain launch that
    // expects no result.
    this.navigateForResult(schemeURL, 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Android's RESULT_OK (-1) becomes 0 and RESULT_CANCELED (0) becomes -1 for the page; any
    // other code, for example 5, passes through unchanged.
    int weexResultCode;
    // 转换Activity.RESULT_OK 和 Activity.RESULT_CANCEL 的数值
    if (resultCode == Activity.RESULT_OK) {
      weexResultCode = 0;
    } else if (resultCode == Activity.RESULT_CANCELED) {
      weexResultCode = -1;
    } else {
      weexResultCode = resultCode;
    }
    final Map<String, Object> arguments = new HashMap<>();
    arguments.put("requestCode", requestCode);
    arguments.put("resultCode", weexResultCode);
    // Only Serializable extras are copied, each under its own key. The Strings set by setResult
    // qualify, so they arrive intact. An extra named requestCode or resultCode would overwrite the
    // values put above.
    if (data != null && data.getExtras() != null) {
      for (String key : data.getExtras().keySet()) {
        Serializable value = data.getSerializableExtra(key);
        if (value != null) {
          arguments.put(key, value);
        }
      }
    }

    // The event targets the root component's ref, so the page has to listen for navigateResult on
    // its root element.
    if (null != mWXSDKInstance) {
      mWXSDKInstance.fireEvent(mWXSDKInstance.getRootComponent().getRef(), "navigateResult", arguments);
    }
  }

  @JSMethod
  public void navigateForResult(String schemeURL, int requestCode) {
    // A null or empty URL is only logged and ignored.
    if (schemeURL == null || schemeURL.isEmpty()) {
      Log.d(TAG, "PWNavigatorModule.navigateForResult schemeURL is empty");
      return;
    }
    // This try block also catches the RuntimeException that getActivity throws when the UI context
    // is not an Activity.
    try {
      Activity activity = getActivity();
      if (activity == null) {
        Log.d(TAG, "PWNavigatorModule.navigateForResult Activity is null");
      } else {
        Nav nav = Nav.from(activity);
        // Only a nonzero code asks Nav for a result, because 0 means plain navigation; a page
        // therefore cannot request a result with code 0.
        if (requestCode != 0) {
          nav.forResult(requestCode);
        }
        nav.toUri(schemeURL);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when there is no instance or no UI context. When the context is some other kind,
   * it throws instead of returning, so callers get either a real Activity or null.
   */
  private Activity getActivity() {
    Activity activity = null;
    if (null != mWXSDKInstance) {
      Context context = mWXSDKInstance.getUIContext();
      if (null == context) {
        activity = null;
      } else if (context instanceof Activity) {
        activity = (Activity) context;
      } else {
        throw new RuntimeException(TAG + ".mWXSDKInstance.getUiContext is not Activity");
      }
    }

    return activity;
  }

  // 关闭当前页面
  @JSMethod
  public void closeCurrentPage() {
    Activity activity = getActivity();
    if(activity != null) {
      activity.finish();
    }
  }

    // 关闭当前页面并返回上一个页面需要的参数值
  @JSMethod
  public void closeCurrentPage(String result) {
    // An empty or null result skips setResult, so any result set earlier stays on the Activity
    // when it finishes.
    Activity activity = getActivity();
    if(activity != null) {
      if(!TextUtils.isEmpty(result)) {
        setResult(result);
      }
      activity.finish();
    }
  }

  @JSMethod
  public void setResult(String result) {
    Activity activity = getActivity();
    if(activity != null) {
      // The result code is always RESULT_OK. The Intent's String extras are what onActivityResult
      // reads back as Serializable extras when the previous page is also served by this module.
      activity.setResult(Activity.RESULT_OK, parseJsonToIntent(result));
    }
  }

  @JSMethod
  public void cancelBack() {
    // The broadcast stays inside the app and reaches only receivers registered with
    // LocalBroadcastManager.
    LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).sendBroadcast(new Intent(ACTION_CANCAL_BACK));
  }

  /**
   * Every value becomes a String through getString, so {"id":3,"ok":true} gives the extras id="3"
   * and ok="true". Empty or null text gives an Intent with no extras.
   */
  @NonNull
  private Intent parseJsonToIntent(String result) {
    Intent intent = new Intent();
    if(!TextUtils.isEmpty(result)) {
      JSONObject jsonObject = JSONObject.parseObject(result);
      for (String key : jsonObject.keySet()) {
        intent.putExtra(key, jsonObject.getString(key));
      }
    }
    return intent;
  }

  @JSMethod
  public void isAppInstalled(String params, String callback){
    boolean isInstalled = false;
    try{
      // The package name is read from the android key. A missing key gives null, which matches no
      // installed package and also skips the fallback below.
      org.json.JSONObject param = WXUtils.parseParamStrToJson(params);
      String packageName = new WXUtils.ParamBuilder(param).getParamString(KEY_ANDROID, null);
      PackageManager packageManager = mWXSDKInstance.getContext().getPackageManager();
      List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
      if (installedPackages != null) {
        for (int i = 0; i < installedPackages.size(); i++) {
          String installedName = installedPackages.get(i).packageName;
          if (installedName.equals(packageName)) {
            isInstalled = true;
            break;
          }
        }
      }
      // If the list scan misses, this asks whether the package has an Activity that accepts image
      // shares.
      if(!isInstalled && !TextUtils.isEmpty(packageName)) {
        isInstalled = isClientInstalled(packageName);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The callback fires even after an exception, and then carries false under result.
    Map<String, Object> result = new HashMap<String, Object>();
    result.put(KEY_SHARE_RESULT, isInstalled);
    WXBridgeManager.getInstance().callback(this.mWXSDKInstance.getInstanceId(), callback, result);
  }

  private boolean isClientInstalled(String packageName) {
    boolean isInstalled = false;
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setPackage(packageName);
      intent.setType("image/*");
      List<?> shareActivities = mWXSDKInstance.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
      if (shareActivities == null || shareActivities.size() <= 0) {
        isInstalled = false;
      } else {
        isInstalled = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isInstalled;
  }

  @JSMethod
  public void openApp(String schemaUrl, String callback){
    try{
      // FLAG_ACTIVITY_NEW_TASK is needed because the instance context may not be an Activity, and
      // starting an Activity from a non-Activity context without this flag throws.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl)); intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mWXSDKInstance.getContext().startActivity(intent);
      // The empty-string callback runs only after startActivity succeeds. If no app handles the
      // URL, the exception is printed and the callback never fires.
      WXBridgeManager.getInstance().callback(this.mWXSDKInstance.getInstanceId(), callback, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
