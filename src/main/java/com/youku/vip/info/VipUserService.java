/*
 * Answers VIP-membership and power queries for callers and for H5 pages through a single
 * process-wide instance, backed by a UserInfoImpl and a UserPowerImpl that are both built with the
 * listener list. Each public query resolves a "from" tag (default 9999) and hands off to a private
 * underscore method. That method first checks login through Provider.PassportProxy; when logged
 * out, it clears both caches and answers with null, a not-login failure or an un-pass result.
 * Synchronous getters read cached data and may start a background fetch, depending on LogHelper
 * config flags, while the Newest variants fetch and answer through a listener. Login, activity
 * lifecycle, broadcasts and push messages all funnel into _innerUpdate, which refreshes user info
 * and power id 100000 together.
 */
package com.youku.vip.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.taobao.atlas.runtime.ActivityLifeCycleObserver;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.executor.AppExecutor;
import com.youku.vip.info.helper.AlarmCode;
import com.youku.vip.info.helper.LogHelper;
import com.youku.vip.info.provider.Provider;
import com.youku.vip.info.provider.Proxy;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员用户信息与权益查询服务
 * <p>
 * 每次操作要先判断是否登陆；部分事件（登陆、前后台切换、切换tab、进入播放页、网络变化、支付广播、ACCS通知）会静默更新所有数据
 */
@Keep
public class VipUserService {

    /**
     * Log tag for the service and for the PassportListener and AccsListener nested classes;
     * WAJSBridge declares its own TAG, which hides this one inside that class.
     */
    private static final String TAG = "[VIP][MAIN]";

    static {
        // Runs when the outer class is first initialised, which getInstance forces before Inner is
        // touched, so Provider.init has completed before the constructor's _init calls the
        // Provider proxies.
        Provider.init();
    }

    /**
     * Holder class. sInstance is created the first time getInstance reads it, and JVM
     * class-initialisation locking makes the constructor run once even if several threads call
     * getInstance at the same time.
     */
    private static class Inner {
        private static VipUserService sInstance = new VipUserService();
    }

    public static VipUserService getInstance() {
        // The first call constructs the service and therefore performs every registration in
        // _init; later calls return the same object.
        return Inner.sInstance;
    }

    /**
     * Set to true by either _innerUpdate callback, whether the fetch succeeds or fails. Set to
     * false on logout and just before a lose-data refresh in _getUserInfo. _getUserInfo raises the
     * data-lose alarm only while it is true, so a null record read before the first refresh has
     * answered is not reported.
     */
    boolean mIsUserInitialized;

    /**
     * 监听集合
     */
    private final List<IUserListener> mListeners = new ArrayList<>();

    /**
     * 用户信息实现类
     */
    private volatile UserInfoImpl mUserInfoImpl;

    /**
     * 权益信息实现类
     */
    private volatile UserPowerImpl mPowerInfoImpl;

    /**
     * 记录上次网络变化的时间戳，用于防抖动
     */
    private long mLastNetworkChangedTime;

    /**
     * Both impls are assigned before _init, so that events registered there, which end in
     * _innerUpdate or _clearCache, find the fields set. The registrations happen once per process,
     * because Inner creates only this one instance.
     */
    private VipUserService() {
        mUserInfoImpl = new UserInfoImpl(mListeners);
        mPowerInfoImpl = new UserPowerImpl(mListeners);
        _init();
    }

    /**
     * ================用户API================
     */

    /**
     * 判断用户当前是否黄金会员(optimize)
     * <p>
     * 返回值：
     * true: 用户当前是黄金会员
     * false: 用户当前不是黄金会员或未登陆
     * <p>
     * 注意：
     * 1.读取本地缓存的会员信息；若不是会员且开启了自动更新配置，会在后台拉取最新会员信息，客户端可通过 {@link #registerListener} 注册并监听UserInfo变化。
     */
    @Api
    public boolean isVip() {
        // _getUserInfo returns null when logged out or when nothing is loaded, and both cases read
        // as not VIP.
        VipUserInfo info = _getUserInfo("9999");
        return info != null ? info.isVip() : false;
    }

    /**
     * 判断用户最新的会员是否为黄金会员(optimize)
     *
     * @param listener 回调会员状态
     */
    @Api
    public void isVip(final IUserListener.IVipStateListener listener) {
        // _getUserInfoNewest falls back to the cached record when the fetch fails, so onFailure
        // here is reached only when there is no cache or the user is logged out. A success that
        // carries null is answered false and alarmed as data lose with tag 9999.
        _getUserInfoNewest("9999", new IUserInfoListener() {
            @Override
            public void onSuccess(VipUserInfo userInfo) {
                if (userInfo != null) {
                    if (listener != null)
                        listener.isVip(userInfo.isVip());
                } else {
                    if (listener != null)
                        listener.isVip(false);
                    LogHelper.alarm(AlarmCode.VIP_INFO_SDK, AlarmCode.SDK_RESULT_DATA_LOSE, "9999");
                }
            }

            @Override
            public void onFailure(Response response) {
                // A failure gives false without an alarm here, because _getUserInfoNewest has
                // already alarmed any non-MTOP error code.
                if (listener != null)
                    listener.isVip(false);
            }
        });
    }

    /**
     * 获取缓存的用户信息(optimize)
     * <p>
     * 返回值：VipUserInfo {@link VipUserInfo}
     * <p>
     * 注意：
     * 1.注意检查 VipUserInfo 为null，获取会员数据失败后需特别处理
     * 2.如需最新数据，可以手动调用 {@link #getUserInfoNewest(IUserInfoListener)} 拉取数据异步返回
     *
     * @return 用户信息
     */
    @Api
    public VipUserInfo getUserInfo() {
        // Returns the cached record or null. The read can also start a background fetch or a full
        // refresh, according to the rules in _getUserInfo.
        return _getUserInfo("9999");
    }

