/*
 * Shows a tip dialog naming the recommended account from the "login_args" LoginArgument and, on
 * confirm, opens the passport login page. onCreateDialog fills in the text and wires both buttons
 * to onClick. onClick reads the "from", "redirectURL" and "failedRedirectURL" arguments only when
 * confirm is tapped, and closes the dialog after either button.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youku.passport.libs.LoginArgument;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;

/**
 * A recommended login through another site ("login_args" of type thirdpart_login): names the
 * account and opens the login page, where the user picks that site.
 */
public class ThirdPartLoginFragment extends BaseDialogFragment implements View.OnClickListener {

    private View closeButton;
    private Button confirmButton;

    @Override
    public Dialog onCreateDialog(Bundle aSavedInstanceState) {
        Dialog dialog = super.onCreateDialog(aSavedInstanceState);
        dialog.setContentView(R.layout.passport_login_tips_dialog);
        View root = dialog.getWindow().getDecorView();
        // Missing arguments are replaced by an empty Bundle so the reads below need no null
        // checks. getParcelable then returns null, and the name falls back to an empty string.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LoginArgument loginArgs = args.getParcelable("login_args");
        TextView content = (TextView) root.findViewById(R.id.passport_content);
        content.setText(getString(R.string.passport_relation_thirdpart_login_tips,
                loginArgs == null || loginArgs.displayName == null ? "" : loginArgs.displayName));
        // This layout's description line is not used for this tip.
        root.findViewById(R.id.passport_desc).setVisibility(View.GONE);
        closeButton = root.findViewById(R.id.passport_close);
        closeButton.setOnClickListener(this);
        confirmButton = (Button) root.findViewById(R.id.passport_confirm);
        confirmButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View aView) {
        if (aView == confirmButton) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            // Keys that are absent come back as null from getString and are passed to
            // startLoginPage unchanged.
            PassportManager.getInstance().startLoginPage(getActivity(), null, args.getString("from"),
                    args.getString("redirectURL"), args.getString("failedRedirectURL"), false);
        }
        // Runs for every click, so confirm both opens the login page and closes this dialog, while
        // close only closes it.
        onCloseClicked();
    }
}
