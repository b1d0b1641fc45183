/*
 * Shared helpers for the page hosts, built around query parameters: constant parameter names,
 * detection of Weex URLs, and a map of device config and login data for pages. It also parses
 * title and title-bar settings from a URL into calls on a NavigationListener, through the static
 * Pandora helpers. Most parsing helpers catch errors and fall back to defaults instead of
 * throwing.
 */
package com.youku.weex.pandora;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ta.utdid2.device.UTDevice;
import com.youku.service.util.YoukuUtil;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.model.PandoraType;

import java.util.HashMap;
import java.util.Map;

public class PandoraUtil {
    public static final String KEY_BUNDLE_NAME = "bundlename";
    public static final String KEY_FRAGMENT_NAME = "fragmentname";
    public static final String REUSE_FRAGMENT_KEY = "reuseFragment";

    public static final String KEY_TITLE = "title";
    public static final String KEY_HIDE_TITLE_BAR = "hideTitleBar";
    public static final String KEY_HIDE_TITLE_BAR_VIEW = "hideGLobalTitleBar";
    public static final String KEY_SHOW_CLOSE = "showClose";
    public static final String KEY_SHOW_INPUT = "showInput";
    public static final String KEY_COMMENT_COUNT = "commentCount";

    public static final String KEY_THEME_TYPE = "themeType";
    public static final String KEY_PAGE_NAME = "pageName";
    public static final String KEY_SPM_A = "spmA";
    public static final String KEY_SPM_B = "spmB";
    public static final String KEY_SPM_C = "spmC";
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_APP_SECRET = "appSecret";

    public static final String VERSION = "version";

    public static final String KEY_CLOSE_NOTICE = "closeNotice";
    public static final String KEY_BACKGROUND_COLOR = "backgroundColor";

    public static final String KEY_HEIGHT = "height";
    public static final String KEY_BLANK_COLOR = "blankColor";

    public static final String SHORT_VIDEO_ONEARCH = "shortVideoOneArch";

    public static final String PULLCLOSE = "pullClose";

    public static final String ANI_DURATION = "aniDuration";

    public static final String KEY_BLANK_VIEW = "blankView";

    public static final String KEY_HALF_CONTAINER_ID = "halfContainerId";

    public static final String KEY_OPEN_ANIMA = "openAnima";

    static final String KEY_COMMENT_ID = "commentId";
    public static final String KEY_OBJECT_CODE = "objectCode";
    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_OBJECT_TYPE = "objectType";
    public static final String KEY_SHOW_ID = "showId";


    public static final String THEME_DARK = "dark";
    public static final String THEME_Default = "default";

