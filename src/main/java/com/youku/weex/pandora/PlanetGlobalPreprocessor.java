/*
 * Intercepts navigation intents whose URI has a fixed scheme and host and, by the URI path, opens
 * a WXPopup on the current top FragmentActivity instead of navigating. beforeNavTo looks up an
 * IExecutor by path; each executor returns false when it has opened the popup, and true to let the
 * original navigation go ahead. The comment executors rebuild a new URI with fixed display
 * parameters plus values copied from the caller's query. While a remote config flag is on, an
 * application-wide lifecycle callback remembers the small-video landing activity as it resumes and
 * forgets it on pause. Half-comment requests carrying a matching app key then open on that
 * activity rather than on the reported top activity.
 */
package com.youku.weex.pandora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.draralor.utils.Logger;
import com.taobao.android.nav.Nav;
import com.taobao.application.common.ApmManager;
import com.taobao.orange.OrangeConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PlanetGlobalPreprocessor implements Nav.NavPreprocessor {
    static String TAG = "PlanetGlobal";

    /**
     * 小视频目标落地页
     */
    static String SMALLVIDEOLANDINGACTIVITY = "com.youku.android.smallvideo.entry.SmallVideoLandingActivity";
    /**
     * Keys are exact paths including the leading slash; any path not in the map leaves navigation
     * untouched. Both half-comment paths share one HalfCommentExecute, so the activity remembered
     * by the lifecycle callback applies to both.
     */
    private Map<String, IExecutor> mExecutors = new HashMap<>();
    /**
     * Kept as a field so the lifecycle callbacks can update the activity it remembers.
     */
    HalfCommentExecute mHalfCommentExecute = new HalfCommentExecute();
    public PlanetGlobalPreprocessor() {
        mExecutors.put("/popup_weex_page", new PopupWeexExecute());
        mExecutors.put("/popup_window_page", new PopupWeexExecute());
        mExecutors.put("/video_half_comment", new VideoHalfCommentExecute());
        mExecutors.put("/half_comment", mHalfCommentExecute);
        mExecutors.put("/half_comment_detail", mHalfCommentExecute);
    }

    /**
     * Prevents registering the callbacks twice on this preprocessor; it is a plain field with no
     * synchronization.
     */
    boolean isRegisterActivityLifecycleCallbacks = false;
    /**
     * The first non-null activity registers one callback set on its Application; later calls only
     * log.
     */
    void registerActivityLifecycleCallbacks(Activity activity){
        if(activity!=null){
            Logger.e(TAG, this.getClass().getSimpleName()+" registerActivityLifecycleCallbacks: "+activity.getClass().getName());
            if(!isRegisterActivityLifecycleCallbacks) {
                isRegisterActivityLifecycleCallbacks = true;
                activity.getApplication()
                        .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                                Logger.e(TAG, this.getClass().getSimpleName() + " onActivityCreated: " + activity.getClass().getName());
                            }

                            @Override
                            public void onActivityStarted(Activity activity) {

                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                try {
                                    if (Logger.DEBUG)
                                        Logger.e(TAG, this.getClass().getSimpleName() + " onActivityResumed: " + activity.getClass().getName());
                                    // Only the small-video landing activity is recorded, as a weak
                                    // reference, so other activities resuming leave the remembered
                                    // one in place.
                                    if (isSmallVideo(activity)) {
                                        mHalfCommentExecute.setTopActivity(activity);
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                if (Logger.DEBUG)
                                    Logger.e(TAG, this.getClass().getSimpleName() + " onActivityPaused: " + activity.getClass().getName());
                                try {
                                    // Pausing that activity forgets it, so a half-comment opened
                                    // after it leaves the foreground uses the reported top
                                    // activity.
                                    if (isSmallVideo(activity)) {
                                        mHalfCommentExecute.clearTopActivity();

                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {

                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {

                            }
                        });
            }
        }
    }

    public static interface IExecutor {
        /**
         * Returns true to let the original navigation continue, false when the request was handled
         * here.
         */
        public boolean execute(Intent intent, Uri uri);
    }

    /**
     * 功能描述：弹出weex
     */
    private static class PopupWeexExecute implements IExecutor {


        @Override
        public boolean execute(Intent intent, Uri uri) {
            String url = uri.getQueryParameter("url");
            Activity activity = ApmManager.getTopActivity();
            String themeType = uri.getQueryParameter("themeType");
            String height = uri.getQueryParameter("height");
            if (!TextUtils.isEmpty(themeType)) {
                url = appendParamterToUrl(url, "themeType", themeType);
            }
            if (!TextUtils.isEmpty(height)) {
                url = appendParamterToUrl(url, "height", height);
            }
            String openAnima = uri.getQueryParameter("openAnima");

            // With no url parameter, appendParamterToUrl yields "" and the whole intent data
            // string becomes the page URL.
            if (TextUtils.isEmpty(url)) {
                url = intent.getDataString();
            }
            // Without a FragmentActivity on top or a URL, it returns true and normal navigation
            // happens.
            if (activity != null && activity instanceof FragmentActivity
                    && !TextUtils.isEmpty(url)) {
                // createView receives the original request URI; an openAnima of "1" or "true"
                // selects the animated open.
                WXPopup.createView(uri, (FragmentActivity) activity);
                if ("1".equals(openAnima) || "true".equals(openAnima)) {
                    WXPopup.openWithAnima(url, (FragmentActivity) activity);
                } else {
                    WXPopup.open(url, (FragmentActivity) activity);
                }
                return false;
            }
            return true;
        }
    }

    /**
     * 功能描述：视频评论半屏通用跳转
     */
    private static class VideoHalfCommentExecute implements IExecutor {

        /**
         * Missing parameters become empty strings, so each copied key is still written into the
         * rebuilt URI.
         */
        private static String emptyIfNull(String value) {
            return value == null ? "" : value;
        }


        @Override
        public boolean execute(Intent intent, Uri uri) {
            Activity activity = ApmManager.getTopActivity();
            boolean isNavTo = true;
            String videoId = uri.getQueryParameter("videoId");
            String showId = emptyIfNull(uri.getQueryParameter("showId"));
            String height = emptyIfNull(uri.getQueryParameter("height"));
            String closeNotice = emptyIfNull(uri.getQueryParameter("closeNotice"));
            String pageName = emptyIfNull(uri.getQueryParameter("pageName"));
            String spmA = emptyIfNull(uri.getQueryParameter("spmA"));
            String spmB = emptyIfNull(uri.getQueryParameter("spmB"));
            String halfContainerId = emptyIfNull(uri.getQueryParameter("halfContainerId"));
            // Needs a non-empty videoId and a FragmentActivity on top; otherwise isNavTo stays
            // true.
            if (!TextUtils.isEmpty(videoId) && activity != null && activity instanceof FragmentActivity
                    && !TextUtils.isEmpty(videoId)) {
                // Rewrites the request as a popup_weex_page URI with a fixed comment bundle and
                // fragment, white background, no blank view and a close button, then opens it
                // directly through WXPopup instead of going back through navigation.
                Uri newUri = new Uri.Builder()
                        .scheme("youku")
                        .authority("planet")
                        .appendPath("popup_weex_page")
                        .appendQueryParameter("bundlename", "com.youku.planet.player.comment.bundle")
                        .appendQueryParameter("fragmentname", "com.youku.planet.player.bizs.comment.view.PlayerCommentFragment")
                        .appendQueryParameter("showForHalf", "true")
                        .appendQueryParameter("backgroundColor", "#FFFFFF")
                        .appendQueryParameter("halfContainerId", halfContainerId)
                        .appendQueryParameter("blankView", "0")
                        .appendQueryParameter("showClose", "1")
                        .appendQueryParameter("title", "评论")
                        .appendQueryParameter("hideTitleBar", "0")
                        .appendQueryParameter("closeNotice", closeNotice)
                        .appendQueryParameter("pageName", pageName)
                        .appendQueryParameter("spmA", spmA)
                        .appendQueryParameter("spmB", spmB)
                        .appendQueryParameter("height", height)
                        .appendQueryParameter("videoId", videoId)
                        .appendQueryParameter("showId", showId)
                        .build();
                WXPopup.createView(newUri, (FragmentActivity) activity);
                WXPopup.open(newUri.toString(), (FragmentActivity) activity);
                isNavTo = false;

            }
            return isNavTo;
        }


    }

    /**
     * The default "1" makes the flag on unless config holds another value: unset gives "1" and
     * true, "0" gives false.
     */
    public static boolean getSmallOrangeFixbug(){
        String orangeValue = OrangeConfig.getInstance().getConfig("planet_config","smallTopActivity","1");
        return TextUtils.equals("1",orangeValue);

    }
    private static class HalfCommentExecute implements IExecutor {

        /**
         * Weak, so a remembered activity can still be garbage collected; it may be null or
         * cleared.
         */
        WeakReference<Activity> mTopActivity;
        /**
         * Only requests whose appKey equals this value may be moved to the remembered activity.
         */
        final String smallVideoAppKey = "4500-TTgPTP00";
        public HalfCommentExecute setTopActivity(Activity activity){
            mTopActivity = new WeakReference<Activity>(activity);
            return this;
        }
        public void clearTopActivity(){
            if(mTopActivity!=null){
                mTopActivity.clear();
                mTopActivity = null;
            }
        }

        /**
         * Returns defaultValue for a null uri or a missing key; a key present with an empty value
         * yields "" rather than the default.
         */
        private String getParamWith(Uri uri, String key, String defaultValue) {
            String value = defaultValue;
            if (uri != null) {
                value = uri.getQueryParameter(key);
                if (value == null) {
                    value = defaultValue;
                }
            }
            return value;
        }
        /**
         * Starts from the reported top activity and swaps in the remembered one only when the flag
         * is on, appkey matches and the weak reference still holds an activity.
         */
        private Activity getTopActivity(String appkey){
            Activity activity = ApmManager.getTopActivity();
            if(getSmallOrangeFixbug()){
                if(!TextUtils.equals(smallVideoAppKey,appkey)) {//不是小视频的特殊处理
                    if (Logger.DEBUG)
                    Logger.e(TAG, this.getClass().getSimpleName() + " getTopActivity: " + "is not small");

                }else{
                    Activity weakActicity = null;
                    if(mTopActivity!=null)weakActicity = mTopActivity.get();
                    if (Logger.DEBUG) {
                        Logger.e(TAG, this.getClass().getSimpleName() + " getTopActivity: " + "appKey=" + appkey);
                        Logger.e(TAG, this.getClass().getSimpleName() + " getTopActivity: " + "topActivity=" + activity);
                        Logger.e(TAG, this.getClass().getSimpleName() + " getTopActivity: " + "weacActivity=" + weakActicity);
                    }
                    if(weakActicity!=null){
                        activity = weakActicity;
                    }
                }
            }
            return activity;
        }
        @Override
        public boolean execute(Intent intent, Uri uri) {
            if (Logger.DEBUG)Logger.e(TAG, this.getClass().getSimpleName()+" registerActivityLifecycleCallbacks: ");
            String appKey = getParamWith(uri, "appKey", "");
            Activity activity = getTopActivity(appKey);
            // A null, finishing or destroyed activity makes the request fall back to normal
            // navigation.
            if(isDestoryActivity(activity)){
                return true;
            }else {
                String appSecret = getParamWith(uri, "appSecret", "");
                String objectCode = getParamWith(uri, "objectCode", "");
                String objectType = getParamWith(uri, "objectType", "");
                String height = getParamWith(uri, "height", "");
                String closeNotice = getParamWith(uri, "closeNotice", "");
                String pageName = getParamWith(uri, "pageName", "");
                String spmA = getParamWith(uri, "spmA", "");
                String spmB = getParamWith(uri, "spmB", "");
                String themeType = getParamWith(uri, "themeType", "");
                String showInput = getParamWith(uri, "showInput", "");
                String commentId = getParamWith(uri, "commentId", "");
                // Unlike the other values, version, pullClose, aniDuration, reuseFragment and
                // shortVideoOneArch default to "0" when absent.
                String version = getParamWith(uri, "version", "0");
                String pullClose = getParamWith(uri, "pullClose", "0");
                String aniDuration = getParamWith(uri, "aniDuration", "0");
                String spmC = getParamWith(uri, "spmC", "");
                String reuseKey = getParamWith(uri, "reuseFragment", "0");
                String shortVideoOneArch = getParamWith(uri, "shortVideoOneArch", "0");
                // objectCode is required; without it the request falls through to normal
                // navigation.
                if (TextUtils.isEmpty(objectCode)) {
                    return true;
                }
                // A top activity that is not a FragmentActivity also falls through and returns
                // true.
                if (!TextUtils.isEmpty(objectCode) && activity instanceof FragmentActivity) {
                    return buildTargetUriThenJump(activity, appKey, appSecret, objectCode, objectType, height, closeNotice, pageName, spmA, spmB, themeType, showInput, commentId, version, pullClose, aniDuration, spmC, reuseKey, shortVideoOneArch, uri);
                }

                return true;
            }
        }
    }

    static boolean isDestoryActivity(Activity activity){
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // only null and isFinishing.
        return activity==null||activity.isFinishing()||(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1&&activity.isDestroyed());
    }
    /**
     * Always returns false, so a request that reaches here never navigates normally.
     */
    private static boolean buildTargetUriThenJump(Activity activity,String appKey, String appSecret, String objectCode, String objectType, String height, String closeAction, String pageName, String spmA, String spmB, String themeType,String showInput,String commentId,String version,String pullClose,String aniDuration, String spmC, String reuseKey, String shortVideoOneArch, Uri uri) {
        // Builds a half_comment URI with a fixed comment bundle and fragment, a fully transparent
        // ARGB background and blank view enabled, plus every passed value.
        Uri newUri = new Uri.Builder()
                .scheme("youku")
                .authority("planet")
                .appendPath("half_comment")
                .appendQueryParameter("appKey", appKey)
                .appendQueryParameter("appSecret", appSecret)
                .appendQueryParameter("bundlename", "com.youku.planet.player.comment.bundle")
                .appendQueryParameter("fragmentname", "com.youku.planet.player.bizs.comment.view.PlayerCommentFragment")
                .appendQueryParameter("showForHalf", "true")
                .appendQueryParameter("backgroundColor", "#00000000")
                .appendQueryParameter("blankView", "1")
                .appendQueryParameter("showClose", "1")
                .appendQueryParameter("title", "评论")
                .appendQueryParameter("hideTitleBar", "0")
                .appendQueryParameter("closeNotice", closeAction)
                .appendQueryParameter("pageName", pageName)
                .appendQueryParameter("spmA", spmA)
                .appendQueryParameter("spmB", spmB)
                .appendQueryParameter("height", height)
                .appendQueryParameter("version", version)
                .appendQueryParameter("pullClose", pullClose)
                .appendQueryParameter("aniDuration", aniDuration)
                .appendQueryParameter("objectCode", objectCode)
                .appendQueryParameter("objectType", objectType)
                .appendQueryParameter("themeType", themeType)
                .appendQueryParameter("showInput", showInput)
                .appendQueryParameter("commentId",commentId)
                .appendQueryParameter("spmC", spmC)
                .appendQueryParameter("reuseFragment",reuseKey)
                .appendQueryParameter("shortVideoOneArch",shortVideoOneArch)
                .build();
        View view = WXPopup.createView(newUri, (FragmentActivity) activity);
        String url = uri.toString();
        Fragment fragment = null;
        // When reuse is requested and the container is a CacheFragmentFramlayout, the fragment
        // cached under objectCode goes to showFragment, and its result is stored back under the
        // same key for the next request with that objectCode; otherwise the page opens with
        // animation.
        if(WXPopup.isReuseFragment(reuseKey)&&view instanceof CacheFragmentFramlayout){
            CacheFragmentFramlayout frameLayout = (CacheFragmentFramlayout)view;
            frameLayout.setVisibility(View.VISIBLE);
            Fragment cacheFragment = frameLayout.getFragment(objectCode);
            fragment = WXPopup.showFragment(newUri.toString(), (FragmentActivity) activity,cacheFragment);
            frameLayout.putFragmtment(objectCode,fragment);
        }else{
            WXPopup.openWithAnima(newUri.toString(), (FragmentActivity) activity);
        }
        return false;
    }

    private static String appendParamterToUrl(String url, String parameter, String value) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder result = new StringBuilder(url);
        Uri parsedUrl = Uri.parse(url);
        if (!TextUtils.isEmpty(parsedUrl.getQuery())) {
            result.append("&");
        } else {
            result.append("?");
        }
        result.append(parameter);
        result.append("=");
        result.append(value);
        return result.toString();
    }

    boolean isSmallVideo(Activity activity){
        // Compares the exact class name, so subclasses of that activity do not match.
        return activity != null&&SMALLVIDEOLANDINGACTIVITY.equals(activity.getClass().getName());
    }
    @Override
    public boolean beforeNavTo(Intent intent) {

        boolean isNavTo = true;
        if(intent!=null) {
            Uri uri = intent.getData();
            if (uri != null) {

                // While the flag is on, registration is tried on every intent with a URI, but it
                // takes effect only once.
                if(getSmallOrangeFixbug()){
                    registerActivityLifecycleCallbacks(ApmManager.getTopActivity());
                }
                // getPath keeps the leading slash, which matches the map keys; other schemes or
                // hosts skip every executor.
                if ("youku".equals(uri.getScheme()) && "planet".equals(uri.getHost())) {
                    String path = uri.getPath();
                    IExecutor executor = mExecutors.get(path);

                    if (executor != null) {
                        isNavTo = executor.execute(intent, uri);
                    }

                }
                // Stays true unless an executor returned false.
                return isNavTo;
            }
        }
        return isNavTo;
    }
}
