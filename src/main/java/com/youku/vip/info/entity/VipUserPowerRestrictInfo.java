/*
 * Holds the restriction part of a benefit response, made of a pass flag and a restrictDate
 * timestamp, with value equality over both fields.
 */
package com.youku.vip.info.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 会员权益限制信息
 */

public class VipUserPowerRestrictInfo implements Serializable {


    /**
     * 是否通过
     */
    @JSONField(name = "isPass")
    public int isPass;

    /**
     * 需要规避时间
     */
    @JSONField(name = "restrictDate")
    public long restrictDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VipUserPowerRestrictInfo that = (VipUserPowerRestrictInfo) o;

        if (isPass != that.isPass) return false;
        return restrictDate == that.restrictDate;

    }

    @Override
    public int hashCode() {
        int result = isPass;
        // Combines the two halves of the 64-bit restrictDate with XOR before the cast, so a change
        // in the upper bits still changes the hash.
        result = 31 * result + (int) (restrictDate ^ (restrictDate >>> 32));
        return result;
    }
}
