// Stand-in for com.taobao.tao.image.IImageStrategySupport (outside SDK)
package com.taobao.tao.image;

public interface IImageStrategySupport {
}
