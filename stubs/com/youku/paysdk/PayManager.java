// Stand-in for com.youku.paysdk.PayManager (Youku payment SDK): no payment service here, so every order answers unpaid
package com.youku.paysdk;

import android.app.Activity;
import android.os.Handler;

public class PayManager {
    /** The message "what" the pay bridges read as "not paid" (1100 is paid, 1102 their other case). */
    private static final int PAY_NOT_PAID = 1101;

    private static final PayManager INSTANCE = new PayManager();

    public static String payMethod = "";
    public static String payProduct = "";
    public static String vip = "";
    public static String PAY_PRODUCT_PERIODS = "";
    public static String PAY_PRICE = "";

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** Records the order the page asked for and answers it unpaid through the handler. */
    public void doPay(Activity activity, Handler handler, String orderType, String vipId, int periods,
                      String salePrice, String payChannel) {
        payMethod = payChannel;
        payProduct = orderType;
        vip = vipId;
        PAY_PRODUCT_PERIODS = periods > 0 ? String.valueOf(periods) : "";
        PAY_PRICE = salePrice;
        if (handler != null) {
            handler.sendEmptyMessage(PAY_NOT_PAID);
        }
    }
}
