package com.youku.live.dago.widgetlib.ailpbaselib.net;

import com.youku.live.dago.widgetlib.ailpbaselib.net.mtop.AILPMtopListener;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.live.dago.widgetlib.ailpbaselib.net.mtop.MtopUtils;

import java.util.Map;

/**
 * Static entry points that all end in MtopUtils.request. The overloads without a version pass an
 * empty string.
 */
public class NetworkProxy {
    private static volatile com.youku.live.dago.widgetlib.ailpbaselib.net.NetworkProxy instance = null;

    /**
     * 获取NetworkProxy实例
     */
    public static com.youku.live.dago.widgetlib.ailpbaselib.net.NetworkProxy getInstance() {

        // Double-checked locking: the volatile field keeps other threads from seeing a half-built
        // instance, and the second null check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (com.youku.live.dago.widgetlib.ailpbaselib.net.NetworkProxy.class) {
                if (instance == null) {
                    instance = new com.youku.live.dago.widgetlib.ailpbaselib.net.NetworkProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 通用接口请求，结果交给GeneralCallback
     */
    public static void requestGeneral(String api, Map<String, String> paramMap, boolean get, GeneralCallback<?> callback) {
        MtopUtils.request(api, "", paramMap, get, callback);
    }

    /**
     * 接口请求
     *
     * @param api         api接口
     * @param paramMap    Map参数
     * @param get         是否为get请求
     * @param ailpMtopListener mtop回调
     */
    public static void request(String api, Map<String, String> paramMap, boolean get, AILPMtopListener ailpMtopListener) {
        // Goes through the shared instance. The requestGeneral overloads call MtopUtils directly
        // with a GeneralCallback instead of an AILPMtopListener.
        getInstance().requestData(api, "", paramMap, get, ailpMtopListener);
    }

    /**
     * 通用接口请求（指定版本号），结果交给GeneralCallback
     */
    public static void requestGeneral(String api, String version, Map<String, String> paramMap, boolean get, GeneralCallback<?> callback) {
        MtopUtils.request(api, version, paramMap, get, callback);
    }


    /**
     * 接口请求
     *
     * @param api         api接口
     * @param version     api 版本号
     * @param paramMap    Map参数
     * @param get         是否为get请求
     * @param ailpMtopListener mtop回调
     */
    public static void request(String api, String version, Map<String, String> paramMap, boolean get, AILPMtopListener ailpMtopListener) {
        getInstance().requestData(api, version, paramMap, get, ailpMtopListener);
    }

    /**
     * 接口请求
     *
     * @param api         api接口
     * @param version     api 版本号
     * @param paramMap    Map参数
     * @param get         是否为get请求
     * @param ailpMtopListener mtop回调
     */
    private void requestData(String api, String version, Map<String, String> paramMap, boolean get, AILPMtopListener ailpMtopListener) {
        MtopUtils.request(api, version, paramMap, get, ailpMtopListener);
    }
}
