/*
 * Shows the Huawei login dialog page with a Huawei sign-in button, an optional Youku account
 * button, a close button, protocol links and an operation image. onAttach keeps the activity,
 * registers with the login flow host and reads "from", and onDetach undoes that registration.
 * onCreate registers a local "CLOSE_HUAWEI" receiver that finishes the activity, and onDetach
 * removes it. applyBottomBackground binds the views, applies Orange switches, builds the protocol
 * text and loads the image URL. That URL is cached in static LoginStatus fields, so the server is
 * asked only until one response succeeds. isSnsLogin remembers which button was used, so the login
 * flow callbacks know whether to call loginOrFinish or simply return RESULT_OK.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.model.AppLaunchInfoResponseData;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.constants.LoginStatus;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.LoginFlowHost;
import com.youku.usercenter.passport.orange.PassportConfigUtil;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuaweiLoginFragment extends BaseFragment implements View.OnClickListener, LoginFlowHost.LoginFlowListener {

    /**
     * Set in onAttach. The close receiver, protocol building and login flow callbacks all use it.
     */
    protected Activity activity;

    protected ImageView adsImage;
    protected TextView loginButton;
    protected LinearLayout huaweiLoginButton;
    protected TextView protocolContent;
    protected TextView protocolLink;
    protected String from;
    protected ImageView closeButton;
    protected String protocolPrefix = "";

    /**
     * Set true by a Huawei tap and false by a Youku tap. It selects the behaviour of
     * onLoginSuccess, onLoginCancel and onLoginFailed.
     */
    protected boolean isSnsLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any local "CLOSE_HUAWEI" broadcast in the app closes the host activity. Before attach
        // the activity is null and nothing happens.
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("CLOSE_HUAWEI".equals(action)) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).registerReceiver(closeReceiver, new IntentFilter("CLOSE_HUAWEI"));
    }

    private BroadcastReceiver closeReceiver;

    @Override
    public void onDetach() {
        // Unregisters through the same application-context LocalBroadcastManager that registered
        // the receiver in onCreate.
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).unregisterReceiver(closeReceiver);
        }
        super.onDetach();
        // Pairs with addListener in onAttach. Without it the login flow host would keep calling a
        // detached fragment.
        PassportManager.getInstance().getLoginFlowHost().removeListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Registering here routes login success, cancel and failure events to this fragment.
        PassportManager.getInstance().getLoginFlowHost().addListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("from");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view on every resume, with extras built from the "from" argument.
        UTTracker.trackPageUpdate(getActivity(), "page_passportlogin_huawei", "a2h21.12762761",
                LoginDialogFragment.buildLoginExtras(from));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, R.layout.passport_huawei_dialog);
    }

    @Override
    protected void applyBottomBackground() {
        super.applyBottomBackground();
        // Views are looked up in layout, so this must run after createContentView has filled it.
        View view = layout;
        loginButton = (TextView) view.findViewById(R.id.passport_protocol_confirm_yk);
        huaweiLoginButton = (LinearLayout) view.findViewById(R.id.passport_protocol_confirm_hy);
        closeButton = (ImageView) view.findViewById(R.id.passport_protocol_close);
        protocolLink = (TextView) view.findViewById(R.id.passport_huawei_protocol);
        protocolContent = (TextView) view.findViewById(R.id.passport_protocol_content_part);
        adsImage = (ImageView) view.findViewById(R.id.passport_operation_location);

        // Shows any image URL already cached in LoginStatus at once, before the switches and fetch
        // below change it.
        showAdsImage();

        // The "huaweiHideYouku" switch hides the Youku button and never attaches its listener,
        // leaving only Huawei sign-in and close.
        if (PassportConfigUtil.isOrangeAllowed("huaweiHideYouku")) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(this);
        }

        huaweiLoginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // "rollbackAds" hides the image and skips the fetch entirely, so no request is made.
        if (PassportConfigUtil.isOrangeEnabled("rollbackAds")) {
            Log.e("YKLogin.PassportManager", "rollback ads");
            adsImage.setVisibility(View.GONE);
        } else {
            adsImage.setVisibility(View.VISIBLE);
            fetchLaunchGuide();
        }

        ProtocolModel protocolModel = buildProtocolModel();
        // Protocol links are rendered into protocolLink with the empty prefix and a false flag.
        ProtocolHelper.generateProtocol(protocolModel, activity, protocolLink,protocolPrefix,false);

    }

    private void fetchLaunchGuide() {
        // The request is made only while askServerForGuide is true. A response with a returnValue
        // clears the flag, so later instances reuse LoginStatus.locationUrl.
        if (LoginStatus.askServerForGuide) {
            Log.e("YKLogin.PassportManager", "askServer=true");
            try {
                UserLoginServiceImpl.getInstance().getAppLaunchInfo(new LoginParam(), new RpcRequestCallback() {
                    @Override
                    public void onSuccess(RpcResponse rpcResponse) {
                        // Only an AppLaunchInfoResponseData with a returnValue updates the URL.
                        // Anything else goes to onError, which shows the stored URL or hides the
                        // image.
                        if (rpcResponse instanceof AppLaunchInfoResponseData) {
                            AppLaunchInfoResponseData responseData = (AppLaunchInfoResponseData) rpcResponse;
                            if (responseData.returnValue != null) {
                                LoginStatus.askServerForGuide = false;
                                // leadPicUrl may be empty, and showAdsImage then hides the image.
                                LoginStatus.locationUrl = responseData.returnValue.leadPicUrl;
                                Log.e("YKLogin.PassportManager", "url=" + LoginStatus.locationUrl);
                                showAdsImage();
                            } else {
                                // 兜底
                                onError(rpcResponse);
                            }
                        } else {
                            onError(rpcResponse);
                        }
                    }

                    @Override
                    public void onSystemError(RpcResponse rpcResponse) {
                        onError(rpcResponse);
                    }

                    @Override
                    public void onError(RpcResponse rpcResponse) {
                        showAdsImage();
                    }
                });
            } catch (Throwable throwable) {
                // If starting the request throws, the stored URL is used, just as with a failed
                // response.
                showAdsImage();
                throwable.printStackTrace();
            }
        } else {
            Log.e("YKLogin.PassportManager", "askServer=false");
            showAdsImage();
        }
    }

    private void showAdsImage() {
        // The image is shown only for a non-empty URL, and each time it is shown an exposure event
        // is tracked.
        if (!TextUtils.isEmpty(LoginStatus.locationUrl)) {
            UTTracker.trackShown("page_passportlogin_huawei", "operation", "a2h21.12762761.operation.1");
            adsImage.setVisibility(View.VISIBLE);
            loadImage(adsImage, LoginStatus.locationUrl);
        } else {
            Log.e("YKLogin.PassportManager", "no ads url,hide");
            adsImage.setVisibility(View.GONE);
        }
    }


    public static void loadImage(ImageView imageView, String url) {
        // The memory cache is keyed by the MD5 of the URL. A hit sets the bitmap at once, and a
        // miss starts an asynchronous LoadImageTask for the view.
        String md5 = MD5Util.getMD5(url);
        Bitmap cachedImage = ImageUtil.getBitmapFromMemoryCache(md5);
        if (cachedImage != null) {
            imageView.setImageBitmap(cachedImage);
        } else {
            LoadImageTask coverImageTask = new LoadImageTask(DataProviderFactory.getApplicationContext(), imageView,
                    "HeadImages", 1200);
            coverImageTask.execute(url);
        }
    }

    /**
     * 从登录记录中取出协议配置，没有则使用默认的
     *
     * @return protocol
     */
    protected ProtocolModel buildProtocolModel() {
        LoginRecordManager recordManager = LoginRecordManager.getInstance(activity);
        String protocolInfos = recordManager.getProtocolInfo();
        // Null or invalid JSON is logged and leaves the array null, which selects the default
        // items below.
        JSONArray protocolInfoArray = null;
        try {
            protocolInfoArray = new JSONArray(protocolInfos);
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
        Map<String, String> protocolItems = new HashMap<String, String>();
        String protocolTitle = getString(R.string.passport_huawei_protocol);
        // Each array element adds only its first key, because of the break, as a link name. The
        // URL comes from that key's value and the names are joined with "、". For example,
        // [{"A":"u1"},{"B":"u2"}] gives the title plus "A、B" and the map A→u1, B→u2. An element
        // with no keys adds nothing, and a failure midway keeps the earlier entries.
        if(protocolInfoArray != null && protocolInfoArray.length() > 0) {
            try {
                boolean firstItem = true;
                for(int i = 0; i < protocolInfoArray.length(); i++) {
                    JSONObject protocolInfo = protocolInfoArray.getJSONObject(i);
                    Iterator<String> it = protocolInfo.keys();
                    while(it.hasNext()) {
                        String protocolKey = it.next();
                        protocolItems.put(protocolKey, protocolInfo.optString(protocolKey));
                        if(!firstItem) {
                            protocolTitle += "、";
                        } else {
                            firstItem = false;
                        }
                        protocolTitle += protocolKey;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                PassportLogger.logException(e);
            }
        } else {
            // With no stored protocol list, the agreement and privacy items link to the URLs in
            // PassportConfig.
            String itemAgreement = getString(R.string.passport_huawei_protocol_item1);
            String itemPrivacy = getString(R.string.passport_huawei_protocol_item2);
            PassportConfig config = PassportManager.getInstance().getConfig();
            protocolItems.put(itemAgreement, config.mAgreementUrl);
            protocolItems.put(itemPrivacy, config.mPrivacyUrl);
            protocolTitle += itemAgreement;
            protocolTitle += "、";
            protocolTitle += itemPrivacy;
        }
        ProtocolModel protocolModel = new ProtocolModel();
        protocolModel.protocolTitle = protocolTitle;
        protocolModel.protocolItems = protocolItems;
        protocolModel.protocolItemColor = R.color.aliuser_youku_send_sms;
        return protocolModel;
    }

    /**
     * Time of the last accepted tap for each button. Taps within 3000 ms of it are ignored, and
     * the initial 0 lets the first tap through.
     */
    private long lastHuaweiClickTime;
    private long lastYoukuClickTime;

    @Override
    public void onClick(View view) {
        if (closeButton == view) {
            onBackPressed();
        } else if (huaweiLoginButton == view) {
            long millis = System.currentTimeMillis();
            // Example: taps at t and t+2000 give one login, since the ignored tap does not move
            // the timestamp, so a tap at t+3000 is accepted again.
            if (millis - lastHuaweiClickTime < 3000) {
                Log.e("YKLogin.PassportManager", "click login many times");
                TLogAdapter.e("YKLogin.PassportManager", "click login many times,just return");
                return;
            }
            lastHuaweiClickTime = millis;
            // Set before sign-in so the later login flow callbacks take the SNS path.
            isSnsLogin = true;
            SNSAuth.init(SNSPlatform.PLATFORM_HUAWEI, "", "");
            SNSAuth.signIn(SNSPlatform.PLATFORM_HUAWEI, getActivity());
            // The stored login type is sent with this click and later read and cleared by the
            // success dialog.
            UTTracker.setLoginType("huawei");
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("loginfrom", UTTracker.getLoginType());
            UTTracker.trackControlClick("page_passportlogin_huawei", "huawei", "a2h21.12762761.huawei.1",properties);
        } else if (loginButton == view) {
            long millis = System.currentTimeMillis();
            if (millis - lastYoukuClickTime < 3000) {
                Log.e("YKLogin.PassportManager", "click login many times");
                TLogAdapter.e("YKLogin.PassportManager", "click login many times,just return");
                return;
            }
            lastYoukuClickTime = millis;
            UTTracker.trackClick("page_passportlogin_huawei", "youku", "a2h21.12762761.youku.1");
            isSnsLogin = false;
            Bundle bundle = new Bundle();
            // Writes "transparent" and "fragment" into the fragment's own arguments bundle when
            // there is one, then opens the login activity with the same from page.
            if (getArguments() != null) {
                bundle = getArguments();
            }
            bundle.putBoolean("transparent", true);
            bundle.putString("fragment", "HuaweiDialog");
            PassportManager.getInstance().startLoginActivity(getActivity(), from, bundle);
        }
    }

    @Override
    public void onBackPressed() {
        UTTracker.trackClick("page_passportlogin_huawei", "close", "a2h21.12762761.close.1");
        // After the base back handling, a local "passport_login_close" broadcast tells other
        // listeners that this page closed.
        super.onBackPressed();
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(new Intent("passport_login_close"));
    }

    @Override
    public void onLoginSuccess(boolean needShowUpgradedDialog) {
        // The Huawei path hands off to loginOrFinish with the upgrade flag. The Youku path returns
        // RESULT_OK and finishes the activity.
        if (isSnsLogin) {
            LoginDialogFragment.loginOrFinish(activity, needShowUpgradedDialog);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onLoginCancel() {
        if (isSnsLogin) {
            // Failure shows the same cancel message as onLoginCancel. On the Youku path neither
            // callback shows anything.
            ToastUtil2.show(activity, activity.getResources().getString(R.string.passport_sns_login_cancel));
        }
    }

    @Override
    public void onLoginFailed() {
        if (isSnsLogin) {
            ToastUtil2.show(activity, activity.getResources().getString(R.string.passport_sns_login_cancel));
        }
    }

}
