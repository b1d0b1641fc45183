/*
 * Callback pair that receives either the fetched VIP user info or a failure response.
 */
package com.youku.vip.info;

import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

public interface IUserInfoListener {
    void onSuccess(VipUserInfo userInfo);

    void onFailure(Response response);
}
