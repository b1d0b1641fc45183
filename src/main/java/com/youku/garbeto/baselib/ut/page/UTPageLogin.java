/*
 * Supplies one shared descriptor for the login page and builds an entity for each login method.
 * getInstance returns a holder-created singleton. Each builder passes this page, eventID, the
 * group "login", an index from "1" to "4" and a page-prefixed event name to a six-argument
 * UTEntity.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPageLogin extends UTPage {

    /**
     * The JVM initializes this holder on the first getInstance call and only once, so there is a
     * single UTPageLogin.
     */
    private static class UTPageInstance{
        private static final UTPageLogin instance = new UTPageLogin();
    }

    public static UTPageLogin getInstance() {
        return UTPageLogin.UTPageInstance.instance;
    }

    @Override
    public String getSpmB() {
        return "13588236";
    }

    @Override
    public String getPageName() {
        return "page_garbeto_login";
    }

    @Override
    public boolean isActivity() {
        // The only page in this package whose isActivity returns true.
        return true;
    }

    /**
     * 微信登陆
     *
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getWechatLoginEntity(int eventID, Map<String, String> params) {
        // Index "1". The other three login builders use "2", "3" and "4" in the order written,
        // with the same group "login".
        return new UTEntity(this, eventID, "login", "1", "page_garbeto_login_weixin", params);
    }

    /**
     * QQ登陆
     *
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getQQLoginEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "login", "2", "page_garbeto_login_qq", params);
    }

    /**
     * 微博登陆
     *
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getWeiboLoginEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "login", "3", "page_garbeto_login_weibo", params);
    }

    /**
     * 普通登陆
     *
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getNormalLoginEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "login", "4", "page_garbeto_login_general", params);
    }

}
