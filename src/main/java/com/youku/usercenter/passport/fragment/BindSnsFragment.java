/*
 * Shows one bind button that links another site's account to the logged-in user. onCreateView
 * reads the "tlsite" and "from" arguments into fields; onClick hands them with the host activity
 * to PassportManager.bindSNS. A success finishes the host with RESULT_OK, and a failure goes to
 * MiscUtil.handleError with the bind-cancel message instead of the server's.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.util.MiscUtil;

/**
 * Binds an account of another site to the user's account. Arguments: "tlsite", "from".
 */
public class BindSnsFragment extends BaseFragment implements View.OnClickListener {
    private String tlsite;
    private String from;

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // Missing arguments are read from an empty bundle, so tlsite and from become null instead
        // of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        tlsite = args.getString("tlsite");
        from = args.getString("from");
        layout = new FragmentLayout(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        Button bind = new Button(getActivity());
        bind.setText(R.string.passport_bind);
        bind.setOnClickListener(this);
        content.addView(bind);
        layout.addView(content);
        return layout;
    }

    @Override
    public void onClick(View aView) {
        final Activity activity = getActivity();
        // The activity is captured at click time so both callbacks use it; it is null when the
        // fragment is no longer attached.
        PassportManager.getInstance().bindSNS(activity, new ICallback<Result>() {
            @Override
            public void onSuccess(Result aResult) {
                // The host closes with RESULT_OK, which tells its caller the binding went through.
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Result aResult) {
                MiscUtil.handleError(activity, aResult.getResultCode(), activity.getString(R.string.passport_sns_bind_cancel));
            }
        }, tlsite, from, false);
    }
}
