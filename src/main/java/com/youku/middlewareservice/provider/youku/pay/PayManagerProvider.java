/*
 * Declares the payment calls a proxy forwards: three ways to start a payment, each given an
 * Activity and a Handler, and two clear calls, clear and zpdClear.
 */
package com.youku.middlewareservice.provider.youku.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * What PayManagerProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface PayManagerProvider {
    void doPayMtop(String parms, Activity activity, Handler handler, String ordertype, String spm_id, String url_spm_id, String pre_r_order_id);

    void doPay(Activity activity, Handler handler, String show_id, String offerId);

    void zpdDoPay(Activity activity, Handler handler, String payTypeUrl, String tip);

    void clear();

    void zpdClear();
}