    /**
     * 获取最新的用户信息(optimize)
     * <p>
     * 回调值：VipUserInfo {@link VipUserInfo}
     * <p>
     * 注意：
     * 1.注意检查 VipUserInfo 为null，获取会员数据失败后需特别处理
     *
     * @param listener 回调 {@link VipUserInfo}
     */
    @Api
    public void getUserInfoNewest(IUserInfoListener listener) {
        // Always uses tag 9999, and the listener may receive a cached record in place of a fresh
        // one when the fetch fails.
        _getUserInfoNewest("9999", listener);
    }

    /**
     * ================权益API================
     */

    /**
     * 判断某个权益是否可以使用(optimize)
     * <p>
     * 参数：权益id
     * <p>
     * 返回值：
     * true: 可以使用
     * false: 不可以使用
     * <p>
     * 注意：
     * 1.读取本地缓存的权益信息；若权益不可用且开启了自动更新配置，会在后台拉取最新权益信息，客户端可通过 {@link #registerListener} 注册并监听PowerInfo变化。
     *
     * @param powerId 权益id
     * @return 权益结果
     */
    @Deprecated
    @Api
    public boolean isPower(int powerId) {
        // An empty extra map has no "from" key, so the tag falls back to 9999.
        return isPower(powerId, new HashMap<String, String>());
    }

    /**
     * 判断某个权益是否可以使用(optimize)
     *
     * @param powerId 权益id
     * @param from    入口统计标识（标识从哪里进入的）
     */
    @Api
    public boolean isPower(int powerId, String from) {
        // The tag is stored even when it is null. For example, isPower(5, (String) null) gives
        // containsKey("from") true, so from becomes null rather than 9999 in the map overload.
        Map<String, String> extra = new HashMap<>();
        extra.put("from", from);
        return isPower(powerId, extra);
    }

