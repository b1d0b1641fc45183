/*
 * Wraps the Orange remote-config client behind a lazily created singleton. init builds the client
 * configuration, and afterwards each getter reads one key from a namespace, passing a default that
 * comes back when the key is absent. The four per-page lookups share one path. They return ""
 * while the weex switch reads "0". Otherwise they rewrite the page URL to http, use it as a key
 * inside the JSON object stored under weex_page, and read one field from the object found there.
 * Listener registration and pollingOrange hand their arguments straight to the client.
 */
package com.youku.laifeng.lib.weex.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.youku.laifeng.baselib.utils.Utils;

/**
 * orange服务工具类
 */

public class OrangeServerAPIUtil {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static OrangeServerAPIUtil mOrangeServerAPIUtil;
    public final static  String SERVER_NAME_HOME = "android_garbeto_home_config";
    public final static  String SERVER_NAME = "android_garbeto_weex_config";
    public final static  String SERVER_NAME_LIVE_ROOM = "garbeto_live_room";
    public final static  String SERVER_NAME_USER_PROTOCOL = "android_garbeto_user_protocol";
    public final static  String SERVER_NAME_PK_DYNAMIC_RESOURCE = "android_garbeto_pk_dynamic_resource";
    public final static  String ROOT_WEEX = "weex";
    public final static  String ROOT_HOME = "home";
    public final static  String ROOT_PK_RESOURCE_VERSION = "skinId";
    public final static  String ROOT_PK_RESOURCE_LINK = "link";
    public static String WEEX_APPKEY = "YOUR_WEEX_APPKEY";
    public static String WEEX_APPKEY_TEST = "YOUR_WEEX_APPKEY_TEST";
    public final static String ROOT_USER_PROTOCOL = "UserProtocol";
    public final static String ROOT_WEEX_PAGE = "weex_page";
    public final static String ROOT_TITLE = "title";
    public final static String ROOT_BG = "transparent";
    public final static String ROOT_SHARE = "share";
    public final static  String ROOT_BG_COLOR = "backgroundColor";
    public final static String LF_PUBLICNUMBER_LIST = "http://m.app.example/m/acs";
    public final static String LF_PUBLICNUMBER_LIST_SHOW = "http://m.app.example/m/ve/";
    public static String BEGINNER_SERVER_NAME = "android_garbeto_beginer";
    public static String BEGINNER_TEXT = "beginner_text";
    public static String BEGINNER_SWITCH = "beginner_switch";
    private OrangeServerAPIUtil(){

    }

    /**
     * 单例
     * @return 返回实例
     */
    public static OrangeServerAPIUtil getInstance(){
        // The outer check skips the lock once the instance exists. The inner check runs under the
        // class lock and stops two threads that both saw null from each creating an instance.
        if (mOrangeServerAPIUtil == null) {
            synchronized (OrangeServerAPIUtil.class) {
                if (mOrangeServerAPIUtil == null) {
                    mOrangeServerAPIUtil = new OrangeServerAPIUtil();
                }
            }
        }
        return mOrangeServerAPIUtil;
    }

    /**
     * 初始化orange配置
     */
    public void init(Context context,String appkey,String appversion,int env){
        // Environment, app key and version come from the caller; the server type and index update
        // mode are fixed here.
        OConfig config = new OConfig.Builder()
                .setEnv(env)
                .setAppKey(appkey)
                .setAppVersion(appversion)
                .setServerType(OConstant.SERVER.YOUKU.ordinal())
                .setIndexUpdateMode(2)
                .build();
        OrangeConfig.getInstance().init(context, config);
    }

    /**
     * 是否显示weex界面
     * @return "0"是不显示
     * */
    public String getWeexStatus(){
        // Falls back to "0" when the key is missing, and each of the four per-page getters treats
        // "0" as weex switched off.
        return OrangeConfig.getInstance().getConfig(SERVER_NAME,ROOT_WEEX,"0");

    }

    /**
     * 获取服务器的值
     */
    public  String getOrangeServerAddress(String url) {
        String string ;
        String assetsStatus = OrangeServerAPIUtil.getInstance().getWeexStatus();
        // With weex off the result is "", which WeexView takes as the signal to open the page in
        // its web view.
        if("0".equals(assetsStatus))return "";

        if(url==null)return "";

        if(url.startsWith("https://")){
            url = url.replace("https://","http://");
        }
        // The weex_page value is read as one JSON object that maps page URLs to objects holding
        // the fields weex, title, transparent and share used by these getters.
        string = OrangeConfig.getInstance().getConfig(SERVER_NAME,ROOT_WEEX_PAGE,"");
        if(Utils.isNull(string))return "";
        JSONObject object = null;
        // Any exception while parsing or fetching the entry for this URL returns "" instead of
        // propagating.
        try {
            JSONObject  jsonObject = JSON.parseObject(string);
            object = jsonObject.getJSONObject(url);
        }catch (Exception e){
            return "";
        }
        if(object == null)return "";
        string = object.getString("weex");
        if(string != null && string.startsWith("http://")){
            string = string.replace("http://","https://");
        }
        return string;
    }

