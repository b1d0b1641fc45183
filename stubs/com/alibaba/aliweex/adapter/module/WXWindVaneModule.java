// Stand-in for com.alibaba.aliweex.adapter.module.WXWindVaneModule (outside SDK)
package com.alibaba.aliweex.adapter.module;

public class WXWindVaneModule {
}
