/*
 * Shows an agree or disagree screen for binding an SNS account of type "sina" for the tuid taken
 * from the arguments. Agreeing calls PassportManager.bindSnsAccount and forwards the result to the
 * shared PassportManager.callback. Disagreeing sends an SNSBindInfo with result code -101 through
 * the same callback. Both paths then finish the host activity. onDestroy clears that shared
 * callback.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.view.AgreementSpan;

public class WeiboAuthorizeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stored in onAttach and used by setupProtocolText to read resources and build the agreement
     * span.
     */
    protected Activity activity;

    protected Button agreeButton;
    protected TextView disagreeView;
    protected TextView protocolView;
    protected String from;
    protected String tuid;

    protected String text = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        Bundle bundle = getArguments();
        // Without arguments, from and tuid stay null, and the null tuid is passed on to
        // bindSnsAccount.
        if (bundle != null) {
            from = bundle.getString("from");
            tuid = bundle.getString("tuid");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UTTracker.trackPageUpdate(this.getActivity(), "page_planetdata", "a2h21.12832349", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, R.layout.passport_weibo_authorize_dialog);
    }

    @Override
    protected void applyBottomBackground() {
        super.applyBottomBackground();
        View dialog = layout;

        agreeButton = (Button) dialog.findViewById(R.id.passport_weibo_authorize_btn);
        protocolView = (TextView) dialog.findViewById(R.id.passport_protocol_content_part);
        disagreeView = (TextView) dialog.findViewById(R.id.passport_disagree_weibo_authorize_btn);
        agreeButton.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
        setupProtocolText();
    }

    /**
     * Marks the link text inside the longer description as a clickable AgreementSpan. For example,
     * if descStr is "read Terms now" and agreeStr is "Terms", the span covers 5 to 10.
     * LinkMovementMethod is what routes taps to the span, and the transparent highlight hides the
     * tap background.
     */
    private void setupProtocolText() {
        Resources res = this.activity.getResources();
        int highlightColor = res.getColor(R.color.passport_protocol_hightlight_color);

        String agreeStr = res.getString(R.string.passport_auth_protocol);
        String descStr = res.getString(R.string.passport_auth_planet_weibo_protocol);
        AgreementSpan agreement = new AgreementSpan(activity,
                res.getString(R.string.passport_auth_planet_weibo_protocol_url), agreeStr, highlightColor, null);
        SpannableString spanText = new SpannableString(descStr);
        int start = descStr.indexOf(agreeStr);
        int end = start + agreeStr.length();
        spanText.setSpan(agreement, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolView.setText(spanText);
        protocolView.setHighlightColor(Color.TRANSPARENT);
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (disagreeView == v) {
            // The callback is checked for null because onDestroy of an earlier screen may have
            // cleared it; -101 marks a user refusal.
            if (PassportManager.getInstance().callback != null) {
                SNSBindInfo result = new SNSBindInfo();
                result.setResultCode(-101);
                PassportManager.getInstance().callback.onFailure(result);
            }
            UTTracker.trackClick("page_planetdata", "disagree", "a2h21.12832349.disagree.1");
            finishActivity();
        } else if (agreeButton == v) {
            requestSinaBind();
            UTTracker.trackClick("page_planetdata", "agree", "a2h21.12832349.agree.1");
        }
    }

    private void requestSinaBind() {
        PassportManager.getInstance().bindSnsAccount(new ICallback() {
            @Override
            public void onSuccess(AbsResult result) {
                handleSuccess((SNSBindInfo)result);
            }
            @Override
            public void onFailure(AbsResult result) {
                handleFailure((SNSBindInfo)result);
            }
            public void handleSuccess(SNSBindInfo aResult) {
                // Both bind paths forward the result first and then finish, so the caller always
                // hears back before the screen closes.
                if (PassportManager.getInstance().callback != null) {
                    PassportManager.getInstance().callback.onSuccess(aResult);
                }
                finishActivity();
            }

            public void handleFailure(SNSBindInfo aResult) {
                if (PassportManager.getInstance().callback != null){
                    PassportManager.getInstance().callback.onFailure(aResult);
                }
                finishActivity();
            }

        }, "sina", tuid);
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared callback once this screen is destroyed, so a later flow does not
        // receive results meant for this one.
        PassportManager.getInstance().callback = null;
    }
}
