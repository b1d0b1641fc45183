/*
 * Customizes the AliUser mobile registration screen. It sets the status bar color, binds the
 * title, back, feedback and privacy-check views, and gates the register button behind a local
 * agreement flag. Registration runs through submitRegisterYoukuOnlyForm. That method applies
 * optional password and email checks, requires an SMS session and code, and then hands a
 * RegistParam plus the base class's built parameters to the presenter. The protocol text and links
 * under the form come from getProtocolModel.
 */
package com.youku.youkulive.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;
import com.youku.youkulive.usercenter.R;
import com.youku.youkulive.utils.DevInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class YKLUserRegisterFragment extends AliUserMobileRegisterFragment {

    private TextView mTitleView;
    private ImageView mCloseView;
    private TextView mRightView;
    private ImageView mPrivacyBtn;
    /**
     * Starts false, so registering is refused until the privacy button has been tapped an odd
     * number of times.
     */
    private boolean isAgree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        int statusBarType = LFStatusBarUtil.StatusBarLightMode(getActivity());
        if (statusBarType == 0) {
            // A status-bar mode of 0 passes 40 as the third argument, and any other mode passes 0.
            LFStatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.lf_statusbar_bg), 40);
        } else {
            LFStatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.lf_statusbar_bg), 0);
        }

        view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.ykl_fragment_mobile_register_u;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mTitleView = view.findViewById(R.id.tv_title);
        mCloseView = view.findViewById(R.id.iv_close);
        mRightView = view.findViewById(R.id.tv_Right);
        mPrivacyBtn = view.findViewById(R.id.privacy_check_btn);

        mPrivacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = !isAgree;
                changePrivacyBtnState();
            }
        });

        mCloseView.setImageResource(R.drawable.ykl_passport_login_back_icon);
        mTitleView.setText("注册");

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // setOnClickListener replaces any listener already on mRegBtn, so this button reaches
        // registerAction only while isAgree is true.
        mRegBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    registerAction();
                } else {
                    Toast.makeText(getContext(), "请您先勾选协议再注册", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见反馈
                String url = "https://feedback.example/feedback-web/hfeed?remote=1&head=0&style=33&appinfo=";
                // The encoded app info fills the trailing appinfo= parameter, and the flags are
                // stored as the strings "true" and "false".
                String appInfo = DevInfoUtils.encodeAppInfo(DevInfoUtils.getAppInfo());
                url = url + appInfo;
                HashMap<String, String> bundle = new HashMap<>();
                bundle.put("url", url);
                bundle.put("isRedirectUrl", String.valueOf(true));
                bundle.put("needKnowResult", String.valueOf(false));
                AppEvents.AppInnerProtocolEvent event = new AppEvents.AppInnerProtocolEvent(getContext(), "lf://webview", bundle);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Shows the selected or unselected drawable to match isAgree, and does nothing if the button
     * was never bound.
     */
    private void changePrivacyBtnState() {
        if (mPrivacyBtn != null) {
            mPrivacyBtn.setImageResource(isAgree ? R.drawable.identity_idcard_selected : R.drawable.identity_idcard_unselected);
        }
    }

    @Override
    protected void generateProtocol() {
        ProtocolModel protocolModel = getProtocolModel();
        // The protocol text is rendered into mProtocolTV under the page name "Page_Reg".
        ProtocolHelper.generateProtocol(protocolModel, mAttachedActivity, mProtocolTV, "Page_Reg", false);
    }

    @Override
    protected ProtocolModel getProtocolModel() {
        // Each key is a bracketed title that appears word for word in protocolTitle below, mapped
        // to its link; a HashMap keeps no insertion order.
        ProtocolModel protocolModel = new ProtocolModel();
        Map<String, String> protocolItems = new HashMap<>();
        protocolItems.put("《用户协议》", "https://terms.example/legal-agreement/terms/suit_bu1_unification/suit_bu1_unification202005142208_14749.html");
        protocolItems.put("《隐私政策》", "https://terms.example/legal-agreement/terms/suit_bu1_unification/suit_bu1_unification202005141916_91107.html");
        protocolItems.put("《开播协议》", "https://zone.example/act/ykstarlive_agreement");
        protocolModel.protocolItems = protocolItems;

        // 设置协议内容提示
        protocolModel.protocolTitle = "已阅读并同意优酷《用户协议》、《隐私政策》、《开播协议》";

        // 设置协议内容颜色
        protocolModel.protocolItemColor = R.color.ykl_passport_protocol_color;

        return protocolModel;
    }

    @Override
    protected RegistParam createBaseRegisterParam() {
        // The base parameters use the same site flag and site code 23 that
        // submitRegisterYoukuOnlyForm sets on its own RegistParam.
        RegistParam param = new RegistParam();
        param.userSiteHere = true;
        param.registSite = 23;
        return param;
    }

    @Override
    protected void registerAction() {
        // Routes registration to this class's own form submission instead of the base
        // implementation, and drops its boolean result.
        submitRegisterYoukuOnlyForm();
    }

    /**
     * Returns true only when the request is handed to the presenter; every failed check shows a
     * toast and returns false.
     */
    public boolean submitRegisterYoukuOnlyForm() {
        // Each format check runs only when the data provider enables it and its field exists. The
        // text is trimmed first, so leading and trailing spaces never fail it.
        if (DataProviderFactory.getDataProvider().enableRegPwdCheck() && mPasswordET != null) {
            String password = mPasswordET.getText().toString().trim();
            if (!isPasswordValid(password)) {
                toast("密码格式错误", 0);
                return false;
            }
        }
        if (DataProviderFactory.getDataProvider().enableRegEmailCheck() && mEmailET != null) {
            String email = mEmailET.getText().toString().trim();
            if (!isEmailValid(email)) {
                toast("邮箱格式错误", 0);
                return false;
            }
        }
        // The session id is checked before the SMS code field, so when both are missing only the
        // send-SMS-first hint appears.
        if (TextUtils.isEmpty(mPresenter.getSessionId())) {
            toast(getString(R.string.aliuser_send_sms_first), 0);
        } else if (TextUtils.isEmpty(mSMSCodeET.getText())) {
            toast(getString(R.string.aliuser_sms_code_hint), 0);
        } else {
            //注册参数
            RegistParam registParam = new RegistParam();
            registParam.userSiteHere = true;
            registParam.registSite = 23;
            // A fresh RegistParam, with the same values as createBaseRegisterParam, is passed
            // alongside the result of buildRegisterParam().
            mPresenter.register(registParam, buildRegisterParam());
            return true;
        }
        return false;
    }
}
