package com.youku.laifeng.lib.weex.bean;

/**
 * The page a WeexView shows: its weex bundle url, the web page used in its place (h5Url), and
 * whether its background is transparent ("true").
 */
public class WeexPageData {
    public String url;
    public String h5Url;
    public String isTransparentBackground;

    public String getUrl() {
        return url;
    }
}
