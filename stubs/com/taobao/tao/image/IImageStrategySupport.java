// Stand-in for com.taobao.tao.image.IImageStrategySupport (image URL strategy): the app's answers the strategy asks for
package com.taobao.tao.image;

public interface IImageStrategySupport {
    String getConfigString(String group, String key, String defaultValue);

    boolean isSupportWebP();

    boolean isNetworkSlow();
}