    /**
     * A URL counts as Weex when wh_weex is present with any value other than "false" or "0"
     * (case-insensitive, as Uri.getBooleanQueryParameter reads it), or when _wx_tpl is non-empty.
     * For example, "?wh_weex=true" and "?_wx_tpl=x" give true, and an empty or null URL gives
     * false. Parse failures are printed and also give false.
     */
    public static boolean isWeex(String url) {
        boolean isWeex = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                isWeex = uri.getBooleanQueryParameter("wh_weex", false);
                if (!isWeex) {
                    isWeex = !TextUtils.isEmpty(uri.getQueryParameter("_wx_tpl"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return isWeex;
    }

    @NonNull
    public static HashMap<String, Object> globalOption(Context context) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("config", getConfig(context));
        options.put("userInfo", getUserInfo());
        return options;
    }

    @NonNull
    public static HashMap<String, Object> getConfig(Context context) {
        HashMap<String, Object> config = new HashMap<>();
        config.put("utdid", UTDevice.getUtdid(context));
        config.put("ttid", YoukuUtil.getTTID());
        return config;
    }

    @NonNull
    private static HashMap<String, Object> getUserInfo() {
        HashMap<String, Object> userInfo = new HashMap<>();
        UserInfo info = Passport.getUserInfo();
        if (Passport.isLogin() && info != null) {
            userInfo.put("userId", info.mUid);
            userInfo.put("accessToken", Passport.getSToken());
            userInfo.put("nickname", info.mNickName);
            userInfo.put("userName", info.mUserName);
            userInfo.put("userIcon", info.mAvatarUrl);
        } else {
            userInfo.put("userId", 0);
        }
        return userInfo;
    }

    /**
     * Returns true only when the title parameter is non-empty and was handed to a listener; a null
     * uri or listener returns false.
     */
    public static boolean parseTitle(PandoraType type, Uri uri, NavigationListener navigationListener) {
        if (uri != null && navigationListener != null) {
            String title = uri.getQueryParameter(KEY_TITLE);
            if (!TextUtils.isEmpty(title)) {
                Pandora.updateTitle(type, navigationListener, title);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * hideTitleBar 	"true, 1 :不显示titlebar，其他:显示"
     * showClose 	"true, 1 :显示关闭按钮，其他:不显示"
     */
    public static boolean parseTitleBar(PandoraType type, Uri uri, NavigationListener navigationListener) {
        // Nothing is sent unless hideTitleBar is present; then visibility, close button, theme and
        // version are sent together. For example, "?hideTitleBar=0&showClose=true" sends visible
        // true, close shown, a null themeType and version false. Matching is exact, so "TRUE"
        // neither hides the bar nor shows the close button.
        if (uri != null && navigationListener != null) {
            String hideTitle = uri.getQueryParameter(KEY_HIDE_TITLE_BAR);
            if (!TextUtils.isEmpty(hideTitle)) {
                boolean visible = !("1".equals(hideTitle) || "true".equals(hideTitle));
                boolean isShowClose = false;
                String showCloseParamValue = uri.getQueryParameter(KEY_SHOW_CLOSE);
                if (!TextUtils.isEmpty(showCloseParamValue)) {
                    isShowClose = "1".equals(showCloseParamValue) || "true".equals(showCloseParamValue);
                }
                String themeType = uri.getQueryParameter(KEY_THEME_TYPE);
                String isVersionStr = uri.getQueryParameter(VERSION);
                Pandora.updateTitleBar(type, navigationListener, visible, isShowClose, themeType, "1".equals(isVersionStr));
                return true;
            }
        }

        return false;
    }

    /**
     * Title and title bar are applied independently, title first, and any exception raised during
     * parsing or by the listener is swallowed.
     */
    public static void parseUrl(PandoraType type, String url, NavigationListener navigationListener) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                parseTitle(type, uri, navigationListener);
                parseTitleBar(type, uri, navigationListener);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * A null argument yields "", and any object that is not a Map yields "{}". A Map is copied key
     * by key into a fastjson object, with its keys read as strings.
     */
    public static String mapToString(Object object) {
        if (object == null) {
            return "";
        }
        Map<String, Object> map = new HashMap<>();
        if (object instanceof Map) {
            map = (Map<String, Object>) object;
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : map.keySet()) {
            jsonObject.put(key, map.get(key));
        }
        return JSON.toJSONString(jsonObject);
    }

    /**
     * Returns "" for a null uri but null for a missing parameter, since getQueryParameter returns
     * null in that case. A thrown error, such as for an opaque URI, is printed and leaves "".
     */
    public static String getString(Uri uri, String key) {
        String value = "";
        try {
            value = uri == null ? "" : uri.getQueryParameter(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Defaults to true: a null uri, a missing or empty parameter, "1" or a case-insensitive "true"
     * all give true. Any other value, such as "0", gives false, and a thrown error also leaves
     * true.
     */
    public static boolean getBoolean(Uri uri, String key) {
        boolean value = true;
        if (uri != null) {
            try {
                String paramValue = uri.getQueryParameter(key);
                value = TextUtils.isEmpty(paramValue) || "1".equals(paramValue) || "true".equalsIgnoreCase(paramValue);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
