/*
 * Client-side entry point to a passport (account) service: static methods forward login state,
 * tokens, cookies, SNS binding, mobile and user-info requests to an IPassportService binder, and
 * adapt its integer-code callbacks into IRequestCallback results. init stores the application
 * context and config, then on a pool thread either builds the service in-process through
 * reflection (main process) or binds to it as a component (listed extra processes, and as the
 * fallback). initInner hands the config to the service, registers a local broadcast receiver and
 * sets sPassportInitted; isServiceConnected needs both that flag and a binder. Most request
 * methods go through isInitted, which in non-main processes starts a connection on demand and
 * counts calls made before the service is ready. Login and logout events fan out to registered
 * IPassportListener objects, and per-site bind info is cached until an unbind or logout.
 */
package com.youku.usercenter.passport.api;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.WorkerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.MapUtils;
import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.login.onLoginListener;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.passport.family.Relation;
import com.youku.passport.libs.DeviceUserInfo;
import com.youku.passport.libs.LoginRecord;
import com.youku.passport.result.CommonResult;
import com.youku.passport.result.ModifyNicknameResult;
import com.youku.passport.result.UnionTokenInfo;
import com.youku.passport.result.VerifyMobileResult;
import com.youku.passport.util.TypeUtil;
import com.youku.usercenter.passport.api.callback.IRequestCallback;
import com.youku.usercenter.passport.api.result.BindResult;
import com.youku.usercenter.passport.api.result.Result;
import com.youku.usercenter.passport.api.result.SNSBindInfo;
import com.youku.usercenter.passport.api.result.SNSBindInfos;
import com.youku.usercenter.passport.api.result.TaobaoBindInfo;
import com.youku.usercenter.passport.api.result.UserInfoResult;
import com.youku.usercenter.passport.api.result.UserTags;
import com.youku.usercenter.passport.api.util.PassportAppMonitor;
import com.youku.usercenter.passport.api.util.Util;
import com.youku.usercenter.passport.remote.ICallback;
import com.youku.usercenter.passport.remote.IPassportService;
import com.youku.usercenter.passport.remote.ISNSRegisterProvider;
import com.youku.usercenter.passport.remote.PassportConfig;
import com.youku.usercenter.passport.result.UserInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 外部调用入口
 */
public final class Passport {

    public static final String TAG = "YKLogin.PassportSDK-Api";
    /**
     * Result code that every remote callback compares against; 0 leads to onSuccess, and any other
     * code is passed to onFailure along with the raw message.
     */
    public static final int SUCCESS = 0;
    /**
     * Used both as the class name loaded through the delegate class loader in the main process and
     * as the component class name in the explicit bind intent.
     */
    private static final String PASSPORT_SERVICE = "com.youku.usercenter.passport.remote.PassportService";
    /**
     * Listeners for login, logout, expiry, token and cookie events. register, unregister and
     * copyListeners synchronize on the list itself.
     */
    private static List<IPassportListener> sListenerList = new ArrayList();

    /**
     * Application context set by init. Nav routes, process-name lookups and isMainProcess all read
     * it, so it is null until init runs.
     */
    private static Context sContext;
    /**
     * Config given to init. connectPassportService reads mDebug from it and initInner sends it to
     * the service, so init must run before either of them.
     */
    private static PassportConfig sConfig;
    public static final int REPEAT_CLICK_GAP = 500;

    /**
     * Holds the implementation whose one-shot onLoginListener is fired and then cleared by
     * onUserLogin and onLoginCancel.
     */
    private static LoginImpl sLoginImpl;

    /**
     * Binder proxy for the service. It is set either by the reflection path or by
     * onServiceConnected under sLock, and waitUntilConnected waits on sLock until it becomes
     * non-null.
     */
    private static IPassportService sPassportService;
    /**
     * Names of processes, besides the main one, in which init starts a connection. They are filled
     * through addInitProcess.
     */
    private static HashSet<String> sInitProcesses = new HashSet<String>();
    /**
     * Half of the readiness check in isServiceConnected. initInner sets it, and a disconnect in a
     * non-main process resets it.
     */
    private static boolean sPassportInitted = false;
    /**
     * Monitor used for the wait/notify handshake between waitUntilConnected and
     * onServiceConnected.
     */
    private static final Object sLock = new Object();
    private static boolean sDebug = false;
    /**
     * Counts API calls that found the service not ready. Once it passes MAX_UNINIT_CALL,
     * countMissCall reports the overflow a single time.
     */
    private static volatile int sUnInitCall = 0;
    private static final int MAX_UNINIT_CALL = 20;

    /**
     * Number of extra bind attempts made by connectPassportService. Both ServiceConnection
     * callbacks reset it to 0.
     */
    private static int sRetryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Set after the first miss-call overflow report, so the report is sent at most once per
     * process.
     */
    private static boolean sMissCallExceedUploaded = false;

    /**
     * Kept so initInner can unregister the previous receiver before it registers a new one.
     */
    private static PassportBroadCastReceiver sReceiver;
    /**
     * The connection from the latest bindService call. unbindService unbinds this instance.
     */
    private static ServiceConnection sServiceConnection;

    /**
     * Set the first time the init callback fires. Any later initInner callback then skips the
     * caller's IPassportCallBack.
     */
    private static boolean sReInit = false;
    /**
     * Milliseconds passed to waitUntilConnected for each bind attempt.
     */
    public static final int SERVICE_CONNECT_TIMEOUT = 10000;
    /**
     * Uptime mark taken when initialization starts. The init callback reports the current uptime
     * minus this value as the init duration.
     */
    private static long sInitStartTime = 0;

    /**
     * Set when the no-argument startLoginActivity navigates. It is cleared by logout, and by
     * onUserLogin or onLoginCancel when they consume a listener; while it is set, further calls of
     * that overload return false.
     */
    private static boolean mtopLoginingStatus = false;

