/*
 * Runs a scan-to-login confirmation page for the account currently signed in on this device.
 * onCreateView binds the views and reads the short-url key from the arguments. onActivityCreated
 * then asks the remote scan service for the page text, and this order matters because every
 * request key comes from mShortUrl. The confirm button sends a confirm request, while cancel or
 * close sends a cancel request and then finishes the host. Replies asking for an H5 or UCC_H5
 * action open a URL, and after the UCC page returns, confirm is sent again with the no-upgrade
 * flag set.
 */
package com.taobao.login4android.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.CommonDataCallback;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.scan.impl.ScanServiceImpl;
import com.ali.user.mobile.scan.model.CommonScanParam;
import com.ali.user.mobile.scan.model.CommonScanResponse;
import com.ali.user.mobile.scan.model.CommonScanResult;
import com.ali.user.mobile.ui.widget.CircleImageView;
import com.ali.user.mobile.url.service.impl.UrlUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.taobao.login4android.Login;
import com.taobao.login4android.sdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener itself, so one onClick serves the close icon, the confirm button and
 * the cancel text by comparing the clicked view with the stored fields.
 */
public class QrYoukuScanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag for the TLogAdapter debug lines in onAttach and onActivityCreated.
     */
    public static final String TAG = "login.youkukScan";
    /**
     * Host activity set in onAttach. Every callback reads its resources, opens URLs on it and
     * finishes it to leave the page.
     */
    protected FragmentActivity mAttachedActivity;
    protected TextView mScanTitleTextView;
    protected TextView mScanSubTitleView;
    protected TextView mScanUserInfo;

    private CircleImageView mAuthImage;

    private ImageView mClose;
    private Button mButton;
    private TextView mCancel;

    /**
     * Result code set on the host just before it finishes, when the arguments hold no usable key.
     */
    public static final int RESULT_FAIL = 1000;
    /**
     * Argument keys checked by initParams. Any one being non-empty keeps the page open, but only
     * SHORT_URL is stored.
     */
    public static final String AUTH_CODE = "auth_code";
    public static final String AUTH_URL = "auth_url";
    public static final String SHORT_URL = "short_url";


    /**
     * Page name sent with the page-view event and with every click event. Click spms append a
     * control suffix to YK_QRAUTH_SPM.
     */
    public static final String QRAUTH_PAGE_NAME = "page_loginbyqrcodeconfirm";

    public static final String YK_QRAUTH_SPM = "a2h21.8281911";

    /**
     * Request key for every scan, cancel and confirm call, taken from the SHORT_URL argument. It
     * is null when only AUTH_CODE or AUTH_URL was passed.
     */
    private String mShortUrl;
    /**
     * Confirm text from the scan reply. When it is non-empty, the subtitle is drawn in
     * aliuser_cancel_red instead of aliuser_color_ccc.
     */
    protected String mConfirmMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view tracking is sent on every resume, not only the first show, so coming back from
        // an opened URL counts again.
        pageAppearHit();
    }

    protected void pageAppearHit() {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("spm-cnt", YK_QRAUTH_SPM);
        UserTrackAdapter.updatePageName(getActivity(), QRAUTH_PAGE_NAME, properties);
    }

    @Override
    public void onAttach(Activity activity) {
        TLogAdapter.d(TAG, "onAttach");
        super.onAttach(activity);
        // The cast requires the host to be a QrScanActivity; any other activity throws
        // ClassCastException here, although the field itself is typed FragmentActivity.
        mAttachedActivity = (QrScanActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View newView = inflater.inflate(getLayoutContent(), container, false);
        // Views are bound before the arguments are read. initParams may already finish the host
        // when no key is given, but the view is still returned.
        initViews(newView);
        initParams();
        return newView;
    }

    @Override
    protected void initViews(View view) {
        mScanTitleTextView = (TextView) view.findViewById(R.id.aliuser_scan_textview);
        mScanSubTitleView = (TextView) view.findViewById(R.id.aliuser_scan_subTitleTextView);
        mScanUserInfo = (TextView) view.findViewById(R.id.aliuser_scan_textview_userinfo);

        mClose = (ImageView) view.findViewById(R.id.passport_close);
        mAuthImage = (CircleImageView) view.findViewById(R.id.aliuser_scan_bg_imageview);
        mButton = (Button) view.findViewById(R.id.passport_auth_confirm);
        mCancel = (TextView) view.findViewById(R.id.passport_qrcode_cancel);
        mClose.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // Fills the avatar and the user label from the current account map. A null map, or empty
        // values, leave the layout's own content.
        Map<String, String> userInfo = DataProviderFactory.getDataProvider().getCurrentAccount();
        if (userInfo != null) {
            String avatar = userInfo.get("avatar");
            String name = userInfo.get("nick");
            String phone = userInfo.get("mobile");
            if (!TextUtils.isEmpty(avatar)) {
                updateLogo(avatar);
            }
            // The label is shown only when a nick is set, and a mobile is appended in brackets:
            // nick abc with mobile 123 gives abc(123). A mobile without a nick shows nothing.
            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(phone)) {
                    name = name + "(" + phone + ")";
                }
                mScanUserInfo.setText(name);
            }
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_scan_youku_auth_qrlogin;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TLogAdapter.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mShortUrl is already set when the scan request is built.
        drawView();
    }

    /**
     * 画initview
     */
    protected void drawView() {
        // Sends the scan request for mShortUrl and draws the reply. This is the only place
        // mConfirmMsg is set.
        CommonScanParam scanParam = getCommonScanParam();
        ScanServiceImpl.getInstance().commonScanWithRemoteBiz(scanParam, new RpcRequestCallback() {
            @Override
            public void onSuccess(@SuppressWarnings("rawtypes") RpcResponse rep) {
                // The reply may arrive after the user has left. Returning here avoids touching the
                // views or resources of a finishing host.
                if (mAttachedActivity == null || mAttachedActivity.isFinishing()) {
                    return;
                }
                CommonScanResponse response = (CommonScanResponse)rep;
                if (response != null) {
                    // Code 3000 fills the title and subtitle, and any other code is routed by
                    // actionType. Empty texts keep the layout defaults, but the subtitle color is
                    // reset whenever returnValue is present.
                    if (response.code == 3000) {
                        if (response.returnValue != null) {
                            String confirmTitleMsg = response.returnValue.titleMsg;
                            String confirmSubtitleMsg = response.returnValue.subTitleMsg;
                            mConfirmMsg = response.returnValue.confirmMsg;
                            if (!TextUtils.isEmpty(confirmTitleMsg)) {
                                mScanTitleTextView.setText(confirmTitleMsg);
                            }
                            if (!TextUtils.isEmpty(confirmSubtitleMsg)) {
                                mScanSubTitleView.setText(confirmSubtitleMsg);
                            }
                            // getSubTitleTextColor returns a resource id, which is resolved to an
                            // actual color here.
                            mScanSubTitleView.setTextColor(
                                    mAttachedActivity.getResources().getColor(getSubTitleTextColor(!TextUtils.isEmpty(mConfirmMsg))));
                        } else {
                            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // H5 opens the returned URL and closes this page. With no URL, the server
                        // message is shown as a dialog, or a network-error toast appears if there
                        // is no message.
                        if ("H5".equals(response.actionType)) {
                            if (response.returnValue != null) {
                                String h5Url = response.returnValue.h5Url;
                                if (!TextUtils.isEmpty(h5Url)) {
                                    Login.openUrl(mAttachedActivity, response.returnValue.h5Url);
                                    mAttachedActivity.finish();
                                } else {
                                    if (!TextUtils.isEmpty(response.message)) {
                                        alertMessage(response);
                                    }else{
                                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                    }
                                }
                            }else{
                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                            }
                        } else if ("UCC_H5".equals(rep.actionType)) {
                            goUCC(response);
                        } else if (!handleIntercept(response)) {
                            if(!TextUtils.isEmpty(response.message)){
                                alertMessage(response);
                            }else{
                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }else{
                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSystemError(@SuppressWarnings("rawtypes") RpcResponse rpcResponse) {
                // System errors always show the generic network-error toast, and the reply is not
                // inspected.
                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(@SuppressWarnings("rawtypes") RpcResponse rpcResponse) {
                // A server message is shown only when the error reply is a CommonScanResponse. Any
                // other reply type shows the generic toast.
                if(rpcResponse instanceof CommonScanResponse){
                    CommonScanResponse response = (CommonScanResponse)rpcResponse;
                    if (response != null) {
                        if(!TextUtils.isEmpty(response.message)){
                            alertMessage(response);
                        }else{
                            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                        }
                    } else{
                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Returns a color resource id, not a color: true picks aliuser_cancel_red and false picks
     * aliuser_color_ccc.
     */
    protected int getSubTitleTextColor(boolean hasConfirm) {
        return hasConfirm ? R.color.aliuser_cancel_red : R.color.aliuser_color_ccc;
    }

    /**
     * Called from initViews, which runs after onAttach, so mAttachedActivity is already set when
     * its application context is taken for the image task.
     */
    protected void updateLogo(String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadImageTask loadImageTask = new LoadImageTask(mAttachedActivity.getApplicationContext(),
                    mAuthImage, "LogoImages", 800);
            loadImageTask.execute(url);
        }
    }

    protected void initParams() {
        // Throwables are caught and dropped, so a failure while reading the arguments leaves
        // mShortUrl unset and the page open.
        try{
            Bundle bundle = getArguments();
            // With no arguments at all, the host is marked with RESULT_FAIL and closed.
            if (bundle == null) {
                mAttachedActivity.setResult(RESULT_FAIL);
                mAttachedActivity.finish();
            } else {
                try {
                    // Any of the three keys keeps the page open, but only SHORT_URL is stored. For
                    // example, only AUTH_CODE set leaves mShortUrl null, and that null becomes the
                    // request key.
                    if (bundle != null && (!TextUtils.isEmpty(bundle.getString(AUTH_CODE)) || !TextUtils.isEmpty(bundle.getString(AUTH_URL))
                            || !TextUtils.isEmpty(bundle.getString(SHORT_URL)))) {
                        mShortUrl = bundle.getString(SHORT_URL);
                    } else {
                        mAttachedActivity.setResult(RESULT_FAIL);
                        mAttachedActivity.finish();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }catch (Throwable t){

        }
    }

    @Override
    public void onClick(View view) {
        // Cancel and close share one path: the cancel request is sent and the click is tracked at
        // once, without waiting for the reply. Only the control name and the spm suffix differ,
        // .2.1 for cancel and .3.1 for close.
        if (view == mCancel || view == mClose) {
            handleBack();
            String controlName = "";
            String spm = "";
            if (view == mCancel) {
                controlName = "YKLoginByQrcodeCancelClick";
                spm = YK_QRAUTH_SPM + ".2.1";
            } else {
                controlName = "YKLoginByQrcodeCloseClick";
                spm = YK_QRAUTH_SPM + ".3.1";
            }
            UIClickUT(QRAUTH_PAGE_NAME, controlName, spm);
        } else if (view == mButton) {
            // The first confirm goes out with youkuNotNeedUpgrade false. Only the retry after a
            // UCC page sets it to true.
            authQrLogin(false);
            UIClickUT(QRAUTH_PAGE_NAME, "YKLoginByQrcodeConfirmButtonClick", YK_QRAUTH_SPM + ".1.1");
        }
    }

    /**
     * Sends one click event for the page, with the spm under spm_cnt and an empty third argument.
     */
    private void UIClickUT(String pageName, String controlName, String spm) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("spm_cnt", spm);
        UserTrackAdapter.sendControlUT(pageName, controlName, "", properties);
    }

    /**
     * 处理有些页面有额外的一些逻辑需要单独处理的
     */
    protected boolean handleIntercept(CommonScanResponse response) {
        // The default claims no reply, so the message or toast path runs. A subclass can override
        // it and return true to handle a reply itself.
        return false;
    }


    /**
     * Finishes the host on success, error and system error alike, so leaving the page never
     * depends on the server's answer. Unlike the other callbacks, there is no isFinishing check
     * here.
     */
    private void handleBack() {
        CommonScanParam scanParam = getCommonScanParam();
        ScanServiceImpl.getInstance().commonCancelWithRemoteBiz(scanParam, new RpcRequestCallback() {
            @Override
            public void onSuccess(@SuppressWarnings("rawtypes") RpcResponse rep) {
                mAttachedActivity.finish();
            }

            @Override
            public void onSystemError(@SuppressWarnings("rawtypes") RpcResponse rpcResponse) {
                mAttachedActivity.finish();
            }

            @Override
            public void onError(@SuppressWarnings("rawtypes") RpcResponse rpcResponse) {
                mAttachedActivity.finish();
            }
        });
    }

    /**
     * Confirms the login for mShortUrl. youkuNotNeedUpgrade is copied into the request and is the
     * only field that differs between the first call and the retry from goUCC.
     */
    private void authQrLogin(final boolean youkuNotNeedUpgrade){
        CommonScanParam scanParam = getCommonScanParam();
        scanParam.youkuNotNeedUpgrade = youkuNotNeedUpgrade;
        ScanServiceImpl.getInstance().commonConfirmWithRemoteBiz(scanParam, new RpcRequestCallback() {
            @Override
            public void onSuccess(@SuppressWarnings("rawtypes") RpcResponse rep) {
                if (mAttachedActivity == null || mAttachedActivity.isFinishing()) {
                    return;
                }
                CommonScanResponse response = (CommonScanResponse) rep;
                if (response != null) {
                    // On code 3000 the host finishes with no message. Other codes follow the same
                    // H5, UCC_H5 and handleIntercept routing as the scan reply.
                    if (response.code == 3000) {
                        mAttachedActivity.finish();
                    } else {
                        if ("H5".equals(response.actionType)) {
                            if (response.returnValue != null) {
                                String h5Url = response.returnValue.h5Url;
                                if (!TextUtils.isEmpty(h5Url)) {
                                    Login.openUrl(mAttachedActivity, response.returnValue.h5Url);
                                    mAttachedActivity.finish();
                                } else {
                                    if(!TextUtils.isEmpty(response.message)){
                                        alertMessage(response);
                                    }else{
                                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                    }
                                }
                            }else{
                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                            }
                        } else if ("UCC_H5".equals(response.actionType)) {
                            goUCC(response);
                        } else if (!handleIntercept(response)) {
                            if(!TextUtils.isEmpty(response.message)){
                                alertMessage(response);
                            }else{
                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }else{
                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSystemError(@SuppressWarnings("rawtypes") RpcResponse rpcResponse) {
                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(@SuppressWarnings("rawtypes") RpcResponse rpcResponse) {
                // Error replies are routed like success replies for H5 and UCC_H5, but without the
                // handleIntercept hook: other types go straight to the dialog or the toast.
                if(rpcResponse instanceof CommonScanResponse){
                    CommonScanResponse response = (CommonScanResponse)rpcResponse;
                    if (response != null) {
                        if ("H5".equals(response.actionType)) {
                            if (response.returnValue != null) {
                                String h5Url = response.returnValue.h5Url;
                                if (!TextUtils.isEmpty(h5Url)) {
                                    Login.openUrl(mAttachedActivity, response.returnValue.h5Url);
                                    mAttachedActivity.finish();
                                } else {
                                    if(!TextUtils.isEmpty(response.message)){
                                        alertMessage(response);
                                    }else{
                                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                    }
                                }
                            }else{
                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                            }
                        } else if ("UCC_H5".equals(response.actionType)) {
                            goUCC(response);
                        } else {
                            if(!TextUtils.isEmpty(response.message)){
                                alertMessage(response);
                            }else{
                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    }else{
                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                }
            }});
    }

    /**
     * Opens the UCC page at the reply's h5Url, with uccNeedSession "0" and requestCode 1501.
     * Whether UCC reports success or failure, confirm is sent again with youkuNotNeedUpgrade true.
     */
    private void goUCC(CommonScanResponse response){
        if (response.returnValue == null) {
            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
            return;
        }
        String h5Url = response.returnValue.h5Url;
        UrlParam urlParam = new UrlParam();
        urlParam.url = h5Url;
        urlParam.uccNeedSession = "0";
        urlParam.requestCode = 1501;
        UrlUtil.OpenUCC(mAttachedActivity, urlParam, new CommonDataCallback() {
            @Override
            public void onSuccess(Map<String, String> returnValue) {
                authQrLogin(true);
            }

            @Override
            public void onFail(int errorno, String errMsg) {
                authQrLogin(true);
            }
        });
    }

    @NonNull
    private CommonScanParam getCommonScanParam() {
        CommonScanParam scanParam = new CommonScanParam();
        scanParam.dailyDomain = DataProviderFactory.getDataProvider().getSessionDailyDomain();
        scanParam.preDomain = DataProviderFactory.getDataProvider().getSessionPreDomain();
        scanParam.onlineDomain = DataProviderFactory.getDataProvider().getSessionOnlineDomain();
        scanParam.appName = DataProviderFactory.getDataProvider().getAppkey();
        scanParam.currentSite = Login.getLoginSite();
        scanParam.key = mShortUrl;
        return scanParam;
    }

    /**
     * Does nothing for a null reply or an empty message, which is why the callers check the
     * message first and show the toast themselves.
     */
    private void alertMessage(CommonScanResponse response) {
        if (response != null && !TextUtils.isEmpty(response.message)) {
            alertMessage(response.message);
        }
    }

    private void alertMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Shows a dialog with an empty title and a confirm button. Pressing that button
            // finishes the host, so any server message shown this way ends the page.
            alert("", message, mAttachedActivity.getResources().getString(R.string.aliuser_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAttachedActivity.finish();
                }
            }, null, null);
        }
    }
}
