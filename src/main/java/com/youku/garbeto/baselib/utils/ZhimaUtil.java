/*
 * Starts a verification flow in the external app that handles the alipays URI scheme. When
 * hasApplication finds an activity for that scheme, doVerify launches a deep link built from the
 * app id and the URL-encoded target URL. Otherwise it shows a dialog offering to open the app's
 * mobile web page in a browser. With a null context, doVerify does nothing and hasApplication
 * returns false.
 */
package com.youku.garbeto.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.youku.garbeto.baselib.R;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;

import java.net.URLEncoder;
import java.util.List;

public class ZhimaUtil {
    public static final String TAG = "ZhimaUtil";

    public static void doVerify(final Context context, String appid, String url) {
        // A null context makes the whole call a silent no-op.
        if (context != null) {
            if (hasApplication(context)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                String baseUrl = "alipays://platformapi/startapp?appId=";
                StringBuilder sb = new StringBuilder();
                // Only the url is encoded, so its own ? and & are not read as parameters of the
                // outer link. For example, "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2". The appid is
                // appended as given.
                sb.append(baseUrl).append(appid).append("&url=").append(URLEncoder.encode(url));
                MyLog.d(TAG, "doVerify= " + sb.toString());
                Uri uri = Uri.parse(sb.toString());
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                // The dialog asks whether to download and install the app to finish verification.
                // Its click listener captures the context, which is why the parameter is final.
                new LFDialog("提示", "是否下载并安装支付宝完成认证?",
                        context, R.style.LF_ImageSelect_DialogStyle, new LFDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri uri = Uri.parse("https://m.alipay.com");
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                }).show();
            }
        }
    }

    /**
     * 支付宝是否安装
     */
    public static boolean hasApplication(Context context) {
        PackageManager manager = null;
        if (context != null) {
            boolean result = false;
            manager = context.getPackageManager();
            Intent action = new Intent(Intent.ACTION_VIEW);
            action.setData(Uri.parse("alipays://"));
            // The probe intent carries only the bare scheme, so any installed activity with a
            // filter for that scheme counts. A null or empty result leaves the answer false.
            List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
            if (list != null && list.size() > 0) {
                result = true;
            }
            return result;
        }
        return false;
    }
}
