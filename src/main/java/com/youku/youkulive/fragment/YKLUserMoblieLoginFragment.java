/*
 * Customizes the AliUser mobile quick-login screen. The status bar color is set before the base
 * view is built, and initViews binds the title, back and feedback views from this app's layout.
 * The phone input's padding is recomputed once its region label has been laid out. Feedback posts
 * an in-app webview protocol event on the default EventBus. The fingerprint, initial-mode and
 * mode-switch hooks are overridden with empty bodies.
 */
package com.youku.youkulive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.youkulive.usercenter.R;
import com.youku.youkulive.utils.DevInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class YKLUserMoblieLoginFragment extends AliUserMobileLoginFragment {

    private TextView mTitleView;
    private ImageView mCloseView;
    private TextView mRightView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // A result of 0 passes 40 as setColor's third argument, and any other result passes 0.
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
        return R.layout.ykl_fragment_mobile_login_u;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mTitleView = view.findViewById(R.id.tv_title);
        mCloseView = view.findViewById(R.id.iv_close);
        mRightView = view.findViewById(R.id.tv_Right);

        // No back icon is set here, unlike the account-login and register fragments.
        mTitleView.setText("手机快捷登录");

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见反馈
                String url = "https://feedback.example/feedback-web/hfeed?remote=1&head=0&style=33&appinfo=";
                // The encoded app info is appended directly after appinfo=, and the boolean flags
                // are stored as the strings "true" and "false".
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
    public void showFingerprintLogin() {

    }

    @Override
    protected void initMode() {

    }

    @Override
    protected void switchMode(boolean isHistoryMode, HistoryAccount recommedAccount) {

    }

    @Override
    protected void resizeMobileETPadding() {
        // View widths are 0 before layout, so the padding is deferred to the first global layout
        // pass of mRegionTV's view tree.
        ViewTreeObserver vto2 = mRegionTV.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the padding is applied once and not on
                // every later layout pass.
                mRegionTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The left padding clears the region label plus a 12dp gap, and the right padding
                // clears the clear button plus 30 px. For example, a 120 px label, with dip2px(12)
                // giving 24 px, yields a left padding of 144 px.
                mMobileET.setPadding(mRegionTV.getWidth() + UIUtil.dip2px(12),
                        mMobileET.getPaddingTop(),
                        mMobileClearBtn.getWidth()+30,
                        mMobileET.getPaddingBottom());
            }
        });
    }
}
