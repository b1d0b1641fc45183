// Stand-in for com.alibaba.aliweex.adapter.IPageInfoModuleAdapter (outside SDK)
package com.alibaba.aliweex.adapter;

public interface IPageInfoModuleAdapter {
}
