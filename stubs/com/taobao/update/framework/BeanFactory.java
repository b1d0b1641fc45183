// Stand-in for com.taobao.update.framework.BeanFactory (outside SDK; only what the app calls).
package com.taobao.update.framework;

public class BeanFactory {
}
