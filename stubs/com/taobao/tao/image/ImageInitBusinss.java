// Stand-in for com.taobao.tao.image.ImageInitBusinss (outside SDK)
package com.taobao.tao.image;

public class ImageInitBusinss {
}
