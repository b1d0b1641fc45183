// Stand-in for com.alibaba.aliweex.AliWeex (outside SDK)
package com.alibaba.aliweex;

public class AliWeex {
}
