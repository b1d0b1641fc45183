/*
 * Reports VIP-benefit monitoring points and alarms off the calling thread. The public static entry
 * points first check the remote config from OrangeHelper and build a fastjson payload. They pass
 * it to innerAlarm or innerMonitor, which add bizType and a non-null bizData and hand it to post.
 * post sends a Message to a Handler on a private HandlerThread, or parks the payload in mTemp
 * while that Handler does not yet exist; once the looper is prepared the Handler is created and
 * parked payloads are replayed. The handler thread then commits MONITOR messages to AppMonitor and
 * forwards ALARM messages to Provider.AlarmProxy().
 */
package com.youku.vip.info.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.provider.Provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogHelper {

    private static final String TAG = "[VIP][LOG]";

    /**
     * Module and point names for AppMonitor; the constructor's register call and the handler's
     * commit call both use this same pair.
     */
    private static final String MONITOR_YOUKU_VIP_SDK = "YoukuVipSdk";
    private static final String MONITOR_POINT = "benefits";

    /**
     * Message.what codes: handleMessage switches on them and mTemp is keyed by them, so adding a
     * kind means adding a case in handleMessage.
     */
    public static final int MONITOR = 0;
    public static final int ALARM = 1;

    /**
     * Holder idiom: the JVM initializes InstanceHelper, and so constructs the single LogHelper,
     * lazily on the first getInstance call, and class-init locking means concurrent first calls
     * still get one instance.
     */
    private static class InstanceHelper {
        static final LogHelper sInstance = new LogHelper();
    }

    public static LogHelper getInstance() {
        return InstanceHelper.sInstance;
    }

    /**
     * Assigned on the handler thread in onLooperPrepared and read by posting threads; volatile
     * makes that assignment visible to them. It stays null until the looper is ready.
     */
    @Nullable
    private volatile Handler mHandler;
    @Nullable
    private HandlerThread mHandlerThread;

    /**
     * Payloads posted before mHandler exists, keyed by message kind. Because put replaces, if two
     * alarms arrive before the looper is ready, only the later one is kept and replayed.
     */
    private Map<Integer, JSONObject> mTemp = new ConcurrentHashMap<>();

    /**
     * The AppMonitor registration runs before the thread is started, so it precedes any commit
     * made on that thread.
     */
    private LogHelper() {

        // These four dimension names must match the keys set on the DimensionValueSet in the
        // MONITOR case; no measures are registered, hence the null argument.
        DimensionSet dimSet = DimensionSet.create();
        dimSet.addDimension("bizType");
        dimSet.addDimension("errorCode");
        dimSet.addDimension("errorMsg");
        dimSet.addDimension("bizData");
        AppMonitor.register(MONITOR_YOUKU_VIP_SDK, MONITOR_POINT, null, dimSet);


        // onLooperPrepared runs on the new thread itself after its Looper exists, the earliest
        // point at which a Handler can be bound to that looper.
        mHandlerThread = new HandlerThread("VIP_INFO_HANDLER_THREAD"){

            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                if(mHandlerThread != null){
                    mHandler = new Handler(mHandlerThread.getLooper()){

                        @Override
                        public void handleMessage(final Message msg) {
                            super.handleMessage(msg);
                            // Dispatches on the kind set by post; any other what value is ignored.
                            switch (msg.what){
                                case MONITOR:
                                    try {
                                        // bizData is always present because innerMonitor fills in
                                        // an empty object when none is given. Any cast or lookup
                                        // failure is caught below and only logged, so one bad
                                        // message does not stop the thread from handling later
                                        // ones.
                                        final JSONObject payload = (JSONObject) msg.obj;
                                        final DimensionValueSet dim = DimensionValueSet.create();
                                        dim.setValue("bizType", payload.getString("bizType"));
                                        dim.setValue("errorCode", payload.getString("errorCode"));
                                        dim.setValue("errorMsg", payload.getString("errorMsg"));
                                        // Dimension values are strings, so the nested bizData
                                        // object is sent as its JSON text.
                                        dim.setValue("bizData", payload.getJSONObject("bizData").toJSONString());
                                        AppMonitor.Stat.commit(MONITOR_YOUKU_VIP_SDK, MONITOR_POINT, dim, null);
                                    } catch (Exception e) {
                                        Logger.e(TAG, e.getMessage());
                                    }
                                    break;
                                case ALARM:
                                    try {
                                        // The payload shape comes from innerAlarm: bizType, code
                                        // and bizData, with bizData never null.
                                        final JSONObject payload = (JSONObject) msg.obj;
                                        final String bizType = payload.getString("bizType");
                                        final String code = payload.getString("code");
                                        final JSONObject bizData = payload.getJSONObject("bizData");
                                        Provider.AlarmProxy().alarm(bizType, code, bizData.toJSONString());
                                    } catch (Exception e) {
                                        Logger.e(TAG, e.getMessage());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    // handle temp data
                    synchronized (LogHelper.this) {
                        for(Map.Entry<Integer, JSONObject> entry : mTemp.entrySet()){
                            if(entry != null){
                                final Integer what = entry.getKey();
                                final JSONObject data = entry.getValue();
                                if(what != null && data != null){
                                    post(what, data);
                                }
                            }
                        }
                    }
                }
            }
        };
        // start returns at once and the Handler appears later on the new thread, which is why post
        // must cope with a null mHandler.
        mHandlerThread.start();
    }

    /**
     * With a handler, obtainMessage takes a pooled Message and sendMessage queues it to the
     * handler thread in order; without one, the payload is parked in mTemp for the replay in
     * onLooperPrepared.
     */
    private synchronized void post(final int what, final JSONObject data){
        if(mHandler != null){
            final Message message = mHandler.obtainMessage();
            message.what = what;
            message.obj = data;
            mHandler.sendMessage(message);
        }else{
            mTemp.put(what, data);
        }
    }

    /**
     * Builds {bizType, code, bizData} for the ALARM case. A null bizData becomes {} so the handler
     * can serialize it, and debug builds also echo the call to logcat.
     */
    private void innerAlarm(@NonNull final String bizType, @NonNull final String bizCode, final JSONObject bizData){
        final JSONObject data = new JSONObject();
        data.put("bizType", bizType);
        data.put("code", bizCode);
        if(bizData != null){
            data.put("bizData", bizData);
        }else{
            data.put("bizData", new JSONObject());
        }
        post(ALARM, data);
        if(Provider.AppInfoProxy().isDebug()){
            Log.d(TAG, "innerAlarm() called with: " + "bizType = [" + bizType + "], code = [" + bizCode + "], bizData = [" + bizData + "]");
        }
    }

    /**
     * bizType is fixed to vip_benefit; errorCode and errorMsg may be null and are stored as given,
     * with bizData defaulted to {} as in innerAlarm.
     */
    private void innerMonitor(@Nullable final String errorCode, @Nullable final String errorMsg, final JSONObject bizData){
        final JSONObject data = new JSONObject();
        data.put("bizType", "vip_benefit");
        data.put("errorCode", errorCode);
        data.put("errorMsg", errorMsg);
        if(bizData != null){
            data.put("bizData", bizData);
        }else{
            data.put("bizData", new JSONObject());
        }
        post(MONITOR, data);
        if(Provider.AppInfoProxy().isDebug()){
            Log.d(TAG, "innerMonitor() called with: " + "errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "], bizData = [" + bizData + "]");
        }
    }

    /**
     * Runs only when config.monitor_power is on. msg becomes the errorCode and errorMsg is empty.
     * Example: id 7, result false and powerInfo P give bizData {"eid":7,"value":0,"result":P}.
     */
    public static void monitorWithIdAndPowers(final String msg, final int id, final boolean result, final JSONObject powerInfo) {
        if(isNeedMonitor()) {
            final JSONObject info = new JSONObject();
            info.put("eid", id);
            info.put("value", result ? 1 : 0);
            info.put("result", powerInfo);
            LogHelper.getInstance().innerMonitor(msg, "", info);
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "monitorWithIdAndPowers() called with: " + "ignore errorCode = [" + msg + "], id = [" + id + "], powers = [" + powerInfo + "]");
            }
        }
    }

    /**
     * Delegates to OrangeHelper, whose getConfig falls back to defaults instead of returning null,
     * so callers such as isTLog can read fields directly.
     */
    public static AlarmCode.Config getConfig() {
        return OrangeHelper.getInstance().getConfig();
    }

    /**
     * When true, each alarm overload also writes the queued payload to TLog through Logger.e.
     */
    public static boolean isTLog(){
        return getConfig().tlog;
    }

    /**
     * Every alarm overload follows one pattern: isNeedAlarm gates on config and code, a payload
     * with from plus the given extras goes through innerAlarm, and a skipped call is only logged.
     * Here eid is stored as powerId, so refer "home" with eid 3 gives {"from":"home","powerId":3}.
     */
    public static void alarm(final String bizType, final String code, final String refer, final int eid){
        if(isNeedAlarm(code)){
            final JSONObject msg = new JSONObject();
            msg.put("from", refer);
            msg.put("powerId", eid);
            LogHelper.getInstance().innerAlarm(bizType, code, msg);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + msg + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "]");
            }
        }
    }

    /**
     * Smallest payload: only from.
     */
    public static void alarm(final String bizType, final String code, final String refer) {
        if(isNeedAlarm(code)){
            final JSONObject msg = new JSONObject();
            msg.put("from", refer);
            LogHelper.getInstance().innerAlarm(bizType, code, msg);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + msg + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "]");
            }
        }
    }

    /**
     * The plain-text msg is nested as message.retMsg rather than stored at the top level.
     */
    public static void alarm(final String bizType, final String code, final String refer, final String msg) {
        if(isNeedAlarm(code)){
            final JSONObject log = new JSONObject();
            log.put("from", refer);
            final JSONObject message = new JSONObject();
            message.put("retMsg", msg);
            log.put("message", message);
            LogHelper.getInstance().innerAlarm(bizType, code, log);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + log + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "], retMsg = [" + msg + "]");
            }
        }
    }

    /**
     * Combines powerId with the nested message.retMsg form.
     */
    public static void alarm(final String bizType, final String code, final String refer, final int eid, final String msg) {
        if(isNeedAlarm(code)){
            final JSONObject log = new JSONObject();
            log.put("from", refer);
            final JSONObject message = new JSONObject();
            message.put("retMsg", msg);
            log.put("message", message);
            log.put("powerId", eid);
            LogHelper.getInstance().innerAlarm(bizType, code, log);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + log + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "], retMsg = [" + msg + "]");
            }
        }
    }

    /**
     * msg is stored whole under message, alongside powerId and the mtop flag.
     */
    public static void alarm(final String bizType, final String code, final String refer, final int eid, final boolean isMtop, final JSONObject msg) {
        if(isNeedAlarm(code)){
            final JSONObject log = new JSONObject();
            log.put("from", refer);
            log.put("message", msg);
            log.put("powerId", eid);
            log.put("mtop", isMtop);
            LogHelper.getInstance().innerAlarm(bizType, code, log);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + log + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "], message = [" + msg + "]");
            }
        }
    }

    /**
     * Same as the overload above but without the mtop flag.
     */
    public static void alarm(final String bizType, final String code, final String refer, final int eid, final JSONObject msg) {
        if(isNeedAlarm(code)){
            final JSONObject log = new JSONObject();
            log.put("from", refer);
            log.put("message", msg);
            log.put("powerId", eid);
            LogHelper.getInstance().innerAlarm(bizType, code, log);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + log + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "], message = [" + msg + "]");
            }
        }
    }

    /**
     * No powerId here, and the skipped-call line goes through Logger.e instead of Log.d, so it
     * reaches TLog as well as the debug check.
     */
    public static void alarm(final String bizType, final String code, final String refer, final boolean isMtop, final JSONObject msg) {
        if(isNeedAlarm(code)){
            final JSONObject log = new JSONObject();
            log.put("from", refer);
            log.put("message", msg);
            log.put("mtop", isMtop);
            LogHelper.getInstance().innerAlarm(bizType, code, log);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + log + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Logger.e(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "], message = [" + msg + "]");
            }
        }
    }

    /**
     * msg is stored whole under message, with only from beside it.
     */
    public static void alarm(final String bizType, final String code, final String refer, final JSONObject msg) {
        if(isNeedAlarm(code)){
            final JSONObject log = new JSONObject();
            log.put("from", refer);
            log.put("message", msg);
            LogHelper.getInstance().innerAlarm(bizType, code, log);
            if(isTLog()){
                Logger.e(TAG, "alarm() called with: tlog code = [" + code + "], json = [" + log + "]");
            }
        }else{
            if(Provider.AppInfoProxy().isDebug()){
                Log.d(TAG, "alarm() called with: ignore bizType = [" + bizType + "], code = [" + code + "], from = [" + refer + "], message = [" + msg + "]");
            }
        }
    }

    /**
     * Monitoring is on only when the current config has monitor_power set.
     */
    private static boolean isNeedMonitor() {
        final AlarmCode.Config config = getConfig();
        return (config != null && config.monitor_power);
    }

    /**
     * Needs the config's alarm switch and a code that is either an MTOP error per
     * Response.isMTOPError or one of the listed AlarmCode constants; any other code is dropped
     * even with alarms enabled. The config is fetched on every call.
     */
    public static boolean isNeedAlarm(String code) {
        final AlarmCode.Config config = getConfig();
        return config != null
                && config.alarm
                && (Response.isMTOPError(code)
                || code.equals(AlarmCode.SDK_NET_USER_DATA_ERROR)
                || code.equals(AlarmCode.SDK_NET_POWER_DATA_ERROR)
                || code.equals(AlarmCode.SDK_LOCAL_POWER_DATA_ERROR)
                || code.equals(AlarmCode.SDK_LOCAL_POWER_DATA_ERROR2)
                || code.equals(AlarmCode.SDK_NET_DATA_PARSE)
                || code.equals(AlarmCode.SDK_NET_POWER_RESTRICT_ERROR)
                || code.equals(AlarmCode.SDK_RESULT_RESTRICT)
                || code.equals(AlarmCode.SDK_RESULT_CACHE_EMPTY)
                || code.equals(AlarmCode.SDK_RESULT_CACHE_TIME_OUT)
                || code.equals(AlarmCode.SDK_RESULT_NOT_MEMORY)
                || code.equals(AlarmCode.SDK_RESULT_DATA_LOSE)
                || code.equals(AlarmCode.SDK_RESULT_FORCE_POWER)
                || code.equals(AlarmCode.SDK_RESULT_FORCE_INFO)
        );
    }
}
