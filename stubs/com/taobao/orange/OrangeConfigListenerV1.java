// Stand-in for Orange's namespace update listener.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean isFromLocal);
}
