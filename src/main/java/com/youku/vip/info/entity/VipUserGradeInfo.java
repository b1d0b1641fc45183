package com.youku.vip.info.entity;

import java.io.Serializable;

/**
 * The user's membership grade as the server sends it under gradeData (nothing of it is read yet).
 */
public class VipUserGradeInfo implements Serializable {
}
