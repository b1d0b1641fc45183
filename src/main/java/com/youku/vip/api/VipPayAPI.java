package com.youku.vip.api;

import android.app.Activity;
import android.widget.Toast;

import com.youku.youkulive.R;

/**
 * Entry of the membership purchase page. No payment service is available to this app: the purchase page is not
 * opened and the user is told so; membership stays unpaid.
 */
public class VipPayAPI {

    public static void goVipProductPayActivty(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, R.string.vip_pay_not_available, Toast.LENGTH_SHORT).show();
    }
}
