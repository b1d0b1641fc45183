/*
 * Customizes the AliUser account-login screen for this app. The status bar color is set before the
 * base class builds the view. initViews then binds the title, back and right-hand views from this
 * app's layout, sends back taps to the activity, and makes the right view open a feedback page by
 * posting an in-app webview protocol event on the default EventBus. The fingerprint, initial-mode
 * and mode-switch hooks are overridden with empty bodies.
 */
package com.youku.youkulive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;
import com.youku.youkulive.usercenter.R;
import com.youku.youkulive.utils.DevInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class YKLUserLoginFragment extends AliUserLoginFragment {

    private TextView mTitleView;
    private ImageView mCloseView;
    private TextView mRightView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // The value StatusBarLightMode returns picks the third argument for setColor: 0 gives 40,
        // and any other value gives 0, with the same color resource either way.
        int statusBarType = LFStatusBarUtil.StatusBarLightMode(getActivity());
        if (statusBarType == 0) {
            LFStatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.lf_statusbar_bg),40);
        } else {
            LFStatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.lf_statusbar_bg),0);
        }

        view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.ykl_fragment_user_login_u;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // These ids must exist in the layout that getLayoutContent returns; a missing one yields
        // null, and the setText or listener calls below would then throw.
        mTitleView = view.findViewById(R.id.tv_title);
        mCloseView = view.findViewById(R.id.iv_close);
        mRightView = view.findViewById(R.id.tv_Right);

        mTitleView.setText("账号登录");
        mCloseView.setImageResource(R.drawable.ykl_passport_login_back_icon);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                if (getActivity() != null) {
                    // getActivity() is null once the fragment is detached, so a late tap is
                    // ignored.
                    getActivity().onBackPressed();
                }
            }
        });

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见反馈
                String url = "https://feedback.example/feedback-web/hfeed?remote=1&head=0&style=33&appinfo=";
                // The encoded app info becomes the value of the trailing appinfo= parameter. The
                // map holds only strings, so the two flags travel as "true" and "false".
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

    @Override
    protected void switchMode(boolean isHistoryMode, HistoryAccount recommedAccount) {

    }

    @Override
    protected void initMode() {

    }

    @Override
    public void showFingerprintLogin() {

    }
}
