/*
 * Login check and login-page launch, plus int getters for a logo and a main color.
 */
package com.youku.youkulive.service;

import android.content.Context;

public interface LoginService {
    boolean isLogin();

    /**
     * 启动登录页面
     */
    void launchLogin(Context context);

    int getLogo();

    int getMainColor();
}
