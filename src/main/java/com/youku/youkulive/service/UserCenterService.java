package com.youku.youkulive.service;

/**
 * 用户中心对外提供的服务
 */

public interface UserCenterService {

    /**
     * 获取用户的utdid，唯一标识该设备的id
     *
     * @return
     */
    public String getUtdid();

    /**
     * 获取用户优酷自己uid,用户级别的id
     *
     * @return
     */
    public String getYkUid();

    /**
     * 获取用户优酷自己账号昵称,用户好区分用户使用
     *
     * @return
     */
    public String getNickName();

    /**
     * 获取优酷账号头像
     *
     * @return
     */
    public String getYkIcon();


}
