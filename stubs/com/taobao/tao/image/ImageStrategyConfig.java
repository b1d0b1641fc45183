// Stand-in for com.taobao.tao.image.ImageStrategyConfig (outside SDK)
package com.taobao.tao.image;

public class ImageStrategyConfig {
}
