package com.youku.youkulive.application.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.garbeto.baseutil.utils.ValueUtils;
import com.youku.laifeng.lib.weex.activity.WeexActivity;
import com.youku.laifeng.module.webview.WebViewActivity;
import com.youku.youkulive.R;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.YKLiveService;

import java.util.Map;

public class InnerProtocolManager {

    /**
     * Tag for the error-level log lines written for deprecated protocols, the old live room and
     * unmatched strings.
     */
    private static final String TAG = "InnerProtocolManager";
    /**
     * Value of transitionType that selects the alpha in and out animation pair in goWeexActivity.
     */
    private static final String ALPHA = "alpha";
    public static void goInnerProtocol(AppEvents.AppInnerProtocolEvent tmpEvent){
        if(tmpEvent.innerProtocolStr.contains("lf://webview")){
            goWebView(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://weex")){
            goWeexActivity(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://login")){
            goLogin(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://homev3")){
            goHome(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://report")){
            goReport(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://rank")){
            goRank(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://myattention")){
            goMyAttention(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://myfans")){
            goMyFans(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://userdatauneditable")){
            goUserDataUneditable(tmpEvent);
        }else if(tmpEvent.innerProtocolStr.contains("lf://testApiSelect")){
        }else if(tmpEvent.innerProtocolStr.contains("lf://exchangeIMUpMessage")){
        }else if(tmpEvent.innerProtocolStr.contains("lf://testPush")){
        }else if(tmpEvent.innerProtocolStr.contains("lf://camera")){
            // The camera, ugcpub and photoviewer branches still call their handler, then log the
            // protocol as deprecated.
            goCamera(tmpEvent);
            Log.e(TAG,"已经弃用的内部协议= "+tmpEvent.innerProtocolStr);
        }else if(tmpEvent.innerProtocolStr.contains("lf://ugcpub")){
            goUgcPub(tmpEvent);
            Log.e(TAG,"已经弃用的内部协议= "+tmpEvent.innerProtocolStr);
        }else if(tmpEvent.innerProtocolStr.contains("lf://photoviewer")){
            goPhotoViewer(tmpEvent);
            Log.e(TAG,"已经弃用的内部协议= "+tmpEvent.innerProtocolStr);
        }else if(tmpEvent.innerProtocolStr.contains("lf://oldliveroom")){
            Log.e(TAG,"老的直播间");
        }else{
            // A string matching no marker is only logged; nothing is opened.
            Log.e(TAG,"无效的内部协议= "+tmpEvent.innerProtocolStr);
        }
    }

    private static void goCamera(AppEvents.AppInnerProtocolEvent tmpEvent) {

    }

    private static void goUgcPub(AppEvents.AppInnerProtocolEvent tmpEvent) {

    }

    private static void goPhotoViewer(AppEvents.AppInnerProtocolEvent tmpEvent) {

    }

    private static void goUserDataUneditable(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        if(map!=null){
            Long UserID =  StringUtils.parse2Long(map.get("UserID"));
        }
    }

    private static void goMyAttention(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        if(map!=null){
            Long UserID =  StringUtils.parse2Long(map.get("UserID"));
            String nickname = map.get("intent.user.nickname");
        }
    }

    private static void goMyFans(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        if(map!=null){
            Long UserID =  StringUtils.parse2Long(map.get("UserID"));
            String nickname = map.get("intent.user.nickname");
        }
    }

    private static void goRank(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        if(map!=null){
            String consumeUrl = map.get("consumeUrl");
            String popUrl = map.get("popUrl");
            Boolean isActor = Boolean.parseBoolean(map.get("isActor"));
            String myLevUrl = map.get("myLevUrl");
        }

    }

    private static void goReport(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        if(map!=null){
            int type =ValueUtils.safeValueOf(map.get("type"),0);
            String name = map.get("name");
            Boolean isroom  = Boolean.parseBoolean(map.get("isroom"));
            String content = map.get("content");
        }
    }

    private static void goHome(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        boolean flag = false;
        if(map!=null){
            String type = map.get("type");
            String external = map.get("external");
            String url = map.get("url");
            String publishType = map.get("publishType");
            String needDelayShowSplash = map.get("needDelayShowSplash");
            String jumpHomepageType = map.get("jumpHomepageType");
        }
    }

    /**
     * Needs only the event's context, which goes to the RouterService looked up through
     * YKLiveService.
     */
    private static void goLogin(AppEvents.AppInnerProtocolEvent tmpEvent) {
        YKLiveService.getService(RouterService.class).goLogin(tmpEvent.context);
    }

    /**
     * Converts string parameters to typed ones: a missing or unrecognised boolean parses as false,
     * and "TRUE" gives true because Boolean.parseBoolean ignores case. params must not be null
     * here, since map.get is called directly.
     */
    private static void goWebView(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        String url = map.get("url");
        String title = map.get("title");
        boolean isYouKuVideo = Boolean.parseBoolean(map.get("isYouKuVideo"));
        // 0 is the fallback value handed to ValueUtils.safeValueOf for from.
        int from = ValueUtils.safeValueOf(map.get("from"),0);
        boolean needKnowResult = Boolean.parseBoolean(map.get("needKnowResult"));
        boolean isHideTitle = Boolean.parseBoolean(map.get("isHideTitle"));
        boolean isTransparentBack = Boolean.parseBoolean(map.get("isTransparentBackground"));
        boolean isRedirectUrl = false;
        // The value is false when the key is absent; parseBoolean of the missing null would also
        // give false, so this check only makes the default explicit.
        if(map.containsKey("isRedirectUrl")){
            isRedirectUrl = Boolean.parseBoolean(map.get("isRedirectUrl"));
        }
        // Argument order matters: isRedirectUrl goes before isHideTitle and isTransparentBack,
        // unlike the order in which they were read.
        WebViewActivity.launch(tmpEvent.context,url,title,isYouKuVideo,from,needKnowResult,isRedirectUrl,isHideTitle,isTransparentBack);
    }

    /**
     * Unlike goWebView, values go into the Intent as raw strings, so flags stay "true" or "false"
     * text and absent keys become null extras; no parsing happens here.
     */
    private static void goWeexActivity(AppEvents.AppInnerProtocolEvent tmpEvent) {
        Map<String, String> map = tmpEvent.params;
        String url = map.get("url");
        String h5Url = map.get("h5Url");
        String title = map.get("title");
        //是否隐藏标题栏
        String isHideTitle = map.get("isHideTitle");
        //背景透明
        String isTransparentBackground = map.get("isTransparentBackground");
        //切换类型
        String transitionType = map.get("transitionType");
        String type = map.get("type");
        String fullScreen = map.get("fullscreen");
        Intent intent = new Intent();
        intent.setClass(tmpEvent.context, WeexActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("h5Url",h5Url);
        intent.putExtra("title",title);
        intent.putExtra("isHideTitle",isHideTitle);
        intent.putExtra("isTransparentBackground",isTransparentBackground);
        intent.putExtra("transitionType",transitionType);
        intent.putExtra("type",type);
        intent.putExtra("fullscreen",fullScreen);
        // startActivity runs before overridePendingTransition, which sets the animation for the
        // activity just started.
        tmpEvent.context.startActivity(intent);
        // "fade" picks the right-fade pair, "alpha" the alpha pair, and an empty or other value
        // keeps the default animation. For either named value the context is cast to Activity, so
        // a non-Activity context throws ClassCastException there.
        if(!TextUtils.isEmpty(transitionType)){
            if(transitionType.equals("fade")){
                ((Activity)tmpEvent.context).overridePendingTransition(R.anim.ykl_right_fade_in,R.anim.ykl_right_fade_out);
            }else if(ALPHA.equals(transitionType)){
                ((Activity)tmpEvent.context).overridePendingTransition(R.anim.lf_alpha_in,R.anim.lf_alpha_out);
            }
        }
    }

}
