/*
 * Static entry points for other modules: start login through the launch service, map the SIM
 * operator code to a small integer, and open the community detail page from either an Activity or
 * a Fragment. None of these methods keeps state.
 */
package com.youku.messagecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.config.YoukuProfile;
import com.youku.service.YoukuService;
import com.youku.service.launch.ILaunch;

/**
 * 存放需要在UserCenter暴露的接口
 */
public class UserCenterUtil {
    public final static String COMMUNITY_DETAIL_PAGE_ACTIVITY="com.youku.community.activity.CommunityActivity";

    /**
     * 进入登录
     */
    public static void gotoLogin(Context context){
        // A null context is ignored, so no login screen opens.
        if(context != null)
            (YoukuService.getService(ILaunch.class)).goLogin(context);

    }

    /**
     * SIM卡运营商信息
     */
    public static int getSimOperatorInfo(){
        // Reads the static context held by YoukuProfile, so that context must be set before this
        // is called.
        TelephonyManager telephonyManager = (TelephonyManager) YoukuProfile.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46007")) {
                // 中国移动
                return 1;

            } else if (operator.equals("46001")) {
                // 中国联通
                return 2;
            } else if (operator.equals("46003")) {
                // 中国电信
                return 3;
            }
        }
        // Any other code, and a null operator string, falls through to 0.
        return 0;
    }

    /**
     * 进入社区
     *
     * @param context 有Activity时必须传，无Activity时传null
     * @param fragment 无Activity时必须传，有Activity时传null
     */
    public static void gotoCommunityDetailActivity(Activity context, Fragment fragment, String topic_id, String topic_name) {
        Bundle b = new Bundle();
        b.putString("tid", topic_id);
        b.putString("tname", topic_name);
        // The Activity takes precedence. When both arguments are non-null, only the Nav route is
        // used. When both are null, nothing is started.
        if (context != null) {
            Nav.from(context).withExtras(b).toUri("youku://community");
        } else if (fragment != null) {
            // The Fragment path builds an intent whose action is the constant above, and sets the
            // same two extras on it directly instead of through the bundle.
            Intent intent = new Intent(COMMUNITY_DETAIL_PAGE_ACTIVITY);
            intent.putExtra("tid", topic_id);
            intent.putExtra("tname", topic_name);
            fragment.startActivity(intent);
        }
    }
}
