/*
 * Keeps the user's benefit data in memory, answers benefit queries against it, refreshes it over
 * HTTP and keeps a timestamped per-user copy in preferences. getUserPowerNewestById accepts a
 * response only when its model object is non-empty and stores it under the instance lock. On the
 * main thread it then answers the caller for the given benefit id and notifies listeners if the
 * entity changed, and it saves the serialized entity with the current time.
 * loadPowerInfoFromCacheAsync restores the copy on the disk-IO executor only if nothing is in
 * memory, and getPowerJsonForCache drops a copy older than the configured disk time.
 * getUserPowerById and dispatchSuccess apply the same order of checks: an active restriction
 * first, then the benefit's pass flag.
 */
package com.youku.vip.info;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserPowerInfo;
import com.youku.vip.info.entity.VipUserPowerRestrictInfo;
import com.youku.vip.info.executor.AppExecutor;
import com.youku.vip.info.executor.TaskExecutor;
import com.youku.vip.info.helper.AlarmCode;
import com.youku.vip.info.helper.HttpHelper;
import com.youku.vip.info.helper.JsonHelper;
import com.youku.vip.info.helper.LogHelper;
import com.youku.vip.info.helper.PrefsHelper;
import com.youku.vip.info.helper.TimeStampHelper;
import com.youku.vip.info.provider.Provider;

import java.util.List;
import java.util.Map;

class UserPowerImpl {
    private static final String TAG = "[VIP][UPI]";
    /**
     * Set before the disk read is scheduled and cleared after it runs, so repeated calls while a
     * read is queued return early.
     */
    private volatile boolean mIsCacheLoading = false;

    private HttpHelper mHttpHelper = HttpHelper.getInstance();
    private PrefsHelper mPrefsHelper = PrefsHelper.getInstance();
    private TaskExecutor mTaskExecutor = AppExecutor.getInstance();

    private List<IUserListener> mListeners;
    /**
     * Last accepted benefit model; volatile because main, network and IO threads read it.
     */
    private volatile HttpHelper.UserPowerModelEntity mEntity;
    /**
     * Raw JSON paired with mEntity; getUserPowerById checks its model object before anything else.
     */
    private JSONObject mRowJson;

    UserPowerImpl(List<IUserListener> listeners) {
        this.mListeners = listeners;
    }

    /**
     * Never returns null: a new empty JSONObject is returned when nothing is loaded, so the
     * no-benefit responses then carry "{}".
     */
    public JSONObject getRowJson() {
        return mRowJson == null ? new JSONObject() : mRowJson;
    }
    /**
     * Blanks the stored benefit JSON for the current uid but leaves its store timestamp; the blank
     * string is later read as an empty cache.
     */
    void clearAllCache() {
        this.mEntity = null;
        this.mRowJson = null;
        String uId = Provider.PassportProxy().getUId();
        if (!TextUtils.isEmpty(uId)) {
            mPrefsHelper.putString(getSPPowerKey(uId), "");
        }
    }

    /**
     * Memory only; the next loadPowerInfoFromCacheAsync can refill it from preferences.
     */
    void clearCache() {
        this.mEntity = null;
        this.mRowJson = null;
    }

