/*
 * Reports each Weex module call and component creation to AppMonitor and then lets it go ahead.
 * needValidate accepts every URL, and both validate callbacks forward to upload and return a
 * successful result, so nothing is blocked. upload commits to the ykweex/moduleInvoke point that
 * YKWXSDKEngine registers during init.
 */
package com.youku.weex;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXValidateProcessor;
import com.taobao.weex.ui.component.WXComponent;

public class YKWXValidateProcessor implements WXValidateProcessor {
    @Override
    public WXModuleValidateResult onModuleValidate(WXSDKInstance aWXSDKInstance, String module, String method, JSONArray aJsonArray, JSONObject aJsonObject) {
        // Only the page's bundle URL, the module and the method are recorded; the argument array
        // and object are not.
        upload(aWXSDKInstance.getBundleUrl(), module, method, null, true);
        WXModuleValidateResult result = new WXModuleValidateResult();
        result.isSuccess = true;
        return result;
    }

    @Override
    public WXComponentValidateResult onComponentValidate(WXSDKInstance aWXSDKInstance, String component, WXComponent aWXDomObject) {
        upload(aWXSDKInstance.getBundleUrl(), null, null, component, false);
        WXComponentValidateResult result = new WXComponentValidateResult();
        result.isSuccess = true;
        return result;
    }

    /**
     * Only dimensions are filled; the measure set stays empty. For example, a module call records
     * page, module, method and isModule 1, while a component records page, comp and isModule 0.
     */
    private void upload(String page, String module, String method,String component,boolean isModule){
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("page",page);
        if(isModule){
            dimensionValueSet.setValue("module",module);
            dimensionValueSet.setValue("method",method);
            dimensionValueSet.setValue("isModule","1");
        }else{
            dimensionValueSet.setValue("comp",component);
            dimensionValueSet.setValue("isModule","0");
        }
        MeasureValueSet measureValueSet = MeasureValueSet.create();

        AppMonitor.Stat.commit("ykweex","moduleInvoke",dimensionValueSet,measureValueSet);
    }

    @Override
    public boolean needValidate(String url) {
        // Returning true sends every page, whatever its URL, through the two validate callbacks
        // above.
        return true;
    }
}
