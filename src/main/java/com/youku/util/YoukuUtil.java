package com.youku.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.youku.service.passport.PassportServiceManager;

/**
 * com.youku.service.util.YoukuUtil under its short name, with the passport and exit helpers.
 */
public class YoukuUtil extends com.youku.service.util.YoukuUtil {
    /** Two back presses within this time exit the app. */
    static final long EXIT_INTERVAL = 2000;
    private static long sLastBackTime = 0;

    public static String getPassportCookie() {
        return PassportServiceManager.getInstance().getCookie();
    }

    /** The text URL-encoded in the given charset; "" for null text or an unknown charset. */
    public static String encode(String text, String charset) {
        try {
            return text == null ? "" : java.net.URLEncoder.encode(text, charset);
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /** Opens the app's page in the market app, where the user can rate it. */
    public static void goScore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            showTips("没有找到应用市场");
        }
    }

    /** Opens the personal channel of the user, as the message center does. */
    public static void gotoUserChannel(Context context, String userId, String flag, String source) {
        Nav.from(context).toUri("youku://personalchannel/openpersonalchannel?uid=" + userId
                + (flag == null ? "" : "&flag=" + flag) + (source == null ? "" : "&source=" + source));
    }

    /** Membership is not available in this app: no user is a VIP. */
    public static boolean isVipUser() {
        return false;
    }

    /**
     * The first back press shows a tip and returns false; a second one within EXIT_INTERVAL
     * returns true.
     */
    public static boolean isConfirmedExit() {
        long now = System.currentTimeMillis();
        if (now - sLastBackTime < EXIT_INTERVAL) {
            sLastBackTime = 0;
            return true;
        }
        sLastBackTime = now;
        showTips(com.youku.core.context.YoukuContext.getApplicationContext().getString(com.youku.youkulive.R.string.platform_press_again_to_exit));
        return false;
    }
}
