// Stand-in for com.alibaba.youku.webp4pexode.WebpDecoder (outside SDK; only what the app calls).
package com.alibaba.youku.webp4pexode;

public class WebpDecoder {
}
