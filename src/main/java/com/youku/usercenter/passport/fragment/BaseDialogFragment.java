package com.youku.usercenter.passport.fragment;

import android.app.DialogFragment;

/**
 * Base of the passport's dialogs; the close button dismisses them.
 */
public class BaseDialogFragment extends DialogFragment {
    public void onCloseClicked() {
        dismissAllowingStateLoss();
    }
}