    /**
     * 判断某个权益是否可以使用(optimize)
     *
     * @param powerId 权益id
     * @param extra   扩展参数
     */
    @Api
    public boolean isPower(int powerId, Map<String, String> extra) {
        // Only the "from" key of extra is read; a null map or a missing key keeps 9999.
        String from = "9999";
        if (extra != null && extra.containsKey("from")) {
            from = extra.get("from");
        }
        final String finalFrom = from;
        // The answer is the result's isPass. A null result counts as not usable and raises a
        // data-lose alarm carrying the tag.
        PowerQueryResult result = _getUserPowerById(finalFrom, powerId);
        if (result != null) {
            return result.isPass;
        }
        LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_RESULT_DATA_LOSE, finalFrom);
        return false;
    }

    /**
     * 判断某个权益是否可以使用，并返回本地缓存的结果{@link PowerQueryResult}(optimize)
     *
     * @param powerId 权益Id
     * @return 权益本地结果
     */
    @Deprecated
    @Api
    public PowerQueryResult getUserPowerById(int powerId) {
        // An empty map resolves the tag to 9999.
        return getUserPowerById(powerId, new HashMap<String, String>());
    }

    /**
     * 判断某个权益是否可以使用，并返回本地缓存的结果{@link PowerQueryResult}(optimize)
     *
     * @param powerId 权益Id
     * @param from    入口统计标识（标识从哪里进入的）
     * @return 权益本地结果
     */
    @Api
    public PowerQueryResult getUserPowerById(int powerId, String from) {
        Map<String, String> extra = new HashMap<>();
        // A null from is stored as a value and wins over the 9999 default in the map overload.
        extra.put("from", from);
        return getUserPowerById(powerId, extra);
    }

    /**
     * 判断某个权益是否可以使用，并返回本地缓存的结果{@link PowerQueryResult}(optimize)
     *
     * @param powerId 权益Id
     * @param extra   扩展参数
     * @return 权益本地结果
     */
    @Api
    public PowerQueryResult getUserPowerById(int powerId, Map<String, String> extra) {
        // Same tag resolution as isPower: 9999 unless extra contains "from".
        String from = "9999";
        if (extra != null && extra.containsKey("from")) {
            from = extra.get("from");
        }
        // Returns the object from _getUserPowerById, including its forced-pass and un-pass
        // substitutes, not the raw cache entry.
        return _getUserPowerById(from, powerId);
    }

    /**
     * 判断某个权益是否可以使用(optimize)，异步回调最新结果
     *
     * @param powerId  权益id
     * @param listener 权益状态回调
     */
    @Deprecated
    @Api
    public void isPower(int powerId, final IUserListener.IPowerStateListener listener) {
        // An empty map resolves the tag to 9999.
        isPower(powerId, new HashMap<String, String>(), listener);
    }

    /**
     * 判断某个权益是否可以使用(optimize)，异步回调最新结果
     *
     * @param powerId  权益id
     * @param from     入口统计标识（标识从哪里进入的）
     * @param listener 权益状态回调
     */
    @Api
    public void isPower(int powerId, String from, final IUserListener.IPowerStateListener listener) {
        Map<String, String> extra = new HashMap<>();
        // As in the other String overloads, a null from reaches the map overload as an explicit
        // null tag.
        extra.put("from", from);
        isPower(powerId, extra, listener);
    }

    /**
     * 判断某个权益是否可以使用(optimize)，异步回调最新结果
     *
     * @param powerId  权益id
     * @param extra    扩展参数
     * @param listener 权益状态回调
     */
    @Api
    public void isPower(final int powerId, Map<String, String> extra, final IUserListener.IPowerStateListener listener) {
        // Only the "from" key of extra is read; a null map or a missing key keeps 9999.
        String from = "9999";
        if (extra != null && extra.containsKey("from")) {
            from = extra.get("from");
        }
        final String finalFrom = from;
        // The result arriving here has already been adjusted by _getUserPowerNewestById: it may be
        // a forced pass or the locally re-read passing entry. isPass therefore reflects that
        // adjusted value.
        _getUserPowerNewestById(finalFrom, powerId, new IUserPowerListener() {
            @Override
            public void onResult(PowerQueryResult result) {
                if (result != null) {
                    if (listener != null)
                        listener.isPower(result.isPass);
                } else {
                    if (listener != null)
                        listener.isPower(false);
                    // Unlike the synchronous isPower, this alarm also carries the power id.
                    LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_RESULT_DATA_LOSE, finalFrom, powerId);
                }
            }
        });
    }

    /**
     * 判断某个权益是否可以使用，并异步返回最新的结果{@link PowerQueryResult}(optimize)
     *
     * @param powerId  权益id
     * @param listener 权益结果回调 {@link PowerQueryResult}
     */
    @Deprecated
    @Api
    public void getUserPowerNewestById(int powerId, IUserPowerListener listener) {
        // An empty map resolves the tag to 9999.
        getUserPowerNewestById(powerId, new HashMap<String, String>(), listener);
    }

    /**
     * 判断某个权益是否可以使用，并异步返回最新的结果{@link PowerQueryResult}(optimize)
     *
     * @param powerId  权益id
     * @param from     入口统计标识（标识从哪里进入的）
     * @param listener 权益结果回调 {@link PowerQueryResult}
     */
    @Api
    public void getUserPowerNewestById(int powerId, String from, IUserPowerListener listener) {
        Map<String, String> extra = new HashMap<>();
        // A null from becomes an explicit null tag in the map overload.
        extra.put("from", from);
        getUserPowerNewestById(powerId, extra, listener);
    }

    /**
     * 判断某个权益是否可以使用，并异步返回最新的结果{@link PowerQueryResult}(optimize)
     *
     * @param powerId  权益id
     * @param extra    扩展参数
     * @param listener 权益结果回调 {@link PowerQueryResult}
     */
    @Api
    public void getUserPowerNewestById(int powerId, Map<String, String> extra, IUserPowerListener listener) {
        String from = "9999";
        if (extra != null && extra.containsKey("from")) {
            from = extra.get("from");
        }
        // Hands the listener straight to _getUserPowerNewestById. It may be called with a forced
        // pass, a re-read cached pass, the fetched result, or an un-pass for logout or a negative
        // id.
        _getUserPowerNewestById(from, powerId, listener);
    }

    /**
     * 注册用户监听
     *
     * @param listener {@link IUserListener}
     */
    @Api
    public void registerListener(IUserListener listener) {
        // Null is ignored. contains uses equals, so a listener already present is not added twice.
        if (listener != null)
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
    }

    /**
     * 反注册用户监听
     *
     * @param listener {@link IUserListener}
     */
    @Api
    public void unregisterListener(IUserListener listener) {
        if (listener != null) {
            // Removes the first equal entry; removing a listener that was never registered changes
            // nothing.
            mListeners.remove(listener);
        }
    }

    /**
     * 获取所有的权益
     *
     * @return rawJson
     */
    @Api
    public JSONObject getAllPowerJson() {
        // Falls back to a new empty JSONObject when mPowerInfoImpl is null; otherwise returns
        // whatever getRowJson gives.
        return mPowerInfoImpl != null ? mPowerInfoImpl.getRowJson() : new JSONObject();
    }

    /**
     * 初始化，外部线程可调用
     */
    public void init() {
        Log.d(TAG, "init");
        // Starts the cache loads for user info and powers, then requests a refresh with tag 9997,
        // which does nothing while logged out.
        mUserInfoImpl.loadUserInfoFromCacheAsync();
        mPowerInfoImpl.loadPowerInfoFromCacheAsync();
        _innerUpdate("9997");
        /**
         * 初始化网络状态
         */
        mLastNetworkChangedTime = System.currentTimeMillis();
    }

    /**
     * ================私有方法================
     */

    private void _init() {
        // The three Provider listener registrations are not guarded, but each of the four
        // _register methods catches its own exceptions. A failure in one of those four therefore
        // does not stop the ones after it.
        Log.d(TAG, "_init");
        //监听基础服务
        Provider.PassportProxy().registerListener(new PassportListener());
        Provider.AccsProxy().registerListener(new AccsListener());
        Provider.WAProxy().registerListener(new WAJSBridge());
        //注册插件给VIP使用
        Provider.WAProxy().registerPlugin("VipUserJSBridge");
        //接受广播事件，强制刷新
        _registerBroadcast();
        //接受前后台切换事件，强制刷新
        _registerForeground();
        //接受切换tab事件，强制刷新
        _registerTabChanged();
        //注册进入播放器注册
        _registerPlayerEnter();
    }

    /**
     * 进入播放器注册
     */
    private void _registerPlayerEnter() {
        try {
            // Only onActivityCreated is overridden, so a refresh is requested each time a matching
            // activity instance is created, not each time it is resumed.
            RuntimeVariables.androidApplication.registerActivityLifecycleCallbacks(new ActivityLifeCycleObserver() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                    if (isPlayerActivity(activity)) {
                        _notifyPlayerEnter();
                    }
                }

                private boolean isPlayerActivity(Activity activity) {
                    //com.youku.ui.activity.DetailActivity
                    try {
                        // Compares the full runtime class name, ignoring case, against one fixed
                        // name. A subclass with a different name does not match, and any exception
                        // counts as no match.
                        if (activity != null && activity.getClass().getName().equalsIgnoreCase("com.youku.ui.activity.DetailActivity")) {
                            return true;
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            //ignore
            e.printStackTrace();
        }
    }

    /**
     * 切换tab
     */
    private void _registerTabChanged() {
        try {
            RuntimeVariables.androidApplication.registerActivityLifecycleCallbacks(new ActivityLifeCycleObserver() {

                // The last resumed tab activity is held through a SoftReference, so this observer
                // does not keep it alive. Once the reference is cleared, the next tab resume is
                // treated like the first one.
                private SoftReference<Activity> mCurrentTabActivity = null;

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    // Non-tab activities are ignored entirely and do not update the remembered
                    // tab.
                    if (isTabActivity(activity)) {
                        if (mCurrentTabActivity != null) {
                            final Activity act = mCurrentTabActivity.get();
                            // A refresh is requested only when the remembered tab is still
                            // reachable and is a different instance. For example: home resumes
                            // (recorded, no refresh), user centre resumes (different, refresh),
                            // user centre resumes again (same instance, no refresh).
                            if (act != null && act != activity) {
                                _notifyTabChanged();
                            }
                        }
                        // Records the tab after the comparison, so the comparison always sees the
                        // previous tab.
                        mCurrentTabActivity = new SoftReference<>(activity);
                    }
                }

                private boolean isTabActivity(Activity activity) {
                    // com.youku.v2.HomePageEntry
                    // com.youku.HomePageEntry
                    // com.youku.hotspot.activity.HotSpotActivity
                    // com.sina.star.activity.SGHomeActivity
                    // com.youku.vip.wrapper.VipHomeActivity
                    // com.youku.planet.bizs.home.activity.PlanetHomeActivity
                    // com.youku.shortvideo.ykhome.ui.YkHomeMainActivity
                    // com.youku.usercenter.activity.UserCenterActivity
                    try {
                        // Matches the runtime class name, ignoring case, against the eight fixed
                        // names listed above. Any exception counts as no match.
                        if (activity != null &&

                                (activity.getClass().getName().equalsIgnoreCase("com.youku.v2.HomePageEntry")
                                        || activity.getClass().getName().equalsIgnoreCase("com.youku.HomePageEntry")
                                        || activity.getClass().getName().equalsIgnoreCase("com.youku.hotspot.activity.HotSpotActivity")
                                        || activity.getClass().getName().equalsIgnoreCase("com.sina.star.activity.SGHomeActivity")
                                        || activity.getClass().getName().equalsIgnoreCase("com.youku.vip.wrapper.VipHomeActivity")
                                        || activity.getClass().getName().equalsIgnoreCase("com.youku.planet.bizs.home.activity.PlanetHomeActivity")
                                        || activity.getClass().getName().equalsIgnoreCase("com.youku.shortvideo.ykhome.ui.YkHomeMainActivity")
                                        || activity.getClass().getName().equalsIgnoreCase("com.youku.usercenter.activity.UserCenterActivity"))
                                ) {

                            return true;
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            //ignore
            e.printStackTrace();
        }
    }

    /**
     * 前后台切换
     */
    private void _registerForeground() {
        try {
            RuntimeVariables.androidApplication.registerActivityLifecycleCallbacks(new ActivityLifeCycleObserver() {

                // The 300 ms delay gives the next activity time to resume during an in-app
                // transition, and that resume cancels the pending check. For example, A pauses at
                // t=0 and B resumes at t=120: the check is removed, mForeground stays true and no
                // refresh is requested.
                private static final long CHECK_DELAY = 300L;

                // mForeground starts false, so the first resume after registration counts as
                // coming to the foreground and requests a refresh.
                private boolean mForeground = false, mPaused = true;

                // Posts to the main looper, where activity lifecycle callbacks also arrive, so
                // both flags are read and written on the main thread.
                private Handler mHandler = new Handler(Looper.getMainLooper());

                private Runnable mCheck;

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    mPaused = false;
                    // wasBackground must be captured before mForeground is set to true, or the
                    // foreground refresh would never fire.
                    final boolean wasBackground = !mForeground;
                    mForeground = true;
                    // Cancels a pending background check, so a quick resume keeps the app counted
                    // as foreground.
                    if (mCheck != null) {
                        mHandler.removeCallbacks(mCheck);
                    }
                    if (wasBackground) {
                        _notifyForegroundChanged();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    super.onActivityPaused(activity);
                    mPaused = true;
                    // Only the latest pause is checked. The earlier runnable is removed, and
                    // mCheck keeps the new one so that a resume can cancel it.
                    if (mCheck != null) {
                        mHandler.removeCallbacks(mCheck);
                    }
                    mHandler.postDelayed(mCheck = new Runnable() {
                        public void run() {
                            // Still paused after 300 ms means no activity resumed in between, so
                            // the app counts as backgrounded; the next resume then requests a
                            // refresh.
                            if (mForeground && mPaused) {
                                mForeground = false;
                            }
                        }
                    }, CHECK_DELAY);
                }
            });
        } catch (Exception e) {
            //ignore
            e.printStackTrace();
        }
    }

    /**
     * 网络广播，支付广播等其他广播
     */
    private void _registerBroadcast() {
        try {
            // One receiver on the application context handles three actions: a payment action,
            // connectivity changes and a buy-status action. Any registration error is printed and
            // swallowed.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.action.H5_PAY");
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("com.yunos.update.buystats");
            RuntimeVariables.androidApplication.registerReceiver(new BroadcastReceiver() {
                @Override
                @SuppressLint("MissingPermission")
                public void onReceive(Context context, Intent intent) {
                    // For connectivity changes, only an active network that is both available and
                    // connected requests a refresh, so disconnects are ignored. Repeated connects
                    // are then rate-limited in _notifyNetworkChanged.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetInfo = null;
                        if (connectivityManager != null) {
                            activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        }
                        if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
                            _notifyNetworkChanged();
                        }
                    } else if ("com.youku.action.H5_PAY".equals(intent.getAction())) {
                        // Both payment actions go to _notifyPowerChanged, which refreshes user
                        // info as well as powers.
                        _notifyPowerChanged();
                    } else if ("com.yunos.update.buystats".equals(intent.getAction())) {
                        _notifyPowerChanged();
                    }
                }
            }, filter);
        } catch (Exception e) {
            //ignore
            e.printStackTrace();
        }
    }

    /**
     * 强制获取本地信息
     *
     * @param from 来源
     * @return 本地接口
     */
    private VipUserInfo _getUserInfo(String from) {
        // Logged in, this returns the cached record exactly as read. Any fetch or refresh it
        // starts only affects later reads and listeners, never this return value.
        VipUserInfo userInfo = null;
        if (Provider.PassportProxy().isLogin()) {
            //一般来说，用户信息可随时获取，皆可返回。
            userInfo = mUserInfoImpl.getUserInfo();
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "_getUserInfo() called with: from = [" + from + "], userInfo = [" + userInfo + "]");
            }
            // A non-VIP record is alarmed on every call. With info_sync_auto_update on, every such
            // call also starts a listener-less fetch, so repeated reads by a non-VIP user start
            // repeated fetches.
            if (userInfo != null && !userInfo.isVip()) {
                //数据不为空，但是nonVIP
                LogHelper.alarm(AlarmCode.VIP_INFO_SDK, AlarmCode.SDK_RESULT_NOT_VIP, from, userInfo.toString());

                if (LogHelper.getConfig().info_sync_auto_update) {
                    //立即更新用户信息
                    if (Provider.AppInfoProxy().isDebug()) {
                        Log.d(TAG, "_getUserInfo() called with: " + "info_sync_auto_update");
                    }
                    _getUserInfoNewest(from, null);
                }
            }
            // mIsUserInitialized is cleared before _innerUpdate, so reads during that refresh do
            // not start another one. It becomes true again only when the refresh's user-info
            // callback runs.
            if (mIsUserInitialized && userInfo == null) {
                //已登陆且初始化过，但数据为null
                LogHelper.alarm(AlarmCode.VIP_INFO_SDK, AlarmCode.SDK_RESULT_DATA_LOSE, from, "logined but data is null");
                if (LogHelper.getConfig().info_sync_lose_data_update) {
                    mIsUserInitialized = false;
                    if (Provider.AppInfoProxy().isDebug()) {
                        Log.d(TAG, "_getUserInfo() called with: " + "info_sync_lose_data_update");
                    }
                    //立即更新用户信息和权益
                    _innerUpdate(from);
                }
            }
        } else {
            // A logged-out read clears both caches, so data from the previous session is not
            // served after the passport reports logout.
            _clearCache();
            LogHelper.alarm(AlarmCode.VIP_INFO_SDK, AlarmCode.SDK_PARAM_NOT_LOGIN, from);
        }
        return userInfo;
    }

    /**
     * 强制获取最新信息
     *
     * @param from     来源
     * @param listener 订阅
     */
    private void _getUserInfoNewest(final String from, final IUserInfoListener listener) {
        if (Provider.PassportProxy().isLogin()) {
            //一般来说，用户信息可随时获取，皆可返回
            mUserInfoImpl.getUserInfoNewest(from, new IUserInfoListener() {
                @Override
                public void onSuccess(final VipUserInfo userInfo) {
                    if (Provider.AppInfoProxy().isDebug()) {
                        Log.d(TAG, "_getUserInfoNewest() called with: from = [" + from + "], userInfo = [" + userInfo + "]");
                    }
                    // The caller is notified before the not-VIP alarm is raised. A null record
                    // from the impl is passed through as is.
                    if (listener != null)
                        listener.onSuccess(userInfo);
                    if (userInfo != null && !userInfo.isVip()) {
                        LogHelper.alarm(AlarmCode.VIP_INFO_SDK, AlarmCode.SDK_RESULT_NOT_VIP, from, userInfo.toString());
                    }
                }

                @Override
                public void onFailure(Response response) {
                    if (Provider.AppInfoProxy().isDebug()) {
                        Log.d(TAG, "_getUserInfoNewest() called with: from = [" + from + "], response = [" + response + "]");
                    }
                    // On failure the cache is preferred: with a cached record the caller gets
                    // onSuccess, so onFailure reaches it only when the cache is empty.
                    final VipUserInfo userInfo = mUserInfoImpl.getUserInfo();
                    if (userInfo != null) {
                        if (listener != null)
                            listener.onSuccess(userInfo);
                    } else {
                        if (listener != null)
                            listener.onFailure(response);
                    }
                    // Codes classified by Response.isMTOPError are not alarmed here; other codes
                    // are alarmed with retCode and retMsg.
                    if (response != null && !Response.isMTOPError(response.retCode)) {
                        LogHelper.alarm(AlarmCode.VIP_INFO_SDK, response.retCode, from, response.retMsg);
                    }
                }
            });
        } else {
            // While logged out the impl is never called; the listener fails at once with a
            // not-login Response.
            _clearCache();
            LogHelper.alarm(AlarmCode.VIP_INFO_SDK, AlarmCode.SDK_PARAM_NOT_LOGIN, from);
            if (listener != null)
                listener.onFailure(Response.createParamNotLoginError());
        }
    }

    /**
     * 强制获取本地信息
     *
     * @param from 来源
     * @param id   id
     * @return 本地结果
     */
    private PowerQueryResult _getUserPowerById(String from, int id) {
        PowerQueryResult result;
        // Three cases return a created result instead of the cached one: logged out, negative id,
        // and missing data. Only negative ids are rejected, so id 0 is queried normally; id -1
        // returns an invalid-id un-pass.
        if (Provider.PassportProxy().isLogin()) {
            if (id < 0) {
                LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_PARAM_POWER_ID, from, id);
                LogHelper.monitorWithIdAndPowers(AlarmCode.SDK_PARAM_POWER_ID, id, false, mPowerInfoImpl.getRowJson());
                return PowerQueryResult.createUnPass(Response.createParamInvalidId());
            }
            result = mPowerInfoImpl.getUserPowerById(id);

            //错误码命中白名单时强制放行
            if (LogHelper.getConfig().force_power) {
                if (result != null && result.response != null) {
                    List<String> whiteList = LogHelper.getConfig().net_white_list;
                    if (whiteList != null && whiteList.contains(result.response.retCode)) {
                        LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_RESULT_FORCE_POWER, from, id, result.response.retMsg);
                        LogHelper.monitorWithIdAndPowers(result.response.retCode, id, true, mPowerInfoImpl.getRowJson());
                        return PowerQueryResult.createPass();
                    }
                }
            }

            // A missing entry becomes an un-pass carrying a data-lose Response, so this method
            // never returns null itself.
            if (result == null) {
                //已登陆但数据为null
                LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_RESULT_DATA_LOSE, from, id, "logined but data is null");
                LogHelper.monitorWithIdAndPowers(AlarmCode.SDK_RESULT_DATA_LOSE, id, false, mPowerInfoImpl.getRowJson());
                return PowerQueryResult.createUnPass(new Response(AlarmCode.SDK_RESULT_DATA_LOSE));
            } else {
                // Every response code is monitored together with the result's isPass, but only
                // codes not classified as MTOP errors are alarmed.
                if (result.response != null) {
                    if (!Response.isMTOPError(result.response.retCode)) {
                        LogHelper.alarm(AlarmCode.VIP_POWER_SDK, result.response.retCode, from, id, result.response.retMsg);
                    }
                    LogHelper.monitorWithIdAndPowers(result.response.retCode, id, result.isPass, mPowerInfoImpl.getRowJson());
                }
                //静默拿权益，如果需要返回的话，这里的代码需要改造
                if (!result.isPass) {
                    // A failing check, with power_sync_auto_update on, fetches id 100000 rather
                    // than the queried id, with no listener. The cached result is still returned
                    // unchanged.
                    if (LogHelper.getConfig().power_sync_auto_update) {
                        //立即更新权益
                        if (Provider.AppInfoProxy().isDebug()) {
                            Log.d(TAG, "_getUserPowerById() called with: " + "power_sync_auto_update");
                        }
                        _getUserPowerNewestById(from, 100000, null);
                    }
                }
                if (Provider.AppInfoProxy().isDebug()) {
                    Log.d(TAG, "_getUserPowerById() called with: from = [" + from + "], result = [" + result + "]");
                }
                return result;
            }
        } else {
            // The cache is cleared before getRowJson is read for the monitor call.
            _clearCache();
            LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_PARAM_NOT_LOGIN, from, id);
            LogHelper.monitorWithIdAndPowers(AlarmCode.SDK_PARAM_NOT_LOGIN, id, false, mPowerInfoImpl.getRowJson());
            return PowerQueryResult.createUnPass(Response.createParamNotLoginError());
        }
    }

    /**
     * 请求最新信息
     *
     * @param from     来源
     * @param id       id
     * @param listener 订阅
     */
    private void _getUserPowerNewestById(final String from, final int id, final IUserPowerListener listener) {
        if (Provider.PassportProxy().isLogin()) {
            // Same negative-id rule as _getUserPowerById. The listener, if any, gets the
            // invalid-id un-pass, and the impl is not called.
            if (id < 0) {
                LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_PARAM_POWER_ID, from, id);
                LogHelper.monitorWithIdAndPowers(AlarmCode.SDK_PARAM_POWER_ID, id, false, mPowerInfoImpl.getRowJson());
                if (listener != null)
                    listener.onResult(PowerQueryResult.createUnPass(Response.createParamInvalidId()));
                return;
            }
            // The callback tries three answers in order: a whitelist forced pass, then a passing
            // locally re-read entry, then the fetched result unchanged.
            mPowerInfoImpl.getUserPowerNewestById(from, id, new IUserPowerListener() {
                @Override
                public void onResult(PowerQueryResult result) {
                    if (Provider.AppInfoProxy().isDebug()) {
                        Log.d(TAG, "_getUserPowerNewestById() called with: from = [" + from + "], result = [" + result + "]");
                    }
                    //错误码命中白名单时强制放行
                    List<String> whiteList = LogHelper.getConfig().net_white_list;
                    // The forced pass is delivered before the alarm and monitor calls. The return
                    // then skips the local re-read entirely.
                    if (LogHelper.getConfig().force_power && result != null && result.response != null && whiteList != null) {
                        if (whiteList.contains(result.response.retCode)) {
                            if (listener != null)
                                listener.onResult(PowerQueryResult.createPass());
                            LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_RESULT_FORCE_POWER, from, id);
                            LogHelper.monitorWithIdAndPowers(result.response.retCode, id, true, mPowerInfoImpl.getRowJson());
                            return;
                        }
                    }
                    if (result != null && result.response != null) {
                        if (!Response.isMTOPError(result.response.retCode)) {
                            LogHelper.alarm(AlarmCode.VIP_POWER_SDK, result.response.retCode, from, id, result.response.retMsg);
                        }
                        //返回来了就本地取一次值返回，保持和本地时间一致
                        PowerQueryResult reuseData = mPowerInfoImpl.getUserPowerById(id);
                        // The monitor records the re-read entry's pass state, not the fetched
                        // result's isPass.
                        LogHelper.monitorWithIdAndPowers(result.response.retCode, id, reuseData != null && reuseData.isPass, mPowerInfoImpl.getRowJson());
                        if (reuseData != null && reuseData.isPass) {
                            if (listener != null)
                                listener.onResult(reuseData);
                            return;
                        }
                    }
                    // Reached when result or its response is null, or when the re-read entry does
                    // not pass. A null result is passed to the listener as null.
                    if (listener != null)
                        listener.onResult(result);
                }
            });
        } else {
            _clearCache();
            LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_PARAM_NOT_LOGIN, from, id);
            LogHelper.monitorWithIdAndPowers(AlarmCode.SDK_PARAM_NOT_LOGIN, id, false, mPowerInfoImpl.getRowJson());
            // As in the synchronous path, logout clears the caches and answers with a not-login
            // un-pass instead of calling the impl.
            if (listener != null)
                listener.onResult(PowerQueryResult.createUnPass(Response.createParamNotLoginError()));
        }
    }

    /**
     * 刷新
     */
    private void _notifyAntiShareChanged() {
        if (Provider.AppInfoProxy().isDebug()) {
            Log.d(TAG, "_notifyAntiShareChanged() called");
        }

        //清理之前的缓存
        _clearAllCache();

        _innerUpdate("9997");
    }

    /**
     * 刷新
     */
    private void _notifyPowerChanged() {
        if (Provider.AppInfoProxy().isDebug()) {
            Log.d(TAG, "_notifyPowerChanged() called");
        }
        // Shared by both payment broadcasts and by the benefit-update push message; the refresh is
        // not rate-limited.
        _innerUpdate("9997");
    }

    /**
     * app前后台切换
     */
    private void _notifyForegroundChanged() {
        // Gated by the foreground config flag. The lifecycle observer keeps tracking state even
        // when the flag is off.
        if (LogHelper.getConfig().foreground) {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "_notifyForegroundChanged() called");
            }
            _innerUpdate("9997");
        }
    }

    /**
     * 网络状态变化
     */
    private void _notifyNetworkChanged() {
        //网络变化间隔1秒仅触发一次，防止网络状态多次监听
        final long time = System.currentTimeMillis();
        // For example, with last=10000, a broadcast at 10600 gives 600, which is skipped. The
        // stamp moves only on a refresh, so broadcasts every 600 ms refresh every other time:
        // 11200 refreshes, 11800 is skipped, 12400 refreshes. A wall clock set backwards gives a
        // negative gap, which is skipped.
        if (time - mLastNetworkChangedTime >= 1000L) {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "_notifyNetworkChanged() called");
            }
            _innerUpdate("9997");
            mLastNetworkChangedTime = time;
        }
    }

    /**
     * app内切换tab
     */
    private void _notifyTabChanged() {
        // Gated by the tab_changed config flag; the observer still records the current tab when
        // the flag is off.
        if (LogHelper.getConfig().tab_changed) {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "_notifyTabChanged() called");
            }
            _innerUpdate("9997");
        }
    }

    /**
     * 进入播放页
     */
    private void _notifyPlayerEnter() {
        // Gated by the player_enter config flag.
        if (LogHelper.getConfig().player_enter) {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "_notifyPlayerEnter() called");
            }
            _innerUpdate("9997");
        }
    }

    /**
     * 更新用户信息和全部权益，没有节流和防抖的能力
     *
     * @param from 来源
     */
    private void _innerUpdate(String from) {
        // While logged out nothing is fetched and mIsUserInitialized is left as is. When logged
        // in, the user-info fetch and the id 100000 power fetch start back to back, and neither
        // waits for the other.
        if (Provider.PassportProxy().isLogin()) {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "_innerUpdate() called with: from = [" + from + "]");
            }
            _getUserInfoNewest(from, new IUserInfoListener() {
                @Override
                public void onSuccess(VipUserInfo vipUserInfo) {
                    // Success and failure both mark the service initialised, so a failed first
                    // fetch still allows data-lose alarms on later reads.
                    VipUserService.getInstance().mIsUserInitialized = true;
                }

                @Override
                public void onFailure(Response response) {
                    VipUserService.getInstance().mIsUserInitialized = true;
                }
            });
            // The power refresh has no listener; only the user-info callback updates
            // mIsUserInitialized.
            _getUserPowerNewestById(from, 100000, null);
        } else {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "_innerUpdate() called with: not login, from = [" + from + "]");
            }
        }
    }

    /**
     * _clearAllCache
     */
    private void _clearAllCache() {
        if (Provider.AppInfoProxy().isDebug()) {
            Log.d(TAG, "_clearAllCache() called");
        }

        // Reached only from _notifyAntiShareChanged; it calls clearAllCache, the other clearing
        // method on the impls, not clearCache.
        mUserInfoImpl.clearAllCache();

        mPowerInfoImpl.clearAllCache();
    }

    /**
     * 清理所有缓存，以后getXX()都空
     */
    private void _clearCache() {
        if (Provider.AppInfoProxy().isDebug()) {
            Log.d(TAG, "_clearCache() called");
        }

        // Called by logged-out queries and on logout; it calls clearCache on both impls.
        mUserInfoImpl.clearCache();

        mPowerInfoImpl.clearCache();
    }

    /**
     * H5 JSBridge
     */
    private static class WAJSBridge implements Proxy.WAProxy.IWAListener {
        private static final String TAG = "VipUserService.JSBridge";

        //获取会员状态信息
        private static final String ACTION_GET_USER_IS_VIP_ASYNC = "getIsVip";

        //获取会员权益信息
        private static final String ACTION_GET_USER_POWER_BY_ID_ASYNC = "getEquityById";

        //获取用户会员等级
        private static final String ACTION_GET_USER_MEMBER_ASYNC = "getMemberNum";

        //getEquityById 参数中的权益id
        private static final String KEY_ID = "eid";


        @Override
        public boolean onExecute(String action, String param, final Proxy.WAProxy.IWAResult callback) {
            Log.d(TAG, "execute() called with: action = [" + action + "], params = [" + param + "], callback = [" + callback + "]");
            // Returns false without any callback when action or param is empty or callback is
            // null, even for actions that never read param. getInstance never returns null, so
            // that part of the check always passes.
            if (getInstance() == null || TextUtils.isEmpty(action) || TextUtils.isEmpty(param) || callback == null) {
                return false;
            }
            // true means a query was started; its callback comes later, through callback.success
            // only.
            boolean result = true;
            // Actions are compared after trimming spaces; an unknown action returns false.
            switch (action.trim()) {
                case ACTION_GET_USER_IS_VIP_ASYNC:
                    //获取是否黄金会员状态
                    VipUserService.getInstance().getUserInfoNewest(new IUserInfoListener() {
                        @Override
                        public void onSuccess(VipUserInfo vipUserInfo) {
                            // No callback at all when the record is null. A failure with a
                            // non-null response still answers through success, with isVip 0.
                            if (null != vipUserInfo) {
                                JSONObject result = new JSONObject();
                                result.put("isVip", vipUserInfo.isVip() ? 1 : 0);
                                String json = result.toJSONString();
                                callback.success(json);
                                Log.d(TAG, "onSuccess() called with: vipUserInfo = [" + vipUserInfo + "]");
                            }
                        }

                        @Override
                        public void onFailure(Response response) {
                            if (response != null) {
                                JSONObject result = new JSONObject();
                                result.put("isVip", 0);
                                String json = result.toJSONString();
                                callback.success(json);
                                Log.d(TAG, "onFailure() called with: response = [" + response + "]");
                            }
                        }
                    });
                    break;
                case ACTION_GET_USER_POWER_BY_ID_ASYNC:
                    //获取某个权益信息
                    final int id = JSONObject.parseObject(param).getIntValue(KEY_ID);
                    // Calls the deprecated overload, so the tag is 9999. Example reply:
                    // {"result":1,"code":...,"message":...}. code and message are added only when
                    // the result has a response, and a null result gets no callback.
                    VipUserService.getInstance().getUserPowerNewestById(id, new IUserPowerListener() {
                        @Override
                        public void onResult(PowerQueryResult result) {
                            if (result != null) {
                                JSONObject resultJson = new JSONObject();
                                resultJson.put("result", result.isPass ? 1 : 0);
                                if (result.response != null) {
                                    resultJson.put("code", result.response.retCode);
                                    resultJson.put("message", result.response.retMsg);
                                }
                                String json = resultJson.toJSONString();
                                callback.success(json);
                                Log.d(TAG, "onResult() called with: json = [" + json + "]");
                            }
                        }
                    });
                    break;
                case ACTION_GET_USER_MEMBER_ASYNC:
                    //获取用户会员等级
                    VipUserService.getInstance().getUserInfoNewest(new IUserInfoListener() {
                        @Override
                        public void onSuccess(VipUserInfo vipUserInfo) {
                            if (null != vipUserInfo) {
                                JSONObject result = new JSONObject();
                                // memberId is passed through as is, while the failure path below
                                // sends the string "0". A null record gets no callback.
                                result.put("memberType", vipUserInfo.memberId);
                                String json = result.toJSONString();
                                callback.success(json);
                                Log.d(TAG, "onSuccess() called with: vipUserInfo = [" + vipUserInfo + "]");
                            }
                        }

                        @Override
                        public void onFailure(Response response) {
                            if (response != null) {
                                JSONObject result = new JSONObject();
                                result.put("memberType", "0");
                                String json = result.toJSONString();
                                callback.success(json);
                                Log.d(TAG, "onFailure() called with: response = [" + response + "]");
                            }
                        }
                    });
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }
    }

    /**
     * 登陆状态监听
     */
    private static class PassportListener implements Proxy.PassportProxy.IPassportListener {


        @Override
        public void onUserLogin() {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "onUserLogin() called");
            }
            // Refreshes with tag 9997. mIsUserInitialized becomes true only after the user-info
            // fetch answers.
            VipUserService.getInstance()._innerUpdate("9997");
        }

        @Override
        public void onUserLogout() {
            if (Provider.AppInfoProxy().isDebug()) {
                Log.d(TAG, "onUserLogout() called");
            }
            // The caches are cleared before both change events are dispatched, so listeners are
            // notified only after the caches are gone.
            VipUserService.getInstance()._clearCache();
            //派发，方便客户端自动登出
            VipUserService.getInstance().mUserInfoImpl.dispatchUserInfoChanged();
            VipUserService.getInstance().mPowerInfoImpl.dispatchUserPowerChanged();
            //退出后，置为false,待登陆后，立即调用一次同步接口
            VipUserService.getInstance().mIsUserInitialized = false;
        }
    }

    /**
     * ACCS推送监听
     */
    private static class AccsListener implements Proxy.AccsProxy.IAccsListener {

        //权益更新通知类型
        private static String BENEFIT_UPDATED = "benefit_updated";

        //反蹭单通知类型
        private static String VIP_SEC_ANTI_SHARE = "vip_sec_antishare";

        @Override
        public void onData(String accsData) {
            Log.d(TAG, "onData() called with: accsData = [" + accsData + "]");
            try {
                // The payload must be a JSON object whose "data" field is a JSON string holding
                // "type". A missing field or bad JSON throws inside the try and is only printed.
                JSONObject object = JSONObject.parseObject(accsData);
                String data = object.getString("data");
                JSONObject json = JSONObject.parseObject(data);
                String type = json.getString("type");
                Log.d(TAG, "type = [" + type + "]");
                if (!TextUtils.isEmpty(type)) {
                    // benefit_updated refreshes now and again 10 s later. Two messages 3 s apart
                    // give four refreshes, at 0, 3, 10 and 13 s, because each delayed refresh is
                    // posted on its own.
                    if (BENEFIT_UPDATED.equals(type)) {
                        //收到权益更新通知，立即刷新，10秒后再刷新一次
                        VipUserService.getInstance()._notifyPowerChanged();
                        AppExecutor.getInstance().postToMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                // Runs through AppExecutor's main-thread delay, independently of
                                // any later message.
                                VipUserService.getInstance()._notifyPowerChanged();
                            }
                        }, 10 * 1000L);
                    } else if (VIP_SEC_ANTI_SHARE.equals(type)) {
                        //收到反蹭单通知
                        VipUserService.getInstance()._notifyAntiShareChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
