// Stand-in for com.alibaba.aliweex.IConfigAdapter (outside SDK)
package com.alibaba.aliweex;

public interface IConfigAdapter {
}
