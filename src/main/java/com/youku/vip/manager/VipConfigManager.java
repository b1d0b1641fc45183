/*
 * Keeps one process-wide copy of a remote global configuration, persisted through VipSettingUtil
 * and partly mirrored in memory. requestConfig throttles callers with a stored request timestamp
 * and skips the network while the saved config is under 30 minutes old. Otherwise it sends the
 * request right away, or after a random 1–5000 ms delay on the main-looper Handler for app-start
 * calls. On success the JSON is parsed, mArrayMap is rebuilt, the config and its save time are
 * stored, and a success broadcast goes out. On failure the save time is zeroed so the next call
 * fetches again. Readers either read the persisted JSON or the switch map.
 */
package com.youku.vip.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.vip.lib.appcompat.VipAbstractAppContext;
import com.youku.vip.lib.http.listener.VipInternalHttpListener;
import com.youku.vip.lib.http.model.VipGlobalResponseModel;
import com.youku.vip.lib.http.model.VipInternalBaseRequestModel;
import com.youku.vip.lib.http.service.VipHttpService;
import com.youku.vip.lib.http.service.VipRequestID;
import com.youku.vip.net.util.Logger;
import com.youku.vip.utils.VipSettingUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 全局配置获取 管理类
 * 所有的全局配置信息请求接口调用，都要经过此类进行调用，一次请求，全局保存
 */
