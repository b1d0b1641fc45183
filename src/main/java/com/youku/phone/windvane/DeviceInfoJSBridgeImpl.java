/*
 * Answers the JS getDeviceInfo call with a JSON string holding guid, pid, utdid, operator and
 * network type, read from app config and device helpers. The params string is first parsed into
 * jsonObject by generateJsonObject, which falls back to an empty object. Without a context, or
 * when any lookup or JSON put throws, the callback gets error() instead of success.
 */
package com.youku.phone.windvane;

import android.content.Context;
import android.text.TextUtils;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.ut.device.UTDevice;
import com.youku.config.Profile;
import com.youku.config.YoukuConfig;
import com.youku.mtop.common.SystemInfo;
import com.youku.service.YoukuService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS与native的device交互入口实现类
 */
public class DeviceInfoJSBridgeImpl implements DeviceInfoJSBridge {

    protected Context context;
    /**
     * Parsed params of the latest getDeviceInfo call, replaced on each call.
     */
    protected JSONObject jsonObject;

    public DeviceInfoJSBridgeImpl(Context context) {
        this.context = context;
    }

    /**
     * 获取设备信息并通过callback返回给JS
     *
     * @param params params参数
     * @param callback callback反馈
     */
    @Override
    public void getDeviceInfo(String params, WVCallBackContext callback) {
        // For malformed params, generateJsonObject has already called callback.error(), and the
        // method still goes on to build and send the result.
        jsonObject = generateJsonObject(params, callback);

        if (context != null) {
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("guid", YoukuConfig.GUID);
                resultJson.put("pid",Profile.Wireless_pid);
                // utdid is read with YoukuService.context, while operator and network use the
                // context passed to the constructor.
                resultJson.put("utdid",UTDevice.getUtdid(YoukuService.context));
                resultJson.put("operator",SystemInfo.getOperator(this.context));
                resultJson.put("network",SystemInfo.getNetworkType(this.context));
                callback.success(resultJson.toString());
            } catch (Exception e) {
                callback.error();
                e.printStackTrace();
            }
        } else {
            callback.error();
        }
    }

    /**
     * Null or empty params give an empty JSON object; malformed JSON also gives an empty object,
     * after reporting error to the callback.
     */
    protected JSONObject generateJsonObject(String params, WVCallBackContext callback) {
        JSONObject paramsJson = null;
        try {
            paramsJson = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            paramsJson = new JSONObject();
            callback.error();
        }
        return paramsJson;
    }
}
