// Stand-in for com.taobao.weex.bridge.WXValidateProcessor (Weex SDK): asked before a page's module call or component runs
package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

/**
 * A processor's results are plain field holders whose isSuccess stays false unless set.
 */
public interface WXValidateProcessor {
    WXModuleValidateResult onModuleValidate(WXSDKInstance instance, String module, String method, JSONArray args, JSONObject options);

    WXComponentValidateResult onComponentValidate(WXSDKInstance instance, String component, WXComponent parent);

    boolean needValidate(String url);

    class WXModuleValidateResult {
        public boolean isSuccess;
        public JSONObject validateInfo;
    }

    class WXComponentValidateResult {
        public boolean isSuccess;
        public String replacedComponent;
        public JSONObject validateInfo;
    }
}