public class VipConfigManager {
    private static final String TAG = "VipConfigManager";
    public static final String ACTION_GET_GLOBAL_CONFIG = "ACTION_GET_GLOBAL_CONFIG";
    public static final int RESULT_GET_CONFIG_SUCCESS = 1;
    public static final int RESULT_GET_CONFIG_FAILED = 2;
    public static final String RESULT_KEY = "RESULT_KEY";
    /**
     * Field names read from each element of an array-valued config entry when saveArrayListToMap
     * builds the inner maps.
     */
    private static final String SWITCH_KEY = "switch_key";
    private static final String SWITCH_VALUE = "switch_value";
    /**
     * Created lazily by getInstance under mLock.
     */
    private static VipConfigManager mInstance;
    private static final int MESSAGE_REQUEST_CONFIG = 100;
    /**
     * Together with MAX_REQUEST_DELAY this bounds the app-start delay: nextInt(5000) gives
     * 0..4999, and adding 1 gives 1..5000 ms.
     */
    private static final int MIN_REQUEST_DELAY = 1;
    private static final int MAX_REQUEST_DELAY = 5000;
    /**
     * Throttle window in milliseconds, compared against the stored timestamp of the last accepted
     * requestConfig call.
     */
    private static final int MAX_REQUEST_INTERVAL_TIME = 5000;
    /**
     * 30 minutes, that is 1,800,000 ms, which is the age a saved config may reach before a new
     * fetch is allowed.
     */
    private static final int MAX_INTERVAL_TIME = 30 * 60 * 1000;
    /**
     * Guards both singleton creation and every read or rebuild of mArrayMap.
     */
    private static final Object mLock = new Object();
    /**
     * Stays null if no main looper exists at construction; requestConfig tries to create it again
     * before posting.
     */
    private Handler mHandler;
    /**
     * Only MESSAGE_REQUEST_CONFIG is consumed here; it returns false for any other message so the
     * Handler handles it normally.
     */
    private final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_REQUEST_CONFIG) {
                realMtopRequest();
                return true;
            }
            return false;
        }
    };
    /**
     * Handle of the request in flight. Both callbacks clear it, and stopMtopRequest uses it to
     * cancel.
     */
    private VipRequestID mRequestID;
    /**
     * Outer key is a top-level config key; the inner map goes from switch_key to switch_value. It
     * is rebuilt wholesale, never merged.
     */
    private Map<String, Map<String, String>> mArrayMap;

    public static VipConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new VipConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Loads the persisted config into mArrayMap so getArrayMapValue answers before any network
     * fetch completes.
     */
    private VipConfigManager() {
        if (Looper.getMainLooper() != null) {
            mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
        }
        mArrayMap = new HashMap<String, Map<String, String>>();
        try {
            JSONObject savedConfig = getConfig();
            if (savedConfig != null) {
                saveArrayListToMap(savedConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void realMtopRequest() {
        VipGlobalSwitchRequestModel m = new VipGlobalSwitchRequestModel();
        mRequestID = VipHttpService.getInstance().request(m, String.class, new VipInternalHttpListener<String>() {
            @Override
            public void onSuccess(VipGlobalResponseModel response, String configJson) {
                mRequestID = null;
                try {
                    Logger.e(TAG, "获取配置请求success");
                    JSONObject config = null;
                    try {
                        // A parse failure returns here, so nothing is saved, the request timestamp
                        // is left set and no broadcast is sent.
                        config = JSON.parseObject(configJson);
                    } catch (Exception e) {
                        Logger.e(TAG, "解析配置请求失败msg: " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    // A null parse result is treated as an empty config. The map is emptied, an
                    // empty object is saved, and success is still broadcast.
                    if (config == null) {
                        Logger.e(TAG, "获取配置请求配置为空");
                        config = new JSONObject();
                    }

                    saveArrayListToMap(config);

                    Logger.e(TAG, "请求全局 Config = " + config.toJSONString());
                    // Stores the data and the current time; isNeedRequestData then skips fetches
                    // for the next 30 minutes.
                    saveConfig(config);

                    // 重置请求时间
                    resetRequestConfigTime();
                    // 发送广播
                    VipAbstractAppContext.getBroadcast().sendBroadcast(
                            ACTION_GET_GLOBAL_CONFIG,
                            RESULT_GET_CONFIG_SUCCESS);
                    Logger.e(TAG, "获取配置请求成功， 并且配置信息不为空");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(VipGlobalResponseModel response, String configJson) {
                mRequestID = null;
                // 清理缓存时间
                clearSaveConfigTime();
                // 重置请求时间
                resetRequestConfigTime();
                // 发送广播
                VipAbstractAppContext.getBroadcast().sendBroadcast(
                        ACTION_GET_GLOBAL_CONFIG,
                        RESULT_GET_CONFIG_FAILED);
                Logger.e(TAG, "获取配置请求失败ret.code: " + response.getRetCode());
            }
        });
    }

    /**
     * Drops any queued delayed request and cancels a running one so a new request does not run
     * alongside an earlier one.
     */
    private void stopMtopRequest() {
        try {
            if (mHandler != null && mHandler.hasMessages(MESSAGE_REQUEST_CONFIG)) {
                mHandler.removeMessages(MESSAGE_REQUEST_CONFIG);
            }

            if (mRequestID != null) {
                mRequestID.cancle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user ID comes from the data source service, or is null when that service is unavailable.
     */
    public void requestConfig() {
        IYoukuDataSource dataSource = YoukuService.getService(IYoukuDataSource.class);
        requestConfig(dataSource == null ? null:dataSource.getUserNumberId());
    }

    public void requestConfig(boolean isApp){
        IYoukuDataSource dataSource = YoukuService.getService(IYoukuDataSource.class);
        requestConfig(dataSource == null ? null:dataSource.getUserNumberId(),isApp);
    }

    public void requestConfig(String userId) {
        requestConfig(userId, false);
    }

    /**
     * Main entry that every overload funnels into: record the user, apply the 5-second throttle,
     * check the 30-minute freshness, then fetch now or after a delay.
     */
    public void requestConfig(String userId, boolean isApp) {
        try {
            // Set before the throttle check, so even a throttled call updates the stored user ID.
            VipSettingUtil.getInstance().setUserId(userId);
            long saveRequestConfigTime = getRequestConfigTime();
            long currentTime = System.currentTimeMillis();

            // 防止连续请求，5秒内连续请求，则不进入请求
            if (currentTime - saveRequestConfigTime <= MAX_REQUEST_INTERVAL_TIME) {
                Log.i("devlog", "命中五秒内连续请求");
                return;
            } else {
                // Recorded before isNeedRequestData, which clears it again when no fetch is
                // needed.
                saveRequestConfigTime();
            }

            // 是否需要进行网络请求
            if (isNeedRequestData()) {
                if (isApp) {
                    // 应用打开时，随机延时触发
                    int timeDelay = (int)(new Random().nextInt(MAX_REQUEST_DELAY) % MAX_REQUEST_DELAY + MIN_REQUEST_DELAY);
                    stopMtopRequest();
                    if (mHandler == null
                            && Looper.getMainLooper() != null) {
                        mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
                    }

                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_REQUEST_CONFIG, timeDelay); // 延时请求
                    } else {
                        // Without a main looper the request runs at once on the calling thread.
                        realMtopRequest();
                    }
                } else {
                    // Non-app callers cancel any pending or running fetch and request immediately.
                    stopMtopRequest();
                    realMtopRequest();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取其他配置所继承的方法
     *
     * @param request  网络请求Model
     * @param classObj 请求对应的返回的数据类Class
     * @param listener 回调接口
     * @return
     */
    public VipRequestID requestConfig(VipGlobalSwitchRequestModel request, Class classObj, VipInternalHttpListener listener) {
        // Passes straight through to VipHttpService; it leaves the stored config and mArrayMap
        // untouched.
        return VipHttpService.getInstance().request(request, classObj, listener);
    }

    /**
     * 将map类型实体转换成map结构去处理
     *
     * @param config
     */
    private void saveArrayListToMap(JSONObject config) {
        // The whole clear-and-rebuild runs under mLock, so getArrayMapValue sees either the old
        // map or the fully rebuilt one.
        synchronized (mLock) {
            try {
                // 重置整个arraymap
                mArrayMap.clear();
                Set<String> keys = config.keySet();
                Iterator<String> keysIterable = keys.iterator();
                while (keysIterable.hasNext()) {
                    String key = keysIterable.next();
                    // The value is read as text and reparsed, so any value that is not array JSON
                    // fails in the parse below and its key is skipped.
                    String jsonStrValue = config.getString(key);

                    try {
                        // 值应为数组类型，否则跳过
                        JSONArray jsonArraryValue = (JSONArray) JSON.parseArray(jsonStrValue);
                        int arraySize = jsonArraryValue.size();
                        // 创建内部hashMap
                        Map<String, String> innerMap = new HashMap<String, String>();
                        for (int index = 0; index < arraySize; index++) {
                            // 元素应为jsonObject，否则跳过
                            try {
                                JSONObject jsonObj = jsonArraryValue.getJSONObject(index);
                                String innerKey = jsonObj.getString(SWITCH_KEY);
                                String innerValue = jsonObj.getString(SWITCH_VALUE);
                                // Pairs with an empty key or value are dropped; a repeated
                                // switch_key overwrites the earlier one. Example:
                                // [{"switch_key":"a","switch_value":"1"},{"switch_key":"b"}]
                                // yields {a=1}.
                                if (!TextUtils.isEmpty(innerKey) && !TextUtils.isEmpty(innerValue)) {
                                    innerMap.put(innerKey, innerValue);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.i(TAG, "内部数组的值不是jsonObj");
                            }
                        }
                        // 装入全局的map
                        if (innerMap != null && innerMap.size() > 0) {
                            mArrayMap.put(key, innerMap);
                        }
                    } catch (Exception e) {
                        Logger.i(TAG, "对应的value不是数组类型");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i(TAG, "解析key array 类型出错");
            }
        }
    }

    /**
     * 根据key 获取KeyMap值
     * @param key
     * @param arrayMapKey
     * @return
     */
    public String getArrayMapValue(String key, String arrayMapKey) {
        // Returns null when either the outer key or the inner key is absent.
        synchronized (mLock) {
            try {
                Map<String, String> innerMap = mArrayMap.get(key);
                if (innerMap == null) {
                    return null;
                }
                return mArrayMap.get(key).get(arrayMapKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Checks the persisted config only, with no time-window check. If the config cannot be read,
     * the exception is caught and false is returned.
     */
    public boolean isContains(String key) {
        boolean isExist = false;
        try {
            JSONObject config = getConfig();
            isExist = config.containsKey(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    public long getConfigSaveTime() {
        return VipSettingUtil.getInstance().getConfigTime();
    }

    /**
     * Save time 0 makes the 30-minute check in isNeedRequestData pass on the next call.
     */
    public void clearSaveConfigTime() {
        VipSettingUtil.getInstance().saveConfigTime(0l);
    }

    /**
     * 是否需要进行请求
     * 距上次保存配置超过半小时则需要请求
     *
     * @return
     */
    public boolean isNeedRequestData() {
        boolean isNeedRequest = false;
        long currentTime = System.currentTimeMillis();

        // 如不存在此数据，则进入请求，保证第一次进入肯定可以请求
        if (currentTime - getConfigSaveTime() > MAX_INTERVAL_TIME) {
            isNeedRequest = true;
        }
        Log.i("devlog", "isNeedRequest = " + isNeedRequest);
        if (!isNeedRequest) {
            // 不需要请求时需要重置
            resetRequestConfigTime();
        }
        return isNeedRequest;
    }

    /**
     * 保存全局配置信息内容
     *
     * @param config
     */
    private void saveConfig(JSONObject config) {
        VipSettingUtil.getInstance().saveConfigData(config);
        VipSettingUtil.getInstance().saveConfigTime(System.currentTimeMillis());
    }

    /**
     * 记录当前请求配置信息的时间戳
     */
    private void saveRequestConfigTime() {
        VipSettingUtil.getInstance().saveRequestConfigTime(System.currentTimeMillis());
    }

    /**
     * 获取当前请求的时间戳，即上次请求的时间戳
     *
     * @return
     */
    private long getRequestConfigTime() {
        return VipSettingUtil.getInstance().getRequestConfigTime();
    }

    private void resetRequestConfigTime() {
        VipSettingUtil.getInstance().removeRequestConfigTime();
    }

    /**
     * 获取配置信息
     */
    public JSONObject getConfig() {
        return VipSettingUtil.getInstance().getConfigData();
    }

    /**
     * 根据配置信息的key，获取对应的string的value
     *
     * @param key
     * @return
     */
    public String getStringConfig(String key) {
        // This returns the raw stored string, or null when the key is missing, the config cannot be
        // read or the stored object's from/to window does not hold now.
        String result = null;
        try {
            // If getConfig returns null, the exception is caught and null is returned.
            result = getConfig().getString(key);
            Logger.e(TAG, "获取String Config = " + result);

            // 校验总开关的时间管辖范围
            if (!TextUtils.isEmpty(result)) {
                // 这个对象肯定是一个JSONObject的类型
                try {
                    // A value that is not a JSON object fails to parse. The catch leaves the raw
                    // string unfiltered and returned.
                    JSONObject source = JSON.parseObject(result);
                    // 源开关是否在有效时间范围内
                    result = isTimeValid(source) ? result : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 于上一个方法对应，获取里面多个子类（例如：时间，map类型的key 与value）
     *
     * @param key
     * @param t
     * @param <T>
     * @return
     */
    public <T> T getObjectConfig(String key, Class<T> t) {
        // A missing or out-of-window entry reaches the parser as null.
        String value = getStringConfig(key);
        return (T) JSON.parseObject(value, t);
    }

    public int getIntConfig(String key) {
        int result = 0;
        try {
            // The numeric and boolean getters read the persisted JSON directly, with no
            // time-window check, and fall back to 0 or false on any exception.
            result = getConfig().getIntValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getLongConfig(String key) {
        long result = 0l;
        try {
            result = getConfig().getLongValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public short getShortConfig(String key) {
        short result = 0;
        try {
            result = getConfig().getShortValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getBooleanConfig(String key) {
        boolean result = false;
        try {
            result = getConfig().getBooleanValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public float getFloatConfig(String key) {
        float result = 0.0f;
        try {
            result = getConfig().getFloatValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public double getDoubleConfig(String key) {
        // The float literal 0.0f is widened to a double 0.0.
        double result = 0.0f;
        try {
            result = getConfig().getDoubleValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static final String CONFIG_TIME_FROM = "from";  // 开始时间记录key
    private static final String CONFIG_TIME_TO = "to";      // 結束时间记录key


    /**
     * 判断是否在有效期内
     * 无论任何一种异常情况，一律返回有效
     * 判断类型3种
     * （1）from 为空，to为空，即处于有效时间范围内
     * （2）当前时间大于from
     * （3）当前时间小于to
     *
     * @param object
     * @return
     */
    public boolean isTimeValid(JSONObject object) {
        // A null object counts as valid.
        if (object == null) {
            return true;
        }

        // Starts true so any exception, such as a malformed date, leaves the entry valid.
        boolean isValid = true;
        try {
            String from = null;
            String to = null;
            if (object.containsKey(CONFIG_TIME_FROM)) {
                from = object.getString(CONFIG_TIME_FROM);
            }

            if (object.containsKey(CONFIG_TIME_TO)) {
                to = object.getString(CONFIG_TIME_TO);
            }

            Logger.e(TAG, "配置有效时间from: " + from);
            Logger.e(TAG, "配置有效时间to: " + to);
            // 注意不要丢 时分秒， 否则无效判断
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // -1 marks an absent bound, which the checks below treat as open.
            long fromTime = from == null ? -1 : formatter.parse(from).getTime();
            long toTime = to == null ? -1 : formatter.parse(to).getTime();

            // 当前时间
            long currentTime = System.currentTimeMillis();
            Logger.e(TAG, "配置有效时间fromTime: " + from);
            Logger.e(TAG, "配置有效时间toTime: " + to);

            // 校验from
            boolean isFromValid = false;
            if (fromTime == -1) {
                isFromValid = true;
            } else {
                if (currentTime >= fromTime) {
                    isFromValid = true;
                }
            }

            // 校验to
            boolean isToValid = false;
            if (toTime == -1) {
                isToValid = true;
            } else {
                // Both bounds are inclusive: now equal to from or to still counts as valid.
                if (currentTime <= toTime) {
                    isToValid = true;
                }
            }
            Logger.e(TAG, "配置有效时间isFromValid: " + isFromValid);
            Logger.e(TAG, "配置有效时间isToValid: " + isToValid);

            // 两者是否都满足要求
            isValid = isFromValid && isToValid;
        } catch (Exception e) {
            Logger.e(TAG, "配置有效时间转换异常:" + e.getMessage());
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Empty action or result key is not set. The result key is stored under RESULT_KEY, and Bundle
     * extras are merged in afterwards.
     */
    public static Intent buildBroadcastIntent(String action, String resultKey, Bundle data) {
        Intent intent = new Intent();

        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        if (!TextUtils.isEmpty(resultKey)) {
            intent.putExtra(RESULT_KEY, resultKey);
        }

        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }


    /**
     * Request model for the global config query. It carries the API name, version, encode and
     * session flags, and a Req body sent by realMtopRequest.
     */
    public static class VipGlobalSwitchRequestModel implements VipInternalBaseRequestModel {
        private String API_NAME = "mtop.alidme.xtop.ydc.config.query";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        private String mtopParams = null;
        private Req req = new Req();

        public String getAPI_NAME() {
            return API_NAME;
        }

        public void setAPI_NAME(String API_NAME) {
            this.API_NAME = API_NAME;
        }

        public String getVERSION() {
            return VERSION;
        }

        public void setVERSION(String VERSION) {
            this.VERSION = VERSION;
        }

        public boolean isNEED_ECODE() {
            return NEED_ECODE;
        }

        public void setNEED_ECODE(boolean NEED_ECODE) {
            this.NEED_ECODE = NEED_ECODE;
        }

        public boolean isNEED_SESSION() {
            return NEED_SESSION;
        }

        public void setNEED_SESSION(boolean NEED_SESSION) {
            this.NEED_SESSION = NEED_SESSION;
        }

        public String getMtopParams() {
            return mtopParams;
        }

        public void setMtopParams(String mtopParams) {
            this.mtopParams = mtopParams;
        }

        public Req getReq() {
            return req;
        }

        public void setReq(Req req) {
            this.req = req;
        }

        /**
         * Body fields of the config query, defaulting to platform 1 and the globalConfigs resource
         * holder.
         */
        public static class Req extends VipBaseReqForGlobalConfig {
            private int userPlatform = 1;
            private String resourceHolderNames = "globalConfigs"; // 请求的global

            public int getUserPlatform() {
                return userPlatform;
            }

            public void setUserPlatform(int userPlatform) {
                this.userPlatform = userPlatform;
            }


            public String getResourceHolderNames() {
                return resourceHolderNames;
            }

            public void setResourceHolderNames(String resourceHolderNames) {
                this.resourceHolderNames = resourceHolderNames;
            }
        }
    }
}
