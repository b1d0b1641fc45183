// Stand-in for com.alibaba.aliweex.adapter.IUserModuleAdapter (outside SDK)
package com.alibaba.aliweex.adapter;

public interface IUserModuleAdapter {
}
