/*
 * Lets Weex pages make network requests through the app's NetService. request reads api, version,
 * security type and data from params, flattens data into a string map and issues a GET. The string
 * body is parsed as JSON and sent to success; failures reach failure as a map with an "error"
 * entry.
 */
package com.youku.youkulive.weex.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.service.net.NetService;

import java.util.HashMap;
import java.util.Map;

/**
 *  ### 使用示例
 *
 *  ```
 * let params = {
 *     api: '',
 *     type: 'get',
 *     secType: 0,
 *     data: {},
 *   }
 *   ykl.mtop.request(params, (result)=>{
 *     console.log(result)
 *   })
 *  ```
  */
public class YKLMTop extends WXModule {

    @JSMethod
    public void request(JSONObject params, final JSCallback success, final JSCallback failure){
        // Covers only the synchronous setup and the call to doRequestGet; exceptions thrown later
        // inside the callback are not caught here.
        try {
            String api = "";
            if (params.containsKey("api")){
                api = params.getString("api");
            }
            String v = "";
            if (params.containsKey("v")){
                v = params.getString("v");
            }
            if (params.containsKey("type")){
                params.getString("type");
            }
            // When their keys are absent, api and v stay empty and secType stays 0.
            Integer secType = 0;
            if (params.containsKey("secType")){
                secType = params.getInteger("secType");
            }
            boolean needLogin = false;
            // Only secType 2 asks the service for a logged-in request; any other value does not.
            if (secType == 2){
                needLogin = true;
            }
            Map<String, String> data = new HashMap<>();
            if (params.containsKey("data")){
                Map<?,?> dataCache = params.getObject("data", Map.class);
                if (dataCache != null) {
                    for (Map.Entry<?,?> entry : dataCache.entrySet()) {
                        // Keys and values become strings by concatenation, so {"id": 5, "x": null}
                        // yields "id"→"5" and "x"→"null", and nested objects become their toString
                        // text.
                        String mapKey = entry.getKey() + "";
                        String mapValue = entry.getValue() + "";
                        data.put(mapKey, mapValue);
                    }
                }
            }
            NetService netService = YKLiveService.getService(NetService.class);
            netService.doRequestGet(api, v, data, new GeneralCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // A null body, or one JSON.parseObject cannot parse, goes to onFailure with an
                    // empty error, so JS gets the same shape as for a network failure.
                    if (s == null) {
                        this.onFailure("","");
                    } else {
                        Map<?,?> jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(s);
                        } catch (Exception e) {
                        }
                        if (jsonObject != null){
                            success.invoke(jsonObject);
                        }else{
                            this.onFailure("","");
                        }
                    }
                }

                @Override
                public void onFailure(String error, String code) {
                    if (failure != null) {
                        // A null error becomes "", so the "error" value is always a string.
                        if (error != null) {
                            failure.invoke(new HashMap<String, Object>() {{
                                put("error", error + "");
                            }});
                        } else {
                            failure.invoke(new HashMap<String, Object>() {{
                                put("error", "");
                            }});
                        }
                    }
                }
            }, needLogin);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when params is null or a value has the wrong type for its getter; the
            // failure map then carries an empty error.
            if (failure != null) {
                failure.invoke(new HashMap<String, Object>() {{
                    put("error", "");
                }});
            }
        }
    }
}
