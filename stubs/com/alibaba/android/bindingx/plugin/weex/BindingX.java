// Stand-in for com.alibaba.android.bindingx.plugin.weex.BindingX (outside SDK)
package com.alibaba.android.bindingx.plugin.weex;

public class BindingX {
}
