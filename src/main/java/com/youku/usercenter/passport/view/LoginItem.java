/*
 * A value holder for one login entry whose fields are set only through the four-argument
 * constructor.
 */
package com.youku.usercenter.passport.view;

/**
 * A login entry: icon, text, login type and spm type.
 */
public class LoginItem {
    /**
     * A value of -1 means no icon, and it is what the no-argument constructor leaves. The pager
     * adapter binds no image or click handler for such items.
     */
    private int iconRes = -1;
    private String text;
    private String loginType;
    private String spmType;

    public LoginItem() {
    }

    public LoginItem(int aIconRes, String aText, String aLoginType, String aSpmType) {
        iconRes = aIconRes;
        text = aText;
        loginType = aLoginType;
        spmType = aSpmType;
    }

    public String getSpmType() {
        return spmType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getText() {
        return text;
    }
}
