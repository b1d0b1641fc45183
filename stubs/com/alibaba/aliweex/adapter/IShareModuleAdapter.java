// Stand-in for com.alibaba.aliweex.adapter.IShareModuleAdapter (outside SDK)
package com.alibaba.aliweex.adapter;

public interface IShareModuleAdapter {
}
