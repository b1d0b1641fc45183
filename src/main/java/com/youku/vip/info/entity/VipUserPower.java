/*
 * Groups one restriction record with a list of per-benefit entries, both filled by fastjson from
 * the annotated keys. Equality and hashing delegate to the nested objects, so the list is compared
 * element by element and in order.
 */
package com.youku.vip.info.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 会员权益相关数据
 */
public class VipUserPower implements Serializable {

    /**
     * 权益限制信息
     */
    @JSONField(name = "benefitRestrictInfo")
    public VipUserPowerRestrictInfo benefitRestrictInfo;

    /**
     * 权益
     */
    @JSONField(name = "userBenefitInfoList")
    public List<VipUserPowerInfo> userBenefitInfoList;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VipUserPower that = (VipUserPower) o;

        // Two null restriction records count as equal, and the same holds for the list on the next
        // line.
        if (benefitRestrictInfo != null ? !benefitRestrictInfo.equals(that.benefitRestrictInfo) : that.benefitRestrictInfo != null)
            return false;
        return userBenefitInfoList != null ? userBenefitInfoList.equals(that.userBenefitInfoList) : that.userBenefitInfoList == null;

    }

    @Override
    public int hashCode() {
        // Starts from the restriction's hash, or 0 when it is null, then folds in the list hash
        // with 31.
        int result = benefitRestrictInfo != null ? benefitRestrictInfo.hashCode() : 0;
        result = 31 * result + (userBenefitInfoList != null ? userBenefitInfoList.hashCode() : 0);
        return result;
    }
}
