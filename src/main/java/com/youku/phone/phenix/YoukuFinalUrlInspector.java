/*
 * Hands each supplied URL and the view's size to getFinalImageUrl, so the webp and free-data
 * rewrites happen before loading.
 */
package com.youku.phone.phenix;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 在对URL进行加载之前，经我们的inspect方法修改为最终的URL地址。
 * 重写inspect方法来改变URL地址，可以用于使用二级域名优化的场景中。
 */
public class YoukuFinalUrlInspector implements TUrlImageView.FinalUrlInspector {

    @Override
    public String inspectFinalUrl(String suppliedUrl, int viewWidth, int viewHeight) {
        return PhenixUtil.getInstance.getFinalImageUrl(suppliedUrl, viewWidth, viewHeight);
    }
}
