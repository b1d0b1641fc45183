// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng social share SDK, not served): called members only
package com.umeng.socialize.bean;

/** The platforms a share can go to, each with its app's package. */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String mPackageName;

    SHARE_MEDIA(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
