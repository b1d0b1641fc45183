/*
 * Weex module that hands security and client data to JS through callbacks, each built inside a
 * runnable posted to the WeakHandler. getUa asks the security body component for data tied to the
 * current millisecond timestamp and the Weex app key. It answers with a JSON string holding wua,
 * timestamp and appKey. getInfo answers with the client info built for the logged-in uid.
 */
package com.youku.laifeng.lib.weex.module;

import com.badoo.mobile.util.WeakHandler;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.youku.laifeng.baselib.support.db.userlogin.LoginDBInfo;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.weex.utils.OrangeServerAPIUtil;

import org.json.JSONObject;

public class SecurityRouter extends WXModule {

    WeakHandler handler = new WeakHandler();

    @JSMethod(uiThread = false)
    public void getUa(final JSCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // One timestamp is used both for the request and in the reply. It is sent as a
                    // decimal string, so 1234 goes out as "1234".
                    long timestap = System.currentTimeMillis();

                    ISecurityBodyComponent sbComponent = SecurityGuardManager.getInstance(mWXSDKInstance.getContext()).getSecurityBodyComp();

                    // The app key passed here is the same constant echoed back as appKey.
                    String wua = sbComponent.getSecurityBodyData(timestap + "", OrangeServerAPIUtil.WEEX_APPKEY);
                    MyLog.i("SecurityRouter", wua);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("wua", wua);
                    jsonObject.put("timestamp", timestap + "");
                    jsonObject.put("appKey",OrangeServerAPIUtil.WEEX_APPKEY);
                    callback.invoke(jsonObject.toString());
                }catch (Exception e){
                    // On any failure the callback still fires, with the empty object "{}", so JS
                    // receives an answer either way.
                    MyLog.i("SecurityRouter", "getUa failed: " + e);
                    callback.invoke(new JSONObject().toString());
                }

            }
        });
    }

    @JSMethod(uiThread = false)
    public void getInfo(final JSCallback callback){

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String uid = LoginDBInfo.getUID();
                    // The client info is built from the uid stored in the login database.
                    callback.invoke(Utils.buildClientInfo(uid));
                }catch (Exception e){
                }
            }
        });
    }

}
