/*
 * Lets script open a recharge page by navigating to a fixed app URL, optionally tagged with the
 * caller's live room id. The success callback fires as soon as the URL is handed to navigation,
 * and the failure callback is never invoked.
 */
package com.youku.live.dago.widgetlib.module;

import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import java.util.Map;

public class DagoExchargeRechargeModule extends WXModule implements Destroyable {
    @JSMethod
    public void open(Map<String, Object> options, final JSCallback successCallback, final JSCallback failedCallback) {
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        // Without an engine instance nothing is navigated and no callback runs.
        if (engineInstance!= null) {
            String youkuChargeUrl = "youku://vipcenter/payment?sceneType=simpleScreenCoin&pageKey=COINSTANDARDRRENDER_GARBETO&params=%7b%22id%22%3a%22com.youku.garbeto.app%22%2c%22tags%22%3a%22sysId*com.youku.garbeto.app%2cchannelScene*ucoin%22%7d";
            //外部直播间id透传
            if (options != null && options.get("liveId") != null) {
                // The live id must be a String because of the cast; `Uri.encode` escapes it, so "a
                // b" is appended as "a%20b".
                youkuChargeUrl += "&refer="+ Uri.encode((String)options.get("liveId"));
            }
            Nav.from(engineInstance.getContext()).toUri(youkuChargeUrl);
            if (successCallback != null) {
                successCallback.invoke(null);
            }
        }
    }

    @JSMethod
    public void close() {

    }

    @Override
    public void destroy() {

    }
}