    /**
     * 获取服务器的标题文字
     */
    public  String getOrangeServerTitle(String url) {
        String string ;
        String assetsStatus = OrangeServerAPIUtil.getInstance().getWeexStatus();
        if("0".equals(assetsStatus))return "";

        if(url==null)return "";
        if(url.startsWith("https://")){
            url = url.replace("https://","http://");
        }
        string = OrangeConfig.getInstance().getConfig(SERVER_NAME,ROOT_WEEX_PAGE,"");
        if(Utils.isNull(string))return "";
        JSONObject object;
        // Same lookup as getOrangeServerAddress, but the parse is not wrapped in a try block. A
        // parse exception therefore reaches the caller, and the title is returned without scheme
        // rewriting.
        JSONObject  jsonObject = JSON.parseObject(string);
        object = jsonObject.getJSONObject(url);
        if(object == null)return "";
        string = object.getString("title");
        return string;
    }

    /**
     * 获取服务器的导航栏是否透明
     */
    public  String getOrangeServerBg(String url) {
        String string ;
        String assetsStatus = OrangeServerAPIUtil.getInstance().getWeexStatus();
        if("0".equals(assetsStatus))return "";
        if(url==null)return "";
        if(url.startsWith("https://")){
            url = url.replace("https://","http://");
        }
        string = OrangeConfig.getInstance().getConfig(SERVER_NAME,ROOT_WEEX_PAGE,"");
        if(Utils.isNull(string))return "";
        JSONObject object ;
        JSONObject  jsonObject = JSON.parseObject(string);
        object = jsonObject.getJSONObject(url);
        if(object == null)return "";
        // Returns the raw transparent text; WeexView counts only the exact string "true" as
        // transparent.
        string = object.getString("transparent");
        return string;
    }

    /**
     * 获取分享的缩略图
     */
    public  String getOrangeServerShare(String url) {
        String string ;
        String assetsStatus = OrangeServerAPIUtil.getInstance().getWeexStatus();
        if("0".equals(assetsStatus))return "";
        if(url==null)return "";
        if(url.startsWith("https://")){
            url = url.replace("https://","http://");
        }
        string = OrangeConfig.getInstance().getConfig(SERVER_NAME,ROOT_WEEX_PAGE,"");
        if(Utils.isNull(string))return "";
        JSONObject object ;
        JSONObject  jsonObject = JSON.parseObject(string);
        object = jsonObject.getJSONObject(url);
        if(object == null)return "";
        // Reads the share field under the same URL key, with no https rewriting.
        string = object.getString(ROOT_SHARE);
        return string;
    }
    /**
     * 获取首充banner图片url
     */
    public  String getFirstRechargeBannerUrl() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME_LIVE_ROOM,"fc_banner_url","https://gw.alicdn.com/tfs/TB12YqKcAY2gK0jSZFgXXc5OFXa-702-120.jpg");
    }
    /**
     * 获取首充说明url
     */
    public  String getFirstRechargeDescUrl() {
        return OrangeConfig.getInstance().getConfig(SERVER_NAME_LIVE_ROOM,"fc_desc_url","https://m.app.example/weex/rechargerule");
    }

    /**
     * 获取用户协议url
     */
    public String getUserProtocolUrl(){
       // Defaults to "", so callers cannot tell a missing key from an empty configured value.
       return OrangeConfig.getInstance().getConfig(SERVER_NAME_USER_PROTOCOL,ROOT_USER_PROTOCOL,"");
    }

    /**
     * 监听orange变化
     * @param namespace orange命名空间（可多个）
     * @param listener 监听对象
     */
    public void registOrangeListener(String[] namespace,OrangeConfigListenerV1 listener){
        OrangeConfig.getInstance().registerListener(namespace, listener);
    }

    /**
     * 注销监听orange变化
     * @param namespace orange命名空间（可多个）
     */
    public void unRegistOrangeListener(String[] namespace){
        // Takes only the namespace array, so it removes registrations by namespace rather than by
        // listener.
        OrangeConfig.getInstance().unregisterListener(namespace);
    }

    /**
     * 主动轮询功能
     */
    public void pollingOrange(){
        // Uses the client's foreground signal as the trigger for an active poll.
        OrangeConfig.getInstance().enterForeground();
    }

    /**
     * 获取新手引导文案
     */
    public String getOrangeBeginnerText(){
        // Both beginner getters default to "", which is indistinguishable from an empty configured
        // value.
        return OrangeConfig.getInstance().getConfig(BEGINNER_SERVER_NAME,BEGINNER_TEXT,"");
    }

    /**
     * 获取新手引导开关
     */
    public String getOrangeBeginnerSwitch(){
        return OrangeConfig.getInstance().getConfig(BEGINNER_SERVER_NAME,BEGINNER_SWITCH,"");
    }

}