    /**
     * Three early exits: a read already pending, data already in memory, or no login.
     */
    void loadPowerInfoFromCacheAsync() {
        if (mIsCacheLoading) {
            Log.d(TAG, "loadPowerInfoFromCacheAsync is loading");
            return;
        }
        if (mEntity != null) {
            Log.d(TAG, "loadPowerInfoFromCacheAsync entity is exits");
            return;
        }
        if (!Provider.PassportProxy().isLogin()) {
            Log.d(TAG, "loadPowerInfoFromCacheAsync not login");
            return;
        }

        mIsCacheLoading = true;
        mTaskExecutor.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                loadPowerInfoFromCacheSync();
                mIsCacheLoading = false;
            }
        });
    }

    /**
     * Parses outside the lock, then assigns only if mEntity is still null, so a network result
     * that arrived during the read is kept.
     */
    private void loadPowerInfoFromCacheSync() {
        String cacheJson = getPowerJsonForCache();
        if (cacheJson != null && cacheJson.length() > 0) {
            HttpHelper.UserPowerModelEntity cacheEntity = JsonHelper.safeParseJson(cacheJson, HttpHelper.UserPowerModelEntity.class);
            JSONObject cacheRowJson = JsonHelper.safeParseJsonToJSON(cacheJson);
            synchronized (this) {
                if (mEntity == null) {
                    mEntity = cacheEntity;
                    mRowJson = cacheRowJson;
                }
            }
        }
        Log.d(TAG, "loadPowerInfoFromCacheSync() called: mEntity=" + this.mEntity + " mRowJson=" + this.mRowJson);
    }

    /**
     * Null when no model is loaded; otherwise the model's restrict info, which may itself be null.
     */
    private VipUserPowerRestrictInfo getPowerRestrict() {
        VipUserPowerRestrictInfo restrictInfo = null;
        if (mEntity != null && mEntity.model != null) {
            restrictInfo = mEntity.model.benefitRestrictInfo;
        }
        return restrictInfo;
    }

    /**
     * Uses the first non-null entry with a matching benefitId and passes only when its isPass is
     * 1; unknown ids, a missing list and unloaded data all give false. E.g. entries {5, isPass 0}
     * then {5, isPass 1} give false for id 5, since the first match decides.
     */
    private boolean getPowerById(final int id) {
        if (mEntity != null && mEntity.model != null && mEntity.model.userBenefitInfoList != null) {
            for (VipUserPowerInfo powerEntity : mEntity.model.userBenefitInfoList) {
                if (powerEntity == null) {
                    continue;
                }
                if (id == powerEntity.benefitId) {
                    return powerEntity.isPass == 1;
                }
            }
        }
        return false;
    }

    /**
     * A restriction is active only when restrict info exists with isPass 0 and its restrictDate is
     * later than server time: restrictDate 2000 against server time 1500 gives true, 1500 against
     * 2000 gives false. The value is a diagnostic string of both times and the result, or empty
     * when the restrict info is missing or isPass is not 0.
     */
    private Map.Entry<Boolean, String> isPowerRestrict() {
        VipUserPowerRestrictInfo restrict = getPowerRestrict();
        if (restrict != null && restrict.isPass == 0) {
            // 挂起/限制
            final long serverTimeMills = TimeStampHelper.getServerTimeMills();
            final long restrictDate = restrict.restrictDate;
            final boolean result = restrictDate > serverTimeMills;

            return new Map.Entry<Boolean, String>() {
                @Override
                public Boolean getKey() {
                    return result;
                }

                @Override
                public String getValue() {
                    return "serverTimeMills=" + serverTimeMills
                            + ";restrictDate=" + restrictDate
                            + ";result=" + result;
                }

                // The entry is only read; setValue changes nothing.
                @Override
                public String setValue(String value) {
                    return null;
                }
            };
        } else {
            return new Map.Entry<Boolean, String>() {
                @Override
                public Boolean getKey() {
                    return false;
                }

                @Override
                public String getValue() {
                    return "";
                }

                @Override
                public String setValue(String value) {
                    return null;
                }
            };
        }
    }

    /**
     * 用户权益改变回调
     */
    void dispatchUserPowerChanged() {
        // Walks the list given to the constructor; null entries are skipped.
        for (IUserListener listener : mListeners) {
            if (listener != null) listener.onUserPowerChanged();
        }
    }

    /**
     * Writes the JSON and the current wall-clock time under separate per-uid keys;
     * getPowerJsonForCache measures the copy's age from that time. An empty payload or missing uid
     * skips both writes.
     */
    private synchronized void savePowerJsonToCache(final String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String uId = Provider.PassportProxy().getUId();
        if (TextUtils.isEmpty(uId)) {
            return;
        }
        mPrefsHelper.putString(getSPPowerKey(uId), s);
        long time = System.currentTimeMillis();
        mPrefsHelper.putLong(getSPPowerStoreKey(uId), time);
    }

    /**
     * Returns null for a missing uid, for empty stored text (after an alarm), or for an expired
     * copy.
     */
    private String getPowerJsonForCache() {
        String cacheJson = null;
        String uId = Provider.PassportProxy().getUId();
        if (!TextUtils.isEmpty(uId)) {
            cacheJson = mPrefsHelper.getString(getSPPowerKey(uId));
            if(TextUtils.isEmpty(cacheJson)){
                LogHelper.alarm(AlarmCode.VIP_POWER_SDK,AlarmCode.SDK_RESULT_CACHE_EMPTY, "9996", "cache is null");
                cacheJson = null;
            }else {
                long cacheTime = mPrefsHelper.getLong(getSPPowerStoreKey(uId));
                long timeNow = System.currentTimeMillis();
                //比较秒过期单位
                long giap = (timeNow - cacheTime) / 1000;
                if(giap > LogHelper.getConfig().diskTime){
                    // Only the timeout alarm depends on isNeedAlarm; the expiry applies either
                    // way.
                    if (LogHelper.isNeedAlarm(AlarmCode.SDK_RESULT_CACHE_TIME_OUT)) {
                        JSONObject args = new JSONObject();
                        args.put("storeTime", cacheTime);
                        args.put("currentTime", timeNow);
                        args.put("diff", giap);
                        args.put("distTime", LogHelper.getConfig().diskTime);
                        LogHelper.alarm(AlarmCode.VIP_POWER_SDK, AlarmCode.SDK_RESULT_CACHE_TIME_OUT, "9996", args);
                    }
                    cacheJson = null;
                }

            }
        }
        return cacheJson;
    }

    /**
     * Per-uid keys, e.g. uid 123 gives power_key_123 here and power_store_key_123 below.
     */
    private static String getSPPowerKey(String uId) {
        return "power_key_" + uId;
    }

    private static String getSPPowerStoreKey(String uId) {
        return "power_store_key_" + uId;
    }

    /**
     * Answers from memory only, without the network. The checks run in this order: missing or
     * empty model in the raw JSON, null entity, active restriction, then the benefit flag; the
     * first one that fails decides the error response.
     */
    PowerQueryResult getUserPowerById(final int id) {
        PowerQueryResult result;
        // 网络权益根节点数据异常
        if (!isIllegalData(mRowJson)) {
            result = PowerQueryResult.createUnPass(Response.createLocalPowerDataError("model is null"));
        } else if (mEntity == null) {
            result = PowerQueryResult.createUnPass(Response.createLocalPowerData2Error("entity is null"));
        } else {
            Map.Entry<Boolean, String> restrictReturn = isPowerRestrict();
            if (restrictReturn.getKey() != null && restrictReturn.getKey()) {
                result = PowerQueryResult.createUnPass(Response.createPowerRestrict(restrictReturn.getValue()));
            } else {
                // mEntity is read again here because another thread can clear it after the earlier
                // check.
                if (mEntity != null) {
                    boolean hasPower = getPowerById(id);
                    if (hasPower) {
                        result = PowerQueryResult.createPass();
                    } else {
                        result = PowerQueryResult.createUnPass(Response.createResultNoPower(getRowJson().toJSONString()));
                    }
                } else {
                    result = PowerQueryResult.createUnPass(Response.createResultNotCacheMemory());
                }
            }
        }
        return result;
    }

    /**
     * http异步获取
     */
    void getUserPowerNewestById(final String from, final int id, @Nullable final IUserPowerListener listener) {
        HttpHelper.HttpListener<HttpHelper.UserPowerModelEntity> entityListener = new HttpHelper.HttpListener<HttpHelper.UserPowerModelEntity>() {
            @Override
            public void onSuccess(final HttpHelper.UserPowerModelEntity entity, final JSONObject result) {
                // Snapshot before replacement for the change test below.
                final HttpHelper.UserPowerModelEntity tempEntity = mEntity;
                // Success depends only on the raw JSON's model object; the parsed entity itself is
                // not checked.
                final boolean isSuccess = isIllegalData(result);

                if (isSuccess) {
                    synchronized (UserPowerImpl.this) {
                        mEntity = entity;
                        mRowJson = result;
                    }
                }

                // Computed on the network thread right after the store, so a rejected response
                // normally leaves mEntity equal to the snapshot and no change is dispatched.
                final boolean isDataChanged = mEntity != null && !mEntity.equals(tempEntity);

                if (mTaskExecutor != null) {
                    mTaskExecutor.executeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                // Evaluates the requested id against mEntity when the runnable
                                // runs, not against this response directly.
                                dispatchSuccess(listener, id);

                                //只在数据改变的时候回调
                                if (isDataChanged) {
                                    dispatchUserPowerChanged();
                                }
                            } else {
                                // The caller gets an unpassed result; the stored data and
                                // listeners are left untouched.
                                if (listener != null) listener.onResult(PowerQueryResult.createUnPass(Response.createNetPowerDataError("model is null")));
                            }
                        }
                    });
                }
                //这里主要是为了离线储存
                if (isSuccess) {
                    // Only accepted responses are saved, and the save records the current time as
                    // their store time.
                    savePowerJsonToCache(JsonHelper.safeToJson(mEntity));
                }
            }

            @Override
            public void onFailed(final Response response) {
                //mtop报警和日志
                if(response != null && Response.isMTOPError(response.retCode)
                        && !Response.isMTOPNetworkError(response.retCode)){
                    JSONObject args = new JSONObject();
                    args.put("retCode", response.retCode);
                    args.put("retMsg", response.retMsg);
                    LogHelper.alarm(AlarmCode.VIP_POWER_SDK, response.retCode, from, id, true, args);
                }
                // The failure response is passed on as an unpassed result; the cached data is not
                // consulted.
                if (mTaskExecutor != null) {
                    mTaskExecutor.executeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(PowerQueryResult.createUnPass(response));
                        }
                    });
                }
            }
        };

        mHttpHelper.requestPowerAsync(entityListener);
    }

    /**
     * True only when the JSON has a non-empty model object; e.g. {"model":{}} and {} both give
     * false.
     */
    private boolean isIllegalData(final JSONObject result) {
        return result != null && !(result.getJSONObject("model") == null || result.getJSONObject("model").isEmpty());
    }

    /**
     * Main-thread counterpart of the last two steps of getUserPowerById, but it builds the
     * restriction result with createPowerRestrictError; with a null listener nothing is reported.
     */
    private void dispatchSuccess(@Nullable IUserPowerListener listener, int id) {
        Map.Entry<Boolean, String> restrictReturn = isPowerRestrict();
        if (restrictReturn.getKey() != null && restrictReturn.getKey()) {
            if (listener != null) listener.onResult(PowerQueryResult.createUnPass(Response.createPowerRestrictError(restrictReturn.getValue())));
        } else {
            boolean hasPower = getPowerById(id);
            if (hasPower) {
                if (listener != null) listener.onResult(PowerQueryResult.createPass());
            } else {
                if (listener != null) listener.onResult(PowerQueryResult.createUnPass(Response.createResultNoPower(getRowJson().toJSONString())));
            }
        }
    }
}
