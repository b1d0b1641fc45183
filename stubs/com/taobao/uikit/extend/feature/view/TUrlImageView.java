// Stand-in for com.taobao.uikit.extend.feature.view.TUrlImageView (outside SDK)
package com.taobao.uikit.extend.feature.view;

public class TUrlImageView {
}
