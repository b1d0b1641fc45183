/*
 * Holds a member's profile and membership state as parsed by fastjson, with each JSONField name
 * binding a JSON key to a field. Two independent int codes, is_vip and isSportsVip, each use 0 for
 * none, 1 for member and 2 for expired, and drive the boolean status checks. A separate string,
 * memberId, holds the membership tier and is compared against the MEMBER_ constants. Equality and
 * hashing cover only part of the fields, and toString emits a three-key JSON summary.
 */
package com.youku.vip.info.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 会员个人信息
 */
public class VipUserInfo implements Serializable {

    /**
     * This is memberId's default, so a freshly built instance matches none of the three tier
     * checks below.
     */
    public static final String MEMBER_NONE_OR_EXPIRE = "0";
    public static final String MEMBER_YOUKU = "100002";
    public static final String MEMBER_EXPERIENCE = "100004";
    public static final String MEMBER_KUMIAO = "100006";

    /**
     * These are the values of is_vip; any other int makes isNonVip, isVip and isExpireVip all
     * return false.
     */
    public static final int VIP_MEMBER = 1;
    public static final int VIP_NONMEMBER = 0;
    public static final int VIP_MEMBER_EXPIRE = 2;


    /**
     * Has no JSONField annotation, so it binds by its own field name and defaults to non-member
     * when the JSON omits it.
     */
    public int is_vip = VIP_NONMEMBER;
    @JSONField(name = "member_id")
    public String memberId = MEMBER_NONE_OR_EXPIRE;
    @JSONField(name = "max_expire")
    public String maxExpire ="";
    @JSONField(name = "uname")
    public String uName= "";
    @JSONField(name = "login_email")
    public String loginEmail="";
    @JSONField(name = "mobile")
    public String mobile ="";
    @JSONField(name = "user_icon_small")
    public String userIconSmall="";
    @JSONField(name = "user_icon_middle")
    public String userIconMiddle="";
    @JSONField(name = "user_icon_big")
    public String userIconBig="";
    @JSONField(name = "user_icon_large")
    public String userIconLarge ="";
    @JSONField(name = "reg_source")
    public String regSource="";
    @JSONField(name = "starttime")
    public String startTime="";
    @JSONField(name = "login_mobile")
    public String loginMobile ="";
    @JSONField(name = "ytid")
    public String ytid ="";
    @JSONField(name = "uid")
    public String uid ="";
    @JSONField(name = "exptime")
    public String expTime ="";
    @JSONField(name = "expire")
    public String expire ="";
    @JSONField(name = "vip_icon")
    public String vipIcon ="";
    @JSONField(name = "tiny_name")
    public String tinyName ="";
    @JSONField(name = "user_icon")
    public String userIcon ="";
    @JSONField(name = "max_exptime")
    public String maxExpTime ="";
    @JSONField(name = "last_expire")
    public String lastExpire ="";
    @JSONField(name = "last_expire_day")
    public String lastExpireDay ="";
    @JSONField(name = "last_exptime")
    public String lastExpTime ="";
    @JSONField(name = "tipInfo")
    public String tipInfo="";
    @JSONField(name = "expireComing")
    public String expireComing="";
    /**
     * gradeData and memberList have no default and stay null unless the JSON supplies them;
     * neither takes part in equals or hashCode.
     */
    @JSONField(name = "gradeData")
    public VipUserGradeInfo gradeData;
    @JSONField(name = "member_list")
    public List<VipUserMemberInfo> memberList;

    // 体育会员相关
    @JSONField(name = "sports_vip_exptime")
    public String sportsVipExpTime="";
    @JSONField(name = "sports_vip_name")
    public String sportsVipName="";
    /**
     * Uses SPORT_VIP_NONMEMBER, which is declared further down; this compiles because it is a
     * static constant.
     */
    @JSONField(name = "is_sports_vip")
    public int isSportsVip = SPORT_VIP_NONMEMBER;


    /**
     * 是否是优酷会员
     */
    public boolean isYouKuMember() {
        // Calls equals on the constant, so a null memberId gives false rather than throwing.
        return MEMBER_YOUKU.equals(memberId);
    }

    /**
     * 是否是酷喵会员
     */
    public boolean isKuMiaoMember() {
        return MEMBER_KUMIAO.equals(memberId);
    }

