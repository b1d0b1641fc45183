package com.youku.laifeng.lib.weex.module;

import com.badoo.mobile.util.WeakHandler;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.utils.weex.WeexHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值模块
 */
public class ReChargeRouter extends WXModule {
    private static final String TAG = "ReChargeRouter";
    WeakHandler handler = new WeakHandler();

    @JSMethod(uiThread = true)
    public void buy(final String id, final String yuan, final String coins, final JSCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callback is stored before the event is posted, so it is already
                    // registered under "chargedetail" when the event is handled.
                    WeexHelper.putEvent("chargedetail", callback);
                    Map<String, String> params = new HashMap<>();
                    params.put("yuan", yuan);
                    params.put("coins", coins);
                    // The id argument is sent under the "videochat" key.
                    params.put("videochat", id);
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mWXSDKInstance.getContext(), "lf://chargedetail", params));
                }catch (Exception e){}
            }
        });
    }

    @JSMethod(uiThread = true)
    public void reloadCoin(){

    }
}
