/*
 * Shows an identity-verification dialog in one of three states: not verified, verified and failed.
 * The constructor's status indexes a list of state objects that fill in the icon, texts, protocol
 * row and buttons when the dialog is created. The confirm button calls the registered listener and
 * closes only after the privacy check image has been toggled on, and otherwise it shows a toast.
 * show() reports a tracking event for the current state. In the not-verified state, tapping the
 * protocol text opens the agreement page through the router.
 */
package com.youku.youkulive.room.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.youkulive.foundation.ut.UTAgent;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.utils.StringCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 认证对话框
 */
public class AuthDialog extends Dialog {
    /**
     * These values are list indexes into authStatusList, so they must stay in the order the states
     * are added in initView.
     */
    public static final int STATUS_NO_AUTH = 0;
    public static final int STATUS_AUTH_SUCCESS = 1;
    public static final int STATUS_AUTH_FAIL = 2;
    private int status;

    /**
     * Error codes that getFailText maps to user messages.
     */
    public static final String STATUS_ERROR_START_FAIL_WITH_START = "1000";
    public static final String STATUS_ERROR_START_FAIL_WITH_START_INFO = "1001";
    public static final String STATUS_ERROR_START_FAIL_WITHOUT_ALIPAY = "1002";
    public static final String STATUS_ERROR_START_FAIL_WITH_FINISH = "1003";
    public static final String STATUS_ERROR_START_FAIL_WITH_FINISH_INFO = "1004";

    public interface AuthStatus {
        void initView(ImageView iv, TextView tv, TextView tvMsg, View protocolLayoutView, TextView protocolTextView, String failText);

        void initButton(Button btnLeft, View viewCenter, Button btnRight, View.OnClickListener okBtnListener);
    }

    public interface OnDialogButtonClickListener {
        void onClick(View v);
    }

    private List<AuthStatus> authStatusList;
    private OnDialogButtonClickListener onOkBtnClickListener;
    /**
     * Read once in onCreate, so it must be set before the dialog is first shown.
     */
    private String mFailText = "";
    private ImageView mPrivacyCheckBtn;
    /**
     * Starts false, so confirm is refused until the user taps the check image, and a second tap
     * turns it off again.
     */
    private boolean isArgeePrivacy;

    public AuthDialog(@NonNull Context context, int status) {
        super(context, R.style.LF_ImageSelect_DialogStyle);
        this.status = status;
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.yklive_dialog_auth);

