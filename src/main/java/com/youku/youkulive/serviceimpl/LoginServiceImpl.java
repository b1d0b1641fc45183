/*
 * Lazily created singleton that answers login state from LFLoginManager and opens login through
 * the RouterService. It also supplies the app logo and accent color as resource IDs.
 */
package com.youku.youkulive.serviceimpl;

import android.content.Context;

import com.youku.youkulive.R;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.LoginService;
import com.youku.youkulive.service.YKLiveService;

public class LoginServiceImpl implements LoginService {

    private static LoginService instance;

    public static synchronized LoginService getInstance() {
        if (instance == null) {
            instance = new LoginServiceImpl();
        }
        return instance;
    }


    @Override
    public boolean isLogin() {
        return LFLoginManager.getInstance().isLogin();
    }

    @Override
    public void launchLogin(Context mContext) {
        // The RouterService lookup goes through YKLiveService, so the locator's instance must be
        // set before this is called.
        YKLiveService.getService(RouterService.class).goLogin(mContext);
    }

    @Override
    public int getLogo() {
        return R.mipmap.yklive_icon_starlive;
    }

    @Override
    public int getMainColor() {
        return R.color.colorAccent;
    }
}
