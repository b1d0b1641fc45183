/*
 * Shows a dialog with the user's avatar and nickname, passed as the "extra_avatar" and
 * "extra_nickname" arguments, and dismisses it when the confirm button is tapped. Creating the
 * dialog also reports a "page_passportsuccess" page view tagged with the current login type.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.ImageLoader2;

import java.util.HashMap;

public class UpgradeTipFragment extends BaseDialogFragment implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nicknameView;
    
    private TextView confirmButton;

    private String avatarUrl;
    private String nickname;
	
	/**
	 * Arguments must be set, since getArguments() is read without a null check; either value may
	 * be absent.
	 */
	@Override
	public void onAttach(Activity aActivity) {
		super.onAttach(aActivity);
		Bundle args = getArguments();
        avatarUrl = args.getString("extra_avatar");
        nickname = args.getString("extra_nickname");
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = super.onCreateDialog(savedInstanceState);
	    dialog.setContentView(R.layout.passport_upgrade_tip_dialog_layout);
	    // Touches outside the dialog do not close it.
	    dialog.setCanceledOnTouchOutside(false);
		initDialogViews(dialog);
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("loginfrom", UTTracker.getLoginType());
        UTTracker.skipPage(null);
        UTTracker.trackPageUpdate(getActivity(), "page_passportsuccess", "a2h21.12491834", extra);
		return dialog;
	}

	/**
	 * The nickname is set as given; the avatar is loaded only for a non-empty URL, and otherwise
	 * the layout's default image stays.
	 */
	protected void initDialogViews(Dialog aDialog) {
        avatarView = (ImageView)aDialog.findViewById(R.id.passport_avatar);
        nicknameView = (TextView)aDialog.findViewById(R.id.passport_nickname);
        nicknameView.setText(nickname);
		confirmButton = (TextView)aDialog.findViewById(R.id.passport_confirm_btn);
		confirmButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader2.getInstance().loadImage(avatarView, avatarUrl);
        }
	}

	@Override
	public void onClick(View aView) {
		if (confirmButton == aView) {
			dismiss();
		}
	}
	
}