    /**
     * 初始化
     */
    public static void init(Context aContext, PassportConfig aConfig, final IPassportCallBack aCallback) {
        AdapterForTLog.loge(TAG, "in init ");

        // Exceptions are logged rather than rethrown, so a caller gets no signal that init failed.
        // A process that is neither main nor listed in sInitProcesses stays unconnected until an
        // API call reaches initImmediately.
        try {
            final Context applicationContext;
            // The application context lives as long as the process, so storing it statically does
            // not keep the caller's Activity or Service alive.
            applicationContext = aContext.getApplicationContext();
            sContext = applicationContext;
            // sDebug only controls whether handleException prints stack traces.
            sDebug = aConfig.mDebug;
            sConfig = aConfig;

            // register the JSBridge
            PassportJSBridge.register();

            // Treated as main when the process name equals the package name, or when either name
            // cannot be read.
            if(isMainProcess(aContext)) {
                sInitStartTime = SystemClock.uptimeMillis();
                initInMainProcess(applicationContext, aCallback);

            } else if (sInitProcesses.contains(Util.getProcessName(aContext))){
                sInitStartTime = SystemClock.uptimeMillis();
                initInOtherProcess(applicationContext, aCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AdapterForTLog.loge(TAG, Util.getProcessName(sContext) + " init exception " + e.toString());
        }
    }

    private static void initInMainProcess(Context aContext, final IPassportCallBack aCallback) {
        final Context context = aContext;
        // get delegateService Binder in the sub delegate ClassLoader.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loads and initializes the service class through the delegate class loader
                    // rather than the app's default loader.
                    Class<?> clazz = Class.forName(PASSPORT_SERVICE, true, RuntimeVariables.delegateClassLoader);
                    // Creates the Service object directly instead of through the system, so no
                    // service lifecycle callbacks run; the base context is attached by hand on the
                    // next lines.
                    Service service = (Service) clazz.newInstance();
                    Method method = ContextWrapper.class.getDeclaredMethod("attachBaseContext",
                            Context.class);
                    method.setAccessible(true);
                    // attachBaseContext is protected on ContextWrapper, so it is reached through
                    // setAccessible and invoked with the given context.
                    method.invoke(service, context);

                    Method getBinderMethod = clazz.getMethod("onBind", Intent.class);
                    // Calls onBind with an empty Intent and wraps the returned binder. Because the
                    // binder is local, later calls run in-process without IPC.
                    IBinder passportService = (IBinder) getBinderMethod.invoke(service, new Intent());
                    sPassportService = IPassportService.Stub.asInterface(passportService);

                    // Passes false, so sPassportInitted becomes true only when the service's init
                    // callback arrives.
                    initInner(context, aCallback, false);
                    AdapterForTLog.loge(TAG, getInfo() + "get Binder Success by reflection");
                } catch (Throwable throwable) {
                    AdapterForTLog.loge(TAG, "reflect Binder exception", throwable);
                    // Any failure here, such as a missing class or a denied reflective call, falls
                    // back to binding the service as a component.
                    initInOtherProcess(context, aCallback);
                }
            }
        });
    }

    private static void initInOtherProcess(Context aContext, final IPassportCallBack aCallback) {
        final Context context = aContext;
        // connectPassportService can block for up to the connect timeout on each attempt, so it
        // runs on a pool thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Passport.connectPassportService(context, aCallback);
            }
        });
    }

    /***
     * 配置哪些进程需要初始化Passport框架的标识
     * 默认主进程进行初始化
     */
    public synchronized static void addInitProcess(String aProcessName) {
        // Null or empty names are ignored, and the set absorbs duplicates.
        if(!TextUtils.isEmpty(aProcessName)) {
            sInitProcesses.add(aProcessName);
        }
    }

    static void setLoginImpl(LoginImpl aLoginImpl) {
        // Package-level setter. Login callbacks read the stored instance when login succeeds or is
        // cancelled.
        sLoginImpl = aLoginImpl;
    }

    private static boolean isMainProcess(Context aContext) {
        // Returns false only when both names are known and differ, for example package "app" with
        // process "app:sub". Empty names and exceptions both give true.
        try {
            String packageName = aContext.getPackageName();
            String processName = Util.getProcessName(aContext);
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(processName) &&
                    !TextUtils.equals(packageName, processName)) {
                return false;
            }
        } catch (Exception e) {
            handleException(e, "isMainProcess");
        }
        return true;
    }

    /**
     * 等待PassportService连接，超时抛出TimeoutException
     *
     * @throws java.lang.InterruptedException
     */
    private static void waitUntilConnected(long timeout) throws InterruptedException, TimeoutException {
        // Fast path without the lock. The loop below rechecks under sLock because
        // onServiceConnected sets the field and calls notifyAll while holding that lock.
        if (sPassportService == null) {
            synchronized (sLock) {
                long waitStart = SystemClock.uptimeMillis();
                while (sPassportService == null) {
                    Log.d(TAG, getInfo() + " 6. waiting start: " + waitStart);
                    // wait releases sLock, which lets the pool runnable from onServiceConnected
                    // enter, assign the binder and notify.
                    sLock.wait(timeout);
                    long current = SystemClock.uptimeMillis();
                    long costs = current - waitStart;
                    Log.d(TAG, getInfo() + " 8. waiting end: " + current + " costs: " + costs);
                    // Elapsed time is measured from the first wait. With a timeout of 10000, a
                    // wake-up at 3000 with the binder still null loops again, and a wake-up at
                    // 10001 still null throws TimeoutException.
                    if (costs > timeout) {
                        throw new TimeoutException();
                    }
                }
            }
        }
    }

    public static boolean isMtopLoginingStatus() {
        // Exposes the flag set by the no-argument startLoginActivity, so callers can see whether
        // that login flow is still outstanding.
        return mtopLoginingStatus;
    }

    /**
     * 跳转到登录页面
     * @return 是否已跳转至登录页面
     */
    static synchronized boolean startLoginActivity() {

        // Navigates only when the service is ready, the service does not report a login in
        // progress, and no earlier call of this method is still flagged as outstanding.
        if (isInitted() && !isLogining() && !mtopLoginingStatus) {
            Nav.from(sContext).toUri("youku://passport/login");
            // The flag stays set until logout, onUserLogin or onLoginCancel clears it, so a second
            // call before then returns false.
            mtopLoginingStatus = true;
            return true;
        }
        // Building this log message calls isLogining again, which makes one more service call.
        Logger.e(TAG, "isLogining:"+ isLogining() + ",mtopLoginStatus:"+ mtopLoginingStatus);
        return false;
    }

    /**
     * Shared by every throttled login overload, so a call to any of them within REPEAT_CLICK_GAP
     * of the last accepted call is dropped. It starts at 0, so the first call always passes.
     */
    private static long mLastClickTime ;

    /**
     * 跳转到登录页面
     *
     * @param context 跳转的Activity Context
     */
    public static void startLoginActivity(Context context) {
        // When the service is not ready, nothing happens and the throttle time is not updated;
        // isInitted may still start a connection.
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            // A call at 1000 followed by one at 1300 gives a gap of 300, so the second is dropped
            // without moving mLastClickTime. A third call at 1600 then sees a gap of 600 and goes
            // through.
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                Log.e(TAG, "click login many times");
                return;
            } else {
                mLastClickTime = currentTime;
            }
            Nav.from(context).toUri("youku://passport/login");
        }
    }

    /**
     * 跳转到登录页面，废弃，不要调用该方法
     *
     * @param context 跳转的Activity Context
     * @param aFrom   登录来源标记
     */
    @Deprecated
    public static void startLoginActivity(Context context, int aFrom) {
        // aFrom is not passed on, so this behaves exactly like the single-argument overload.
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                Log.e(TAG, "click login many times");
                return;
            } else {
                mLastClickTime = currentTime;
            }
            Nav.from(context).toUri("youku://passport/login");
        }
    }

    /**
     * 跳转到登录页面
     *
     * @param aContext 跳转的Activity Context
     * @param aFrom    登录来源标记
     */
    public static void startLoginActivity(Context aContext, String aFrom) {
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                Log.e(TAG, "click login many times");
                return;
            } else {
                mLastClickTime = currentTime;
            }
            // The source tag travels as the "from" extra of the navigation.
            Bundle bundle = new Bundle();
            bundle.putString("from", aFrom);
            Nav.from(aContext).withExtras(bundle).toUri("youku://passport/login");
        }
    }

    /**
     * 跳转到登录页面
     *
     * @param aRequestLoginType 登录type
     * @param aFrom             登录来源标记
     */
    public static void startLoginActivity(Context aContext, String aRequestLoginType, String aFrom) {
        // Delegates with a null benefit id.
        startLoginActivity(aContext, aRequestLoginType, aFrom, null);
    }

    /**
     * 跳转到登录页面
     *
     * @param aRequestLoginType 登录type
     * @param aFrom             登录来源标记
     * @param aBenefitId        福利id
     */
    public static void startLoginActivity(Context aContext, String aRequestLoginType, String aFrom, String aBenefitId) {
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                // This overload uses the same shared throttle; only its log text differs.
                Log.e(TAG, "click login many times:1");
                return;
            } else {
                mLastClickTime = currentTime;
            }
            Bundle bundle = new Bundle();
            bundle.putString("from", aFrom);
            // A null benefit id is stored as a null extra rather than being omitted.
            bundle.putString("benefit_id", aBenefitId);
            String uri;
            // The type is appended as ?type= followed by the value exactly as given, and only when
            // it is non-empty; otherwise the plain login route is used.
            if (TextUtils.isEmpty(aRequestLoginType)) {
                uri = "youku://passport/login";
            } else {
                uri = "youku://passport/login?type=" + aRequestLoginType;
            }
            Nav.from(aContext).withExtras(bundle).toUri(uri);
        }
    }

    /**
     * 跳转到登录页面
     *
     * @param aContext 跳转的Activity Context
     * @param aFrom    登录来源标记
     * @param bundle   extra数据
     */
    public static void startLoginActivity(Context aContext, String aFrom, Bundle bundle) {
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                Log.e(TAG, "click login many times");
                return;
            } else {
                mLastClickTime = currentTime;
            }
            // The caller's bundle is reused and changed, and any existing "from" key in it is
            // overwritten.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("from", aFrom);
            String uri = "youku://passport/login";
            Nav.from(aContext).withExtras(bundle).toUri(uri);
        }
    }

    /**
     * 跳转到登录页面，requestCode是传入的值
     *
     * @param activity    发起跳转的Activity
     * @param requestCode 调用登录的请求CODE
     */
    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                Log.e(TAG, "click login many times");
                return;
            } else {
                mLastClickTime = currentTime;
            }
            // forResult makes the login page's result return to this activity's onActivityResult
            // with the given request code.
            Nav.from(activity).forResult(requestCode).toUri("youku://passport/login");
        }
    }

    /**
     * 跳转到登录页面，requestCode是传入的值
     *
     * @param aActivity  发起跳转的Activity
     * @param aReqCode   调用登录的请求CODE
     * @param aFrom      登录来源标记
     */
    public static void startLoginActivityForResult(Activity aActivity, int aReqCode, String aFrom ) {
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                Log.e(TAG, "click login many times");
                return;
            } else {
                mLastClickTime = currentTime;
            }

            // Same route and throttle as the two-argument overload, with "from" added as an extra.
            Bundle extras = new Bundle();
            extras.putString("from", aFrom);
            Nav.from(aActivity).withExtras(extras).forResult(aReqCode).toUri("youku://passport/login");
        }
    }

    /**
     * 跳转到登录页面，requestCode是传入的值
     *
     * @param aActivity         发起跳转的Activity
     * @param aReqCode          调用登录的请求CODE
     * @param aRequestLoginType 登录type
     * @param aFrom             登录来源标记
     */
    public static void startLoginActivityForResult(Activity aActivity, int aReqCode,String aRequestLoginType, String aFrom) {
        if (isInitted()) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - mLastClickTime < REPEAT_CLICK_GAP) {
                Log.e(TAG, "click login many times");
                return;
            } else {
                mLastClickTime = currentTime;
            }

            // Combines the "from" extra, the optional type query and forResult.
            Bundle extras = new Bundle();
            extras.putString("from", aFrom);

            String uri;
            if (TextUtils.isEmpty(aRequestLoginType)) {
                uri = "youku://passport/login";
            } else {
                uri = "youku://passport/login?type=" + aRequestLoginType;
            }

            Nav.from(aActivity).withExtras(extras).forResult(aReqCode)
                    .toUri(uri);
        }
    }

    /**
     * 跳转到注册页面
     *
     * @param activity 发起跳转的activity
     */
    public static void startRegisterActivity(Activity activity) {
        // Registration routes have no click throttle, unlike the login overloads.
        if (isInitted()) {
            Nav.from(activity).toUri("youku://passport/register");
        }
    }

    /**
     * 跳转到注册页面，requestCode是传入的值
     *
     * @param activity    发起跳转的activity
     * @param requestCode 请求CODE
     */
    public static void startRegisterActivityForResult(Activity activity, int requestCode) {
        if (isInitted()) {
            Nav.from(activity).forResult(requestCode).toUri("youku://passport/register");
        }
    }

    /**
     * 跳转到授权页面
     *
     * @param aContext  跳转的Activity Context
     * @param aShortUrl 短链接
     * @param aAuthCode 授权码
     * @param aAuthUrl  授权地址
     */
    public static void startAuthActivity(Context aContext, String aShortUrl, String aAuthCode, String aAuthUrl) {
        if (isInitted()) {
            // The three authorization values go to the qrauth route as extras; there is no
            // throttle.
            Bundle bundle = new Bundle();
            bundle.putString("short_url", aShortUrl);
            bundle.putString("auth_code", aAuthCode);
            bundle.putString("auth_url", aAuthUrl);
            Nav.from(aContext).withExtras(bundle).toUri("youku://passport/qrauth");
        }
    }

    /**
     * 跳转到授权页面
     *
     * @param aContext     跳转的Activity
     * @param aShortUrl    短链接
     * @param aAuthCode    授权码
     * @param aAuthUrl     授权地址
     * @param aRequestCode 请求CODE
     */
    public static void startAuthActivityForResult(Activity aContext, String aShortUrl, String aAuthCode, String aAuthUrl, int aRequestCode) {
        if (isInitted()) {
            Bundle bundle = new Bundle();
            bundle.putString("short_url", aShortUrl);
            bundle.putString("auth_code", aAuthCode);
            bundle.putString("auth_url", aAuthUrl);
            // Same extras as startAuthActivity, but the result is delivered to aContext through
            // forResult.
            Nav.from(aContext).withExtras(bundle).forResult(aRequestCode).toUri("youku://passport/qrauth");
        }
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Cleared before the service call, so the flag resets even when the service is not ready
        // or the call fails.
        mtopLoginingStatus = false;
        // isLogin is called before and after the logout to log the state, which adds two service
        // calls.
        AdapterForTLog.loge(TAG, "logout start! isLogin = " + isLogin());
        try {
            if (isInitted()) {
                sPassportService.logout();
            }
        } catch (Exception e) {
            handleException(e, "logout");
        }
        AdapterForTLog.loge(TAG, "logout end! isLogin = " + isLogin());
    }

    /**
     * 执行sns授权
     *
     * @param aFrom String 来源
     * @param aType String 应用类型
     */
    public static void SNSAuth(String aFrom, String aType) {
        AdapterForTLog.loge(TAG, "call sns auth");
        try {
            // Unlike most methods here, this one catches every Throwable, and prints it as well as
            // reporting it.
            if (isInitted()) {
                sPassportService.SNSAuth(aFrom, aType);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            handleException(t, "snsAuth");
        }
        AdapterForTLog.loge(TAG, "sns auth end");
    }

    /**
     * 执行sns授权
     *
     * @param aCallback 授权接口回调
     * @param aFrom     String 来源
     * @param aType     String 应用类型
     */
    public static void SNSAuth(ICallback aCallback, String aFrom, String aType) {
        AdapterForTLog.loge(TAG, "call sns auth");
        try {
            if (isInitted()) {
                // This overload goes to the service's SNSLogin and passes the caller's ICallback
                // straight through.
                sPassportService.SNSLogin(aCallback, aFrom, aType);
            }
        } catch (Exception e) {
            handleException(e, "snsAuth");
        }
        AdapterForTLog.loge(TAG, "sns auth end");
    }

    /**
     * 获取Cookie
     */
    public static String getCookie() {
        try {
            if (isInitted()) {
                // Returns null both when the service is not ready and when the call fails, so a
                // caller cannot tell these cases from a missing cookie.
                return sPassportService.getCookie();
            }
        } catch (RemoteException e) {
            handleException(e, "getCookie");
        }
        return null;
    }

    /**
     * 获取YKTK
     */
    @Deprecated
    public static String getYktk() {
        try {
            if (isInitted()) {
                // Unlike the other getters, failure gives an empty string instead of null.
                return sPassportService.getYktk();
            }
        } catch (RemoteException e) {
            handleException(e, "getYktk");
        }
        return "";
    }

    /**
     * 从会话信息中获取SToken
     */
    public static String getSToken() {
        try {
            if (isInitted()) {
                return sPassportService.getSToken();
            }
        } catch (RemoteException e) {
            handleException(e, "getSToken");
        }
        return null;
    }

    /**
     * 获取加密的ytid
     */
    public static String getEncryptedYtId() {
        String ytid = null;
        try {
            if (isInitted()) {
                // Stays null when the service is not ready or the call throws.
                ytid = sPassportService.getEncryptedYtId();
            }
        } catch (RemoteException e) {
            handleException(e, "getEncryptedYtId");
        }
        return ytid;
    }

    /**
     * 判断是否已经登录
     */
    public static boolean isLogin() {
        try {
            if (isInitted()) {
                // False covers not logged in, not ready and call failure alike; any Throwable is
                // caught.
                return sPassportService.isLogin();
            }
        } catch (Throwable e) {
            handleException(e, "isLogin");
        }
        return false;
    }

    /**
     * 是否正在登录
     */
    static boolean isLogining() {
        try {
            if (isInitted()) {
                // Package-level query used by the no-argument startLoginActivity to avoid opening
                // a second login page.
                return sPassportService.isLogining();
            }
        } catch (RemoteException e) {
            handleException(e, "isLogining");
        }
        return false;
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        try {
            if (isInitted()) {
                // Null when the service is not ready or the call fails.
                return sPassportService.getUserInfo();
            }
        } catch (RemoteException e) {
            handleException(e, "getUserInfo");
        }
        return null;
    }

    /**
     * 校验Passport数据
     *
     * @param aYtid ytid
     * @param aYktk yktk
     */
    public static void validatePassport(String aYtid, String aYktk) {
        try {
            if (isInitted()) {
                // Fire-and-forget: the service's result is not returned to the caller.
                sPassportService.validatePassport(aYtid, aYktk);
            }
        } catch (RemoteException e) {
            handleException(e, "validatePassport");
        }
    }

    /***
     * 转发Activity的onActivityResult
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (isInitted()) {
                // Activities forward their results here so the service can complete flows it
                // started; nothing happens if the service is not ready.
                sPassportService.onActivityResult(requestCode, resultCode, data);
            }
        } catch (RemoteException e) {
            handleException(e, "onActivityResult");
        }
    }

    /**
     * 处理MM授权数据
     */
    public static void handleMMAuth(String aAuthCode) {
        try {
            if (isInitted()) {
                // The auth code is forwarded as received.
                sPassportService.handleMMAuth(aAuthCode);
            }
        } catch (RemoteException e) {
            handleException(e, "handleMMAuth");
        }
    }

    /**
     * 添加sns绑定授权
     */
    @Deprecated
    public static void SNSAddBind(final IPassportCallBack aCallBack, String aTlsite) {
        try {
            if (isInitted()) {
                // Adapts the code/message callback to IPassportCallBack: 0 goes to onSuccess,
                // anything else to onFailure. Exceptions thrown by the caller's callback are
                // caught and reported. If the service is not ready, no callback fires at all.
                sPassportService.SNSAddBind(new IRemoteCallBack() {
                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        try {
                            if (aCallBack != null) {
                                if (aCode == SUCCESS) {
                                    aCallBack.onSuccess(aCode, aMessage);
                                } else {
                                    aCallBack.onFailure(aCode, aMessage);
                                }
                            }
                        } catch (Exception e) {
                            handleException(e, "SNSAddBind onResult");
                        }
                    }
                }, aTlsite);
            }
        } catch (RemoteException e) {
            handleException(e, "SNSAddBind");
        }
    }

    /**
     * 添加淘宝绑定
     *
     * @param aFrom 上报埋点来源
     */
    public static void addBindTaobao(final IRequestCallback<Result> aCallBack, String aFrom) {
        // Shortcut for bindSNS with the site string "taobao".
        bindSNS(aCallBack, "taobao", aFrom);
    }

    /**
     * 添加淘宝绑定
     *
     * @param aFrom 上报埋点来源
     */
    public static void addBindTaobao(final IRequestCallback<Result> aCallBack, String aFrom, boolean aViaH5) {
        // Same as above, with the H5 flag passed through.
        bindSNS(aCallBack, "taobao", aFrom, aViaH5);
    }

    /**
     * 取消SNS绑定
     */
    @Deprecated
    public static void SNSDeleteBind(final IPassportCallBack aCallBack, String aTlsite) {
        try {
            if (isInitted()) {
                // Same code-to-callback mapping as SNSAddBind, routed to the service's delete
                // call.
                sPassportService.SNSDeleteBind(new IRemoteCallBack() {
                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {

                        try {
                            if (aCallBack != null) {
                                if (aCode == SUCCESS) {
                                    aCallBack.onSuccess(aCode, aMessage);
                                } else {
                                    aCallBack.onFailure(aCode, aMessage);
                                }
                            }
                        } catch (Exception e) {
                            handleException(e, "SNSDeleteBind onResult");
                        }
                    }
                }, aTlsite);
            }
        } catch (RemoteException e) {
            handleException(e, "SNSDeleteBind");
        }
    }

    /**
     * 绑定接口
     *
     * @param aTlSite 平台
     * @param aFrom   上报埋点来源
     */
    public static void bindSNS(final IRequestCallback<Result> aCallback, String aTlSite, String aFrom) {
        // The two-argument form defaults aViaH5 to false.
        bindSNS(aCallback, aTlSite, aFrom, false);
    }

    /**
     * 添加绑定
     *
     * @param aTlSite 平台
     * @param aFrom   上报埋点来源
     */
    public static void bindSNS(final IRequestCallback<Result> aCallback, String aTlSite, String aFrom, boolean aViaH5) {
        try {
            if (isInitted()) {
                // The Result carries the service's code and message. Because the callback is a
                // Binder stub, onResult may run on a binder thread rather than the caller's
                // thread.
                sPassportService.bindSNS(new IRemoteCallBack() {
                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        if (aCallback != null) {
                            Result result = new Result();
                            result.setResultCode(aCode);
                            result.setResultMsg(aMessage);
                            if (aCode == SUCCESS) {
                                aCallback.onSuccess(result);
                            } else {
                                aCallback.onFailure(result);
                            }
                        }
                    }
                }, aTlSite, aFrom, aViaH5);
            } else {
                // Not ready: onFailure gets a default Result with no code or message set.
                if (aCallback != null) {
                    Result result = new Result();
                    aCallback.onFailure(result);
                }
            }
        } catch (RemoteException e) {
            // A RemoteException is reported with the site and source in the label, and the caller
            // still receives onFailure.
            handleException(e, "bindSNS" + aTlSite + aFrom);
            if (aCallback != null) {
                Result result = new Result();
                aCallback.onFailure(result);
            }
        }
    }

    /**
     * 取消绑定
     *
     * @param aTlSite 平台
     * @param aFrom   上报埋点来源
     */
    public static void unbindSNS(final IRequestCallback<Result> aCallback, final String aTlSite, String aFrom) {
        try {
            if (isInitted()) {
                // Unlike bindSNS, this callback also changes the local bind-info cache, so a later
                // cached getSNSBindInfo cannot return the removed binding.
                sPassportService.unbindSNS(new IRemoteCallBack() {
                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        // The cached entry for the platform is dropped after every successful
                        // unbind, whether or not a callback was given.
                        if (aCode == SUCCESS) {
                            synchronized (sBindInfoCache) {
                                sBindInfoCache.remove(aTlSite);
                            }
                        }
                        if (aCallback != null) {
                            Result result = new Result();
                            result.setResultCode(aCode);
                            result.setResultMsg(aMessage);
                            if (aCode == SUCCESS) {
                                aCallback.onSuccess(result);
                            } else {
                                aCallback.onFailure(result);
                            }
                        }
                    }
                }, aTlSite, aFrom);
            } else {
                // Not ready or failed: onFailure with a default Result, as in bindSNS.
                if (aCallback != null) {
                    Result result = new Result();
                    aCallback.onFailure(result);
                }
            }
        } catch (RemoteException e) {
            handleException(e, "unbindSNS" + aTlSite + aFrom);
            if (aCallback != null) {
                Result result = new Result();
                aCallback.onFailure(result);
            }
        }
    }


    /**
     * 拦截需要转到Passport原生登录的url
     */
    public static boolean shouldOverrideUrlLoading(final WebView aWebView, final String aUrl) {
        try {
            // Two service calls: the first decides whether the URL belongs to a native login flow,
            // and only then is native login started. True is returned at once, before login
            // finishes.
            if (isInitted() && sPassportService.shouldOverrideUrlLoading(aUrl)) {
                sPassportService.h5ToNativeLogin(new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aResult) throws RemoteException {
                        // When login completes, an empty result reloads the page and a non-empty
                        // result is loaded as the next URL.
                        if (aWebView != null) {
                            if (TextUtils.isEmpty(aResult)) {
                                aWebView.reload();
                            } else {
                                aWebView.loadUrl(aResult);
                            }
                        }
                    }
                });
                return true;
            }
        } catch (RemoteException e) {
            handleException(e, "shouldOverrideUrlLoading");
        }
        return false;
    }


    /**
     * 拦截需要转到Passport原生登录的url
     * UC
     */
    public static boolean shouldOverrideUrlLoading(final com.uc.webview.export.WebView aWebView, final String aUrl) {
        try {
            if (isInitted()) {
                // Captures the current URL before the check, so an empty login result can load
                // that saved URL again instead of calling reload.
                final String lastUrl = aWebView.getUrl();
                if (sPassportService.shouldOverrideUrlLoading(aUrl)) {
                    sPassportService.h5ToNativeLogin(new IRemoteCallBack() {

                        @Override
                        public void onResult(int aCode, String aResult) throws RemoteException {
                            if (aWebView != null) {
                                if (TextUtils.isEmpty(aResult)) {
                                    aWebView.loadUrl(lastUrl);
                                } else {
                                    aWebView.loadUrl(aResult);
                                }
                            }
                        }
                    });
                    return true;
                }
            }
        } catch (RemoteException e) {
            handleException(e, "shouldOverrideUrlLoading");
        }
        return false;
    }


    /**
     * 获取用户标签信息
     */
    public static void getUserTags(final IRequestCallback<UserTags> aCallback,
                                   String aUserIdType, String aUserId, String aReqId) {
        try {
            if (isInitted()) {
                sPassportService.getUserTags(new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        // A fresh result is built on every callback. On success it is filled from
                        // the JSON message; on failure it carries the service's code and message.
                        UserTags result = new UserTags();
                        if (aCode == SUCCESS) {
                            try {
                                JSONObject content = new JSONObject(aMessage);
                                result.mUserIdType = content.optString("userIdType");
                                // userId and reqId use getString and throw when missing, which
                                // sends the result to the -101 failure path; the other fields are
                                // optional and default to empty or null.
                                result.mUserId = content.getString("userId");
                                result.mReqId = content.getString("reqId");
                                result.mTags = content.optJSONObject("tags");
                                result.mTagValues = content.optJSONObject("tagValues");
                                result.mResultKey = content.optString("resultKey");
                                result.setResultCode(SUCCESS);
                            } catch (Exception e) {
                                result.setResultCode(-101);
                                result.setResultMsg("系统开小差，请重试");
                                // The early return keeps onSuccess from also firing after a parse
                                // failure.
                                aCallback.onFailure(result);
                                return;
                            }
                            aCallback.onSuccess(result);
                        } else {
                            result.setResultCode(aCode);
                            result.setResultMsg(aMessage);
                            aCallback.onFailure(result);
                        }

                    }
                }, aUserIdType, aUserId, aReqId);
            }
        } catch (RemoteException e) {
            handleException(e, "getUserTags");
        }
    }


    /**
     * 获取所有SNS绑定信息
     *
     * @param aCallback 可在回调中获取api结果（优酷账号与SNS账号映射关系）
     */
    @SuppressWarnings("unchecked")
    public static void getSNSBindInfos(final IRequestCallback<SNSBindInfos> aCallback) {
        try {
            if (isInitted()) {
                sPassportService.getSNSBindInfos(new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {

                        SNSBindInfos infos = new SNSBindInfos();

                        if (aCode == SUCCESS) {
                            try {
                                // The success message is a JSON array with one object per bound
                                // site.
                                JSONArray bindInfos = new JSONArray(aMessage);

                                int count = bindInfos.length();

                                for (int i = 0; i < count; i++) {

                                    JSONObject data = bindInfos.getJSONObject(i);

                                    SNSBindInfos.SNSBindItem item = new SNSBindInfos.SNSBindItem();

                                    // opt getters give 0 or an empty string for missing fields, so
                                    // incomplete entries are still added.
                                    item.mCreateTime = data.optLong("createTime");
                                    item.mPortrait = data.optString("portrait");
                                    item.mNickName = data.optString("nickname");
                                    item.mShareSet = data.optInt("shareSet");
                                    item.mTlsite = data.optString("tlsite");
                                    item.mYtid = data.optString("ytid");
                                    item.mTuid = data.optString("tuid");

                                    infos.mBindInfos.add(item);
                                }

                                aCallback.onSuccess(infos);
                            } catch (Throwable t) {
                                // Any parse error turns into a failure with -101 and a fixed retry
                                // message. If the service is not ready, no callback fires.
                                infos.setResultCode(-101);
                                infos.setResultMsg("系统开小差，请重试");
                                aCallback.onFailure(infos);
                            }
                        } else {
                            infos.setResultCode(aCode);
                            infos.setResultMsg(aMessage);
                            aCallback.onFailure(infos);
                        }

                    }
                });
            }
        } catch (Throwable e) {
            handleException(e, "getSNSBindInfos");
        }
    }

    public static void getTaobaoBindInfo(final IRequestCallback<TaobaoBindInfo> aCallback) {
        // The Orange switch defaults to "true". True uses the generic getSNSBindInfo, which does
        // not read the cache but does store the result. False uses getTaobaoSNSBindInfoNew, which
        // never touches the cache.
        boolean aRollback = getSwitch("rollback_getTaobaoBindInfo", "true");
        if (aRollback) {
            getSNSBindInfo(aCallback, "taobao");
        } else {
            getTaobaoSNSBindInfoNew(aCallback, "taobao");
        }
    }

    public static void getTaobaoBindInfo(final IRequestCallback<TaobaoBindInfo> aCallback, boolean useCache) {
        // Always goes through the generic path, honoring useCache whatever the switch says.
        getSNSBindInfo(aCallback, "taobao", useCache);
    }

    public static boolean getSwitch(String switchName, String defaultValue) {
        boolean value = false;
        try {
            // An empty switch name is off without consulting Orange.
            if (TextUtils.isEmpty(switchName)) {
                return false;
            }
            // Values are read from the "passport_switch_rollback" namespace, falling back to
            // defaultValue.
            String valueString = OrangeConfig.getInstance().getConfig("passport_switch_rollback", switchName,
                    defaultValue);
            Log.e(TAG, "LoginSwitch:" + "getSwitch, switchName=" + switchName + ", value=" + valueString);
            // parseBoolean is true only for "true" in any letter case: "TRUE" gives true, while
            // "1" or "yes" give false.
            value = Boolean.parseBoolean(valueString);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "LoginSwitch:" + "getSwitch, switchName=" + switchName, e);
            // Any failure reading the config turns the switch on.
            value = true;
        }
        return value;
    }


    /**
     * 获取Sns绑定信息
     *
     * @param aCallback 可在回调中获取sns绑定信息
     * @param aTlSite   平台
     */
    @SuppressWarnings("unchecked")
    public static <T extends SNSBindInfo> void getSNSBindInfo(final IRequestCallback<T> aCallback, final String aTlSite) {
        Log.e(TAG, "getTaobaoSNSBindInfo.Old");
        // Never reads the cache, but a successful result is still stored in it by the
        // three-argument form.
        getSNSBindInfo(aCallback, aTlSite, false);
    }

    /**
     * 获取Sns绑定信息
     *
     * @param aCallback  可在回调中获取sns绑定信息
     * @param aTlSite    平台
     * @param useCache   是否使用内存Cache
     */
    @SuppressWarnings("unchecked")
    public static <T extends SNSBindInfo> void getSNSBindInfo(final IRequestCallback<T> aCallback, final String aTlSite, boolean useCache) {
        // With a null callback nothing happens, and no service call is made.
        if (aCallback != null) {

            if (useCache) {
                SNSBindInfo snsBindInfo;
                synchronized (sBindInfoCache) {
                    snsBindInfo = sBindInfoCache.get(aTlSite);
                }
                // A cache hit calls onSuccess synchronously on the caller's thread with the same
                // cached object that earlier callers received.
                if (snsBindInfo != null) {
                    aCallback.onSuccess((T) snsBindInfo);
                    return;
                }
            }

            try {
                if (isInitted()) {
                    sPassportService.getSNSBindInfo(new IRemoteCallBack() {

                        @Override
                        public void onResult(int aCode, String aMessage) throws RemoteException {

                            // The result instance comes from TypeUtil.initResult for this
                            // callback. When it yields null, a UT event is sent and the callback
                            // is never invoked.
                            T result = (T) TypeUtil.initResult(aCallback, IRequestCallback.class);

                            if (result == null) {
                                sendUT("getSNSBindInfo_result_1");
                                return;
                            }

                            try {
                                // Starts as unbound; it becomes bound only when the parsed item
                                // has a non-empty tuid.
                                result.mBinded = false;

                                if (aCode == SUCCESS) {

                                    if (!TextUtils.isEmpty(aMessage)) {

                                        SNSBindInfos.SNSBindItem bindInfo = new SNSBindInfos.SNSBindItem();

                                        // The success message holds a single bind item, parsed
                                        // into a new SNSBindItem.
                                        bindInfo.parseFrom(aMessage);

                                        result.mBindInfo = bindInfo;

                                        if (!TextUtils.isEmpty(bindInfo.mTuid)) {
                                            result.mBinded = true;
                                        }

                                        result.setResultCode(SUCCESS);
                                        aCallback.onSuccess(result);
                                    } else {
                                        // An empty success message means success with no binding
                                        // and a null bind info.
                                        result.setResultCode(SUCCESS);
                                        result.mBinded = false;
                                        result.mBindInfo = null;
                                        aCallback.onSuccess(result);
                                    }

                                    // Both success branches are cached under the site key after
                                    // the callback returns. Failures are never cached.
                                    synchronized (sBindInfoCache) {
                                        sBindInfoCache.put(aTlSite, result);
                                    }

                                } else {
                                    result.setResultCode(aCode);
                                    result.setResultMsg(aMessage);
                                    aCallback.onFailure(result);
                                }
                            } catch (Throwable e) {

                                // Any Throwable during parsing or in the caller's callback leads
                                // to onFailure with the raw code and message, plus a UT event.
                                result.setResultCode(aCode);
                                result.setResultMsg(aMessage);
                                aCallback.onFailure(result);

                                sendUT("getSNSBindInfo_result_4");
                            }
                        }
                    }, aTlSite);
                } else {
                    // Not ready: the callback still gets onFailure when a result instance can be
                    // built, and a UT event is sent otherwise.
                    T result = (T) TypeUtil.initResult(aCallback, IRequestCallback.class);
                    if (result != null) {
                        aCallback.onFailure(result);
                    } else {
                        sendUT("getSNSBindInfo_result_2");
                    }
                }
            } catch (Throwable e) {
                // Throwables from the service call get the same handling as not-ready, and are
                // also reported.
                T result = (T) TypeUtil.initResult(aCallback, IRequestCallback.class);
                if (result != null) {
                    aCallback.onFailure(result);
                } else {
                    sendUT("getSNSBindInfo_result_3");
                }
                handleException(e, "getSNSBindInfo");
            }
        }
    }

    /**
     * 获取淘宝绑定信息
     *
     * @param aCallback 可在回调中获取sns绑定信息
     * @param aTlSite   平台
     */
    @SuppressWarnings("unchecked")
    public static void getTaobaoSNSBindInfoNew(final IRequestCallback<TaobaoBindInfo> aCallback, final String aTlSite) {
        Log.e(TAG, "getTaobaoSNSBindInfo.New");
        // Follows the same parse rules as the generic path but builds a TaobaoBindInfo directly,
        // and neither reads nor writes the cache.
        if (aCallback != null) {
            try {
                if (isInitted()) {
                    sPassportService.getSNSBindInfo(new IRemoteCallBack() {

                        @Override
                        public void onResult(int aCode, String aMessage) throws RemoteException {
                            TaobaoBindInfo result = new TaobaoBindInfo();

                            try {
                                result.mBinded = false;

                                if (aCode == SUCCESS) {

                                    if (!TextUtils.isEmpty(aMessage)) {

                                        SNSBindInfos.SNSBindItem bindInfo = new SNSBindInfos.SNSBindItem();

                                        bindInfo.parseFrom(aMessage);

                                        result.mBindInfo = bindInfo;

                                        // As in the generic path, a non-empty tuid is what marks
                                        // the account as bound.
                                        if (!TextUtils.isEmpty(bindInfo.mTuid)) {
                                            result.mBinded = true;
                                        }

                                        result.setResultCode(SUCCESS);
                                        aCallback.onSuccess(result);
                                    } else {
                                        result.setResultCode(SUCCESS);
                                        result.mBinded = false;
                                        result.mBindInfo = null;
                                        aCallback.onSuccess(result);
                                    }

                                } else {
                                    result.setResultCode(aCode);
                                    result.setResultMsg(aMessage);
                                    aCallback.onFailure(result);
                                }
                            } catch (Throwable t) {
                                // Parse or callback errors are printed and reported, and the
                                // callback gets onFailure with the raw code and message.
                                t.printStackTrace();

                                result.setResultCode(aCode);
                                result.setResultMsg(aMessage);
                                aCallback.onFailure(result);

                                handleException(t, "getSNSBindInfo2");
                            }
                        }
                    }, aTlSite);
                } else {
                    // Not ready or call failed: onFailure with an empty TaobaoBindInfo.
                    TaobaoBindInfo result = new TaobaoBindInfo();
                    aCallback.onFailure(result);
                }
            } catch (Throwable e) {
                TaobaoBindInfo result = new TaobaoBindInfo();
                aCallback.onFailure(result);
                handleException(e, "getSNSBindInfo2");
            }
        }
    }

    public static void refreshSToken() {
        try {
            if (isInitted()) {
                // Asks the service to refresh the SToken; the new token comes back through
                // onTokenRefreshed.
                sPassportService.refreshSToken();
            }
        } catch (RemoteException e) {
            handleException(e, "refreshSToken");
        }
    }

    /***
     * 刷新Cookie失败时调用
     */
    static boolean handleCookieError(int aErrorCode, long aTimeStamp) {
        try {
            if (isInitted()) {
                // Package-level; the service's boolean is returned as is.
                return sPassportService.handleCookieError(aErrorCode, aTimeStamp);
            }
        } catch (RemoteException e) {
            handleException(e, "handleCookieError");
        }
        // Unlike the boolean queries elsewhere, this one defaults to true when the service is not
        // ready or the call fails.
        return true;
    }

    /**
     * 查询手机绑定状态
     */
    public static boolean isBoundMobile() {
        try {
            if (isInitted()) {
                // False when not ready or on failure.
                return sPassportService.isBoundMobile();
            }
        } catch (RemoteException e) {
            handleException(e, "isBoundMobile");
        }
        return false;
    }

    public static void bindMobile(final IRequestCallback<BindResult> aCallback) {
        // Calls the three-argument form with null config and activity ids.
        bindMobile(null, null, aCallback);
    }

    public static void bindMobile(String configId, String activeId, final IRequestCallback<BindResult> aCallback) {
        try {
            if (isInitted()) {
                // Code and message go into a BindResult: 0 leads to onSuccess, anything else to
                // onFailure.
                sPassportService.bindMobile(configId, activeId, new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        try {
                            if (aCallback != null) {
                                BindResult result = new BindResult();
                                result.setResultCode(aCode);
                                result.setResultMsg(aMessage);
                                if (aCode == SUCCESS) {
                                    aCallback.onSuccess(result);
                                } else {
                                    aCallback.onFailure(result);
                                }
                            }
                        } catch (Exception e) {
                            handleException(e, "initWithCallback onResult");
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            handleException(e, "bindMobile");
        }
    }

    /**
     * 验证手机
     */
    public static void verifyMobile(String configId, String activityId, String ytidToken, final IRequestCallback<VerifyMobileResult> aCallback) {
        try {
            if (isInitted()) {
                sPassportService.verifyMobile(configId, activityId, ytidToken, new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        try {
                            if (aCallback != null) {
                                VerifyMobileResult result = new VerifyMobileResult();
                                if (aCode == SUCCESS) {
                                    // On success the message is parsed as a JSON object. A parse
                                    // error is only reported, and the callback then receives
                                    // neither onSuccess nor onFailure.
                                    result.parseFrom(new JSONObject(aMessage));
                                    aCallback.onSuccess(result);
                                } else {
                                    result.setResultCode(aCode);
                                    result.setResultMsg(aMessage);
                                    aCallback.onFailure(result);
                                }
                            }
                        } catch (Exception e) {
                            handleException(e, "initWithCallback onResult");
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            handleException(e, "bindMobile");
        }
    }

    /**
     * 手动拉起修改昵称页面
     *
     * @param aFrom     来源
     * @param aTips     提示文案
     * @param aCallback 操作结果的回调
     */
    public static void pullNicknameModify(final String aFrom, final String aTips, final IRequestCallback<ModifyNicknameResult> aCallback) {
        try {
            if (isInitted()) {
                // Same pattern as verifyMobile: success is parsed from JSON, and failure carries
                // the raw code and message.
                sPassportService.pullNicknameModify(aFrom, aTips, new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        try {
                            if (aCallback != null) {
                                ModifyNicknameResult result = new ModifyNicknameResult();
                                if (aCode == SUCCESS) {
                                    result.parseFrom(new JSONObject(aMessage));
                                    aCallback.onSuccess(result);
                                } else {
                                    result.setResultCode(aCode);
                                    result.setResultMsg(aMessage);
                                    aCallback.onFailure(result);
                                }
                            }
                        } catch (Exception e) {
                            handleException(e, "pullNicknameModify onResult");
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            handleException(e, "pullNicknameModify");
        }
    }

    /**
     * 查询指纹认证是否可用，是否已开启需通过isFingerprintAuthEnabled单独判断
     */
    public static boolean isFingerprintAvailable() {
        try {
            if (isInitted()) {
                // Only whether the device supports it; whether it is switched on comes from
                // isFingerprintAuthEnabled.
                return sPassportService.isFingerprintAvailable();
            }
        } catch (RemoteException e) {
            handleException(e, "isFingerprintAvailable");
        }
        return false;
    }

    /**
     * 查询指纹认证是否已经开启
     */
    public static boolean isFingerprintAuthEnabled() {
        try {
            if (isInitted()) {
                return sPassportService.isFingerprintAuthEnabled();
            }
        } catch (RemoteException e) {
            handleException(e, "isFingerprintAuthEnabled");
        }
        return false;
    }

    /**
     * 开启或关闭指纹认证
     */
    public static void setFingerprintAuthEnabled(boolean aEnabled) {
        try {
            if (isInitted()) {
                // Ignored when the service is not ready.
                sPassportService.setFingerprintAuthEnabled(aEnabled);
            }
        } catch (RemoteException e) {
            handleException(e, "setFingerprintAuthEnabled");
        }
    }

    /**
     * 打开安全中心.
     */
    public static void openSecurityCenter() {
        if (isInitted()) {
            // Uses the stored application context, so it works without an Activity.
            Nav.from(sContext).toUri("youku://passport/browser/securityCenter");
        }
    }

    /**
     * 打开key对应的页面
     */
    public static void openUrlByKey(String aUrlKey) {
        if (isInitted()) {
            // The key is appended to the browser route path exactly as given.
            Nav.from(sContext).toUri("youku://passport/browser/" + aUrlKey);
        }
    }

    /**
     * 获取服务端最新的用户信息
     */
    public static void getUpdatedUserInfo(final IRequestCallback<UserInfoResult> aCallback) {
        try {
            if (isInitted()) {
                sPassportService.getUpdatedUserInfo(new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {

                        // Code and message are set before branching, so on success the result
                        // message holds the raw JSON.
                        UserInfoResult userInfoResult = new UserInfoResult();
                        userInfoResult.setResultCode(aCode);
                        userInfoResult.setResultMsg(aMessage);
                        if (aCallback != null) {
                            if (aCode == SUCCESS) {
                                UserInfo userInfo = new UserInfo();
                                try {
                                    // A parse failure is reported, but the caller still receives
                                    // onSuccess, with no UserInfo set.
                                    userInfo.parseFrom(new JSONObject(aMessage));
                                    userInfoResult.setUserInfo(userInfo);
                                } catch (Exception e) {
                                    handleException(e, "getUpdatedUserInfo onResult");
                                }
                                aCallback.onSuccess(userInfoResult);
                            } else {
                                aCallback.onFailure(userInfoResult);
                            }
                        }
                    }
                });
            }
        } catch (Throwable e) {
            handleException(e, "getUpdatedUserInfo");
        }
    }


    public static void handleMMAuthFail() {
        try {
            if (isInitted()) {
                // Reports a failed MM authorization to the service; errors are caught and
                // reported.
                sPassportService.handleMMAuthFail();
            }
        } catch (Throwable t) {
            handleException(t, "handleMMAuthFail");
        }
    }

    /***
     * 快捷登录服务是否可用
     * @return true：可使用 false：不可使用
     */
    @WorkerThread
    public static boolean isQuickLoginAvailable() {
        // Annotated for worker threads: in a non-main process, isInitted can block while
        // connectPassportService waits for the binding.
        boolean available = false;
        try {
            if (isInitted()) {
                available = sPassportService.isQuickLoginAvailable();
            }
        } catch (Throwable aE) {
            available = false;
            handleException(aE, "isQuickLoginAvailable");
        }
        return available;
    }

    /**
     * 拉取某一类关系人
     *
     * @param aCallback     拉取后的回调
     * @param aRelationType 要获取的关系人类型
     * @see Relation.RelationType 关系类型
     */
    public static void pullRelation(IRequestCallback<CommonResult<List<Relation>>> aCallback,
                                    @Relation.RelationType String aRelationType) {
        try {
            // A null callback skips the request. RemoteAdapter wraps the callback, and a fixed
            // third argument is passed with the relation type.
            if (isInitted() && aCallback != null) {
                sPassportService.pullRelation(new RemoteAdapter<>(aCallback), aRelationType, "youku");
            }
        } catch (Throwable e) {
            handleException(e, "pullRelationship");
            // Only thrown errors produce onFailure; when the service is not ready the callback
            // never fires.
            if (aCallback != null) {
                aCallback.onFailure(new CommonResult<List<Relation>>());
            }
        }
    }

    /**
     * 添加关系人
     *
     * @param aCallback 添加后的回调
     */
    public static void addRelation(IRequestCallback<Result> aCallback) {
        try {
            if (isInitted()) {
                // The callback is wrapped in RemoteAdapter without a null check, unlike
                // pullRelation.
                sPassportService.addRelation(new RemoteAdapter<>(aCallback));
            }
        } catch (Throwable e) {
            handleException(e, "addRelation");
            if (aCallback != null) {
                aCallback.onFailure(new Result());
            }
        }
    }

    /**
     * 发送登录邀请
     *
     * @param aCallback 回调
     * @param aRelation 关系人
     * @see Relation 关系人结构
     */
    public static void sendLoginInvitation(IRequestCallback<Result> aCallback, Relation aRelation) {
        try {
            if (isInitted()) {
                // The relation is serialized with fastjson before crossing the service boundary.
                sPassportService.sendLoginInvitation(new RemoteAdapter<>(aCallback), JSON.toJSONString(aRelation));
            }
        } catch (Throwable e) {
            handleException(e, "sendLoginInvitation");
            if (aCallback != null) {
                aCallback.onFailure(new Result());
            }
        }
    }

    /**
     * 处理自定义Uri，如果处理返回true，不处理返回false
     */
    public static boolean handleSchema(Uri aUri) {
        try {
            if (isInitted()) {
                // A null Uri throws here; the catch turns that into false.
                return sPassportService.handleSchema(aUri.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询指定标签的值
     *
     * @param aCallback 回调
     * @param aUidType  用户id类型
     * @param aReqId    请求ID
     * @param aTagName  标签key
     */
    public static void queryDeviceUserInfo(IRequestCallback<CommonResult<DeviceUserInfo>> aCallback, String aUidType, String aReqId, String aTagName) {
        try {
            if (isInitted()) {
                // Parameters travel as one JSON string. In org.json, putting a null value removes
                // the key, so null arguments are simply absent.
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("userIdType", aUidType);
                jsonParams.put("reqId", aReqId);
                jsonParams.put("tagName", aTagName);
                sPassportService.queryDeviceUserInfo(new RemoteAdapter<>(aCallback), jsonParams.toString());
            }
        } catch (Throwable e) {
            handleException(e, "queryDeviceUserInfo");
            if (aCallback != null) {
                aCallback.onFailure(new CommonResult<DeviceUserInfo>());
            }
        }
    }

    /**
     * 获取登录记录
     *
     * @return 可能为null
     */
    @WorkerThread
    public static LoginRecord getLoginRecord() {
        LoginRecord record = null;
        try {
            if (isInitted()) {
                String recordStr = sPassportService.getLoginRecord();
                // The service returns JSON that fastjson maps to LoginRecord. Any failure leaves
                // the record null.
                record = JSON.parseObject(recordStr, LoginRecord.class);
            }
        } catch (Throwable t) {
            handleException(t, "getLoginRecord");
            record = null;
        }
        return record;
    }

    /**
     * 检查并登录淘宝
     *
     * @param aCallback 回调
     */
    public static void checkAndLoginTaobao(IRequestCallback<Result> aCallback) {
        Log.e(TAG, "call checkAndLoginTaobao for AliMemberSDK");
        try {
            if (isInitted()) {
                // Maps code and message to a Result: 0 leads to onSuccess, anything else to
                // onFailure. Nothing fires if the service is not ready.
                sPassportService.checkAndLoginTaobao(new IRemoteCallBack() {
                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        try {
                            if (aCallback != null) {
                                Result result = new Result();
                                result.setResultCode(aCode);
                                result.setResultMsg(aMessage);
                                if (aCode == SUCCESS) {
                                    aCallback.onSuccess(result);
                                } else {
                                    aCallback.onFailure(result);
                                }
                            }
                        } catch (Exception e) {
                            handleException(e, "checkAndLoginTaobao onResult");
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            handleException(e, "checkAndLoginTaobao");
        }
    }

    public static void registerListener(IPassportListener aListener) {
        // Null is ignored. Duplicates are allowed, so a listener registered twice is notified
        // twice until it is removed twice.
        if (aListener != null) {
            synchronized (sListenerList) {
                sListenerList.add(aListener);
            }
        }
    }

    public static void unregisterListener(IPassportListener aListener) {
        if (aListener != null) {
            synchronized (sListenerList) {
                // ArrayList.remove removes only the first matching entry.
                sListenerList.remove(aListener);
            }
        }
    }

    static synchronized void onUserLogin() {
        // The login listener is one-shot: it is fired, then cleared, and only in that case is the
        // login flag reset.
        if (sLoginImpl != null) {
            onLoginListener listener = sLoginImpl.getOnLoginListener();
            if(listener != null) {
                listener.onLoginSuccess();
                sLoginImpl.setOnLoginListener(null);
                mtopLoginingStatus = false;
            }
        }

        // Iterates over a copy, so a listener can unregister during dispatch. Each listener's
        // exception is caught so the others are still notified.
        for (IPassportListener listener : new ArrayList<IPassportListener>(sListenerList)) {
            try {
                listener.onUserLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static synchronized void onLoginCancel() {
        // Mirrors onUserLogin for cancellation, but does not notify the registered
        // IPassportListeners.
        if (sLoginImpl != null) {
            onLoginListener listener = sLoginImpl.getOnLoginListener();
            if(listener != null) {
                listener.onLoginCancel();
                sLoginImpl.setOnLoginListener(null);
                mtopLoginingStatus = false;
            }
        }
    }

    private static List<IPassportListener> copyListeners() {
        // A snapshot taken under the list lock, used by the logout dispatchers.
        synchronized (sListenerList) {
            return new ArrayList<IPassportListener>(sListenerList);
        }
    }

    static void onUserLogout() {
        // In the main process the "INNER" Mtop instance is also logged out, and this happens
        // before listeners are told.
        if (isMainProcess(sContext)) {
            Mtop.instance("INNER", sContext).logout();

        }
        for (IPassportListener listener : copyListeners()) {
            try {
                listener.onUserLogout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing the bind cache means the next account cannot be served the previous account's
        // bindings.
        synchronized (sBindInfoCache) {
            sBindInfoCache.clear();
        }
    }

    static void onExpireLogout() {

        // Same sequence as onUserLogout, with listeners receiving onExpireLogout instead.
        if (isMainProcess(sContext)) {
            Mtop.instance("INNER", sContext).logout();
        }
        for (IPassportListener listener : copyListeners()) {
            try {
                listener.onExpireLogout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (sBindInfoCache) {
            sBindInfoCache.clear();
        }
    }

    static void onTokenRefreshed(String aSToken, String aYtid) {
        // Iterates the live list instead of a copy. Only the SToken is handed to listeners.
        for (IPassportListener listener : sListenerList) {
            try {
                listener.onTokenRefreshed(aSToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void onCookieRefreshed(String aCookie) {
        // Also iterates the live list; each listener's exception is caught.
        for (IPassportListener listener : sListenerList) {
            try {
                listener.onCookieRefreshed(aCookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接到PassportService
     */
    private static void bindService(Context aContext) {
        try {
            Log.d(TAG, getInfo() + " 4. prepare bindService");
            // Explicit intent to the service class inside this package.
            Intent intent = new Intent();
            intent.setClassName(aContext, PASSPORT_SERVICE);
            // A new connection object is made for every bind and replaces the previous one, which
            // unbindService already released.
            sServiceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(final ComponentName aName, final IBinder aService) {
                    AdapterForTLog.loge(TAG, getInfo() + " 7. onServiceConnected");
                    // A successful connection clears the retry budget for later reconnects.
                    sRetryCount = 0;
                    // ServiceConnection callbacks are delivered on the main thread. Posting the
                    // assignment and notifyAll to the pool keeps that thread from contending for
                    // sLock.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (sLock) {
                                sPassportService = IPassportService.Stub.asInterface(aService);
                                sLock.notifyAll();
                            }
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName aName) {
                    AdapterForTLog.loge(TAG, getInfo() + " onServiceDisconnected");
                    sRetryCount = 0;
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Only non-main processes drop the binder and the flag on disconnect,
                            // which makes the next isInitted call reconnect. The main process
                            // keeps them.
                            if (!isMainProcess(sContext)) {
                                synchronized (sLock) {
                                    sPassportService = null;
                                    sPassportInitted = false;
                                }
                            }
                        }
                    });
                }
            };

            // BIND_AUTO_CREATE starts the service if it is not already running.
            aContext.bindService(intent, sServiceConnection, Context.BIND_AUTO_CREATE);

            AdapterForTLog.loge(TAG, getInfo() + " 5. start bindService");
            // Blocks for up to the timeout. A timeout or interrupt is only logged by the catch
            // below and leaves the binder null, which connectPassportService counts as a failed
            // attempt.
            waitUntilConnected(SERVICE_CONNECT_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
            AdapterForTLog.loge(TAG, Util.getProcessName(sContext) + " bindService exception " + e.toString());
        }
    }

    /**
     * 解绑PassportService
     */
    private static void unbindService(Context aContext) {
        try {
            // Cleared before unbinding, so the wait after the next bind only ends once a fresh
            // binder is delivered.
            sPassportService = null;
            if (sServiceConnection != null) {
                AdapterForTLog.loge(TAG, getInfo() + " 3. unbindService");
                // Errors from unbinding are reported and otherwise ignored, so rebinding still
                // proceeds.
                aContext.unbindService(sServiceConnection);
            }
        } catch (Exception e) {
            handleException(e, "unbindService");
        }
    }

    /**
     * 建立Service连接
     */
    @WorkerThread
    private synchronized static void connectPassportService(final Context aContext, final IPassportCallBack aCallback) {
        // Synchronized on the class, so concurrent triggers run one after another; later ones find
        // the service connected and do nothing.
        Intent intent = new Intent();
        intent.setClassName(aContext, PASSPORT_SERVICE);

        // Only in debug mode: if the service component cannot be resolved, a stack trace is
        // printed and the current process is killed.
        if (sConfig.mDebug && aContext.getPackageManager().resolveService(intent, PackageManager.MATCH_ALL) == null) {
            Log.d(TAG, "Cannot find PassportService component.");
            new Exception().printStackTrace();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            return;
        }
        // check service connect state
        Log.d(TAG, getInfo() + " 1. Try to connect PassportService");
        // Does nothing when the service is already connected; otherwise it always unbinds before
        // binding again.
        if (!isServiceConnected()) {
            Log.d(TAG, getInfo() + " 2. Begin to connect PassportService");
            // 反注册
            unbindService(aContext);
            // 注册
            bindService(aContext);

            if (sPassportService != null) {
                // The bind path passes true, so sPassportInitted is set right after the receiver
                // is registered, without waiting for the service's init callback.
                initInner(aContext, aCallback, true);
            } else {
                // Recurses for up to 3 extra attempts, so at most 4 binds of up to 10 s each. The
                // count is reset only by connection callbacks, so once it reaches 3 a later call
                // binds once and reports failure without retrying.
                if (sRetryCount < MAX_RETRY_COUNT) {
                    sRetryCount++;
                    connectPassportService(aContext, aCallback);
                } else {
                    PassportAppMonitor.commitBindServiceFail(Util.getProcessName(aContext));
                }
            }
        }
    }

    public static boolean isInitted() {
        // The cheap check comes first; only a miss triggers initImmediately, which may connect and
        // counts the miss.
        boolean isInitiated = isServiceConnected();
        if (!isInitiated) {
            isInitiated = initImmediately();
        }
        return isInitiated;
    }

    /**
     * Passport被外部调用时，确保其被初始化
     */
    private static boolean initImmediately() {
        final Context context = sContext;
        String processName = Util.getProcessName(context);
        AdapterForTLog.loge(TAG, processName + " passport not init yet!");
        boolean initiated = false;
        // In the main process nothing is started here, because that process relies on the
        // reflection path from init; the call is simply counted as a miss.
        if(!isMainProcess(context)) {
            // Keeps an earlier start mark, so the reported init time covers the whole wait.
            if (sInitStartTime == 0) {
                sInitStartTime = SystemClock.uptimeMillis();
            }
            // On a worker thread the connection is made synchronously and its outcome returned. On
            // the main thread it is posted to the pool and this call returns false.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                AdapterForTLog.loge(TAG, getInfo() + " passport initiated in non-main Thread!");
                connectPassportService(context, null);
                initiated = isServiceConnected();
            } else {
                // 主线程等待初始化，会引发ANR，此处需要异步化
                AdapterForTLog.loge(TAG, getInfo() + " passport initiated in main Thread!");
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        connectPassportService(context, null);
                    }
                });
                initiated = false;

            }
        }
        if(!initiated) {
            countMissCall();
        }
        return initiated;
    }

    private synchronized static void initInner(final Context aContext, final IPassportCallBack aCallback, final boolean aMarkInitImmediate) {
        try {
            // A no-op once connected. Otherwise it sends the config to the service when a binder
            // exists, and registers the receiver either way.
            if (!isServiceConnected()) {
                PassportConfig aPassportConfig = sConfig;
                if (sPassportService != null) {
                    Log.d(TAG, getInfo() + " initInner: " + aMarkInitImmediate);
                    sPassportService.initWithCallback(new IRemoteCallBack() {

                        @Override
                        public void onResult(int aCode, String aMessage) throws RemoteException {
                            try {
                                final String processName = Util.getProcessName(sContext);
                                // Reports the time from sInitStartTime to this callback, labeled
                                // with the process name.
                                PassportAppMonitor.commitInitTime(processName, (SystemClock.uptimeMillis() - sInitStartTime));
                                AdapterForTLog.loge(TAG, getInfo() + " initWithCallBack aCode = " + aCode + ", aMessage = " + aMessage);
                                // Only the reflection path (false) sets the flag here; the bind
                                // path has already set it below.
                                if(!aMarkInitImmediate) {
                                    sPassportInitted = true;
                                }
                                // The caller's callback fires at most once per process, however
                                // many times initInner runs after reconnects.
                                if (!sReInit) {
                                    sReInit = true;
                                    if (aCallback != null) {
                                        if (aCode == SUCCESS) {
                                            aCallback.onSuccess(SUCCESS, aMessage);
                                        } else {
                                            aCallback.onFailure(aCode, aMessage);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                handleException(e, "initWithCallback onResult");
                            }
                        }
                    }, aPassportConfig);
                }
                // Removing the previous receiver keeps reconnects from registering twice and
                // delivering each event twice.
                if (sReceiver != null) {
                    LocalBroadcastManager.getInstance(aContext).unregisterReceiver(sReceiver);
                }
                sReceiver = new PassportBroadCastReceiver();
                IntentFilter filter = new IntentFilter();
                // Broadcast actions covering login, logout, expiry, token refresh, cookie refresh
                // and login cancel.
                filter.addAction("passport_user_login");
                filter.addAction("passport_user_logout");
                filter.addAction("passport_expire_logout");
                filter.addAction("passport_token_refreshed");
                filter.addAction("passport_cookie_refreshed");
                filter.addAction("passport_login_cancel");
                LocalBroadcastManager.getInstance(aContext).registerReceiver(sReceiver, filter);
                // When the binder is null this still sets the flag, but isServiceConnected stays
                // false until a binder arrives.
                if(aMarkInitImmediate) {
                   sPassportInitted = true;
                }
            }
        } catch (Exception e) {
            handleException(e, "initInner");
        }
    }

    public static void getUnionToken(final IRequestCallback<UnionTokenInfo> aCallback, String aUnitId) {
        try {
            if (isInitted()) {
                sPassportService.getUnionToken(new IRemoteCallBack() {

                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        // An empty success message still counts as success with default fields.
                        // resultMsg is copied only when present and not JSON null.
                        UnionTokenInfo result = new UnionTokenInfo();
                        if (aCode == SUCCESS) {
                            try {
                                if (!TextUtils.isEmpty(aMessage)) {
                                    JSONObject jsonMsg = new JSONObject(aMessage);
                                    result.parseFrom(jsonMsg);

                                    if (!jsonMsg.isNull("resultMsg")) {
                                        String resultMsg = jsonMsg.optString("resultMsg");
                                        result.setResultMsg(resultMsg);
                                    }
                                }
                                result.setResultCode(SUCCESS);
                                aCallback.onSuccess(result);
                            } catch (Throwable t) {
                                // A parse failure becomes -101 with a fixed retry message. Nothing
                                // fires when the service is not ready.
                                result.setResultCode(-101);
                                result.setResultMsg("系统开小差，请重试");
                                aCallback.onFailure(result);
                            }
                        } else {
                            result.setResultCode(aCode);
                            result.setResultMsg(aMessage);
                            aCallback.onFailure(result);
                        }
                    }
                }, aUnitId);
            }
        } catch (Throwable e) {
            handleException(e, "getUnionToken");
        }
    }

    public static void getUnionTokenByUnit(final IRequestCallback<UnionTokenInfo> aCallback, String aUnitId, String aFrom) {
        try {
            if (isInitted()) {
                sPassportService.getUnionTokenByUnit(new IRemoteCallBack() {
                    @Override
                    public void onResult(int aCode, String aMessage) throws RemoteException {
                        // Same parsing as getUnionToken; aFrom is also sent to the service.
                        UnionTokenInfo result = new UnionTokenInfo();
                        if (aCode == SUCCESS) {
                            try {
                                if (!TextUtils.isEmpty(aMessage)) {
                                    JSONObject jsonMsg = new JSONObject(aMessage);
                                    result.parseFrom(jsonMsg);

                                    if (!jsonMsg.isNull("resultMsg")) {
                                        String resultMsg = jsonMsg.optString("resultMsg");
                                        result.setResultMsg(resultMsg);
                                    }
                                }
                                result.setResultCode(SUCCESS);
                                aCallback.onSuccess(result);
                            } catch (Throwable t) {
                                result.setResultCode(-101);
                                result.setResultMsg("系统开小差，请重试");
                                aCallback.onFailure(result);
                            }
                        } else {
                            result.setResultCode(aCode);
                            result.setResultMsg(aMessage);
                            aCallback.onFailure(result);
                        }
                    }
                }, aUnitId, aFrom);
            }
        } catch (Throwable e) {
            handleException(e, "getUnionTokenByUnit");
        }
    }

    /**
     * 拉起登录授权弹框
     *
     * @param aFrom 来源
     */
    public static void pullLoginDialog(String aFrom) {
        try {
            if (isInitted()) {
                // The source tag goes to the service, which shows the dialog; failures are only
                // reported.
                sPassportService.pullLoginDialog(aFrom);
            }
        } catch (Throwable t) {
            handleException(t, "pullLoginDialog");
        }
    }

    private static void countMissCall() {
        AdapterForTLog.loge(TAG, getInfo() + "PassportSDK not ready! sPassportService is null = " + (sPassportService == null) + " sPassportInitted = " + sPassportInitted );
        // The counter is never reset, so it counts misses over the whole process lifetime.
        sUnInitCall++;
        // Reports once when the count goes past 20, that is on the 21st miss; later misses are
        // only logged.
        if (sUnInitCall > MAX_UNINIT_CALL && !sMissCallExceedUploaded) {
            // 统计异常数据
            PassportAppMonitor.commitMissCallExceed(Util.getProcessName(sContext));
            sMissCallExceedUploaded = true;
        }
    }

    public static void loginAndAuthorize(ICallback aCallback, String aHighlightPlatform) {
        try {
            if (isInitted()) {
                // The caller's ICallback goes straight to the service without adaptation.
                sPassportService.loginAndAuthorize(aCallback, aHighlightPlatform);
            }
        } catch (Exception e) {
            handleException(e, "logout");
        }
    }

    public static String getSNSBindInfoSync(ICallback aCallback, String aTlSite, boolean forceRefresh, boolean needDataAuthorization) {
        try {
            if (isInitted()) {
                // A synchronous call that returns the service's string, or an empty string when
                // not ready or on failure.
                return sPassportService.getSNSBindInfoSync(aCallback, aTlSite, forceRefresh, needDataAuthorization);
            }
        } catch (Throwable e) {
            handleException(e, "getSnsAccessToken");
        }
        return "";
    }

    public static void setSnsRegisterProvider(ISNSRegisterProvider aProvider, String aTlSite) {
        try {
            if (isInitted()) {
                // The provider is registered with the service as is.
                sPassportService.setSnsRegisterProvider(aProvider);
            }
        } catch (Throwable e) {
            handleException(e, "setSnsRegisterProvider");
        }
    }

    public static void snsBind(ICallback aCallback, String aTlSite) {
        try {
            if (isInitted()) {
                // Passes the caller's ICallback and the site straight to the service.
                sPassportService.snsBind(aCallback, aTlSite);
            }
        } catch (Throwable e) {
            handleException(e, "snsAuthAndBind");
        }
    }

    /**
     * Base for the anonymous callbacks in this class, making each of them a Binder stub that can
     * be invoked from another process.
     */
    abstract static class IRemoteCallBack extends ICallback.Stub {
    }

    public static boolean isServiceConnected() {
        // Both parts are needed. On the reflection path the binder exists before the init
        // callback, so this stays false until the flag is set.
        return sPassportInitted && sPassportService != null;
    }

    private static void handleException(Throwable e, String aMethod) {
        // Stack traces are printed only in debug mode. Every call logs and reports the exception
        // together with the process name and method label.
        if (sDebug) {
            e.printStackTrace();
        }
        AdapterForTLog.loge(TAG, Util.getProcessName(sContext) + aMethod + " Exception: " + e.toString());
        PassportAppMonitor.commitApiException(Util.getProcessName(sContext), aMethod, e.toString());
    }

    static String getInfo() {
        // Running-state text prefixed to connection log lines.
        return Util.getRunningInfo(sContext);
    }


    public static void sendUT(String label) {
        // Sends a custom UT event carrying only the label.
        sendUT(null, label, null, null, null);
    }

    public static void sendUT(String pageName, String label, String arg2, String arg3, Properties props) {
        try {
            UTHitBuilders.UTCustomHitBuilder utCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(label);

            // Empty page names and arguments are left out of the hit rather than sent as empty
            // values.
            if (!TextUtils.isEmpty(pageName)) {
                utCustomHitBuilder.setEventPage(pageName);
            }

            if (!TextUtils.isEmpty(arg2)) {
                utCustomHitBuilder.setProperty("_field_arg2", arg2);
            }

            if (!TextUtils.isEmpty(arg3)) {
                utCustomHitBuilder.setProperty("_field_arg3", arg3);
            }

            if (props != null) {
                // Properties are converted to a map and attached as event properties.
                utCustomHitBuilder.setProperties(MapUtils.convertPropertiesToMap(props));
            }
            UTAnalytics.getInstance().getDefaultTracker().send(utCustomHitBuilder.build());

        } catch (Exception e) {

            // Tracking failures are printed and never reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * Site-to-bind-info cache, guarded by synchronizing on the map itself. Only successful
     * getSNSBindInfo results fill it; a successful unbind removes the site, and logout or expiry
     * clears it. All static initializers run at class initialization, so the map exists before any
     * method uses it even though it is declared last.
     */
    private static HashMap<String, SNSBindInfo> sBindInfoCache = new HashMap<>();

}
