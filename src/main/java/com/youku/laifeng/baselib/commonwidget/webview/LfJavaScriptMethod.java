/*
 * Bridges page script in a WebView to native actions: most @JavascriptInterface handlers re-post
 * their work onto a WeakHandler, then post EventBus protocol events, call the ILfJavaScriptMethod
 * service, or answer the page by loading a javascript: URL into mWebViewer. Page callbacks live in
 * mHashMap: registerEventCallback, socketRequest and payBuy map an event name to a JS function and
 * register that name with WebViewHelper, and onEventMainThread delivers matching JSNeedEvents to
 * that function. Each instance registers with EventBus in init() and is unregistered by release().
 * initCheckMethod() must run once before checkMethod can answer the page.
 */
package com.youku.laifeng.baselib.commonwidget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.badoo.mobile.util.WeakHandler;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.appmonitor.ut.UTManager;
import com.youku.laifeng.baselib.constant.LaifengProtocol;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.laifeng.baselib.event.room.MultBroadCastEvents;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.laifeng.baselib.service.diff.ILfJavaScriptMethod;
import com.youku.laifeng.baselib.support.db.userlogin.LoginDBInfo;
import com.youku.laifeng.baselib.support.im.socketio.SocketIOClient;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.LFProtocolUtil;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.garbeto.baselib.utils.WebViewHelper;
import com.youku.garbeto.baselib.utils.ZhimaUtil;
import com.youku.laifeng.baselib.utils.userverify.UserVerify;
import com.youku.laifeng.baseutil.networkevent.NetWorkUtil;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.diff.service.common.ILogin;
import com.youku.youkulive.utils.EnvConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class LfJavaScriptMethod {

    private static final String TAG = "LfJavaScriptMethod";
    public static int RECHARGE_REQUESTCODE = 2;

    /**
     * Held weakly so this object does not keep the Activity alive; handlers may see get() return
     * null after the Activity is collected. The no-argument constructor leaves the field itself
     * null until setActivity is called.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Set in init() and set to null by release(); setShareData's click listener, jumpToBroadcast
     * and a few others look the service up again instead of reading this field.
     */
    private ILfJavaScriptMethod lfJavaScriptMethodService;
    private ImageView mShareView;
    private String mUrl;
    private String mTitle;
    private WebView mWebViewer;
    private String jsMethod;
    /**
     * Names of every public method of this class, filled by initCheckMethod and shared by all
     * instances; checkMethod sends nothing to the page while this is still null.
     */
    private static ArrayList<String> reflateMethods;
    /**
     * Static, so it outlives any one instance; each call to zhimaVerifyType or identityVerifyType
     * overwrites it with that call's type.
     */
    public static String bizType = "";

    /**
     * Maps an event name to the name of the page's JS callback function. registerEventCallback,
     * socketRequest and payBuy fill it, remove drops one name, and onEventMainThread reads it.
     * Registering the same name again replaces the earlier callback.
     */
    private HashMap<String, String> mHashMap = new HashMap<String, String>();

    /**
     * Bound to the looper of the thread that builds this object. JavascriptInterface calls arrive
     * on a WebView bridge thread, so posting here moves view work and loadUrl onto that looper,
     * which is the UI thread when the object is built there.
     */
    WeakHandler handler = new WeakHandler();

    /**
     * Every constructor ends in init(), so each instance is registered with EventBus as soon as it
     * is built and stays registered until release().
     */
    public LfJavaScriptMethod(Activity activity, WebView webview) {
        mActivity = new WeakReference<>(activity);
        mWebViewer = webview;
        init();
    }

    /**
     * Leaves mActivity and mWebViewer null; setActivity and setWebViewer must be called before any
     * handler that dereferences them runs.
     */
    public LfJavaScriptMethod() {
        init();
    }


    public LfJavaScriptMethod(Activity activity, ImageView shareView, String url, WebView webView) {
        mActivity = new WeakReference<>(activity);
        mShareView = shareView;
        mUrl = url;
        mWebViewer = webView;
        init();
    }

    public LfJavaScriptMethod(Activity activity, ImageView shareView, String url, String title, WebView webViewer) {
        mActivity = new WeakReference<>(activity);
        mShareView = shareView;
        mUrl = url;
        mTitle = title;
        mWebViewer = webViewer;
        init();
    }

    /**
     * Fills the shared reflateMethods list by reflecting over this class; checkMethod has nothing
     * to compare against until this has run.
     */
    public static void initCheckMethod(){
        //反射获取方法列表
        reflateMethods = reflateListMethods("com.youku.laifeng.baselib.commonwidget.webview.LfJavaScriptMethod");
    }

    /**
     * Registering here is what makes onEventMainThread receive JSNeedEvent posts; the service is
     * looked up once and shared by the handlers.
     */
    private void init() {
        EventBus.getDefault().register(this);
        lfJavaScriptMethodService = LaifengService.getService(ILfJavaScriptMethod.class);
    }

    /**
     * Undoes init(). Unregistering first matters because onEventMainThread throws when mWebViewer
     * is null, and the next lines clear the service and the view.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        lfJavaScriptMethodService = null;
        this.mWebViewer = null;
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    public void setActivity(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    public ImageView getShareView() {
        return mShareView;
    }

    public void setShareView(ImageView shareView) {
        this.mShareView = shareView;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public WebView getWebViewer() {
        return mWebViewer;
    }

    public void setWebViewer(WebView webViewer) {
        this.mWebViewer = webViewer;
    }

    /**
     * Parses a JSON list into LFJavaScriptMethodCheckMethodInfo entries, looks each entry's mn
     * value up in reflateMethods, and answers lfCb.checkMethodResult with a JSON object mapping
     * each value to a boolean. For example, entries carrying goToShow and foo give
     * {"goToShow":true,"foo":false}. Because the list comes from getMethods, inherited public
     * names such as toString also report true.
     */
    @JavascriptInterface
    public void checkMethod(final String jsonMethods) throws IllegalArgumentException, IllegalStateException,
            IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A parse failure throws into the outer catch, and the page then gets no
                    // answer; a null list or a null reflateMethods also sends nothing.
                    List<LFJavaScriptMethodCheckMethodInfo> methodInfos = FastJsonTools.deserializeList(jsonMethods, LFJavaScriptMethodCheckMethodInfo.class);
                    if (methodInfos != null && reflateMethods != null) {
                        JSONObject object = new JSONObject();
                        for (int i = 0; i < methodInfos.size(); i++) {
                            boolean isContained = false;
                            String methodName = methodInfos.get(i).mn;
                            try {
                                // indexOf compares with equals, so a value matches only when it is
                                // exactly equal, case included.
                                int index = reflateMethods.indexOf(methodName);
                                if (index >= 0) {
                                    isContained = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Done in finally so every entry gets a key even if the lookup
                                // throws; duplicate values collapse into one key because put
                                // replaces the earlier value.
                                object.put(methodName, isContained);
                                MyLog.d(TAG, "checkMethod:" + methodName + ".res:" + isContained);
                            }

                        }
                        // An empty input list yields an empty object, and then no callback is
                        // loaded.
                        if (object.size() > 0) {
                            MyLog.d(TAG, object.toJSONString());
                            // lfCb must exist in the page; the JSON text is inlined as an object
                            // literal argument, not as a quoted string.
                            mWebViewer.loadUrl("javascript:lfCb.checkMethodResult(" + object.toJSONString() + ")");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does not share right away. It reads title, content, image and url from the JSON, makes
     * mShareView visible and installs a click listener that shares these values when tapped.
     * optString turns missing keys into empty strings. Nothing happens if mShareView is null or
     * the JSON cannot be parsed.
     */
    @JavascriptInterface
    public void setShareData(final String shareJsonString) throws IllegalArgumentException, IllegalStateException,
            IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject sharejson = new org.json.JSONObject(shareJsonString);
                    final String title = sharejson.optString("title");
                    final String content = sharejson.optString("content");
                    final String imageUrl = sharejson.optString("image");
                    final String shareUrl = sharejson.optString("url");

                    if (mShareView != null) {
                        mShareView.setVisibility(View.VISIBLE);
                        mShareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In SDK mode the share view is passed along and the url falls
                                // back to mUrl when the page gave none; otherwise promotionShare
                                // gets the page url or mUrl, with "-1" and two empty strings as
                                // its other arguments.
                                if (LFBaseWidget.isSdk) {
                                    String url = Utils.isNull(shareUrl) ? mUrl : shareUrl;
                                    // The service is looked up again on each tap rather than read
                                    // from lfJavaScriptMethodService, so a tap after release()
                                    // still reaches a service.
                                    LaifengService.getService(ILfJavaScriptMethod.class)
                                            .promotionShareSDK(mActivity.get(), mShareView, title, content, imageUrl,
                                                    url);
                                } else {
                                    if (Utils.isNull(shareUrl)) {
                                        LaifengService.getService(ILfJavaScriptMethod.class)
                                                .promotionShare(mActivity.get(), "-1", title, content, imageUrl, mUrl, "",
                                                        "");
                                    } else {
                                        LaifengService.getService(ILfJavaScriptMethod.class)
                                                .promotionShare(mActivity.get(), "-1", title, content, imageUrl, shareUrl,
                                                        "", "");
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Shares immediately using the same JSON keys as setShareData, replacing an empty url with
     * mUrl. SDK mode calls promotionShareSDK; otherwise promotionShareH5 is called.
     */
    @JavascriptInterface
    public void invokeShareView(final String shareJsonString) throws IllegalArgumentException, IllegalStateException,
            IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject sharejson = new org.json.JSONObject(shareJsonString);
                    String title = sharejson.optString("title");
                    String content = sharejson.optString("content");
                    String imageUrl = sharejson.optString("image");
                    String shareUrl = sharejson.optString("url");
                    if (Utils.isNull(shareUrl)) {
                        shareUrl = mUrl;
                    }

                    if (LFBaseWidget.isSdk) {
                        lfJavaScriptMethodService
                                .promotionShareSDK(mActivity.get(), mShareView, title, content, imageUrl, shareUrl);
                    } else {
                        lfJavaScriptMethodService
                                .promotionShareH5(mActivity.get(), "-1", title, content, imageUrl, shareUrl, "", "");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same flow as goToShow except for the last argument to homeV3launchToPublish (1 here, 0
     * there). The feed count is reset to "0" only after a launch; without a network only a toast
     * is shown.
     */
    @JavascriptInterface
    public void goFanswall() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetWorkUtil.isNetworkConnected(mActivity.get())) {
                        lfJavaScriptMethodService
                                .homeV3launchToPublish(mActivity.get(), 2, LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_PUBLISH, 1);
                        UserInfo.getInstance().updateFeedNumber("0");
                    } else {
                        // The toast needs a live Activity for its resources, hence the null check
                        // before it.
                        if (mActivity.get() != null)
                            ToastUtil.showToast(mActivity.get(), mActivity.get().getResources().getString(R.string.lf_net_error));
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @JavascriptInterface
    public void goToShow() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetWorkUtil.isNetworkConnected(mActivity.get())) {
                        lfJavaScriptMethodService
                                .homeV3launchToPublish(mActivity.get(), 2, LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_PUBLISH, 0);
                        UserInfo.getInstance().updateFeedNumber("0");
                    } else {
                        if (mActivity.get() != null)
                            ToastUtil.showToast(mActivity.get(), mActivity.get().getResources().getString(R.string.lf_net_error));
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Outside SDK mode the current Activity is finished before login is requested. finish() does
     * not clear the weak reference, so login still receives that Activity object.
     */
    @JavascriptInterface
    public void startLogin() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!LFBaseWidget.isSdk) {
                        if (mActivity.get() != null) {
                            mActivity.get().finish();
                        }
                    }
                    lfJavaScriptMethodService.login(mActivity.get());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Closes the hosting Activity on the handler's looper, if it is still reachable.
     */
    @JavascriptInterface
    public void webViewClose() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity.get() != null) {
                        mActivity.get().finish();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @JavascriptInterface
    public void jumpToRecharge() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    lfJavaScriptMethodService.HOME_TAB_ME_CLICK_WALLET_CLICK_CHARGE_EVENT();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("requestCode", String.valueOf(RECHARGE_REQUESTCODE));
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(),
                            "lf://dorecharge", params));
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Does nothing in SDK mode. Otherwise it either toasts a network error or posts the user-page
     * protocol built from userId.
     */
    @JavascriptInterface
    public void jumpToUserPage(final String userId) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!LFBaseWidget.isSdk) {
                        if (!NetWorkUtil.isNetworkConnected(mActivity.get())) {
                            ToastUtil.showToast(mActivity.get(),
                                    mActivity.get().getResources().getString(R.string.lf_notice_network_error));
                        } else {
                            EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mActivity.get(),
                                    LFProtocolUtil.getEnterUserPageProtocol(userId)));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Opens the image selector with requestCode "5" and passes id as intent_img_id.
     * chooseImageFile uses the same route with requestCode "6" and a callback name instead, so the
     * two differ only in these params.
     */
    @JavascriptInterface
    public void chooseImage(final String id) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("intent_img_id", id);
                    params.put("requestCode", String.valueOf(5));
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(),
                            "lf://imageselector", params));
                } catch (Exception e) {

                }
            }
        });

    }

    @JavascriptInterface
    public void chooseImageFile(final String callbackMethod, String ext) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("intent_callback_method", callbackMethod);
                    params.put("requestCode", String.valueOf(6));
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(), "lf://imageselector", params));
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Answers lfCb.getVersionResult with sdkVersion, osVersion and appVersion. SDK mode takes the
     * version from LFBaseWidget.mVersionName, otherwise from getAppVersionName. The whole step is
     * skipped when mWebViewer is null.
     */
    @JavascriptInterface
    public void getVersion() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebViewer != null) {
                        JSONObject object = new JSONObject();
                        // Build.VERSION.SDK is the API level as a string, for example "28", so the
                        // page receives a string rather than a number.
                        object.put("sdkVersion", android.os.Build.VERSION.SDK);
                        object.put("osVersion", android.os.Build.VERSION.RELEASE);
                        String versionName = "";
                        if (LFBaseWidget.isSdk) {
                            versionName = LFBaseWidget.mVersionName;
                        } else {
                            versionName = getAppVersionName(mActivity.get());
                        }
                        object.put("appVersion", versionName);
                        // Inlined as an object literal, unlike getScreenInfo, which wraps its JSON
                        // in single quotes.
                        mWebViewer.loadUrl("javascript:lfCb.getVersionResult(" + object.toJSONString() + ")");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Looks up the fixed package name, not context.getPackageName(), so the answer is that
     * package's version. When the package is not installed or context is null, the exception is
     * printed and "" is returned.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {

            //获取包名
            String pkName = "com.youku.crazytogether";
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            versionName = packageInfo.versionName;

            if (TextUtils.isEmpty(versionName)) {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Hands userName straight to the service's feedback screen without any check here.
     */
    @JavascriptInterface
    public void jumpToFeedback(final String userName) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    lfJavaScriptMethodService.launchfeedback(mActivity.get(), userName);
                } catch (Exception e) {

                }
            }
        });
    }

    @JavascriptInterface
    public void jumpToNetworkTest() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(), "lf://usertraceroute"));
                } catch (Exception e) {

                }
            }
        });
    }

    @JavascriptInterface
    public void singleWeb(final String url) throws IllegalArgumentException, IllegalStateException, IOException {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("url", url);
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(), "lf://webview", params));
                }
            }
        });
    }

    @JavascriptInterface
    public void enterRoom(final String roomId) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!roomId.isEmpty()) {
                        String ProtocolUrl;
                        if (LFBaseWidget.isSdk) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Only the first character decides the format; the isEmpty check
                            // guarantees there is one. If any of the three keys is missing,
                            // getString throws and no event is posted.
                            if ("{".equals(roomId.subSequence(0, 1))) {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(roomId);
                                String room_id = jsonObject.getString("roomId");
                                String cps = jsonObject.getString("cps");
                                String roomType = jsonObject.getString("roomType");

                                map.put(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_ROOM_ID_SDK, room_id);
                                map.put(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_CPS_SDK, cps);
                                map.put(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_ROOM_TYPE_SDK, roomType);
                            } else {
                                map.put(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_ROOM_ID_SDK, roomId);
                            }

                            ProtocolUrl = LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_INNER_SDK;
                            EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mActivity.get(), ProtocolUrl, map));
                        } else {
                            ProtocolUrl = "garbeto://room/" + roomId;
                            EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mActivity.get(), ProtocolUrl));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the user card dialog for a non-empty id, passing false as the third argument.
     */
    @JavascriptInterface
    public void showUserCard(final String targetUserId) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!targetUserId.isEmpty()) {
                        lfJavaScriptMethodService.showRankListUserCardDialog(mActivity.get(), targetUserId, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Runs directly on the bridge thread, not through handler: it logs the click and posts
     * LaunchBuyGuardEvent, leaving threading to the event's subscribers.
     */
    @JavascriptInterface
    public void buyPatronus() throws IllegalArgumentException, IllegalStateException, IOException {
        UTManager.GUARDLIST.page_laifengperguardlistButtonClick();
        EventBus.getDefault().post(new LiveRoomEvents.LaunchBuyGuardEvent());
    }

    /**
     * Only logs the uid and the Activity reference.
     */
    @JavascriptInterface
    public void jumpToAmusementHomePage(final String uid) throws IllegalArgumentException, IllegalStateException, IOException {

        MyLog.d(TAG, "touch jumpToAmusementHomePage uid = " + uid + ",mActivity = " + mActivity);
    }

    /**
     * Like buyPatronus, this posts its event straight from the bridge thread.
     */
    @JavascriptInterface
    public void openKnapsack() throws IllegalArgumentException, IllegalStateException, IOException {
        MyLog.d(TAG, "router.openKnapsack");
        EventBus.getDefault().post(new LiveRoomEvents.OpenKnapsackPanelEvent());
    }

    /**
     * Returns synchronously, so the JS call gets mTitle as its return value; it is null unless the
     * five-argument constructor set it.
     */
    @JavascriptInterface
    public String getYouKuVideoTitle() {
        return mTitle;
    }

    /**
     * Returns mUrl synchronously; it is null when the constructor used took no url and setUrl was
     * never called.
     */
    @JavascriptInterface
    public String getYouKuVideoUrl() {
        return mUrl;
    }

    /**
     * getMethods returns every public method, inherited ones included, so names like wait or
     * equals appear, and an overloaded name appears once per overload. If the class cannot be
     * loaded, the list comes back empty rather than null, and checkMethod then reports false for
     * every name.
     */
    private static ArrayList<String> reflateListMethods(String classNameWithPkg) {
        ArrayList<String> list = new ArrayList<String>();
        // Used only for the debug log, which lists each name followed by a comma.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            Class clazz = Class.forName(classNameWithPkg);

            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                String mName = method.getName();
                stringBuffer.append(mName).append(",");
                list.add(mName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stringBuffer.length() > 0)
                MyLog.d(TAG, "Method支持方法名称:" + stringBuffer.toString());
        }
        return list;
    }

    //注册事件
    @JavascriptInterface
    public void registerEventCallback(String eventName, String jsCallBackFunctionName) throws IllegalArgumentException, IllegalStateException, IOException {
        // Runs on the bridge thread. It registers eventName with WebViewHelper and stores the JS
        // function under it, so onEventMainThread later passes a JSNeedEvent with that name to the
        // function.
        MyLog.d(TAG, "registerEvent eventName = " + eventName + ",jsCallBackFunctionName = " + jsCallBackFunctionName);
        WebViewHelper.reigsterJSNeedEvent(eventName);
        mHashMap.put(eventName, jsCallBackFunctionName);
    }

    //注销事件
    @JavascriptInterface
    public void remove(String eventName) {
        // Unregisters the name from WebViewHelper and drops its callback; a name that was never
        // stored only reaches WebViewHelper.
        WebViewHelper.removeJSNeedEvent(eventName);
        if (mHashMap.containsKey(eventName)) {
            mHashMap.remove(eventName);
        }
    }

    //通过socket发送消息
    @JavascriptInterface
    public void socketRequest(String eventName, String param, String jsCallBackFunctionName) throws IllegalArgumentException, IllegalStateException, IOException, JSONException {
        // Sends eventName over SocketIOClient and sets up the reply: the callback is stored under
        // eventName + "_response", so a request named gift is answered through a gift_response
        // JSNeedEvent.
        MyLog.d(TAG, "socketRequest eventName = " + eventName + "param = " + param + ",jsCallBackFunctionName = " + jsCallBackFunctionName);
        WebViewHelper.reigsterJSNeedEvent(eventName + "_response");
        mHashMap.put(eventName + "_response", jsCallBackFunctionName);
        // If param is not valid JSON, the error is printed and sendUp receives a null object
        // without the _sid field.
        org.json.JSONObject obj = null;
        try {
            obj = new org.json.JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sid is fetched per event name, passed to sendUp as its first argument and also
        // embedded in the payload as _sid.
        String sid = SocketIOClient.getInstance().getSid(eventName);
        if(obj != null){
            obj.put("_sid", sid);
        }
        SocketIOClient.getInstance().sendUp(sid, eventName, obj);
    }

    /**
     * 获取wua
     *
     * @param callbackName
     */
    @JavascriptInterface
    public void securityGetUa(final String callbackName) {
        // Posts twice, first to handler and then to mWebViewer, so the security call and loadUrl
        // run from the WebView's queue. The current millisecond timestamp is the input to
        // getSecurityBodyData, and it is also returned as a string together with the result and
        // the app key chosen by EnvConfig.isDaily().
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebViewer != null && mActivity != null) {
                        mWebViewer.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mWebViewer != null && mActivity != null) {
                                    long timestamp = System.currentTimeMillis();
                                    ISecurityBodyComponent securityGuardManager = SecurityGuardManager.getInstance(mActivity.get()).getSecurityBodyComp();
                                    String wuaKey = securityGuardManager.getSecurityBodyData(String.valueOf(timestamp), EnvConfig.isDaily() ? "DAILY_APP_KEY_PLACEHOLDER" : "ONLINE_APP_KEY_PLACEHOLDER");
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    try {
                                        jsonObject.put("wua", wuaKey);
                                        jsonObject.put("timestamp", timestamp + "");
                                        jsonObject.put("appKey", EnvConfig.isDaily() ? "DAILY_APP_KEY_PLACEHOLDER" : "ONLINE_APP_KEY_PLACEHOLDER");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The JSON is wrapped in single quotes, so the callback
                                    // receives a string that it has to parse itself.
                                    String call = "javascript:" + callbackName + "('" + jsonObject.toString() + "')";
                                    MyLog.d(TAG, "js call = " + callbackName);
                                    mWebViewer.loadUrl(call);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void securityGetInfo(final String callbackName) {
        // Same double post as securityGetUa; answers with Utils.buildClientInfo for the UID from
        // LoginDBInfo, wrapped in single quotes as a string argument.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebViewer != null && mActivity != null) {
                        mWebViewer.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mWebViewer != null && mActivity != null) {
                                    String yuid = LoginDBInfo.getUID();
                                    String call = "javascript:" + callbackName + "('" + Utils.buildClientInfo(yuid) + "')";
                                    MyLog.d(TAG, "js call = " + call);
                                    mWebViewer.loadUrl(call);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void payBuy(final String id, final String yuan, final String coins, final String jsCallBackFunctionName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mWebViewer.post(new Runnable() {
                        @Override
                        public void run() {
                            WebViewHelper.reigsterJSNeedEvent("chargedetail");
                            mHashMap.put("chargedetail", jsCallBackFunctionName);
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("yuan", yuan);
                            params.put("coins", coins);
                            EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(),
                                    "lf://chargedetail", params));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void payReloadCoin() {
    }

    //js回调的方法
    public void onEventMainThread(final WebViewHelper.JSNeedEvent event) {
        // EventBus calls this on the main thread for every JSNeedEvent, and every registered
        // instance receives each one; only names present in this instance's mHashMap are
        // forwarded. It throws when mWebViewer is null, which is why release() unregisters before
        // clearing the view.
        if (mWebViewer == null) {
            throw new RuntimeException("mWebView is null");
        }
        String eventName = event.mEventName;
        if (!TextUtils.isEmpty(eventName)) {
            final String callBackMethodName = mHashMap.get(eventName);
            MyLog.i(TAG,"JSNeedEvent"+eventName);
            if (mHashMap.containsKey(eventName)) {
                mWebViewer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mWebViewer != null && mActivity != null) {
                                // JSONObject.quote turns the response into a JS string literal
                                // with quotes and escapes. Each % is then written as %25 because
                                // javascript: URLs are percent-decoded before they run, so a
                                // response of 50% reaches the callback as "50%".
                                String call = "javascript:" + callBackMethodName + "(" + org.json.JSONObject.quote(event.mResponseArgs).replace("%", "%25") + ")";
                                MyLog.d(TAG, "js call = " + call);
                                mWebViewer.loadUrl(call);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the bridge thread and posts the four values as a WebviewWindowConfig. optInt gives 0
     * for a missing or non-numeric key, so {"width":300,"height":200} posts top 0 and left 0.
     * Invalid JSON posts nothing.
     */
    @JavascriptInterface
    public void setWindowConfig(final String jsonString) throws IllegalArgumentException, IllegalStateException,
            IOException {
        try {
            org.json.JSONObject sharejson = new org.json.JSONObject(jsonString);
            final int width = sharejson.optInt("width");
            final int height = sharejson.optInt("height");
            final int top = sharejson.optInt("top");
            final int left = sharejson.optInt("left");
            EventBus.getDefault().post(new MultBroadCastEvents.WebviewWindowConfig(width, height, top, left));
        } catch (Exception e) {
        }
    }

    /**
     * Posts the StateWeb status directly from the bridge thread, as do the other window methods
     * below.
     */
    @JavascriptInterface
    public void showWindow() throws IllegalArgumentException, IllegalStateException, IOException {
        try {
            EventBus.getDefault().post(new MultBroadCastEvents.WebviewStatus(MultBroadCastEvents.WebviewStatus.StateWeb));
        } catch (Exception e) {
        }
    }

    /**
     * true posts StateClear, false posts StateIcon.
     */
    @JavascriptInterface
    public void hideWindow(boolean isCleanIcon) throws IllegalArgumentException, IllegalStateException, IOException {
        if (isCleanIcon) {
            EventBus.getDefault().post(new MultBroadCastEvents.WebviewStatus(MultBroadCastEvents.WebviewStatus.StateClear));
        } else {
            EventBus.getDefault().post(new MultBroadCastEvents.WebviewStatus(MultBroadCastEvents.WebviewStatus.StateIcon));
        }
    }

    /**
     * The bridge converts width and height to ints, and they are posted unchanged.
     */
    @JavascriptInterface
    public void setWindowSize(int width, int height) throws IllegalArgumentException, IllegalStateException,
            IOException {
        try {
            EventBus.getDefault().post(new MultBroadCastEvents.WebviewWindowChangeInfo(width, height));
        } catch (Exception e) {
        }
    }

    /**
     * The arguments arrive as left then top, and WebviewWindowPostionChangeInfo receives them in
     * that same order.
     */
    @JavascriptInterface
    public void setWindowPosition(int left, int top) throws IllegalArgumentException, IllegalStateException,
            IOException {
        try {
            EventBus.getDefault().post(new MultBroadCastEvents.WebviewWindowPostionChangeInfo(left, top));
        } catch (Exception e) {
        }
    }

    /**
     * Answers functionName with the screen width and height from UIUtil as a single-quoted JSON
     * string; nothing is sent when mWebViewer is null.
     */
    @JavascriptInterface
    public void getScreenInfo(final String functionName) throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebViewer != null && mActivity != null) {
                        int width = UIUtil.getScreenWidth(mActivity.get());
                        int height = UIUtil.getScreenHeight(mActivity.get());

                        JSONObject object = new JSONObject();
                        object.put("width", width);
                        object.put("height", height);
                        String call = "javascript:" + functionName + "('" + object.toJSONString() + "')";
                        mWebViewer.loadUrl(call);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Appends the numeric id to GARBETO_SHORTVIDEO, so 42 gives that prefix followed by 42, and
     * posts the result as a protocol event.
     */
    @JavascriptInterface //短视频房间
    public void enterShortVideo(final long bussinessId) throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String Link = LaifengProtocol.GARBETO_SHORTVIDEO + bussinessId;
                    EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mActivity.get(), Link));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void goToShortVideoCamra() throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("go", "this");
                    params.put("show_camera", "false");
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(),
                            "lf://ugc_publish_entry", params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Differs from goToShortVideoCamra in sending go=webview and in saving url through
     * setWebViewRefreshUrl, which happens before the event is posted.
     */
    @JavascriptInterface
    public void goToShortVideoCamera(String url)
        throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("go", "webview");
                    params.put("show_camera", "false");

                    SharedPreferencesUtil.getInstance().setWebViewRefreshUrl(url);

                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(),
                        "lf://ugc_publish_entry", params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void goToShortVideoFile() throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("go", "this");
                    params.put("show_camera", "false");
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity.get(),
                            "lf://ugc_publish_entry", params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the fixed all-topics protocol.
     */
    @JavascriptInterface
    public void goToTopicList() throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mActivity.get(),
                            LaifengProtocol.GARBETO_PROTOCOL_TOPIC_ALL));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks the service up again instead of using lfJavaScriptMethodService, and skips the call
     * when the Activity is gone.
     */
    @JavascriptInterface
    public void jumpToBroadcast() throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity.get() != null) {
                        LaifengService.getService(ILfJavaScriptMethod.class).jumpToBroadcast(mActivity.get());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void openUrl(final String url) throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mActivity.get(),
                        url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * topicID is appended to GARBETO_PROTOCOL_TOPIC_DETIAL without any check, so an empty id posts
     * the bare prefix.
     */
    @JavascriptInterface
    public void goToTopicDetail(final String topicID) throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    EventBus.getDefault().post(new AppEvents.AppProtocolEvent(mActivity.get(),
                            LaifengProtocol.GARBETO_PROTOCOL_TOPIC_DETIAL + topicID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern as jumpToBroadcast: a fresh service lookup, skipped when the Activity is gone.
     */
    @JavascriptInterface
    public void jumpToShowSquarePage() throws IllegalArgumentException, IllegalStateException, IOException{
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity.get() != null) {
                        LaifengService.getService(ILfJavaScriptMethod.class).jumpToShowSquarePage(mActivity.get());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls the service straight from the bridge thread, not through handler.
     */
    @JavascriptInterface
    public void showRSS() throws IllegalArgumentException, IllegalStateException, IOException{
        if (mActivity.get() != null)
            LaifengService.getService(ILfJavaScriptMethod.class).showRSS(mActivity.get());
    }

    /**
     * Requests login with the source tag "WebView", directly on the bridge thread; onLoginCallBack
     * is the Java side that tells the page about success.
     */
    @JavascriptInterface
    public void showLoginWindow() throws IllegalArgumentException, IllegalStateException, IOException{
        LaifengService.getService(ILogin.class).needLogin(mActivity.get(), "WebView");
    }

    /**
     * Calls lfCb.onLoginSuc in the page. loadUrl is called directly here, so callers must be on
     * the WebView's thread, and mWebViewer must not be null.
     */
    public void onLoginCallBack(){
        mWebViewer.loadUrl("javascript:lfCb.onLoginSuc();");
    }

    /**
     * 芝麻认证
     * @param appId 应用id
     * @param openUrl 认证url
     */
    @JavascriptInterface
    public void zhimaVerify(final String appId, final String openUrl) throws IllegalArgumentException, IllegalStateException,
            IOException{
        // Starts ZhimaUtil.doVerify with the page's appId and openUrl on the handler's looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity != null){
                        MyLog.d("verify_debug", "zhima url = " + openUrl);
                        ZhimaUtil.doVerify(mActivity.get(), appId, openUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 芝麻认证，url附带业务类型
     *
     * @param appId
     * @param openUrl
     * @param type    业务类型
     */
    @JavascriptInterface
    public void zhimaVerifyType(final String appId, final String openUrl, final String type) throws IllegalArgumentException, IllegalStateException,
            IOException {
        // Stores type in the static bizType and then appends it. The suffix starts with &, so it
        // extends an existing query: an openUrl ending in "?a=1" with type t becomes
        // "?a=1&bizType=t".
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity != null){
                        bizType = type;
                        MyLog.i("ZhimaUtil", bizType);
                        MyLog.d("verify_debug", "zhima url = " + openUrl);
                        String url = openUrl + "&bizType=" + bizType;
                        ZhimaUtil.doVerify(mActivity.get(), appId, url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 实名认证
     * @param certifyId 认证id
     * @param appId 应用id
     * @param openUrl 认证url
     */
    @JavascriptInterface
    public void identityVerify(final String certifyId, final String appId, final String openUrl) throws IllegalArgumentException, IllegalStateException,
            IOException{
        // Saves certifyId on the UserVerify singleton before doVerify starts, so it is already set
        // when that flow runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity != null){
                        MyLog.d("verify_debug", "Certify id = " + certifyId + "      alipayVerify url = " + openUrl + " ");
                        UserVerify.getInstance().certifyId = certifyId;
                        ZhimaUtil.doVerify(mActivity.get(), appId, openUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 实名认证，url附带业务类型
     *
     * @param certifyId 认证id
     * @param appId     应用id
     * @param openUrl   认证url
     * @param type      业务类型
     */
    @JavascriptInterface
    public void identityVerifyType(final String certifyId, final String appId, final String openUrl, final String type) throws IllegalArgumentException, IllegalStateException,
            IOException{
        // Combines identityVerify and zhimaVerifyType: it sets bizType and certifyId, then appends
        // &bizType= to openUrl before calling doVerify.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity != null){
                        bizType = type;
                        MyLog.d("verify_debug", "certify id = " + certifyId + "      alipayVerify url = " + openUrl + " ");
                        MyLog.i("ZhimaUtil", bizType);
                        UserVerify.getInstance().certifyId = certifyId;
                        String url = openUrl + "&bizType=" + bizType;
                        ZhimaUtil.doVerify(mActivity.get(), appId, url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
