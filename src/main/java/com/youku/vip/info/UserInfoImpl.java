/*
 * Holds the current VIP user info in memory, refreshes it over HTTP, and mirrors it into per-user
 * preferences for offline use. getUserInfoNewest stores a non-empty response under the instance
 * lock. On the main thread it then answers the caller, and it notifies the shared listener list
 * only when the value changed; the current entity is then serialized and written to preferences
 * keyed by the passport uid. loadUserInfoFromCacheAsync fills the memory copy from preferences on
 * the disk-IO executor only while nothing is loaded yet, so an earlier HTTP result wins. The clear
 * methods reset the memory copy, and clearAllCache also blanks the stored string.
 */
package com.youku.vip.info;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.executor.AppExecutor;
import com.youku.vip.info.executor.TaskExecutor;
import com.youku.vip.info.helper.AlarmCode;
import com.youku.vip.info.helper.HttpHelper;
import com.youku.vip.info.helper.JsonHelper;
import com.youku.vip.info.helper.LogHelper;
import com.youku.vip.info.helper.PrefsHelper;
import com.youku.vip.info.provider.Provider;

import java.util.List;

class UserInfoImpl {
    private static final String TAG = "[VIP][UII]";
    private final HttpHelper mHttpHelper = HttpHelper.getInstance();
    private final PrefsHelper mPrefsHelper = PrefsHelper.getInstance();
    private final TaskExecutor mTaskExecutor = AppExecutor.getInstance();

    /**
     * Supplied by the constructor and walked by dispatchUserInfoChanged, which skips null entries.
     */
    private final List<IUserListener> mListeners;
    /**
     * Last accepted user info; volatile because getUserInfo and main-thread callbacks read it
     * without the lock.
     */
    private volatile VipUserInfo mEntity;
    /**
     * Raw JSON of the last accepted response or cache entry; its non-emptiness decides success in
     * the main-thread callback.
     */
    private volatile JSONObject mRowJson;

    UserInfoImpl(List<IUserListener> listeners) {
        this.mListeners = listeners;
    }

    /**
     * Returns the memory copy only: null until a fetch succeeds or the cache load fills it, and
     * again after a clear.
     */
    VipUserInfo getUserInfo() {
        return mEntity;
    }

