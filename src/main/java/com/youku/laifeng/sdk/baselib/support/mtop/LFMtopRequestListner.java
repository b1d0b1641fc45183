/*
 * Base mtop listener that logs each outcome and, on both error callbacks, checks for an expired
 * session or a no-captcha code. Subclasses supply the actual result handling. If they override
 * onError or onSystemError without calling super, that check is skipped.
 */
package com.youku.laifeng.sdk.baselib.support.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.garbeto.baselib.support.broadcast.BroadCastConst;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.utils.ToastUtil;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public abstract class LFMtopRequestListner implements IRemoteBaseListener {
    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // A system error goes through the same check as a business error.
        MyLog.i("LFMtopRequestListner", "onSystemError");

        fetchCommonError(mtopResponse);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Only logs; a subclass must override this to use the result.
        MyLog.i("LFMtopRequestListner", "onSuccess");
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        MyLog.i("LFMtopRequestListner", "onError");

        fetchCommonError(mtopResponse);
    }


    /**
     * Unlike the helper, this looks at the raw ret code. Any code containing "NO_CAPTCHA",
     * prefixed or not, starts the no-captcha flow, and the expired-session code is matched
     * exactly.
     */
    private void fetchCommonError(MtopResponse response) {
        if (response.getRetCode().equals(LFHttpConstants.SESSION_EXPIRED)) { // session 过期处理
            ToastUtil.showToast(LFBaseWidget.getApplicationContext(), "\u767b\u5f55\u5931\u6548");
            BroadCastConst.sendTokenValidBroadCast(LFBaseWidget.getApplicationContext());
        } else if (response.getRetCode().contains(LFHttpConstants.NO_CAPTCHA)) {
            JSONObject jsonObject = response.getDataJsonObject();

            // Stays "" when the response has no data JSON.
            String bizType = "";
            if (jsonObject != null) {
                bizType = jsonObject.optString("bizType");
            }
            LFNoCaptchaUtils.startNoCaptcha(bizType);
        }
    }


}
