/*
 * Dialog used in the account-merge flow, whose mode comes from the "dialog_type" argument.
 * onAttach reads the mode and content, and onCreateDialog then inflates a one-button layout and
 * lets setupViews pick the text and visible buttons for that mode. onClick dispatches by view: in
 * mode 1, confirm forwards to the host activity if it implements OnConfirmLoginListener. In mode
 * 2, confirm dials the service number when the device can place calls. Exposure and click tracking
 * are sent only for modes 1 and 2.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.LoadingButton;

public class MergeAccountDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    // 1: confirm and login, 2: merge failed, 3: message with an "I know" button only
    private int dialogType = 1;
    /**
     * Stays empty unless arguments are present; it becomes null if arguments exist but lack
     * "dialog_content".
     */
    private CharSequence dialogContent = "";
    private TextView contentText;
    private LoadingButton confirmButton;
    private ImageView closeButton;
    private TextView knownButton;
    private String serviceNumber;
    private View divider;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is missing, and 0 matches no mode, so the dialog then
            // shows without mode-specific text. onAttach runs before onCreateDialog, so setupViews
            // sees these values.
            dialogType = args.getInt("dialog_type");
            dialogContent = args.getCharSequence("dialog_content");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is tracked in onResume, so it fires again each time the dialog returns to the
        // foreground.
        if (1 == dialogType) {
            UTTracker.trackClick("page_MergeAccountConfirm", "page_MergeAccountConfirmAppearMergeConfirmPop", "a2h21.11762860.1.10", null);
        } else if (2 == dialogType) {
            UTTracker.trackClick("page_MergeAccountConfirm", "page_MergeAccountConfirmAppearMergeFailure", "a2h21.11762860.1.13", null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.passport_one_button_dialog);
        // Touching outside does not dismiss, so the user must use one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        setupViews(dialog);
        return dialog;
    }

    private void setupViews(Dialog dialog) {
        contentText = (TextView) dialog.findViewById(R.id.passport_dialog_content);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmButton = (LoadingButton) dialog.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        closeButton = (ImageView) dialog.findViewById(R.id.passport_dialog_close);
        closeButton.setOnClickListener(this);
        divider = dialog.findViewById(R.id.line1);
        knownButton = (TextView) dialog.findViewById(R.id.i_known);
        knownButton.setOnClickListener(this);
        // Mode 3 swaps the confirm button for the divider and the acknowledge button. Modes 1 and
        // 2 keep those two at their layout visibility.
        if (3 == dialogType) {
            contentText.setText(dialogContent);
            confirmButton.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            knownButton.setVisibility(View.VISIBLE);
        } else if (1 == dialogType) {
            contentText.setText(dialogContent);
            confirmButton.setText(R.string.confirm_and_login);
        } else if (2 == dialogType) {
            // An empty or null content falls back to the default merge-failure text.
            if (TextUtils.isEmpty(dialogContent)) {
                contentText.setText(R.string.passport_merge_failed_exist_noun);
            } else {
                contentText.setText(dialogContent);
            }
            // Offer to call customer service only when the device can place a call
            if (ToastUtil2.canCallPhone(getActivity())) {
                // The button label matches what onClick will do: call the service line, or only
                // close when calling is not possible.
                confirmButton.setText(R.string.passport_call_service);
            } else {
                confirmButton.setText(R.string.passport_dialog_i_known);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (closeButton == v) {
            onCloseClicked();
        } else if (confirmButton == v) {
            // The dialog closes first for every mode; the mode-specific actions follow after
            // dismissal.
            dismiss();
            if (1 == dialogType) {
                UTTracker.trackClick("page_MergeAccountConfirm", "page_MergeAccountConfirmMergeConfirmPopClickConfirmLogin", "a2h21.11762860.1.12", null);
                // If the host activity does not implement the listener, confirm in mode 1 only
                // closes the dialog.
                if (getActivity() instanceof OnConfirmLoginListener) {
                    ((OnConfirmLoginListener) getActivity()).onConfirmLogin();
                }
            } else if (2 == dialogType) {
                // Calling ability is checked again here. When it is false, the button carries the
                // acknowledge label and the tap just closes.
                if (ToastUtil2.canCallPhone(getActivity())) {
                    serviceNumber = getString(R.string.passport_service_phonenum);
                    dialPhone(serviceNumber);
                }
            }
        } else if (knownButton == v) {
            dismiss();
        }
    }

    @Override
    public void onCloseClicked() {
        // Only mode 1 tracks the close tap; the base class handles the closing itself.
        super.onCloseClicked();
        if (1 == dialogType) {
            UTTracker.trackClick("page_MergeAccountConfirm", "page_MergeAccountConfirmMergeConfirmPopClickClose", "a2h21.11762860.1.11", null);
        }
    }

    private void dialPhone(String phone) {
        try {
            // The tel: URI is handed to whichever app handles it. Any throwable, such as no
            // matching activity, is logged instead of propagating.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Throwable e) {
            PassportLogger.logError(e);
        }
    }

    /**
     * Implemented by the host activity to continue login after the user confirms in mode 1.
     */
    public interface OnConfirmLoginListener {
        void onConfirmLogin();
    }
}
