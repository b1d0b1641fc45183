// Stand-in for com.ali.user.open.ucc.biz.UccH5Presenter (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.ucc.biz;

import android.content.Context;
import android.os.Bundle;

import com.ali.user.open.ucc.UccCallback;

/** The SDK's web pages of binding: none here, they answer cancelled. */
public class UccH5Presenter {
    public static void openUrl(Context aContext, Bundle aParams, UccCallback aCallback) {
        if (aCallback != null) {
            aCallback.onFail(aParams == null ? null : aParams.getString("site"), -1, "cancel");
        }
    }
}
