// Stand-in for com.alibaba.aliweex.WXError (outside SDK)
package com.alibaba.aliweex;

public class WXError {
}
