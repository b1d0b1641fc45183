/*
 * Deprecated URL helper that extends a base URL class and mainly builds the feedback web-view URL.
 * That URL packs app, device, CPU and memory details into a pipe-separated string, Base64-encodes
 * it, and URL-encodes the result as the appinfo query parameter. The class also offers the
 * lowercased review URL, a UTF-8 URL encoder and a setter for the base class's shared timestamp.
 * The static block runs once when the class loads: it gets the statics manager for the application
 * context and initialises the base URL class before any of these methods can run.
 */
package com.youku.http;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.youku.config.Profile;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.network.YoukuURL;
import com.youku.phone.YoukuTmp;
import com.youku.service.statics.IStaticsManager;
import com.youku.util.DeviceUtil;
import com.youku.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Deprecated
public class URLContainer extends YoukuURL implements
        YoukuDetailURL {

    public static final int FAVOURITE_SIZE = 30;
    public static final int FORMAT_3GPHD = 4;

    public static final String OFFICAL_MMA_CONFIG_HOST = "http://config.example/sdkconfig.xml";
    public static final String TEST_MMA_CONFIG_HOST = "http://config-test.example/sdkconfig_android.xml";
    /**
     * The field is non-final, so it can be reassigned at runtime, and it starts at the test host.
     */
    public static String MMA_CONFIG_HOST = TEST_MMA_CONFIG_HOST;

    public static String getFeedbackWebViewURL(Context context) {
        StringBuilder appInfo = new StringBuilder();
        // Entries are key:value pairs joined by "|", for example
        // "ai:<pid>|an:YA|anw:<network>|av:<version>|...".
        appInfo.append("ai:").append(Profile.Wireless_pid);
        appInfo.append("|an:").append("YA");

        appInfo.append("|anw:");
        appInfo.append(com.youku.mtop.common.SystemInfo.getNetworkType(context));

        appInfo.append("|av:").append(YoukuTmp.versionName);
        appInfo.append("|di:").append(YoukuConfig.GUID);
        appInfo.append("|do:").append("Android");
        appInfo.append("|dov:").append(Build.VERSION.RELEASE);
        appInfo
                .append("|dt:")
                .append(YoukuTmp.isTablet ? "pad"
                        : "phone");
        appInfo.append("|dn:").append(Build.MODEL);

        appInfo.append("|cpu:");
        // CPU信息：核心数+频率
        appInfo.append(DeviceUtil.getNumCores())
                .append("核")
                .append(DeviceUtil.getMaxCpuFreq());
        
        appInfo.append("|memory:");
        appInfo.append(DeviceUtil.getTotalMemorySize(context));
        
        appInfo.append("|memory1:");
        appInfo.append(DeviceUtil.getAvailableMemory(context));
        
        // Base64.NO_WRAP keeps line breaks out of the result. getBytes() uses the platform
        // default charset, which is UTF-8 on Android, so "核" is encoded as UTF-8.
        String encodedAppInfo = Base64.encodeToString(appInfo.toString().getBytes(), Base64.NO_WRAP);
        Logger.d("getFeedbackWebViewURL>>dn:" + Build.MODEL);
        Logger.d("getFeedbackWebViewURL>>cpu:"
                + DeviceUtil.getNumCores()
                  + "核"+ DeviceUtil.getMaxCpuFreq());
        Logger.d("getFeedbackWebViewURL>>memory:" + DeviceUtil.getTotalMemorySize(context));
        Logger.d("getFeedbackWebViewURL>>memory1:" + DeviceUtil.getAvailableMemory(context));
        // The uid is the stored "uid" preference when a user is logged in, and "0" otherwise.
        String url = YOUKU_FEEDBACK_URL + "?subtype=50&uid=";
        if (YoukuTmp.isLogined) {
            url += YoukuTmp.getPreference("uid");
        } else {
            url += "0";
        }
        // Base64 output can contain "+", "/" and "=", so it is percent-encoded again before it
        // goes into the query string.
        url = url + "&appinfo=" + URLEncoder(encodedAppInfo);
        return url;
    }

    public static String getReviewURL() {
        return REVIEW_URL.toLowerCase();
    }

    public static String URLEncoder(String text) {
    	// Null or empty input returns an empty string, and so does an unsupported-encoding
    	// failure.
    	if (text==null || text.length()==0)
    		return "";
    	
        String str = "";
        try {
            str = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            str = "";
        } catch (NullPointerException e) {
        }
        return str;
    }

    public static void setTIMESTAMP(long TIMESTAMP) {
        YoukuURL.TIMESTAMP = TIMESTAMP;
    }

    static {
        IStaticsManager.getInstance(YoukuContext.getApplicationContext());
        YoukuURL.init();
    }
}
