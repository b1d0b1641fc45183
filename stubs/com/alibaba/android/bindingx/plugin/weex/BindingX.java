// Stand-in for com.alibaba.android.bindingx.plugin.weex.BindingX (BindingX for Weex): the expression-binding plugin, which needs the JS engine
package com.alibaba.android.bindingx.plugin.weex;

public class BindingX {
    public static void register() {
    }
}
