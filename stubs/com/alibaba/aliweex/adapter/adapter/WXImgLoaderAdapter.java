// Stand-in for com.alibaba.aliweex.adapter.adapter.WXImgLoaderAdapter (outside SDK)
package com.alibaba.aliweex.adapter.adapter;

public class WXImgLoaderAdapter {
}
