package com.youku.nobelsdk;

import android.content.Context;

import anetwork.channel.interceptor.Interceptor;

import java.util.Map;

/**
 * 测试SDK
 */
public interface INobelManager {

    /**
     * 初始化
     */
    void init(Context context, String clientMap, Interceptor initCallback);

    /**
     * 获取上报参数 上报参数
     *
     * @param utdata UT参数
     * @return Map<String, String>
     */
    Map<String, String> addUtparam(Map<String, String> utdata);

    /**
     * 获取上报参数 计数参数
     *
     * @param cntdata CNT参数
     * @return Map<String, String>
     */
    Map<String, String> addUtparamCnt(Map<String, String> cntdata);


    /**
     * Takes the client map as one string, in the same form as init's clientMap.
     */
    void updateClientMap(String clientMap);

    /**
     * Server-side counterpart of updateClientMap, also passed as a string.
     */
    void updateServerMap(String serverMap);

}
