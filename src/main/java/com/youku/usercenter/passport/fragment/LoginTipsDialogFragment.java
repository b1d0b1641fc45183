/*
 * Shows a confirmation dialog that offers to log in with an account passed in a "login_args"
 * parcelable. The login happens either directly by auth code or by handing the arguments back to
 * RelationManager. onAttach reads the arguments and dismisses when they are absent, and
 * onCreateDialog inflates the layout and calls bindViews. bindViews styles the texts and button
 * from the logged-in state and starts three image downloads: portrait, background and close icon.
 * Each download callback decodes the bytes, then applies the drawable through runOnUiThread only
 * if the activity and target view are still there.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.passport.libs.LoginArgument;
import com.youku.passport.libs.LoginStyleUpdater;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.RelationManager;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.net.ImageDownloader;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginTipsDialogFragment extends BaseDialogFragment implements
        View.OnClickListener, ImageDownloader.ApiResponseListener {

    private ImageView portraitView;
    private ImageView closeButton;
    private Button confirmButton;
    private TextView contentText;
    private TextView descText;
    private LoginArgument loginArgs;
    /**
     * Delivers its result to this fragment's own onImageLoaded and onImageError; the background
     * and close-icon requests use anonymous listeners instead.
     */
    private ImageDownloader portraitRequest;

    private ImageDownloader backgroundRequest;
    private ImageDownloader closeIconRequest;

    /**
     * Value of the "from" argument, sent as the "from" parameter of every click event; the
     * page-update events in onStart use RelationManager's value instead.
     */
    private String from;
    private View dialogBgView;

    /**
     * Cleared only on the non-auth-code confirm path, so that dismiss() there does not report a
     * cancel; any other dismiss() call sends the cancel broadcast.
     */
    private boolean shouldSendCancel = true;

    /**
     * Runs before onCreateDialog, so loginArgs is either set here or left null; a null loginArgs
     * makes onCreateDialog return the bare dialog without binding any views.
     */
    @Override
    public void onAttach(Activity aActivity) {
        super.onAttach(aActivity);

        Bundle args = getArguments();
        if (args == null) {
            dismiss();
        } else {
            loginArgs = args.getParcelable("login_args");
            from = args.getString("from");
            if (loginArgs == null) {
                dismiss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle aSavedInstanceState) {
        Dialog dialog = super.onCreateDialog(aSavedInstanceState);
        if (loginArgs == null) {
            return dialog;
        }
        // Touching outside does not close the dialog; it closes through the close button, the
        // non-auth-code confirm path, or a cancel such as the back key, which reaches onCancel.
        dialog.setContentView(R.layout.passport_login_tips_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Views are looked up from the window's decor view because the layout was set on the
        // dialog, not inflated by the fragment.
        View decorView = dialog.getWindow().getDecorView();
        bindViews(decorView);
        // 设置上部的背景色块
        setupTopBg(decorView);
        return dialog;
    }

    /**
     * 设置上部的背景色块
     */
    private void setupTopBg(View aView) {
        final ImageView topBg = (ImageView) aView.findViewById(R.id.passport_dialog_top_bg_view);
        // Posted so it runs after layout, when getWidth() returns the measured width instead of
        // zero.
        topBg.post(new Runnable() {
            @Override
            public void run() {
                // 设置和计算背景区域的大小
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topBg.getLayoutParams();
                int bgResWidth = getResources().getDimensionPixelSize(R.dimen.passport_relation_dialog_top_bt_width);
                int bgResHeight = getResources().getDimensionPixelSize(R.dimen.passport_relation_dialog_top_bt_height);
                // Keeps the aspect ratio of the two dimension resources: with a view width of
                // 900px and resources of 600 by 200, 900/600 = 1.5 and 1.5 * 200 = 300px tall; the
                // float cast keeps the 1.5, where integer division would give 1 and only 200px.
                lp.height = (int) ((float)topBg.getWidth()/ bgResWidth *bgResHeight);
                topBg.setLayoutParams(lp);
                // 设置背景色
                topBg.setImageDrawable(ToastUtil2.getRelationTopDrawable(getActivity()));
            }
        });
    }

    /**
     * Page updates are tracked on every start, so coming back to the dialog reports again; the
     * logged-in event and the auth-code event are checked independently and can both fire.
     */
    @Override
    public void onStart() {
        super.onStart();
        // ut
        if (PassportManager.getInstance().isLogin()) {
            HashMap<String, String> cStatics = new HashMap<String, String>();
            cStatics.put("from", RelationManager.getInstance().getFrom());
            UTTracker.trackPageUpdate(getActivity(), "page_RelationInvitveLoginAlreadyLogin1", "a2h21.11121520", cStatics);
        }

        if (loginArgs != null) {
            if ("authcode_login".equals(loginArgs.loginType)) {
                HashMap<String, String> cStatics = new HashMap<String, String>();
                cStatics.put("from", RelationManager.getInstance().getFrom());
                UTTracker.trackPageUpdate(getActivity(), "page_RelationInvitveLoginPassVerify", "a2h21.11121516", cStatics);
            }
        }
    }

    /**
     * Needs loginArgs non-null and the fragment attached, since it calls getActivity() and
     * getString(); it is only reached from onCreateDialog after the null check.
     */
    private void bindViews(View aView) {
        portraitView = (ImageView) aView.findViewById(R.id.passport_portrait);

        // 关闭
        closeButton = (ImageView) aView.findViewById(R.id.passport_close);
        closeButton.setOnClickListener(this);
        // 继续登录
        confirmButton = (Button) aView.findViewById(R.id.passport_confirm);
        confirmButton.setOnClickListener(this);
        // 登录提示
        contentText = (TextView) aView.findViewById(R.id.passport_content);

        // 登录提示下面的文案，只有用户登录过以后才显示
        descText = (TextView) aView.findViewById(R.id.passport_desc);

        // 背景图
        dialogBgView = aView.findViewById(R.id.passport_dialog_bg);

        portraitRequest = new ImageDownloader(getActivity().getApplicationContext());
        portraitRequest.download(loginArgs.portrait, this);

        // The logged-in branch fills the "change" fields of the style and puts the current
        // account's info in the description line; the logged-out branch fills the plain title
        // fields and hides the description. Both rebuild loginArgs.style from its current value
        // with the same default colors.
        if (PassportManager.getInstance().isLogin()) {
            loginArgs.style = new LoginStyleUpdater(loginArgs.style)
                    .setChangeTitleText(getString(R.string.passport_login_invitation_tips_default))
                    .setChangeSubTitleText(getString(R.string.passport_current_account_default))
                    .setChangeBtnText(getString(R.string.passport_relation_switch_login_confirm))
                    .setChangeTitleContent(loginArgs.displayName)
                    .setChangeSubTitleContent(MiscUtil.getCurrentLoginUserInfo())
                    .setTitleColor(getResources().getColor(R.color.passport_family_v3_default_title_color))
                    .setSubTitleColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .setBtnBgColor(getResources().getColor(R.color.passport_family_v3_default_button_bg_color))
                    .setBtnTextColor(getResources().getColor(R.color.passport_family_v3_default_button_text_color))
                    .setInputBgColor(getResources().getColor(R.color.passport_family_v3_default_input_bg_color))
                    .setInputBorderColor(getResources().getColor(R.color.passport_family_v3_default_input_border_color))
                    .setInputTextColor(getResources().getColor(R.color.passport_family_v3_default_title_color))
                    .setRetryDefaultColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .setRetryHighlightColor(getResources().getColor(R.color.passport_family_v3_default_button_bg_color))
                    .setVoiceCodeDefaultColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .setVoiceCodeHighlightColor(getResources().getColor(R.color.passport_family_v3_default_button_bg_color))
                    .setChangeSubTitleColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .build();
            // content
            MiscUtil.setBoldText(contentText,
                    getString(R.string.passport_login_invitation_tips, loginArgs.style.changeTitleText, loginArgs.style.changeTitleContent),
                    loginArgs.style.changeTitleContent, loginArgs.style.titleIntColor);
            // The description line is only made visible here; the logged-out branch sets it to
            // GONE.
            descText.setVisibility(View.VISIBLE);
            MiscUtil.setBoldText(descText,
                    getString(R.string.passport_switch_account_tag, loginArgs.style.changeSubTitleText, loginArgs.style.changeSubTitleContent),
                    loginArgs.style.changeSubTitleContent, loginArgs.style.changeSubTitleIntColor);

            confirmButton.setText(loginArgs.style.changeButtonText);
        } else {
            loginArgs.style = new LoginStyleUpdater(loginArgs.style)
                    .setTitleText(getString(R.string.passport_login_invitation_tips_default))
                    .setSubTitleText(getString(R.string.passport_switch_account_default_text))
                    .setBtnText(getString(R.string.passport_relation_switch_login_confirm))
                    .setTitleContent(loginArgs.displayName)
                    .setSubTitleContent(loginArgs.maskMobile)
                    .setTitleColor(getResources().getColor(R.color.passport_family_v3_default_title_color))
                    .setSubTitleColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .setBtnBgColor(getResources().getColor(R.color.passport_family_v3_default_button_bg_color))
                    .setBtnTextColor(getResources().getColor(R.color.passport_family_v3_default_button_text_color))
                    .setInputBgColor(getResources().getColor(R.color.passport_family_v3_default_input_bg_color))
                    .setInputBorderColor(getResources().getColor(R.color.passport_family_v3_default_input_border_color))
                    .setInputTextColor(getResources().getColor(R.color.passport_family_v3_default_title_color))
                    .setRetryDefaultColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .setRetryHighlightColor(getResources().getColor(R.color.passport_family_v3_default_button_bg_color))
                    .setVoiceCodeDefaultColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .setVoiceCodeHighlightColor(getResources().getColor(R.color.passport_family_v3_default_button_bg_color))
                    .setChangeSubTitleColor(getResources().getColor(R.color.passport_family_v3_default_sub_title_color))
                    .build();
            MiscUtil.setBoldText(contentText,
                    getString(R.string.passport_login_invitation_tips, loginArgs.style.titleText, loginArgs.style.titleContent),
                    loginArgs.style.titleContent, loginArgs.style.titleIntColor);
            confirmButton.setText(loginArgs.style.buttonText);
            descText.setVisibility(View.GONE);
        }

        // Shared by both branches: text and background colors come from the style just built, and
        // the same background color is passed for both states of the state list.
        confirmButton.setTextColor(loginArgs.style.buttonTextIntColor);
        confirmButton.setBackgroundDrawable(MiscUtil.getStateListDrawable(
                loginArgs.style.buttonBgIntColor, loginArgs.style.buttonBgIntColor,
                getResources().getDimensionPixelSize(R.dimen.passport_text_bg_radius)));
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(this);

        // Each optional image is fetched only when the style carries a non-empty URL; otherwise
        // the layout's own background and close icon stay.
        loadBackgroundImage();
        loadCloseIcon();
    }

    private void loadBackgroundImage() {
        if (loginArgs.style != null && !TextUtils.isEmpty(loginArgs.style.backgroundImageUrl)) {
            backgroundRequest = new ImageDownloader(getActivity().getApplicationContext());
            backgroundRequest.download(loginArgs.style.backgroundImageUrl, new ImageDownloader.ApiResponseListener() {
                @Override
                public void onImageLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
                    // getActivity() is null once the fragment is detached, in which case the
                    // downloaded bytes are dropped.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        // Decoding happens on the callback's thread; only the view update is
                        // posted to the UI thread.
                        final RoundedBitmapDrawable roundedDrawable =
                                MiscUtil.createRoundCornerDrawable(getResources(), aData,
                                        getResources().getDimensionPixelSize(R.dimen.passport_rect_radius),
                                        getResources().getDimensionPixelSize(R.dimen.passport_dialog_bg_height));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                View dialogLayout = dialogBgView;
                                if (dialogLayout != null) {
                                    dialogLayout.setBackgroundDrawable(roundedDrawable);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onImageError(int aErrno) {
                }
            });
        }
    }

    private void loadCloseIcon() {
        if (loginArgs.style != null && !TextUtils.isEmpty(loginArgs.style.closeIconImageUrl)) {
            closeIconRequest = new ImageDownloader(getActivity().getApplicationContext());
            closeIconRequest.download(loginArgs.style.closeIconImageUrl, new ImageDownloader.ApiResponseListener() {
                @Override
                public void onImageLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        final RoundedBitmapDrawable roundedDrawable =
                                MiscUtil.createRoundCornerDrawable(getResources(), aData, 0, 0);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // closeButton is nulled in onDestroyView, so the local copy is
                                // checked before use.
                                ImageView icon = closeButton;
                                if (icon != null) {
                                    icon.setImageDrawable(roundedDrawable);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onImageError(int aErrno) {
                }
            });
        }
    }

    @Override
    public void onClick(View aView) {
        // Close reports a click for the same page onStart reported (auth-code or
        // already-logged-in), then dismisses, which sends the cancel broadcast because
        // shouldSendCancel is still true.
        if (closeButton == aView) {
            // 如果当前是账号认证，则是统计关闭按钮
            if ("authcode_login".equals(loginArgs.loginType)) {
                HashMap<String, String> sparamsClose = new HashMap<String, String>();
                sparamsClose.put("from", from);
                UTTracker.trackControlClick("page_RelationInvitveLoginPassVerify", "page_RelationInvitveLoginPassVerifyClickClose", "a2h21.11121516.1.2", sparamsClose);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("from", from);
                UTTracker.trackControlClick("page_RelationInvitveLoginAlreadyLogin1", "page_RelationInvitveLoginAlreadyLogin1Close", "a2h21.11121520.1.2", params);
            }
            dismiss();
        } else if (confirmButton == aView) {
            // Any current session is logged out first, whichever confirm path follows.
            if (PassportManager.getInstance().isLogin()) {
                PassportManager.getInstance().logout(from);
            }
            // 如果当前是账号认证，则是统计确认按钮
            if ("authcode_login".equals(loginArgs.loginType)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("from", from);
                UTTracker.trackControlClick("page_RelationInvitveLoginPassVerify", "page_RelationInvitveLoginPassVerifyClickConfirm", "a2h21.11121516.1.1", params);
                // The auth-code path logs in directly with RelationManager's SNS callback and
                // leaves the dialog open; with an empty code it only writes an error log.
                if (!TextUtils.isEmpty(loginArgs.authCode)) {
                    PassportManager.getInstance().getUserManager().loginByAuthCode(RelationManager.getInstance().getSnsCallback(), loginArgs.authCode);
                } else {
                    AdapterForTLog.loge("LoginTipsDialog", "Recommend login fail, authCode is empty");
                }
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("from", from);
                UTTracker.trackControlClick("page_RelationInvitveLoginAlreadyLogin1", "page_RelationInvitveLoginAlreadyLogin1ClickConfirm", "a2h21.11121520.1.1", params);
                // Cleared before dismiss() so this confirm is not reported as a user cancel; the
                // login continues in RelationManager with the original arguments bundle.
                shouldSendCancel = false;
                RelationManager.getInstance().handleLoginArgs(getArguments());
                dismiss();
            }

        }
    }

    /**
     * Every call, including those from onAttach and the close button, also broadcasts
     * "action.login.userCancel" unless shouldSendCancel was cleared; getActivity() must still be
     * non-null here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (shouldSendCancel) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.login.userCancel"));
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key since outside touches are
     * disabled; it broadcasts the cancel without checking shouldSendCancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.login.userCancel"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each of the three requests gets its listener removed, is cancelled and has its reference
        // dropped.
        if (portraitRequest != null) {
            portraitRequest.setListener(null);
            portraitRequest.cancel();
            portraitRequest = null;
        }

        // View fields are nulled so the posted callbacks' null checks skip their updates once the
        // view is gone.
        closeButton = null;
        confirmButton = null;
        contentText = null;
        descText = null;
        loginArgs = null;
        portraitView = null;

        if (backgroundRequest != null) {
            backgroundRequest.setListener(null);
            backgroundRequest.cancel();
            backgroundRequest = null;
        }

        if (closeIconRequest != null) {
            closeIconRequest.setListener(null);
            closeIconRequest.cancel();
            closeIconRequest = null;
        }
    }

    /**
     * Portrait callback from portraitRequest: decodes a rounded drawable and sets it on
     * portraitView on the UI thread, skipping it if detached or after onDestroyView has nulled the
     * view.
     */
    @Override
    public void onImageLoaded(Map<String, List<String>> aHeaders, byte[] aData) {
        final Activity activity = getActivity();
        if (activity != null) {
            final RoundedBitmapDrawable roundedDrawable =
                    MiscUtil.createRoundedDrawable(getResources(), aData);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView view = portraitView;
                    if (view != null) {
                        view.setImageDrawable(roundedDrawable);
                    }
                }
            });
        }
    }

    /**
     * A failed portrait download leaves the layout's default image.
     */
    @Override
    public void onImageError(int aErrno) {
    }
}
