/*
 * Forwards payment starts and their clearing calls to one provider built by reflection in inject.
 * Each start takes an Activity and a Handler and returns nothing, so this class hands the caller
 * no result. With no provider every call here is a silent no-op, the clear calls included.
 */
package com.youku.middlewareservice.provider.youku.pay;

import android.app.Activity;
import android.os.Handler;

public class PayManagerProviderProxy {
    private static PayManagerProvider sProxy;

    /**
     * Only the first class that implements PayManagerProvider and instantiates without throwing is
     * kept; later calls change nothing.
     */
    public static void inject(Class clazz) {
        if (null == sProxy && PayManagerProvider.class.isAssignableFrom(clazz)) {
            try {
                sProxy = (PayManagerProvider) clazz.newInstance();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static PayManagerProvider getProxy() {
        return sProxy;
    }


    public static void doPayMtop(String parms, Activity activity, Handler handler, String ordertype, String spm_id, String url_spm_id, String pre_r_order_id) {
        if (null != sProxy) {
            sProxy.doPayMtop(parms, activity, handler, ordertype, spm_id, url_spm_id, pre_r_order_id);
        }
    }
    public static void doPay(Activity activity, Handler handler, String show_id, String offerId) {
        if (null != sProxy) {
            sProxy.doPay(activity, handler, show_id, offerId);
        }
    }
    public static void zpdDoPay(Activity activity, Handler handler, String payTypeUrl, String tip) {
        if (null != sProxy) {
            sProxy.zpdDoPay(activity, handler, payTypeUrl, tip);
        }
    }
    public static void clear() {
        if (null != sProxy) {
            sProxy.clear();
        }
    }
    /**
     * Forwards to a separate provider method from clear, so calling one does not trigger the
     * other.
     */
    public static void zpdClear() {
        if (null != sProxy) {
            sProxy.zpdClear();
        }
    }
}