    /**
     * http异步获取
     */
    void getUserInfoNewest(final String from,final IUserInfoListener listener){
        final HttpHelper.HttpListener<VipUserInfo> innerListener=new HttpHelper.HttpListener<VipUserInfo>() {
            @Override
            public void onSuccess(VipUserInfo response, JSONObject response2) {
                // A missing memberId is set to "0" before the entity can be stored.
                if (response !=null && response.memberId == null) {
                    response.memberId = "0";
                }
                // Snapshot taken before replacement so the main-thread step can tell whether the
                // value changed.
                final VipUserInfo tempEntity = mEntity;

                synchronized (UserInfoImpl.this) {
                    // Only a non-null raw JSON with at least one key replaces the stored pair;
                    // otherwise the previous info stays.
                    if (isIllegalData(response2)) {
                        mEntity = response;
                        mRowJson = response2;
                    }
                }

                if (mTaskExecutor != null) {
                    mTaskExecutor.executeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checks the shared fields at run time rather than this response, so
                            // an earlier good result still yields onSuccess when this response was
                            // empty, and a clear in between yields onFailure.
                            if (isIllegalData(mRowJson)) {
                                if (listener != null) listener.onSuccess(mEntity);
                                //只在数据改变的时候回调
                                if (mEntity != null && !mEntity.equals(tempEntity)) {
                                    dispatchUserInfoChanged();
                                }
                            } else {
                                if (listener != null) listener.onFailure(Response.createUserDataError("data is null"));
                            }
                        }
                    });
                }
                //这里主要是为了离线储存
                saveInfoJsonToCache(JsonHelper.safeToJson(mEntity));

            }

            @Override
            public void onFailed(final Response response) {
                //mtop报警和日志
                if(response != null && Response.isMTOPError(response.retCode)
                        && !Response.isMTOPNetworkError(response.retCode) ){
                    JSONObject args=new JSONObject();
                    args.put("retCode",response.retCode);
                    args.put("retMsg",response.retMsg);
                    LogHelper.alarm(AlarmCode.VIP_INFO_SDK,response.retCode,from,true,args);
                }

                //不主动获取缓存
                if (mTaskExecutor != null) {
                    mTaskExecutor.executeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onFailure(response);
                        }
                    });
                }
            }
        };
        mHttpHelper.requestUserAsync(innerListener);

    }

    /**
     * True means the JSON is usable: non-null with at least one key.
     */
    private boolean isIllegalData(final JSONObject result) {
        return result != null && !result.isEmpty();
    }


    /**
     * Besides the memory reset, overwrites the stored string for the current uid with an empty
     * one, which the cache loader then treats as missing; nothing is written when no uid is
     * available.
     */
    void clearAllCache() {
        this.mEntity = null;
        this.mRowJson = null;
        String uId = Provider.PassportProxy().getUId();
        if (!TextUtils.isEmpty(uId)) {
            mPrefsHelper.putString(getSPUserInfoKey(uId), "");
        }
    }

    /**
     * Memory only; the stored JSON stays, so a later cache load can restore it.
     */
    void clearCache() {
        this.mEntity = null;
        this.mRowJson = null;
    }

    /**
     * Runs on the disk-IO executor and only while logged in; it sets the service's
     * mIsUserInitialized flag after loading, even when the cache was empty.
     */
    void loadUserInfoFromCacheAsync() {
        mTaskExecutor.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                if (Provider.PassportProxy().isLogin()) {
                    loadUserInfoFromCacheSync();
                    VipUserService.getInstance().mIsUserInitialized = true;
                }
            }
        });
    }

    /**
     * Shares the instance lock with the HTTP success path and only fills an empty entity, so a
     * cache read cannot overwrite a newer network result.
     */
    private synchronized void loadUserInfoFromCacheSync() {
        //如果请求过一次http后，就不请求缓存了
        if (mEntity == null && Provider.PassportProxy().isLogin()) {
            String cacheJson = getInfoJsonForCache();
            if (cacheJson != null && cacheJson.length() > 0) {
                mEntity = JsonHelper.safeParseJson(cacheJson, VipUserInfo.class);
                mRowJson = JsonHelper.safeParseJsonToJSON(cacheJson);
            } else if (TextUtils.isEmpty(cacheJson)) {
                LogHelper.alarm(AlarmCode.VIP_INFO_SDK, AlarmCode.SDK_RESULT_CACHE_EMPTY, "9998", "cache is null");
            }
        }
        Log.d(TAG, "loadUserInfoFromCacheSync() called: mEntity=" + this.mEntity);
    }

    /**
     * Per-user key, e.g. uid 123 gives user_info_key_123.
     */
    private static String getSPUserInfoKey(String uId) {
        return "user_info_key_" + uId;
    }

    /**
     * Returns null when no uid is available, otherwise whatever preferences hold for that uid.
     */
    private String getInfoJsonForCache() {
        String cacheJson = null;
        String uId = Provider.PassportProxy().getUId();
        if (!TextUtils.isEmpty(uId)) {
            String key = getSPUserInfoKey(uId);
            cacheJson = mPrefsHelper.getString(key);
        }
        return cacheJson;
    }

    /**
     * Skips the write when the uid or the payload is empty, so a blank serialization never
     * replaces stored data.
     */
    private synchronized void saveInfoJsonToCache(String s) {
        String uId = Provider.PassportProxy().getUId();
        if (!TextUtils.isEmpty(uId) && !TextUtils.isEmpty(s)) {
            String key = getSPUserInfoKey(uId);
            mPrefsHelper.putString(key, s);
        }
    }

    /**
     * 用户信息改变回调
     */
    void dispatchUserInfoChanged() {
        // Called on the main thread from the fetch callback; it loops over the shared list
        // directly, without a copy.
        for (IUserListener listener : mListeners) {
            if (listener != null) listener.onUserInfoChanged();
        }
    }

}
