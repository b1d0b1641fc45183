/*
 * Debug screen with two buttons: one logs out through PassportManager and closes the host
 * activity, the other sends a cookie RPC through AliMemberSDK's RpcService and shows the outcome
 * as a toast. The activity saved in onAttach is used both for the finish call and for the toasts.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.Site;
import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.ali.user.open.core.service.RpcService;
import com.taobao.login4android.biz.getWapCookies.mtop.GetWapLoginCookiesResponseData;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.util.ToastUtil2;

public class TestFragment extends BaseFragment implements View.OnClickListener {

    private Button logoutButton;
    private Button testTaoButton;
    private Activity activity;

    /**
     * Keeps the activity for finish() and for the toasts shown from the RPC callbacks.
     */
    @Override
    public void onAttach(Activity aActivity) {
        super.onAttach(aActivity);
        activity = aActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater aInflater, @Nullable ViewGroup aContainer, Bundle aSavedInstanceState) {
        return createContentView(aInflater, aContainer, R.layout.passport_test);
    }

    @Override
    protected void applyBottomBackground() {
        super.applyBottomBackground();
        logoutButton = (Button)layout.findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        testTaoButton = (Button)layout.findViewById(R.id.testTao);
        testTaoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View aView) {
        // Dispatches on view ID rather than on view identity.
        int viewId = aView.getId();
        if (viewId == R.id.logout) {
                PassportManager.getInstance().logout("from test");
                activity.finish();
        } else if (viewId == R.id.testTao) {
                requestTaobaoCookies(",", new RpcRequestCallbackWithCode() {
					@Override
					public void onSuccess(RpcResponse response) {
						ToastUtil2.showToast(activity, "获取淘宝cookie成功");
					}

					@Override
					public void onError(String code, RpcResponse response) {
						// Shows the response message, or a fixed failure text when the response is
						// null.
						ToastUtil2.showToast(activity, (response != null ? response.message : " 失败 response=null"));
					}

					@Override
					public void onSystemError(String code, RpcResponse response) {
						// System errors are shown the same way as ordinary errors.
						onError(code, response);
					}
                });
        }
    }

    /**
     * Builds an RPC for "com.taobao.mtop.login.getWapLoginCookies" version 1.0 that needs a
     * session and an ecode, aims it at the mtop instance for the "taobao" site tag, and hands it
     * to RpcService with GetWapLoginCookiesResponseData as the response type and callback for the
     * result.
     */
    public void requestTaobaoCookies(String apiReferer, RpcRequestCallbackWithCode callback) {
		RpcRequest request = new RpcRequest();
		request.target = "com.taobao.mtop.login.getWapLoginCookies";
		request.version = "1.0";
		request.NEED_SESSION = true;
		request.NEED_ECODE = true;
		request.mtopInstanceName = Site.getMtopInstanceTag("taobao");
		AliMemberSDK.getService(RpcService.class).remoteBusiness(request, GetWapLoginCookiesResponseData.class, callback);
	}

	
}
