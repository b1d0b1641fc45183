// Stand-in for com.alibaba.aliweex.adapter.INavigationBarModuleAdapter (outside SDK)
package com.alibaba.aliweex.adapter;

public interface INavigationBarModuleAdapter {
}
