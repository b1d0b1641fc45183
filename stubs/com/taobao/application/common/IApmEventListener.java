// Stand-in for com.taobao.application.common.IApmEventListener (APM): app events (1 = to background, 2 = to foreground)
package com.taobao.application.common;

public interface IApmEventListener {
    void onEvent(int event);
}
