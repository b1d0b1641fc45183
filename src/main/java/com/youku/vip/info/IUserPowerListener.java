/*
 * Callback that receives the outcome of a single benefit query.
 */
package com.youku.vip.info;

import com.youku.vip.info.entity.PowerQueryResult;

public interface IUserPowerListener {
    void onResult(final PowerQueryResult result);
}
