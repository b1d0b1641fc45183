/*
 * Holds one benefit entry, with its id, pass flag and expiry timestamp, and compares entries by
 * value across all three fields.
 */
package com.youku.vip.info.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 会员具体权益信息
 */

public class VipUserPowerInfo implements Serializable {

    /**
     * 权益ID
     */
    @JSONField(name = "benefitId")
    public int benefitId;

    /**
     * 是否通过
     */
    @JSONField(name = "isPass")
    public int isPass;

    /**
     * 权益到期时间
     */
    @JSONField(name = "validateDate")
    public long validateDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VipUserPowerInfo that = (VipUserPowerInfo) o;

        if (benefitId != that.benefitId) return false;
        if (isPass != that.isPass) return false;
        return validateDate == that.validateDate;

    }

    @Override
    public int hashCode() {
        int result = benefitId;
        result = 31 * result + isPass;
        // Squeezes the 64-bit validateDate into 32 bits by XOR-ing its high half with its low
        // half, so both halves affect the hash; this matches how Long.hashCode works.
        result = 31 * result + (int) (validateDate ^ (validateDate >>> 32));
        return result;
    }
}
