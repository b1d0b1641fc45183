package com.youku.vip.info.entity;

import java.io.Serializable;

/**
 * One membership of the user as the server sends it in member_list (nothing of it is read yet).
 */
public class VipUserMemberInfo implements Serializable {
}
