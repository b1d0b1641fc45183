/*
 * Lets a logged-in user keep, refresh or submit a nickname. onAttach dismisses when no one is
 * logged in and otherwise reads the tips text, source, last nickname and dialog type from the
 * arguments. applyBottomBackground binds the views, and bindUserInfo fills them according to the
 * dialog type. In the "normal" type a suggested phrase is fetched and can be fetched again by
 * tapping the loading image. Confirming either closes at once when the text equals the current
 * nickname or sends it through modifyUserData; network callbacks return to the UI thread and skip
 * their work once the activity is gone or finishing.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.data.PassportData;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.result.GetPhraseResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.usercenter.passport.util.AuthDataSigner;
import com.youku.usercenter.passport.util.ImageLoader2;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.LoadingButton;
import com.youku.usercenter.passport.view.LoadingImage;

import java.util.HashMap;

/**
 * 修改昵称的页面
 */
public class NicknameModifyFragment extends BaseFragment implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView avatarView;
    private TextView curNicknameText;
    private TextView tipsText;
    private TextView newNicknameText;
    private LoadingImage loadingImage;
    private TextView modifySelfText;
    private LoadingButton confirmButton;
    private TextView errorText;

    private String from; // 传入参数，统计使用

    private String nicknameModifyTips; // 开发者传入的昵称修改的提示内容
    /**
     * Defaults to "normal" both here in the constructor and as the getString fallback, so any type
     * other than "login" or "register" takes the normal path in bindUserInfo.
     */
    private String dialogType; // 弹出类型，login，register，normal

    /**
     * Shown only for the "login" type, as the previous nickname.
     */
    private String lastNickname;

    public NicknameModifyFragment() {
        this.dialogType = "normal";
    }

    /**
     * Arguments are read only when a user is logged in; with no bundle the fields keep their
     * defaults (dialogType "normal", the others null).
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!PassportManager.getInstance().isLogin()) {
            dismiss();
        } else {
            Bundle data = getArguments();
            if (data != null) {
                nicknameModifyTips = data.getString("nickname_modify_tips");
                from = data.getString("from");
                lastNickname = data.getString("last_nickname");
                dialogType = data.getString("dialog_type", "normal");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, R.layout.passport_nickname_modify);
    }

    /**
     * Used as the point where views are bound, looking ids up in the base class's layout field.
     */
    @Override
    protected void applyBottomBackground() {
        super.applyBottomBackground();

        closeButton = (ImageView) layout.findViewById(R.id.passport_nickname_modify_close);
        avatarView = (ImageView) layout.findViewById(R.id.passport_nickname_modify_cur_avatar);
        curNicknameText = (TextView) layout.findViewById(R.id.passport_cur_nickname);
        tipsText = (TextView) layout.findViewById(R.id.passport_nickname_modify_tips);
        newNicknameText = (TextView) layout.findViewById(R.id.passport_new_nickname);
        loadingImage = (LoadingImage) layout.findViewById(R.id.passport_nickname_loading);
        modifySelfText = (TextView) layout.findViewById(R.id.passport_modify_nickname_by_self);
        confirmButton = (LoadingButton) layout.findViewById(R.id.passport_modify_nickname_confirm);
        errorText = (TextView) layout.findViewById(R.id.passport_nickname_modify_error_info);
        closeButton.setOnClickListener(this);
        loadingImage.setOnClickListener(this);
        modifySelfText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        bindUserInfo();
    }

    /**
     * For "login", shows the previous nickname and proposes the current one; for "register", hides
     * the current-nickname line and proposes the current one. Any other type shows the current
     * nickname and fetches a new phrase, leaving tips null so only caller-supplied tips change the
     * hint text.
     */
    private void bindUserInfo() {
        UserInfo userInfo = PassportManager.getInstance().getUserInfo();
        ImageLoader2.getInstance().loadImage(avatarView, userInfo.mAvatarUrl);
        confirmButton.setText(getString(R.string.passport_nickname_use_this));
        confirmButton.setDefaultText(getString(R.string.passport_nickname_use_this));
        String tips = null;
        if ("login".equals(dialogType)) {
            curNicknameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(lastNickname)) {
                curNicknameText.setText(getString(R.string.passport_last_nickname_remind_text, lastNickname));
            } else {
                curNicknameText.setText(null);
            }
            newNicknameText.setText(userInfo.mNickName);
            tips = getString(R.string.passport_nickname_dialog_tips);
        } else if ("register".equals(dialogType)) {
            curNicknameText.setVisibility(View.GONE);
            newNicknameText.setText(userInfo.mNickName);
            tips = getString(R.string.passport_nickname_dialog_tips);
        } else {
            curNicknameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.mNickName)) {
                curNicknameText.setText(getString(R.string.passport_cur_nickname_remind_text, userInfo.mNickName));
            } else {
                curNicknameText.setText(null);
            }
            fetchPhrase();
        }

        // Caller-supplied tips override the type's default; when both are empty, tipsText keeps
        // the layout's text.
        if (!TextUtils.isEmpty(nicknameModifyTips)) {
            tips = nicknameModifyTips;
        }
        if(!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
    }

    /**
     * The error line takes the place of the current-nickname line; on hide that line comes back,
     * except for "register", where bindUserInfo hid it.
     */
    private void showError(boolean show, String errorTips) {
        if (show) {
            curNicknameText.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorTips);
        } else {
            errorText.setVisibility(View.GONE);
            if (!"register".equals(dialogType)) {
                curNicknameText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UTTracker.trackPageUpdate(getActivity(), "page_modifynickname", "a2h21.9033291", null);
    }

    /**
     * Starts the spinner that also gates confirm and back; a (success) and b (failure) each stop
     * it on the UI thread. On success, an empty phrase keeps the previous text; on failure, the
     * result message is shown as an error.
     */
    private void fetchPhrase() {
        loadingImage.startLoading();
        PassportManager.getInstance().getNicknamePhrase(new ICallback() {
            @Override
            public void onFailure(final AbsResult result) {
                b((GetPhraseResult) result);
            }

            @Override
            public void onSuccess(final AbsResult result) {
                a((GetPhraseResult) result);
            }

            public void a(final GetPhraseResult aResult) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!activity.isFinishing()) {
                                if (!TextUtils.isEmpty(aResult.mPhrase)) {
                                    newNicknameText.setText(aResult.mPhrase);
                                }
                                loadingImage.stopLoading();
                                showError(false, null);
                            }
                        }
                    });
                }
            }
            public void b(final GetPhraseResult aResult) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!activity.isFinishing()) {
                                loadingImage.stopLoading();
                                showError(true, aResult.getResultMsg());
                            }
                        }
                    });
                }
            }
        }, from);
    }

    @Override
    public void onClick(View v) {
        if (closeButton == v) {
            onBackPressed();
        } else if (loadingImage == v) {
            // The loading image doubles as the refresh control; taps while a fetch is running are
            // ignored, so this control never starts a second fetch.
            if (!loadingImage.isLoading()) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("from", from);
                UTTracker.trackControlClick("page_modifynickname", "YKPagemodifynicknaClickExchangeButton", "a2h21.9033291.1.2", params);
                fetchPhrase();
            }
        } else if (modifySelfText == v) {
            // The same map, with activityId and from both set to the source, builds the web URL
            // and is then sent with the click event.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("activityId", from);
            params.put("from", from);
            MiscUtil.showWebFragment(getActivity(),
                    AuthDataSigner.buildUrl("https://member.example/component/ModifyNickname", params),
                    null);
            UTTracker.trackControlClick("page_modifynickname", "YKPagemodifynicknaClickModifyButton", "a2h21.9033291.1.3", params);
        } else if (confirmButton == v) {
            // All three guards must hold: no phrase fetch running, a non-empty proposal, and no
            // submit already in progress.
            if (!loadingImage.isLoading()
                    && !TextUtils.isEmpty(newNicknameText.getText().toString())
                    && !confirmButton.isLoading()) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("from", from);
                UTTracker.trackControlClick("page_modifynickname", "YKPagemodifynicknaClickConfirmButton", "a2h21.9033291.1.4", params);
                UserInfo userInfo = PassportManager.getInstance().getUserInfo();
                // Unchanged nickname: no request is made; the fragment closes and broadcasts
                // passport_nickname_modified_successed carrying the current name.
                if (userInfo != null && TextUtils.equals(newNicknameText.getText().toString(), userInfo.mNickName)) {
                    dismiss();
                    Intent intent = new Intent("passport_nickname_modified_successed");
                    intent.putExtra("nickname", userInfo.mNickName);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } else {
                    // The button's spinner blocks repeat submits, close and back until
                    // onModifyFailed stops it or onModifySuccess dismisses.
                    confirmButton.startLoading();

                    // The request carries the proposed text with data type "nickname" and modify
                    // type "modify".
                    PassportData data = new PassportData();
                    data.mData = newNicknameText.getText().toString();
                    data.mDataType = "nickname";
                    data.mModifyType = "modify";

                    PassportManager.getInstance().modifyUserData(new ICallback() {
                        @Override
                        public void onFailure(AbsResult result) {
                            b((Result) result);
                        }

                        @Override
                        public void onSuccess(AbsResult result) {
                            a((Result) result);
                        }

                        // a and b only forward to onModifySuccess and onModifyFailed, which make
                        // the UI-thread hop.
                        public void a(Result aResult) {
                            onModifySuccess();
                        }

                        public void b(Result aResult) {
                            onModifyFailed(aResult);
                        }
                    }, data);
                }
            }
        }
    }

    /**
     * Shows the result message in place of the current-nickname line and stops the button's
     * spinner, so confirm can be tried again.
     */
    private void onModifyFailed(final Result aResult) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isFinishing()) {
                        showError(true, aResult.getResultMsg());
                        confirmButton.stopLoading();
                    }
                }
            });
        }
    }

    /**
     * Reads the proposal text on the UI thread, stores it through updateNickname, then dismisses
     * and shows a toast.
     */
    private void onModifySuccess() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isFinishing()) {
                        showError(false, null);
                        PassportManager.getInstance().getUserManager().updateNickname(newNicknameText.getText().toString());
                        dismiss();
                        ToastUtil2.showToast(activity, getString(R.string.passport_nickname_modify_successed));
                    }
                }
            });
        }
    }

    /**
     * While either request runs, the back key and close button do nothing; otherwise the base
     * handling runs first and the close click is tracked afterwards.
     */
    @Override
    public void onBackPressed() {
        if (!loadingImage.isLoading() && !confirmButton.isLoading()) {
            super.onBackPressed();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("from", from);
            UTTracker.trackControlClick("page_modifynickname", "YKModifyNicknameCloseClick", "a2h21.9033291.1.1", params);
        }
    }
}
