/*
 * Customizes the AliUser SNS-to-SMS login screen. It supplies this app's layout, and after the
 * base setup initViews binds the title, back and feedback views. Back taps go to the activity's
 * back handling, and feedback posts an in-app webview protocol event on the default EventBus.
 * Unlike the other fragments here, it does not override onCreateView, so this class sets no status
 * bar color.
 */
package com.youku.youkulive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.AliUserSNSToSMSLoginFragment;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.youkulive.usercenter.R;
import com.youku.youkulive.utils.DevInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class YKLUserSNSSMSFragment extends AliUserSNSToSMSLoginFragment {

    private TextView mTitleView;
    private ImageView mCloseView;
    private TextView mRightView;

    @Override
    protected int getLayoutContent() {
        return R.layout.ykl_fragment_sns_sms_login_u;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mTitleView = view.findViewById(R.id.tv_title);
        mCloseView = view.findViewById(R.id.iv_close);
        mRightView = view.findViewById(R.id.tv_Right);

        mTitleView.setText("手机绑定账号");
        mCloseView.setImageResource(R.drawable.ykl_passport_login_back_icon);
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
                // The URL ends with appinfo=, so the encoded info from DevInfoUtils becomes that
                // parameter's value.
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
     * These empty overrides, together with initMode and switchMode, replace the base-class
     * behaviour with no action.
     */
    @Override
    public void showFingerprintLogin() {

    }

    @Override
    protected void initMode() {

    }

    @Override
    protected void switchMode(boolean isHistoryMode, HistoryAccount recommedAccount) {

    }
}