        initView();
    }

    /**
     * Does nothing below Lollipop, for a null view or for a radius of zero or less. The outline
     * reads the view's size each time it is queried, so the rounding follows later layout changes.
     * The radius is in pixels, so the 30 used in initView is 30 px, not dp.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setClipViewCornerRadius(final View view, final int radius) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (view == null || radius <= 0) {
                return;
            }
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    private void initView() {

        setClipViewCornerRadius(findViewById(R.id.rootView), 30);
        ImageView iv = (ImageView) findViewById(R.id.titleIcon);
        TextView tv = (TextView) findViewById(R.id.textTitle);
        TextView tvMsg = (TextView) findViewById(R.id.textContent);
        Button btnLeft = (Button) findViewById(R.id.btnCancel);
        Button btnRight = (Button) findViewById(R.id.btnSure);
        View authAgreeLayout = findViewById(R.id.authAgreeLayout);
        TextView authAgreeTv = (TextView) findViewById(R.id.authAgreeTv);
        mPrivacyCheckBtn = (ImageView) findViewById(R.id.privacy_check_btn);

        // Dismisses without calling the confirm listener. It is visible only in the failed state.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPrivacyCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isArgeePrivacy = !isArgeePrivacy;
                changeArgeePrivacyButton();
            }
        });

        // The order of adds must match the STATUS_* values. A status outside 0 to 2 makes get()
        // throw an IndexOutOfBoundsException.
        authStatusList = new ArrayList<>();
        authStatusList.add(new NoAuthStatus());
        authStatusList.add(new AuthSuccessStatus());
        authStatusList.add(new AuthFailStatus());
        authStatusList.get(status).initView(iv, tv, tvMsg, authAgreeLayout, authAgreeTv, mFailText);
        // With no listener registered, a tap does nothing at all, not even the toast. On success
        // the listener runs before dismiss, so it still sees the dialog's context.
        authStatusList.get(status).initButton(btnLeft, findViewById(R.id.viewCenter), btnRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkBtnClickListener != null) {
                    if (isArgeePrivacy) {
                        onOkBtnClickListener.onClick(v);
                        dismiss();
                    } else {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "请您勾选协议后再认证", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Swaps the check image so it matches isArgeePrivacy after each toggle.
     */
    private void changeArgeePrivacyButton() {
        if (mPrivacyCheckBtn != null) {
            mPrivacyCheckBtn.setImageResource((isArgeePrivacy ? R.drawable.identity_idcard_selected : R.drawable.identity_idcard_unselected));
        }
    }

    @Override
    public void show() {
        super.show();
        // The event is sent after super.show(), so it is reported only once the dialog is shown.
        // The failed branch passes no event name.
        if (status == STATUS_NO_AUTH) {
            HashMap<String, String> args = new HashMap<>();
            args.put("spm", "livezhushou.12642737.renzheng.shown");
            UTAgent.utCustomEvent("page_tuiliuqian", 2201, "renzheng-shown", null, null, args);
        } else if (status == STATUS_AUTH_SUCCESS) {
            HashMap<String, String> args = new HashMap<>();
            args.put("spm", "livezhushou.12642737.renzheng.chenggong");
            UTAgent.utCustomEvent("page_tuiliuqian", 2201, "renzheng-chenggong", null, null, args);
        } else if (status == STATUS_AUTH_FAIL) {
            HashMap<String, String> args = new HashMap<>();
            args.put("spm", "livezhushou.12642737.renzheng.shibai");
            UTAgent.utCustomEvent("page_tuiliuqian", 2201, null, null, null, args);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Has no effect on a dialog that was already created, because initView copies the text into
     * the view only once.
     */
    public void setFailText(String mFailText) {
        this.mFailText = mFailText;
    }

    /**
     * Hides the cancel button and its divider, so confirm is the only button. Shows the protocol
     * row, whose text opens the agreement.
     */
    static class NoAuthStatus implements AuthStatus {

        @Override
        public void initView(ImageView iv, TextView tv, TextView tvMsg, View protocolLayoutView,
                             TextView protocolTextView, String failText) {
            iv.setImageResource(R.drawable.yklive_dialog_icon_no_auth);
            tv.setText("主播认证");
            tvMsg.setText("您还不是认证主播，\n请先完成身份认证哦！");
            protocolLayoutView.setVisibility(View.VISIBLE);
            protocolTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActorProtocol(v.getContext());
                }
            });

        }

        @Override
        public void initButton(Button btnLeft, View viewCenter, Button btnRight, View.OnClickListener okBtnListener) {
            btnLeft.setVisibility(View.GONE);
            viewCenter.setVisibility(View.GONE);
            btnRight.setText("开始认证");
            btnRight.setOnClickListener(okBtnListener);
        }
    }

    /**
     * Hides the protocol row and the cancel button, leaving a single confirm button.
     */
    static class AuthSuccessStatus implements AuthStatus {

        @Override
        public void initView(ImageView iv, TextView tv, TextView tvMsg, View protocolLayoutView,
                             TextView protocolTextView, String failText) {

            iv.setImageResource(R.drawable.yklive_dialog_icon_auth_1);
            tv.setText("认证成功");
            tvMsg.setText("恭喜你成为优酷直播助手主播\n快开启第一次直播吧");
            protocolLayoutView.setVisibility(View.GONE);
        }

        @Override
        public void initButton(Button btnLeft, View viewCenter, Button btnRight, View.OnClickListener okBtnListener) {
            btnLeft.setVisibility(View.GONE);
            viewCenter.setVisibility(View.GONE);
            btnRight.setText("去开播");
            btnRight.setOnClickListener(okBtnListener);
        }
    }

    /**
     * The message comes entirely from the text set by setFailText. The cancel button and divider
     * become visible so the user can decline a retry.
     */
    static class AuthFailStatus implements AuthStatus {

        @Override
        public void initView(ImageView iv, TextView tv, TextView tvMsg, View protocolLayoutView,
                             TextView protocolTextView, String failText) {
            iv.setImageResource(R.drawable.yklive_dialog_icon_auth_0);
            tv.setText("认证失败");
            tvMsg.setText(failText);
            protocolLayoutView.setVisibility(View.GONE);
        }

        @Override
        public void initButton(Button btnLeft, View viewCenter, Button btnRight, View.OnClickListener okBtnListener) {
            btnLeft.setVisibility(View.VISIBLE);
            viewCenter.setVisibility(View.VISIBLE);
            btnRight.setText("再试一次");
            btnRight.setOnClickListener(okBtnListener);
        }
    }

    /**
     * Can be set after showing, because the confirm click reads this field only when it is tapped.
     */
    public void setOnOkBtnClickListener(OnDialogButtonClickListener onClickListener) {
        this.onOkBtnClickListener = onClickListener;
    }

    /**
     * The checks are independent ifs, so the last match wins, although every code matches at most
     * one. An unknown code such as "42" gives "未知错误：42", and null gives "未知错误：null".
     */
    private String getFailText(String errCode) {
        String failMsg = "未知错误：" + errCode;
        if ("500".equals(errCode)) {
            failMsg = "认证失败。系统错误，请稍后重试。";
        }
        if (STATUS_ERROR_START_FAIL_WITH_START.equals(errCode)) {
            failMsg = "认证中，请稍后再试";
        }
        if (STATUS_ERROR_START_FAIL_WITH_START_INFO.equals(errCode)) {
            failMsg = "认证失败。系统错误，请稍后重试。";
        }
        if (STATUS_ERROR_START_FAIL_WITHOUT_ALIPAY.equals(errCode)) {
            failMsg = "认证失败。系统错误，请稍后重试。";
        }
        if (STATUS_ERROR_START_FAIL_WITH_FINISH.equals(errCode)) {
            failMsg = "认证失败。系统错误，请稍后重试。";
        }
        if (STATUS_ERROR_START_FAIL_WITH_FINISH_INFO.equals(errCode)) {
            failMsg = "认证失败。完成认证的用户ID与发起时不同。";
        }
        if ("2000".equals(errCode)) {
            failMsg = "认证未通过。请确认账号后重试。";
        }
        if ("2001".equals(errCode)) {
            failMsg = "认证失败。该用户已实名验证过。";
        }
        if ("2002".equals(errCode)) {
            failMsg = "认证失败。该身份证号码已实名验证过。";
        }
        if ("3000".equals(errCode)) {
            failMsg = "认证失败。未实名认证。";
        }
        return failMsg;
    }

    /**
     * The agreement URL comes from config with a built-in default and is URL-decoded first.
     * appendQueryParameter then encodes it again as the _url parameter of the in-app web route.
     */
    private static void showActorProtocol(Context context) {
        String url = YKLiveService.getService(ConfigService.class)
                .get("yklive_actor_protocol", "ActorProtocol", "https://protocol.example/actor_agreement");
        Uri uri = Uri.parse("yklive://web").buildUpon()
                .appendQueryParameter("_title", "优酷直播助手开播协议")
                .appendQueryParameter("_url", StringCodec.UrlDecode(url))
                .build();
        YKLiveService.getService(RouterService.class).go(context, uri);
    }
}
