// Stand-in for Orange's listener that receives the namespace and update details.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
