// Stand-in for com.taobao.application.common.IApmEventListener (outside SDK)
package com.taobao.application.common;

public interface IApmEventListener {
}
