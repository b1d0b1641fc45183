package com.ali.music.albumphotoservice;

import com.alibaba.fastjson.JSON;
import com.youku.mtop.MTopManager;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends one fan-community MTop request with the given parameters and hands back the answer's data
 * as JSON text; a failed call throws with the server's code and message.
 */
public class PlanetMtop {
    public static String call(String api, String version, Map<String, Object> params) throws Exception {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedEcode(true);
        request.setData(JSON.toJSONString(params));
        MtopResponse response = MTopManager.getMtopInstance().build(request, MTopManager.getTtid()).syncRequest();
        if (response == null || !response.isApiSuccess()) {
            throw new Exception(response == null ? "no answer" : response.getRetCode() + "::" + response.getRetMsg());
        }
        return response.getDataJsonObject() == null ? "{}" : response.getDataJsonObject().toString();
    }
}
