/*
 * Adds three SNS binding result codes to the inherited result type and holds no state.
 */
package com.youku.usercenter.passport.result;

import com.youku.passport.result.AbsResult;

public class Result extends AbsResult {
    public static final int SNS_BIND_NOT_AUTHORIZE = 601;
    public static final int SNS_BIND_NOT_BIND = 602;
    public static final int SNS_NEED_CHANGE_BIND = 603;
}