    public boolean isExperienceMember() {
        return MEMBER_EXPERIENCE.equals(memberId);
    }

    public boolean isNonVip() {
        return VIP_NONMEMBER == is_vip;
    }

    public boolean isVip() {
        return VIP_MEMBER == is_vip;
    }

    public boolean isExpireVip() {
        return VIP_MEMBER_EXPIRE == is_vip;
    }

    /**
     * 是否体育VIP
     *
     */
    public final static int SPORT_VIP_MEMBER=1;
    public final static int SPORT_VIP_NONMEMBER =0;

    /*
        是否过期体育VIP
     */
    public final static int SPORT_VIP_MEMBER_EXPIRE = 2;
    /**
     * Checks the sports code on its own, separately from is_vip, so a user can be a regular VIP
     * and a non-sports VIP at the same time.
     */
    public boolean isSportVip() {
        return SPORT_VIP_MEMBER == isSportsVip;
    }
    public boolean isExpireSportVip() {
        return SPORT_VIP_MEMBER_EXPIRE == isSportsVip;
    }
    public boolean isNonSportVip() {
        return SPORT_VIP_NONMEMBER == isSportsVip;
    }


    /**
     * Compares is_vip, isSportsVip and 13 string fields, where a null field matches only null. The
     * icon size variants, regSource, startTime, the expiry-time and last-expire strings, tipInfo,
     * expireComing, gradeData and memberList are ignored, so instances that differ only in those
     * fields compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VipUserInfo that = (VipUserInfo) o;

        if (is_vip != that.is_vip) return false;
        if (isSportsVip != that.isSportsVip) return false;
        if (memberId != null ? !memberId.equals(that.memberId) : that.memberId != null)
            return false;
        if (maxExpire != null ? !maxExpire.equals(that.maxExpire) : that.maxExpire != null)
            return false;
        if (uName != null ? !uName.equals(that.uName) : that.uName != null) return false;
        if (loginEmail != null ? !loginEmail.equals(that.loginEmail) : that.loginEmail != null)
            return false;
        if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
        if (loginMobile != null ? !loginMobile.equals(that.loginMobile) : that.loginMobile != null)
            return false;
        if (ytid != null ? !ytid.equals(that.ytid) : that.ytid != null) return false;
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (vipIcon != null ? !vipIcon.equals(that.vipIcon) : that.vipIcon != null) return false;
        if (tinyName != null ? !tinyName.equals(that.tinyName) : that.tinyName != null)
            return false;
        if (userIcon != null ? !userIcon.equals(that.userIcon) : that.userIcon != null)
            return false;
        if (sportsVipExpTime != null ? !sportsVipExpTime.equals(that.sportsVipExpTime) : that.sportsVipExpTime != null)
            return false;
        return sportsVipName != null ? sportsVipName.equals(that.sportsVipName) : that.sportsVipName == null;

    }

    @Override
    public int hashCode() {
        // Folds exactly the fields that equals compares, each multiplied by 31, with null counted
        // as 0. Any field added to equals must also be added here, or equal objects could hash
        // differently.
        int result = is_vip;
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (maxExpire != null ? maxExpire.hashCode() : 0);
        result = 31 * result + (uName != null ? uName.hashCode() : 0);
        result = 31 * result + (loginEmail != null ? loginEmail.hashCode() : 0);
        result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
        result = 31 * result + (loginMobile != null ? loginMobile.hashCode() : 0);
        result = 31 * result + (ytid != null ? ytid.hashCode() : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (vipIcon != null ? vipIcon.hashCode() : 0);
        result = 31 * result + (tinyName != null ? tinyName.hashCode() : 0);
        result = 31 * result + (userIcon != null ? userIcon.hashCode() : 0);
        result = 31 * result + (sportsVipExpTime != null ? sportsVipExpTime.hashCode() : 0);
        result = 31 * result + (sportsVipName != null ? sportsVipName.hashCode() : 0);
        result = 31 * result + isSportsVip;
        return result;
    }

    @Override
    public String toString() {
        // Puts out only the derived isVip flag, memberId and ytid. For example, a default instance
        // prints isVip false and memberId "0".
        JSONObject object = new JSONObject();
        object.put("isVip", isVip());
        object.put("memberId", memberId);
        object.put("ytid", ytid);
        return object.toString();
    }
}
