package com.youku.phone.designatemode.callback;

import java.util.Map;

/**
 * Answer of a DesignateModeManager change.
 */
public interface DesignateModeCallBack {
    void onSuccess(Map map);

    void onFail(Map map);
}
