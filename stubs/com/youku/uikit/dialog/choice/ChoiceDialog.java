// Stand-in for com.youku.uikit.dialog.choice.ChoiceDialog (Youku UI kit): a message with a positive and a negative button
package com.youku.uikit.dialog.choice;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class ChoiceDialog {
    private final ChoiceConfig mConfig;
    private AlertDialog mDialog;

    private ChoiceDialog(ChoiceConfig config) {
        mConfig = config;
    }

    public static ChoiceDialog newInstance(ChoiceConfig config) {
        return new ChoiceDialog(config);
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog(Fragment fragment) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(mConfig.mDescMessage);
        if (mConfig.mNeedPrimaryTitle) {
            builder.setTitle(mConfig.mPrimaryTitle);
        }
        if (mConfig.mShowPositive) {
            builder.setPositiveButton(mConfig.mPositiveText, null);
        }
        if (mConfig.mShowNegative) {
            builder.setNegativeButton(mConfig.mNegativeText, null);
        }
        mDialog = builder.create();
        mDialog.show();
        if (mConfig.mShowPositive) {
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConfig.mCallback == null || mConfig.mCallback.onPositiveButtonClick()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (mConfig.mShowNegative) {
            mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConfig.mCallback == null || mConfig.mCallback.onNegativeButtonClick()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
    }
}
