/*
 * Login presenter that keeps the base flow but handles errors routed to onReceiverOtherError
 * itself. It toasts the server's message and code on the attached view, and shows nothing when the
 * view is gone or the message is empty.
 */
package com.youku.usercenter.passport.login;

import android.text.TextUtils;

import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public class LoginPresenter extends BaseLoginPresenter {
    public LoginPresenter(BaseLoginView viewer, LoginParam param) {
        super(viewer, param);
    }

    @Override
    protected void onReceiverOtherError(RpcResponse<LoginReturnData> response) {
        if (mViewer != null) {
            if (!TextUtils.isEmpty(response.message)) {
                mViewer.toast(response.message, response.code);
            }
        }
    }
}
